/*
 * Runs a review session for one exam's words. Quizzes and media for the exam id come from Db_Part,
 * and its step comes from Db_Advance, before the pager is built. Each page plays its word audio.
 * The yes/no buttons record the current page in the database and in the known/unknown position
 * lists, then advance the pager or close on the last page. The static pPosition, set both by tab
 * selection and by the buttons, is the cursor both paths share. The first answer also writes the
 * exam's step and review date once through saveProgress, and after that leaving asks for
 * confirmation.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.PlayDecAudio;
import com.privivan.essentialwords.encryption.Player;
import com.privivan.essentialwords.fragment.FragmentAdapter;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;
import com.privivan.essentialwords.utils.MyDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A page position indexes both quizzes and mediaList, so the two lists must line up index by
 * index.
 */
public class SmartReaderActivity extends AppCompatActivity {
    private FragmentRefreshListener refreshListener;

    public interface FragmentRefreshListener {
        void onRefresh();
    }

    public static ViewPager viewPager;
    /**
     * Index of the word the yes/no buttons act on, kept in step with the visible page through tab
     * selection and button advances.
     */
    public static int pPosition;
    TabLayout tabLayout;
    /**
     * Raw click tallies. The counts shown after each answer come from the position lists instead,
     * so these only feed the initial zero display.
     */
    int yesCount = 0, noCount = 0;
    TextView yesCountText, noCountText;
    Activity activity;
    List<QuizzesModels> quizzes;
    List<MediaModels> mediaList;
    Db_Part partDb;
    Db_Advance advanceDb;
    int step;
    String status;
    LinearLayout rootBtnYes, rootBtnNo;
    /**
     * Each page index sits in at most one of these lists; updateKnowOrNotKnow moves it between
     * them.
     */
    List<Integer> knownPositions, unknownPositions;
    RelativeLayout rootProgress;
    /**
     * Set by the first saveProgress, so the exam step is written only once per activity instance
     * and later back presses ask for confirmation.
     */
    boolean stepSaved = false;

    PlayDecAudio audioPlayer;
    int examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_reader);

        if (C.screenShotIsOn) {
            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        A.A();

        // initViews must run first. It creates partDb and advanceDb, which loadExamData queries,
        // and the empty lists that loadExamData then replaces.
        initViews();
        loadExamData();
        updateCounters();
        setupClickListeners();

        rootProgress.setOnClickListener(view -> {
            // Consume click event to prevent passing through
        });

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray400), getResources().getColor(R.color.black));

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), quizzes, examId, 1));

        // A fresh adapter starts at page 0, so this plays the first word, and mediaList needs at
        // least one entry here.
        int currentPage = viewPager.getCurrentItem();
        if (A.getBoolean(activity, "playSound", true)) {
            // getWordAudio_A is used when the "Ameritish" value equals "American", otherwise
            // getWordAudio_B; the same choice repeats on every page change.
            if (A.getString(activity, "Ameritish", "American").equals("American")) {
                playAudio(mediaList.get(currentPage).getWordAudio_A());
            } else {
                playAudio(mediaList.get(currentPage).getWordAudio_B());
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (A.getBoolean(activity, "playSound", true)) {
                    if (A.getString(activity, "Ameritish", "American").equals("American")) {
                        playAudio(mediaList.get(position).getWordAudio_A());
                    } else {
                        playAudio(mediaList.get(position).getWordAudio_B());
                    }
                }
                A.T("GGT-" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Once linked, a page swipe selects the matching tab, so the tab listener below also
        // carries swipes into pPosition.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pPosition = tab.getPosition();
                A.T(pPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void loadExamData() {
        // getExtras() must be non-null, and "put_status" must be present because saveProgress
        // calls equals on status.
        examId = getIntent().getExtras().getInt("put_examid");
        status = getIntent().getExtras().getString("put_status");

        quizzes = partDb.getAllQuizzByExamIdAndType(examId, 0);
        mediaList = partDb.getAllMediaByLessonId(examId);
        // The stored step is a string and must parse as an integer.
        step = Integer.valueOf(advanceDb.getExamsById(String.valueOf(examId)).getStep());
    }

    private void initViews() {
        activity = this;
        audioPlayer = new PlayDecAudio(this);

        knownPositions = new ArrayList<>();
        unknownPositions = new ArrayList<>();
        quizzes = new ArrayList<>();
        mediaList = new ArrayList<>();
        partDb = new Db_Part(activity);
        advanceDb = new Db_Advance(activity);

        yesCountText = findViewById(R.id.txtNumYes);
        noCountText = findViewById(R.id.txtNumNo);
        rootBtnYes = findViewById(R.id.rootBtnYes);
        rootBtnNo = findViewById(R.id.rootBtnNo);
        rootProgress = findViewById(R.id.rootProgress);
    }

    private void playAudio(String source) {
        new PlayAoudio(source).execute();
    }

    private void updateCounters() {
        WordDetailActivity.viewPager = null;
        yesCountText.setText(String.valueOf(yesCount));
        noCountText.setText(String.valueOf(noCount));
    }

    public void setFragmentRefreshListener(FragmentRefreshListener listener) {
        this.refreshListener = listener;
    }

    public FragmentRefreshListener getFragmentRefreshListener() {
        return refreshListener;
    }

    /**
     * Plays a clip off the UI thread. It stops any clip already playing on the shared PlayDecAudio
     * first, so clips don't overlap.
     */
    public class PlayAoudio extends AsyncTask<Void, Void, Void> {
        private final String audioName;

        public PlayAoudio(String s) {
            audioName = s;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Player player = audioPlayer.player;
            if(player!=null){
                player.stopAudio();
            }
            String basePath = C.Base_Path(activity);
            // For examId 12 this gives basePath + "/n_Lesson_12/AUDIO", which is passed along with
            // audioName.
            String audioPath = basePath + "/n_Lesson_" + examId + "/AUDIO";
            // The completion callback is empty, so nothing follows the end of playback.
            audioPlayer.play(audioPath, audioName, new PlayDecAudio.AfterComplite() {
                @Override
                public void WhenComplite() {

                }
            });
            return null;
        }
    }



    /**
     * Writes the state for the quiz id at this position, then moves the position into the matching
     * list. Example: position 3 marked no, then yes, goes from unknown [3] to [] and from known []
     * to [3].
     */
    public void updateKnowOrNotKnow(int position, int state) {
        advanceDb.updateKnow(quizzes.get(position).getId(), state);
        if (state == 1) {
            if (unknownPositions.contains(position)) {
                // remove(i) gets an int here, so it removes by index. The contains guards keep at
                // most one copy, so the loop removes it once.
                for (int i = 0; i < unknownPositions.size(); i++) {
                    if (unknownPositions.get(i) == position) {
                        unknownPositions.remove(i);
                    }
                }
            }
            if (!knownPositions.contains(position)) {
                knownPositions.add(position);
            }
        } else {
            if (knownPositions.contains(position)) {
                for (int i = 0; i < knownPositions.size(); i++) {
                    if (knownPositions.get(i) == position) {
                        knownPositions.remove(i);
                    }
                }
            }
            if (!unknownPositions.contains(position)) {
                unknownPositions.add(position);
            }
        }
    }

    private void closeReader() {
        // Buttons are disabled and the overlay is shown so no further answer lands while the
        // activity finishes.
        rootBtnYes.setClickable(false);
        rootBtnNo.setClickable(false);
        rootProgress.setVisibility(View.VISIBLE);
        finish();
    }

    private void setupClickListeners() {
        // Resets the cursor, which is static and could still hold a previous session's value.
        pPosition = 0;
        rootBtnYes.setOnClickListener(view -> {
            yesCount++;
            updateKnowOrNotKnow(pPosition, 1);
            // Counts come from list sizes, so answering the same word twice is counted once. For
            // example, yes then no on page 0 shows 0 known and 1 unknown.
            yesCountText.setText(String.valueOf(knownPositions.size()));
            noCountText.setText(String.valueOf(unknownPositions.size()));
            // On the last page (pPosition equal to quizzes.size() - 1) the reader closes instead
            // of advancing.
            if (pPosition < quizzes.size() - 1) {
                pPosition++;
                viewPager.setCurrentItem(pPosition);
            } else {
                closeReader();
            }
            // Still runs after closeReader, since finish() does not stop this handler.
            saveProgress();
        });

        rootBtnNo.setOnClickListener(view -> {
            noCount++;
            updateKnowOrNotKnow(pPosition, 0);
            yesCountText.setText(String.valueOf(knownPositions.size()));
            noCountText.setText(String.valueOf(unknownPositions.size()));

            if (pPosition < quizzes.size() - 1) {
                pPosition++;
                viewPager.setCurrentItem(pPosition);
            } else {
                closeReader();
            }
            saveProgress();
        });
    }

    private void saveProgress() {
        // Only the first answer saves, and only while step is below 6. Statuses "1" and "4"
        // advance the step and stamp the review date. "2" and "5" rewrite the same step with the
        // date, and "3" writes the step alone. Any other status writes nothing but still marks the
        // step saved. Example: status "1" with step 2 stores 3.
        if (!stepSaved && step < 6) {
            if (status.equals("1")) {
                step++;
                advanceDb.updateStepExam(examId, step);
                advanceDb.updateDateReviewExam(examId, getdate());
            }
            if (status.equals("2")) {
                advanceDb.updateStepExam(examId, step);
                advanceDb.updateDateReviewExam(examId, getdate());

            }
            if (status.equals("3")) {
                advanceDb.updateStepExam(examId, step);
            }
            if (status.equals("4")) {
                step++;
                advanceDb.updateStepExam(examId, step);
                advanceDb.updateDateReviewExam(examId, getdate());
            }
            if (status.equals("5")) {
                advanceDb.updateStepExam(examId, step);
                advanceDb.updateDateReviewExam(examId, getdate());
            }
            stepSaved = true;
        }

    }

    /**
     * Returns today's local midnight in epoch milliseconds as a string, so every save on the same
     * day stores the same value.
     */
    public String getdate() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return String.valueOf(cal.getTimeInMillis());
    }


    @Override
    public void onBackPressed() {
        // Before any answer nothing has been saved, so back closes at once; after that, a yes/no
        // dialog confirms leaving.
        if (stepSaved) {
            new MyDialog(activity, LocaleStrings.LeaveReviewQuestion(activity), LocaleStrings.LeaveReviewTitle(activity),
                    LocaleStrings.Yes(activity),
                    LocaleStrings.No(activity),
                    new MyDialog.setYesDialog() {
                        @Override
                        public void setOkDialog(Dialog dialog, boolean isOkButton) {
                            if (isOkButton) {
                                dialog.dismiss();
                                closeReader();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        } else {
            closeReader();
        }
    }
}
