package com.privivan.essentialwords.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.DictationReaderActivity;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.PlayDecAudio;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.LocaleStrings;

/**
 * One dictation page: the word is read out in the chosen accent and the typed word is checked
 * against it. The answer (1 right, 2 wrong, 0 left empty) goes to DictationReaderActivity.
 */
@SuppressLint("ValidFragment")
public class PageDictationFragment extends Fragment {

    private int position;
    private QuizzesModels quiz;
    private String dictationTitle;
    private FragmentDictationAdapter adapter;

    Activity activity;
    PlayDecAudio audioPlayer;
    MediaModels mediaModel;
    EditText wordEdit;

    public PageDictationFragment(int position, QuizzesModels quiz, String dictationTitle, FragmentDictationAdapter adapter) {
        this.position = position;
        this.quiz = quiz;
        this.dictationTitle = dictationTitle;
        this.adapter = adapter;
    }

    public PageDictationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page_dictation, container, false);
        A.F();
        activity = getActivity();
        audioPlayer = new PlayDecAudio(activity);
        // A lesson's media rows are in the order of its words, as on the word pages.
        mediaModel = new Db_Part(activity).getAllMediaByLessonId(quiz.getLesson_id()).get(position);

        ((TextView) v.findViewById(R.id.txtTitle)).setText(dictationTitle + "  " + (position + 1) + "/" + adapter.getCount());
        wordEdit = v.findViewById(R.id.edtWord);
        Button checkButton = v.findViewById(R.id.btnCheck);
        checkButton.setText(LocaleStrings.Ok(activity));

        v.findViewById(R.id.btnPlay).setOnClickListener(view -> update());
        checkButton.setOnClickListener(view -> {
            // Compared with the word as the result list shows it, whatever the letter case.
            String typed = wordEdit.getText().toString().trim();
            int state = typed.isEmpty() ? 0 : typed.equalsIgnoreCase(quiz.getQuestion().trim()) ? 1 : 2;
            ((DictationReaderActivity) activity).answer(position, state);
        });

        // The pager marks the page on screen as visible before its view exists.
        if (getUserVisibleHint()) {
            update();
        }
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            update();
        }
    }

    /**
     * Plays the word in the accent chosen on the word pages ("Ameritish").
     */
    public void update() {
        if (mediaModel == null) {
            return;
        }
        String fileName = A.getString(activity, "Ameritish", "American").equals("American")
                ? mediaModel.getWordAudio_A() : mediaModel.getWordAudio_B();
        audioPlayer.play(C.Base_Path(activity) + "/n_Lesson_" + quiz.getLesson_id() + "/AUDIO", fileName, () -> {
        });
    }
}
