package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;

/**
 * Asks for one text value, for example a new name for a favourite list. Yes hands the typed text
 * to the callback and leaves the dialog open, so the caller can refuse it; No closes the dialog.
 */
public class MyGetParamDialog {

    Dialog dialog;
    TextView titleView, yesButton, noButton;
    EditText paramEdit;

    public MyGetParamDialog(Activity activity, String title, String yesText, String noText, final setYesDialog callback) {
        A.D();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dilog_getparam);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = dialog.findViewById(R.id.txtTitle00);
        paramEdit = dialog.findViewById(R.id.edtParam);
        yesButton = dialog.findViewById(R.id.btnYes);
        noButton = dialog.findViewById(R.id.btnNo);

        titleView.setText(title);
        // Empty button texts keep the labels of the layout.
        if (!yesText.equals("")) yesButton.setText(yesText);
        if (!noText.equals("")) noButton.setText(noText);
        LocaleStrings.setFonts(activity, titleView, yesButton, noButton, paramEdit);

        dialog.show();

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.setOkDialog(dialog, paramEdit.getText().toString().trim());
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public interface setYesDialog {
        void setOkDialog(Dialog dialog, String text);
    }
}
