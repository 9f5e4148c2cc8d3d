/*
 * Shows a non-cancelable dialog that asks for one text value and sends it to a server for
 * verification. The yes button is a VerifyClickListener, which disables the button, shows
 * progressBar and posts the entered text with the device's ANDROID_ID. VerifyCallback later
 * re-enables the button. On success it dismisses this dialog and parentDialog and reports the
 * entered text to SetOnClikListener. The package-private fields exist so those two classes can
 * reach the views directly.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;

public class GetParamDialog {
    ProgressBar progressBar;
    private Activity activity;
    Dialog dialog;
    TextView title,message,yesButton;
    private TextView noButton;
    EditText paramEdit;

    /**
     * In the shown code this is called only by VerifyCallback after a successful reply, with this
     * dialog already dismissed, the entered text and true. Leaving through the no button never
     * calls it.
     */
    public interface SetOnClikListener {
        public void OnClickListener(Dialog dialog, String param, boolean status);

    }

    /**
     * what is passed on unchanged as the verification type of the request. parentDialog may be
     * null, in which case only this dialog closes on success.
     */
    public GetParamDialog(final Activity activity, int what, final Dialog parentDialog, String hint, String  title, String message, String yesButtonText, String noButtonText, final SetOnClikListener listener) {
        this.activity = activity;
        A.D();
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_dilog_getparam);
        // Back presses and outside taps cannot close it, so the no button and a successful
        // verification are the only ways out.
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.yesButton = (TextView) this.dialog.findViewById(R.id.btnYes);
        this.progressBar = (ProgressBar) this.dialog.findViewById(R.id.progressBar);
        this.noButton = (TextView) this.dialog.findViewById(R.id.btnNo);
        this.title = (TextView) this.dialog.findViewById(R.id.txtTitle00);
        this.message = (TextView) this.dialog.findViewById(R.id.txtTitle);
        this.paramEdit = (EditText) this.dialog.findViewById(R.id.edtParam);
        // An empty hint keeps the layout's own hint. The two button labels below follow the same
        // rule, while title and message are always set, even to empty text.
        if(!hint.equals("")) this.paramEdit.setHint(hint);
        this.dialog.show();
        this.noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        this.yesButton.setOnClickListener(new VerifyClickListener(this, what, parentDialog, listener, activity));
        this.title.setText(title);
        this.message.setText(message);
        if (!yesButtonText.equals("")) this.yesButton.setText(yesButtonText);
        if (!noButtonText.equals("")) this.noButton.setText(noButtonText);
        LocaleStrings.setFonts(activity, new TextView[]{this.message, this.title, this.yesButton, this.noButton, this.paramEdit});
    }

    /**
     * Reads the Settings.Secure ANDROID_ID through the activity's content resolver;
     * VerifyClickListener sends it along with the entered value.
     */
    public String getUniqueIMEIId() {
        return Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
