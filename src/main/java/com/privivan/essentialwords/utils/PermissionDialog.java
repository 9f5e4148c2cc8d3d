/*
 * Shows a non-cancelable, full-width, title-less permission dialog from layout_permission_dialog.
 * Tapping its OK text dismisses the dialog and then calls setYesDialog with true. Both
 * constructors build the same dialog the same way.
 */
package com.privivan.essentialwords.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privivan.essentialwords.R;

public class PermissionDialog {
    Dialog dialog;

    private TextView okText;


    public PermissionDialog(Context context, final setYesDialog callback) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog);
        // The back key and outside touches do not close it, so tapping the OK text is how the user
        // leaves it.
        dialog.setCancelable(false);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(width, height);

        okText = dialog.findViewById(R.id.txtOk);

        dialog.show();
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes before the callback, so the Dialog passed on is already closed.
                dialog.dismiss();
                callback.setOkDialog(dialog, true);
            }
        });

    }

    public PermissionDialog(Context context, String message, final setYesDialog callback) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog);
        dialog.setCancelable(false);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(width, height);

        okText = dialog.findViewById(R.id.txtOk);

        dialog.show();
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matches the first constructor: dismiss, then report true.
                dialog.dismiss();
                callback.setOkDialog(dialog, true);
            }
        });

    }


    public interface setYesDialog {
        void setOkDialog(Dialog sDialog, boolean flage);

    }
}
