/*
 * Shows a non-cancelable two-button dialog with the select-language layout and reports the user's
 * choice through setYesDialog. Two constructors build the same dialog: the first sets only the
 * title and button labels, and the second also fills the message view when the message is not
 * empty. Cancel dismisses the dialog before reporting false. OK reports true but leaves the dialog
 * open, so the setOkDialog implementation has to dismiss it when it gets true.
 */
package com.privivan.essentialwords.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;

public class MyDialogSelectLanguage {
    private TextView okButton, cancelButton, message, title;
    Dialog dialog;

    /**
     * Never touches the message view, so the view keeps whatever text the layout gives it.
     */
    public MyDialogSelectLanguage(Context context, String strTitle, String yesButtonText, String noButtonText, final setYesDialog response) {
        A.D();
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_dialog_select_language);
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // findViewById works after show because setContentView already inflated the layout. Here
        // the title and labels are filled once the dialog is visible.
        this.dialog.show();
        this.okButton = (TextView) this.dialog.findViewById(R.id.btnOk);
        this.cancelButton = (TextView) this.dialog.findViewById(R.id.btnCancel);
        this.title = (TextView) this.dialog.findViewById(R.id.txttitle);
        this.message = (TextView) this.dialog.findViewById(R.id.txt01);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                response.setOkDialog(dialog, false);
            }
        });
        // OK does not dismiss; the callback receives the dialog so it can close it once it has
        // acted on the choice.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(23)
            public void onClick(View v) {
                response.setOkDialog(dialog, true);
            }
        });
        this.title.setText(strTitle);
        // An empty label keeps the layout's default text for that button. A null label would throw
        // from equals.
        if (!yesButtonText.equals("")) {
            this.okButton.setText(yesButtonText);
        }
        if (!noButtonText.equals("")) {
            this.cancelButton.setText(noButtonText);
        }
    }

    /**
     * Differs from the first constructor only by one more leading String: with five strings, the
     * first is the message and the second the title. An empty msgString leaves the layout's
     * message text in place. The message is set before show, the rest after.
     */
    public MyDialogSelectLanguage(Context context, String msgString, String strTitle, String yesButtonText, String noButtonText, final setYesDialog response) {
        A.D();
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_dialog_select_language);
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.okButton = (TextView) this.dialog.findViewById(R.id.btnOk);
        this.cancelButton = (TextView) this.dialog.findViewById(R.id.btnCancel);
        this.title = (TextView) this.dialog.findViewById(R.id.txttitle);
        this.message = (TextView) this.dialog.findViewById(R.id.txt01);
        if (!msgString.equals("")) {
            this.message.setText(msgString);
        }
        this.dialog.show();
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                response.setOkDialog(dialog, false);
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(23)
            public void onClick(View v) {
                response.setOkDialog(dialog, true);
            }
        });
        this.title.setText(strTitle);
        if (!yesButtonText.equals("")) {
            this.okButton.setText(yesButtonText);
        }
        if (!noButtonText.equals("")) {
            this.cancelButton.setText(noButtonText);
        }
    }

    /**
     * status is true for OK and false for cancel. By the time false arrives the dialog is already
     * dismissed, and after true it is still open.
     */
    public interface setYesDialog {
        public void setOkDialog(Dialog dialog, boolean status);
    }

}
