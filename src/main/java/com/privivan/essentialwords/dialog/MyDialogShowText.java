/*
 * Shows a title and a block of text in a cancelable dialog whose text view is a GetWordTextView.
 * Tapping a single word there opens a MyDictionaryDialog for that word. The exit and back buttons
 * do the same thing and only dismiss the dialog. Nothing is reported back to the caller.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.MyDictionaryDialog;
import com.privivan.library.GetWordTextView;

public class MyDialogShowText {
    Dialog dialog;
    TextView title, exitButton;
    ImageView backButton;
    GetWordTextView descriptionView;

    public MyDialogShowText(final Activity activity, String strTitle, String txt) {
        A.D();
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_dialog_show_text);
        this.dialog.setCancelable(true);
        A.setDialogOK(this.dialog);
        this.title = (TextView) this.dialog.findViewById(R.id.txtTitle);
        this.descriptionView = (GetWordTextView) this.dialog.findViewById(R.id.txtDesc);
        this.exitButton = (TextView) this.dialog.findViewById(R.id.btnExit);
        this.backButton = (ImageView) this.dialog.findViewById(R.id.btnBack);
        this.title.setText(strTitle);
        this.descriptionView.setText(txt);
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each tapped word creates a new MyDictionaryDialog with the activity and that word, and
        // this dialog is not dismissed.
        this.descriptionView.setOnWordClickListener(new GetWordTextView.OnWordClickListener(){
            public void onClick(String word) {
                new MyDictionaryDialog(activity, word);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown last, after the text and all listeners are in place.
        this.dialog.show();
    }
}
