/*
 * Shows a four-choice question in a dialog, placing the first four entries of answers on the four
 * buttons in a random order. The constructor builds, fills and shows the dialog at once. Each
 * button click passes the dialog and the text of that button's answer to the setYesDialog
 * listener. Nothing here dismisses the dialog, so what happens next is left to the listener.
 */
package com.privivan.essentialwords.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privivan.essentialwords.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AnswerDialog {
    Dialog dialog;
    TextView questionView;
    private Button secondButton;
    private Button firstButton;
    private Button thirdButton;
    private Button fourthButton;


    /**
     * answers must hold at least four entries, and only indices 0 to 3 are used.
     */
    public AnswerDialog(String question, final Context context,  List<String> answers, final setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_exams_param);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.argb(0, 200, 200, 200)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        firstButton = dialog.findViewById(R.id.btn01);
        secondButton = dialog.findViewById(R.id.btn02);
        thirdButton = dialog.findViewById(R.id.btn03);
        fourthButton = dialog.findViewById(R.id.btn04);
        questionView = dialog.findViewById(R.id.txtQuestion);


        questionView.setText(question);


        // random order of the four answers
        final List<Integer> lastPositions = new ArrayList<Integer>();
        // Random indices from 0 to 3 are drawn and repeats are rejected until all four are
        // collected. For example, the draws 2, 2, 0, 3, 0, 1 give the order [2, 0, 3, 1].
        while (lastPositions.size() < 4) {
            int randomNum = new Random().nextInt(4);
            if (!lastPositions.contains(randomNum)) {
                lastPositions.add(randomNum);

            }
        }

        // Button i shows answers[lastPositions[i]], and its click handler below reports that same
        // text.
        firstButton.setText(answers.get(lastPositions.get(0)));
        secondButton.setText(answers.get(lastPositions.get(1)));
        thirdButton.setText(answers.get(lastPositions.get(2)));
        fourthButton.setText(answers.get(lastPositions.get(3)));


        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer text, not its index, is reported, so the listener tells the correct
                // choice apart by comparing strings.
                listener.setOkDialog(dialog, answers.get(lastPositions.get(0)));
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, answers.get(lastPositions.get(1)));
            }
        });

        thirdButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, answers.get(lastPositions.get(2)));
            }
        });


        fourthButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, answers.get(lastPositions.get(3)));
            }
        });
        dialog.show();
    }

    /**
     * The callback for a chosen answer receives the open dialog, so the caller can dismiss it.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog d, String answer);
    }


}
