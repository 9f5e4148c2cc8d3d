/*
 * Shows exam totals in a full-width dialog and hands the user's next step to setYesDialog: the
 * retry button reports true and the correct-answer button reports false, with the dialog passed
 * along so the caller can close it.
 */
package com.privivan.essentialwords.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privivan.essentialwords.R;

public class MyDialogResultExams {

    Dialog dialog;

    private TextView rightAnswerView, wrongAnswerView, noAnswerView, percentView, retryButton, correctAnswerButton;


    /**
     * The numbers are displayed as given; percent is not derived from the three counts here, so 7,
     * 2 and 1 with percent 70 show exactly those values.
     */
    public MyDialogResultExams(Context context, int rightAnswer, int wrongAnswer, int noAnswer, int percent, final setYesDialog callback) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_exam_result);
        // Cancelable, so the back key or an outside touch closes it without calling the callback.
        dialog.setCancelable(true);
        // Spans the full screen width, while the height wraps the content.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        rightAnswerView = dialog.findViewById(R.id.rightAnswer);
        wrongAnswerView = dialog.findViewById(R.id.wrongAnswer);
        noAnswerView = dialog.findViewById(R.id.noAnswer);
        percentView = dialog.findViewById(R.id.percnt);
        retryButton = dialog.findViewById(R.id.btnRetry);
        correctAnswerButton = dialog.findViewById(R.id.btnCorrectAnswer);

        rightAnswerView.setText("Right Answers : " + rightAnswer);
        wrongAnswerView.setText("Wrong Answers : " + wrongAnswer);
        noAnswerView.setText("Not Answered : " + noAnswer);
        percentView.setText("Percent : " + percent);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.setOkDialog(dialog, true);
            }
        });

        correctAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.setOkDialog(dialog, false);
            }
        });

        dialog.show();

    }

    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean status);
    }
}
