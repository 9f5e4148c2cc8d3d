package com.privivan.essentialwords.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privivan.essentialwords.R;

/**
 * Shows a cancellable confirmation dialog with a title, two description lines and buttons labelled
 * by the caller. Cancel only closes it. OK closes it and then calls the caller's setYesDialog with
 * show false. A.D() runs before the dialog is built, and A.setDialogOK receives the dialog just
 * before it is shown.
 */
public class MyReViewBeforeStepDialog {
    Dialog dialog;
    /**
     * Views of the layout, looked up once in the constructor.
     */
    private TextView txtTitle,txtDescription1,txtDescription2,btnCancel,btnOk;


    public MyReViewBeforeStepDialog(Context context,String title,String description1,String description2,String okBtn,String cancelBtn, setYesDialog setYesDialog) {

        A.D();
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_reset);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        txtTitle=dialog.findViewById(R.id.txtTitle);
        txtDescription1=dialog.findViewById(R.id.txtDescription1);
        txtDescription2=dialog.findViewById(R.id.txtDescription2);
        btnOk=dialog.findViewById(R.id.btnOk);
        btnCancel=dialog.findViewById(R.id.btnCancle);

        A.setDialogOK(dialog);
        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback receives an
                // already closed dialog.
                dialog.dismiss();
                setYesDialog.setOkDialog(dialog,false);
            }
        });

        btnOk.setText(okBtn);
        btnCancel.setText(cancelBtn);

        // An empty title hides the title view instead of leaving a blank line.
        if (!title.equals("")){
            txtTitle.setText(title);
        }else {
            txtTitle.setVisibility(View.GONE);
        }

        // An empty description leaves whatever text the layout gives that view.
        if (!description1.equals("")){
            txtDescription1.setText(description1);
        }

        if (!description2.equals("")){
            txtDescription2.setText(description2);
        }

    }

    /**
     * Implemented by the caller to react to OK.
     */
    public interface setYesDialog{
        void setOkDialog(Dialog dialog, boolean show);
    }
}
