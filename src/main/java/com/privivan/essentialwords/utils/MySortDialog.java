/*
 * Shows a title-less, cancelable, full-width dialog offering two sort orders. It passes the choice
 * to setYesDialog as an int: 0 for the alphabetical button, 1 for the date button.
 */
package com.privivan.essentialwords.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privivan.essentialwords.R;

public class MySortDialog {
    Dialog dialog;
    private TextView alphaButton, dateButton;

    public MySortDialog(Context context, final setYesDialog callback) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_sort_dialog);
        dialog.setCancelable(true);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applying the layout sizes to the window after setContentView makes the dialog span the
        // screen width and wrap its height.
        dialog.getWindow().setLayout(width, height);
        alphaButton = dialog.findViewById(R.id.btnalefba);
        dateButton = dialog.findViewById(R.id.btnDate);

        // Neither handler dismisses the dialog, so the callback receives it and must close it
        // after acting on the chosen type.
        dialog.show();
        alphaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.setOkDialog(dialog, 0);
            }
        });
        dateButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                callback.setOkDialog(dialog, 1);
            }
        });


    }

    public interface setYesDialog {
        void setOkDialog(Dialog sDialog, int type);

    }

}
