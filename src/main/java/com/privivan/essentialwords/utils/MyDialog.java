/*
 * Builds a confirm dialog from one layout in three variants: title only, title plus body text, and
 * title plus body text with the cancel button optionally removed. Each constructor finds the
 * views, fills them, shows the dialog as non-cancelable and routes both buttons to one
 * setYesDialog callback. The dialog is passed along so the caller can close it. Cancel dismisses
 * and then reports false, while OK reports true and leaves dismissal to the callback.
 */
package com.privivan.essentialwords.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privivan.essentialwords.R;

public class MyDialog {

    Dialog dialog;

    TextView btnOk, btnCancel, txttitle, txt01;

    /**
     * btnOkText and btnCancelText must be non-null, since equals is called on them; this variant
     * leaves txt01 with whatever text the layout gives it.
     */
    public MyDialog(Context context, final String titleMessage, final String btnOkText, final String btnCancelText, final setYesDialog callback) {

        A.D();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog_exit);
        // Not cancelable, so the back key and outside touches do not close it.
        dialog.setCancelable(false);
        A.setDialogOK(dialog);

        btnOk = dialog.findViewById(R.id.btnOk);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        txttitle = dialog.findViewById(R.id.txttitle);
        txt01 = dialog.findViewById(R.id.txt01);

        dialog.show();

        //cancel button
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the callback runs, so the callback receives an
                // already closed dialog with status false.
                callback.setOkDialog(dialog, false);
            }
        });

        // ok button
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                // OK does not dismiss; the callback gets the dialog and decides whether to close
                // it.
                callback.setOkDialog(dialog, true);
            }
        });

        txttitle.setText(titleMessage);

        // An empty string keeps the button label from the layout; any other value replaces it.
        if (!btnOkText.equals("")) {
            btnOk.setText(btnOkText);
        }
        if (!btnCancelText.equals("")) {
            btnCancel.setText(btnCancelText);
        }

        LocaleStrings.setFonts(context, txttitle,btnOk,btnCancel,txt01);
    }

    /**
     * TextMessage must also be non-null; an empty one leaves txt01 with the layout's text.
     */
    public MyDialog(Context context, String TextMessage, String titleMessage, final String btnOkText, final String btnCancelText, MyDialog.setYesDialog callback) {

        A.D();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog_exit);
        dialog.setCancelable(false);
        A.setDialogOK(dialog);

        btnOk = dialog.findViewById(R.id.btnOk);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        txttitle = dialog.findViewById(R.id.txttitle);
        txt01 = dialog.findViewById(R.id.txt01);

        LocaleStrings.setFonts(context, btnOk,btnCancel,txttitle,txt01);

        if (!TextMessage.equals("")) {
            txt01.setText(TextMessage);
        }

        dialog.show();

        //cancel button
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.setOkDialog(dialog, false);
            }
        });

        // ok button
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                callback.setOkDialog(dialog, true);
            }
        });


        txttitle.setText(titleMessage);

        if (!btnOkText.equals("")) {
            btnOk.setText(btnOkText);
        }
        if (!btnCancelText.equals("")) {
            btnCancel.setText(btnCancelText);
        }

    }


    public MyDialog(Context context, String TextMessage, String titleMessage, final String btnOkText, final String btnCancelText, boolean hideCancel, MyDialog.setYesDialog callback) {

        A.D();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog_exit);
        dialog.setCancelable(false);
        A.setDialogOK(dialog);

        btnOk = dialog.findViewById(R.id.btnOk);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        txttitle = dialog.findViewById(R.id.txttitle);
        txt01 = dialog.findViewById(R.id.txt01);

        // GONE also removes the cancel button's space from the layout, so the only answer left is
        // OK, which reports true.
        if (hideCancel){
            btnCancel.setVisibility(View.GONE);
        }

        LocaleStrings.setFonts(context, btnOk,btnCancel,txttitle,txt01);

        if (!TextMessage.equals("")) {
            txt01.setText(TextMessage);
        }

        dialog.show();

        //cancel button
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.setOkDialog(dialog, false);
            }
        });

        // ok button
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                callback.setOkDialog(dialog, true);
            }
        });

        txttitle.setText(titleMessage);

        if (!btnOkText.equals("")) {
            btnOk.setText(btnOkText);
        }
        if (!btnCancelText.equals("")) {
            btnCancel.setText(btnCancelText);
        }

    }

    /**
     * status is true for the OK button and false for cancel.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean status);
    }
}
