/*
 * Shows a non-cancelable result dialog after a dictation round. It scores the given results and
 * lists every item through ResultDictationAdapter. When the run is fully correct it shows a cup
 * image with applause, and otherwise the app logo. The user's choice goes to SetYesDialog: retry
 * reports true and exit reports false. Neither button closes the dialog, so the callback has to.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.ResultDictationAdapter;
import com.privivan.essentialwords.models.DictationResultModels;

import java.util.List;

public class MyDialogResultDictation {

    Dialog dialog;

    private RecyclerView resultRecycler;
    TextView titleView;
    private TextView retryButton, exitButton;
    ImageView cupImage;
    ResultDictationAdapter resultAdapter;
    /**
     * Both values are filled once in the constructor, before any view is built, and are not
     * updated later.
     */
    int correctCount = 0;
    boolean allCorrect = true;

    public MyDialogResultDictation(Activity context, List<DictationResultModels> resultlist, final SetYesDialog callback) {

        // An isTrue() value of 1 counts as correct, and 0 or 2 marks the run as not fully correct.
        // Any other value does neither. An empty list keeps allCorrect true, so the cup and
        // applause appear with a score of 0.
        for (DictationResultModels item : resultlist) {
            if (item.isTrue() == 1) correctCount++;
            if (item.isTrue() == 0 || item.isTrue() == 2) allCorrect = false;
        }

        A.D();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dictation_result);
        dialog.setCancelable(false);
        A.setDialogOK(dialog);

        resultRecycler = dialog.findViewById(R.id.recyResult);
        retryButton = dialog.findViewById(R.id.btnRetry);
        exitButton = dialog.findViewById(R.id.btnExit);
        cupImage = dialog.findViewById(R.id.imgCup);
        titleView = dialog.findViewById(R.id.txtTitle);

        // The adapter is built on the same list that was scored above.
        resultAdapter = new ResultDictationAdapter(context, resultlist);
        resultRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));

        LocaleStrings.setFonts(context, retryButton, exitButton);

        if (allCorrect) {
            cupImage.setImageResource(R.mipmap.cup02);
            // Applause plays only when no item was 0 or 2; the player is released when it ends.
            MediaPlayer applause = MediaPlayer.create(context, R.raw.applause01);
            applause.setOnCompletionListener(MediaPlayer::release);
            applause.start();
        } else {
            cupImage.setImageResource(R.drawable.ic_app_logo);
        }

        resultRecycler.setAdapter(resultAdapter);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.setOkDialog(dialog, true);
            }
        });

        // The denominator is the fixed 12, not the list size; 9 correct items in any list give
        // "RESULT  9/12".
        titleView.setText("RESULT  " + correctCount + "/12");

        retryButton.setText(LocaleStrings.RETRY(context));

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.setOkDialog(dialog, false);
            }
        });

        exitButton.setText(LocaleStrings.Exit(context));

        // Fonts are applied a second time, after the labels have been set from LocaleStrings.
        LocaleStrings.setFonts(context, exitButton, retryButton);

        dialog.show();
    }

    /**
     * status is true for retry and false for exit.
     */
    public interface SetYesDialog {
        void setOkDialog(Dialog dialog, boolean status);
    }
}
