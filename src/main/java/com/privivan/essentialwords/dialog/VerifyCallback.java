/*
 * Handles the server's reply to the request that VerifyClickListener sends, reaching the
 * GetParamDialog through that listener's fields. Every outcome first hides the progress bar and
 * re-enables the yes button, so the user can try again. Only a body whose success field equals "1"
 * closes the dialogs and reports the entered text. The server's msg is shown as a toast whether or
 * not the request succeeded, and a missing body or a network failure shows a fixed toast instead.
 */
package com.privivan.essentialwords.dialog;

import android.view.View;
import android.widget.Toast;

import com.privivan.essentialwords.models.sendEmail.CallSendEmail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VerifyCallback implements Callback<CallSendEmail> {
    final VerifyClickListener clickListener;

    VerifyCallback(VerifyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onResponse(Call<CallSendEmail> call, Response<CallSendEmail> response) {
        this.clickListener.paramDialog.progressBar.setVisibility(View.GONE);
        this.clickListener.paramDialog.yesButton.setEnabled(true);
        if (response.body() != null) {
            // Success is a string comparison with "1". Any other value, for example "0", keeps the
            // dialog open so the user can edit the text and send it again, and the server's
            // message is still shown.
            if (response.body().getSuccess().equals("1")) {
                this.clickListener.paramDialog.dialog.dismiss();
                if (this.clickListener.parentDialog != null) {
                    this.clickListener.parentDialog.dismiss();
                }
                // The text is read again from the same EditText. Only the yes button was disabled
                // during the request, so this is the text as it is now.
                this.clickListener.listener.OnClickListener(this.clickListener.paramDialog.dialog, this.clickListener.paramDialog.paramEdit.getText().toString(), true);
            }
            Toast.makeText(this.clickListener.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached when body() is null, which Retrofit returns for a non-2xx response.
        Toast.makeText(this.clickListener.activity, "اشکال در برقراری ارتباط", Toast.LENGTH_SHORT).show();
    }

    public void onFailure(Call<CallSendEmail> call, Throwable t) {
        this.clickListener.paramDialog.progressBar.setVisibility(View.GONE);
        this.clickListener.paramDialog.yesButton.setEnabled(true);
        Toast.makeText(this.clickListener.activity, "اشکال در برقراری ارتباط", Toast.LENGTH_SHORT).show();
    }
}
