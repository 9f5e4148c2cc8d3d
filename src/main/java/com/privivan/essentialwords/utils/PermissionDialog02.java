/*
 * Builds and at once shows a modal, non-cancelable permission notice whose only exit is an OK
 * view. Pressing OK dismisses the dialog and then reports back through setYesDialog. The two
 * constructors load different layouts, and the one that takes a title also fills a title view.
 */
package com.privivan.essentialwords.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privivan.essentialwords.R;

public class PermissionDialog02 {
    Dialog dialog;

    private TextView okButton;
    private TextView titleText;

    public PermissionDialog02(final Context context, final setYesDialog lis) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog2);
        // Back presses and outside taps are ignored, so the listener can be reached only through
        // the OK view.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        okButton = dialog.findViewById(R.id.txtOk);
        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The dismiss runs first, so the callback receives a dialog that is already
                // closed, and the flag passed is always true.
                lis.setOkDialog(dialog, true);
            }
        });
    }

    public PermissionDialog02(final Context context, String title, final setYesDialog lis) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        okButton = dialog.findViewById(R.id.txtOk);
        titleText = dialog.findViewById(R.id.txtTitle);
        // title must not be null; an empty string leaves whatever text the layout already holds in
        // the title view.
        if (!title.equals("")) {
            titleText.setText(title);
        }
        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                lis.setOkDialog(dialog, true);
            }
        });

    }

    public interface setYesDialog {
        void setOkDialog(Dialog d, boolean yes);
    }

}
