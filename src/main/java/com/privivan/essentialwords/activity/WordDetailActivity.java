/*
 * Pages through the words of one lesson, with a horizontal title strip above a ViewPager. The
 * lesson id and starting index come from intent extras. loadExtras loads the quizzes and media
 * lists for that lesson, and the pager, titles and audio all use the same index into them. Each
 * page shown, at start, by swipe or by tapping a title, records a view, plays the word's American
 * or British audio when sound is on, and calls updateExamStep. updateExamStep moves a step-0 exam
 * to step 1 once the view count reaches 12.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.WordDetailTitleListAdapter;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.PlayDecAudio;
import com.privivan.essentialwords.encryption.Player;
import com.privivan.essentialwords.fragment.FragmentAdapter;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WordDetailActivity extends AppCompatActivity {

    Activity activity;

    /**
     * Static so other screens can reach it. onDestroy clears it only while it still points at this
     * activity's pager.
     */
    public static ViewPager viewPager;


    /**
     * Static, so it keeps its value between launches. loadExtras overwrites it only when extras
     * exist, and onPageSelected keeps it equal to the shown page.
     */
    public static int questionPosition = 0;
    int examId;


    Db_Part partDb;
    Db_Advance advanceDb;

    List<QuizzesModels> quizzes;
    List<MediaModels> media;

    RecyclerView titleRecycler;
    WordDetailTitleListAdapter titleAdapter;
    PlayDecAudio audioPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        if (C.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        A.A();
        initViews();
        loadExtras();

        // Clears SmartReaderActivity's static pager before this screen installs its own.
        SmartReaderActivity.viewPager = null;
        viewPager = findViewById(R.id.viewpager);
        // The adapter receives the type-0 quizzes of this exam. Without extras the list stays
        // empty and examId stays 0.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), quizzes, examId, 0));
        viewPager.setCurrentItem(questionPosition, true);
        viewPager.onSaveInstanceState();
        // Audio is chosen by the pager's actual current item, which equals questionPosition when
        // that index is in range.
        int position = viewPager.getCurrentItem();

        if (A.getBoolean(this, "playSound", true)) {
            // The "Ameritish" preference picks the variant: exactly "American", which is also the
            // default, plays getWordAudio_A, and any other value plays getWordAudio_B.
            if (A.getString(this, "Ameritish", "American").equals("American")) {
                playAudio(media.get(position).getWordAudio_A());
            } else {
                playAudio(media.get(position).getWordAudio_B());
            }
        }

        // The page listener is added further down, so the starting page has its view recorded
        // here.
        advanceDb.updateView(String.valueOf(quizzes.get(questionPosition).getId()), 1);


        setupTitleSelection();
        updateExamStep(questionPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                questionPosition = position;
                // Shows a one-based counter. For example, the third of 12 words shows "3/12".
                Toast.makeText(activity, String.valueOf((position + 1) + "/" + quizzes.size()), Toast.LENGTH_SHORT).show();
                advanceDb.updateView(String.valueOf(quizzes.get(position).getId()), 1);
                if (A.getBoolean(activity, "playSound", true)) {
                    if (A.getString(activity, "Ameritish", "American").equals("American")) {
                        playAudio(media.get(position).getWordAudio_A());
                    } else {
                        playAudio(media.get(position).getWordAudio_B());
                    }
                }
                A.T("GGT-" + position);
                updateExamStep(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                A.C();
            }
        });

    }

    private void initViews() {
        activity = this;
        audioPlayer = new PlayDecAudio(this);

        // Start as empty lists so they are never null. loadExtras replaces them when extras are
        // present.
        quizzes = new ArrayList<>();
        media = new ArrayList<>();
        partDb = new Db_Part(activity);
        advanceDb = new Db_Advance(activity);
        titleRecycler = findViewById(R.id.recyTitle);
        titleRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    private void loadExtras() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            questionPosition = bundle.getInt("put_position");
            examId = bundle.getInt("put_examid");

            // Both lists are fetched for the same exam id and read by pager position, so
            // media.get(position) assumes the two lists line up one-to-one.
            quizzes = partDb.getAllQuizzByExamIdAndType(examId, 0);
            media = partDb.getAllMediaByLessonId(examId);

            titleAdapter = new WordDetailTitleListAdapter(activity, quizzes);
            titleRecycler.setAdapter(titleAdapter);
        }

    }


    private void setupTitleSelection() {
        // Needs extras at launch, because titleAdapter is created only in loadExtras.
        titleAdapter.OnItemSelected(new WordDetailTitleListAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemSelected(QuizzesModels categoryModel, int position) {
                // Moving the pager to a different page also fires onPageSelected, which records a
                // view for that word again.
                advanceDb.updateView(String.valueOf(quizzes.get(position).getId()), 1);

                viewPager.setCurrentItem(position);
            }
        });
    }



    /**
     * Starts a new background task for each page.
     */
    private void playAudio(String encPath) {
        new PlayAoudio(encPath).execute();
    }

    public class PlayAoudio extends AsyncTask<Void, Void, Void> {
        private final String audioPath;

        public PlayAoudio(String audioPath) {
            this.audioPath = audioPath;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stops the clip started by any earlier task before playing the next one, because all
            // tasks share one PlayDecAudio.
            if (audioPlayer.player != null) {
                audioPlayer.player.stopAudio();
            }
            // The folder is built from the base path and the lesson id. For example, examId 5
            // gives the base path followed by "/n_Lesson_5/AUDIO". The completion callback does
            // nothing.
            audioPlayer.play(C.Base_Path(activity) + "/n_Lesson_" + examId + "/AUDIO", audioPath, () -> {

            });
            return null;
        }
    }


    /**
     * Sets hour, minute, second and millisecond of the current time to zero, so it returns the
     * start of today in local time as epoch milliseconds in a string.
     */
    public String getdate() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return String.valueOf(calendar.getTimeInMillis());
    }

    @Override
    protected void onDestroy() {
        // Lets go of the pager, unless a newer screen has taken the field.
        if (viewPager == findViewById(R.id.viewpager))
            viewPager = null;
        super.onDestroy();
        // Stops and releases the shared static MediaPlayer and sets it to null, so no clip keeps
        // playing after the screen closes.
        MediaPlayer mediaPlayer = Player.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            Player.mediaPlayer = null;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    private void updateExamStep(int position) {
        // Only an exam still at step "0" is promoted. When getQuizz_View_ById returns exactly 12,
        // it moves to step 1 and stores the start of today from getdate as its review date. A
        // count that is already above 12 does not promote it.
        if (advanceDb.getExamsById(String.valueOf(examId)).getStep().equals("0")) {
            if (advanceDb.getQuizz_View_ById(examId) == 12) {
                advanceDb.updateStepExam(examId, 1);
                advanceDb.updateDateReviewExam(examId, getdate());
            }
        }
    }

}
