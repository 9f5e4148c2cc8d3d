/*
 * Builds and shows a title-less, cancelable dialog from layout_review_dialog whose texts come from
 * the constructor, and reports which of its two buttons was pressed through setYesDialog. The
 * next-step button dismisses the dialog before calling back with false. The reset-date button
 * calls back with true and leaves the dialog open, so that callback decides when to close it.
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

public class MyReViewDialog {
    Dialog dialog;

    private TextView nextStepButton, resetDateButton;
    private TextView txttitle , txttitle00 , txtTitle1;

    /**
     * Every string argument must be non-null, because each one is compared with equals. An empty
     * string keeps the layout's own text, except for txttitle1, whose view is hidden instead.
     */
    public MyReViewDialog(Context context, String txttitle1, String txttitle00, String textDescripe, String textDate, String textNext, final setYesDialog callback) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog);
        dialog.setCancelable(true);
        A.setDialogOK(dialog);

        resetDateButton = dialog.findViewById(R.id.btnResetDate);
        nextStepButton = dialog.findViewById(R.id.btnNextStep);
        txttitle = dialog.findViewById(R.id.txttitle);
        this.txttitle00 = dialog.findViewById(R.id.txttitle00);
        txtTitle1 = dialog.findViewById(R.id.txtTitle1);

        LocaleStrings.setFonts(context, resetDateButton, nextStepButton ,txttitle , txtTitle1  ,this.txttitle00);
        dialog.show();

        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.setOkDialog(dialog, false);
            }
        });
        resetDateButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                callback.setOkDialog(dialog, true);
            }
        });
        if (!textDescripe.equals("")) txttitle.setText(textDescripe);
        // The parameter txttitle00 shadows the field of the same name, so the test reads the
        // argument while this.txttitle00 is the TextView that receives it.
        if (!txttitle00.equals("")) this.txttitle00.setText(txttitle00);
        if (!textDate.equals("")) this.resetDateButton.setText(textDate);
        if (!textNext.equals("")) this.nextStepButton.setText(textNext);
        if (!txttitle1.equals("")) this.txtTitle1.setText(txttitle1); else
            this.txtTitle1.setVisibility(View.GONE);


    }

    public interface setYesDialog {
        void setOkDialog(Dialog sDialog, boolean reset);

    }

}
