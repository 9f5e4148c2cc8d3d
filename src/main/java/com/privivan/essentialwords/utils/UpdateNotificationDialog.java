/*
 * Shows a modal, non-cancelable two-button update prompt with a message and a title, and forwards
 * each button press to AfterClick together with the dialog. The class never dismisses the dialog
 * itself, so the listener decides whether to close it.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privivan.essentialwords.R;

public class UpdateNotificationDialog {
    Dialog dialog;
    TextView titleText00;
    TextView titleText;
    TextView noButton;
    TextView yesButton;
    int minHeight = 120;
    private AfterClick listener;

    public UpdateNotificationDialog(Activity activity, String message,String title, int mode, AfterClick afterClick) {


        dialog = new Dialog(activity);
        listener = afterClick;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_update_notification);
        dialog.setCancelable(false);
        // An alpha of 0 makes the window background fully transparent, so only the layout's own
        // drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        titleText00 = dialog.findViewById(R.id.txtTitle00);
        titleText = dialog.findViewById(R.id.txtTitle);
        noButton = dialog.findViewById(R.id.btnNo);
        yesButton = dialog.findViewById(R.id.btnYes);
        // Mode 0 and every other value set the same yes label and differ only in the no label.
        if (mode == 0) {
            yesButton.setText("\u0622\u067e\u062f\u06cc\u062a");
            noButton.setText("\u0628\u0639\u062f\u0627\u064b");
        } else {
            yesButton.setText("\u0622\u067e\u062f\u06cc\u062a");
            noButton.setText("\u062e\u0631\u0648\u062c \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647");
        }

        titleText00.setText(message);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons pass the same dialog, so the listener can tell them apart only by
                // the boolean flag.
                listener.VenClick(dialog, false);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.VenClick(dialog, true);
            }
        });
        titleText.setText(title);
    }

    public interface AfterClick {
        void VenClick(Dialog dialog, boolean yes);
    }
}
