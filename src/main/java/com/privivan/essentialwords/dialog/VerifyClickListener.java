/*
 * Click handler for the GetParamDialog yes button. It reads the entered text, disables the button,
 * shows the progress bar and enqueues an asynchronous SendVerifyEmail call. The result goes to a
 * VerifyCallback that holds this listener. The fields are final and package-private so
 * VerifyCallback can reach the dialog, the parent dialog and the result listener when the reply
 * arrives.
 */
package com.privivan.essentialwords.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;

class VerifyClickListener implements View.OnClickListener {
    final Activity activity;
    final GetParamDialog.SetOnClikListener listener;
    final GetParamDialog paramDialog;
    final Dialog parentDialog;
    final int verifyType;

    VerifyClickListener(GetParamDialog paramDialog, int verifyType, Dialog dialog, GetParamDialog.SetOnClikListener listener, Activity activity) {
        this.paramDialog = paramDialog;
        this.verifyType = verifyType;
        this.parentDialog = dialog;
        this.listener = listener;
        this.activity = activity;
    }

    @TargetApi(23)
    public void onClick(View v) {
        String email = this.paramDialog.paramEdit.getText().toString();
        String UniqueIMEIId = this.paramDialog.getUniqueIMEIId();
        // Disabling the button stops a second request while one is pending; VerifyCallback
        // re-enables it on every outcome.
        this.paramDialog.yesButton.setEnabled(false);
        this.paramDialog.progressBar.setVisibility(View.VISIBLE);
        // enqueue runs the call in the background, and on Android Retrofit delivers
        // VerifyCallback's methods on the main thread, so they may update views.
        RetrofitWebServiceAdapter.createAPI().SendVerifyEmail(this.verifyType, email, UniqueIMEIId, "API_KEY_PLACEHOLDER").enqueue(new VerifyCallback(this));
    }
}
