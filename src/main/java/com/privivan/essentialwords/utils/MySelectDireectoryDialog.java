/*
 * Shows a non-cancelable dialog with two choices, a main one and an ex one, each offered as a row
 * and as a radio button. It reports the pick through setMainDialog: false for main, true for ex.
 * The radio checked at start follows A.getBoolean(context, "isMainMemory"). No code here dismisses
 * the dialog and the back key cannot cancel it, so the callback must close it.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privivan.essentialwords.R;

public class MySelectDireectoryDialog {
    Dialog dialog;


    TextView titleText;

    LinearLayout mainRoot, exRoot;
    RadioButton mainRadio, exRadio;

    public MySelectDireectoryDialog(final Activity context ,String text , final  setMainDialog callback) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_select_directory);
        dialog.setCancelable(false);
        // The window is sized after setContentView so the dialog spans the screen width while its
        // height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainRadio = dialog.findViewById(R.id.rbMain);
        exRadio = dialog.findViewById(R.id.rbEx);
        mainRoot = dialog.findViewById(R.id.rootMain);
        exRoot = dialog.findViewById(R.id.rootEx);
        titleText = dialog.findViewById(R.id.txtTitle);


        dialog.show();

        if (!text.equals("")) {
            titleText.setText(text);
        }




        // The row handlers and the radio handlers do the same work, so tapping anywhere on a
        // choice selects it. Each handler sets both radios so that exactly one stays checked.
        mainRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainRadio.setChecked(true);
                exRadio.setChecked(false);

                callback.setOkDialog(dialog, false);
            }
        });

        exRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainRadio.setChecked(false);
                exRadio.setChecked(true);

                callback.setOkDialog(dialog, true);

            }
        });

        // This runs after show(), so the starting state is applied to the visible dialog: true
        // checks main, false checks ex.
        if (A.getBoolean(context,"isMainMemory")){
            mainRadio.setChecked(true);
            exRadio.setChecked(false);
        }else{
            mainRadio.setChecked(false);
            exRadio.setChecked(true);
        }

        mainRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainRadio.setChecked(true);
                exRadio.setChecked(false);

                callback.setOkDialog(dialog, false);
            }
        });

        exRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainRadio.setChecked(false);
                exRadio.setChecked(true);

                callback.setOkDialog(dialog, true);

            }
        });



    }


    public interface setMainDialog {
        void setOkDialog(Dialog dialog, boolean flage);

    }
}
