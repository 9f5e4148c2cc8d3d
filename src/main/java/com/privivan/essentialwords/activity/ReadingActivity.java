/*
 * Shows one reading lesson, found in Db_Part by the exam id passed in the intent, with its HTML
 * explanation, a second explanation, two titles and American and British audio. onCreate builds
 * the views and fonts, loads the id, fills in the text, and then binds the listeners, the toolbar
 * and the typefaces; the order matters because later steps use fields that earlier steps set.
 * Playback goes through the static Player.mediaPlayer field, which the accent, stop and back
 * handlers, a 500 ms timer and onDestroy all read. Every release of that player also sets the
 * field to null. playState remembers the last chosen accent, and expanded remembers whether the
 * second-sentence card is enlarged.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.PlayDecAudio;
import com.privivan.essentialwords.encryption.Player;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.MyDictionaryDialog;
import com.privivan.essentialwords.utils.ResizeAnimation;
import com.privivan.library.GetWordTextView;

import java.util.Timer;
import java.util.TimerTask;

public class ReadingActivity extends AppCompatActivity {
    ImageView americanButton, britishButton, stopButton, linUpButton;
    TextView titleView, subtitleView;
    GetWordTextView sentence01View, sentence02View;
    CardView sentenceCard;
    /**
     * Decodes and plays one lesson audio file; only playAudio uses it.
     */
    PlayDecAudio audioDecrypter;
    Db_Part database;
    LessonModels lesson;
    Activity activity;
    int examId;
    /**
     * False while the sentence card is at its start height of 100; each card click flips it.
     */
    boolean expanded = false;
    Timer progressTimer;
    SeekBar seekBar;
    /**
     * 0 until an accent is chosen, 1 after a British press and 2 after an American press. Pressing
     * the same accent again pauses or resumes, and pressing the other accent restarts playback.
     */
    int playState = 0;
    /**
     * A separate Player instance, used for the completion hook and torn down in onDestroy; the
     * buttons reach playback through the static Player.mediaPlayer field instead.
     */
    Player player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while the
        // C flag is on.
        if (C.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        A.A();
        // initViews must run first, because it creates the database, the fonts and the views that
        // showLesson and bindListeners use.
        initViews();
        loadExamId();
        showLesson();
        bindListeners();
        setupToolbar();
        applyTypefaces();
    }

    /**
     * Set in initViews and read later by showLesson and applyTypefaces, so those methods must run
     * after initViews.
     */
    Typeface iranSansMediumFont, iranSansBoldFont;

    private void loadExamId() {
        // getExtras() must not be null here; if the key is missing, getInt returns 0.
        examId = getIntent().getExtras().getInt("put_examid");
    }

    private void initViews() {
        // font------------------------------------------------------------------------------------
        Typeface lato_Regular = Typeface.createFromAsset(getAssets(), "font/Montserrat-Regular.ttf");
        Typeface mediumLato = Typeface.createFromAsset(getAssets(), "font/Montserrat-Medium.ttf");
        Typeface boldLato = Typeface.createFromAsset(getAssets(), "font/Montserrat-Bold.ttf");
        iranSansMediumFont = Typeface.createFromAsset(getAssets(), "font/IRANSansWeb_Medium.ttf");
        iranSansBoldFont = Typeface.createFromAsset(getAssets(), "font/IRANSansWeb_Bold.ttf");
        // Instance Points-------------------------------------------------------------------------
        activity = this;
        // Scheduled in bindListeners and cancelled in onDestroy.
        progressTimer = new Timer();
        player = new Player(new Handler());
        audioDecrypter = new PlayDecAudio(activity);
        sentence01View = findViewById(R.id.txtSentens01);
        sentence02View = findViewById(R.id.txtSentens02);
        britishButton = findViewById(R.id.btnSpeakBritish);
        americanButton = findViewById(R.id.btnSpeakAmerican);
        stopButton = findViewById(R.id.btnSpeakStop);
        linUpButton = findViewById(R.id.btnLinUp);
        sentenceCard = findViewById(R.id.cardViewSentence02);
        titleView = findViewById(R.id.txtTitle);
        subtitleView = findViewById(R.id.txtTitle02);
        seekBar = findViewById(R.id.seekBar);
        database = new Db_Part(activity);
    }

    private void showLesson() {
        // examId must already be loaded, because the lesson row is looked up by it.
        lesson = database.getExamsById(examId);
        // Android N (API 24) added the overload that takes flags; older versions use the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sentence01View.setText(Html.fromHtml(lesson.getExplanation1(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            sentence01View.setText(android.text.Html.fromHtml(lesson.getExplanation1()));
        }
        // Both views use one stored size, and the second view is 2 smaller, so a size of 18 gives
        // 18 and 16.
        sentence01View.setTextSize(A.getInt(activity, "fontSize", C.DEFAULTFONTSIZE));
        sentence02View.setTextSize(A.getInt(activity, "fontSize", C.DEFAULTFONTSIZE) - 2);
        sentence02View.setText(lesson.getExplanation2());
        titleView.setText(lesson.getSubject());
        subtitleView.setText(lesson.getSubjectP());
        subtitleView.setTypeface(iranSansBoldFont);
    }

    private void applyTypefaces() {
        // Runs after showLesson, so these faces replace whatever the two sentence views had
        // before; the subtitle keeps the bold face that showLesson set.
        Typeface mediumLato = Typeface.createFromAsset(getAssets(), "font/Montserrat-Medium.ttf");
        sentence01View.setTypeface(mediumLato);
        sentence02View.setTypeface(iranSansMediumFont);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Reading));
        ImageView BtnBack = findViewById(R.id.btnBack);
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindListeners() {
        // A tapped word opens a dictionary dialog for that word. Constructing MyDictionaryDialog
        // is the only step, and the instance is not kept.
        sentence01View.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                MyDictionaryDialog Dialog = new MyDictionaryDialog(activity, word);
            }
        });
        sentence02View.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                MyDictionaryDialog Dialog = new MyDictionaryDialog(activity, word);
            }
        });
        sentenceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click grows the card's height from 100 to 900 and turns the arrow 180
                // degrees; the next click reverses both. The width stays MATCH_PARENT throughout.
                if (!expanded) {
                    resizeView(sentenceCard, ViewGroup.LayoutParams.MATCH_PARENT, 100, ViewGroup.LayoutParams.MATCH_PARENT, 900);
                    linUpButton.animate().rotation(180.0f).start();
                    expanded = true;
                } else {
                    resizeView(sentenceCard, ViewGroup.LayoutParams.MATCH_PARENT, 900, ViewGroup.LayoutParams.MATCH_PARENT, 100);
                    linUpButton.animate().rotation(0.0f).start();
                    expanded = false;
                }
            }
        });
        americanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same accent again: pause if playing, resume if paused, or decode and start anew
                // if the stop button has released the player.
                if (playState == 2) {
                    if (Player.mediaPlayer != null) {
                        if (Player.mediaPlayer.isPlaying()) {
                            Player.mediaPlayer.pause();
                            americanButton.setImageResource(R.mipmap.americanword);
                        } else {
                            americanButton.setImageResource(R.mipmap.btn_american_02);
                            Player.mediaPlayer.start();
                        }
                    } else {
                        americanButton.setImageResource(R.mipmap.btn_american_02);
                        playAudio(lesson.getSoundA());
                    }
                } else {
                    // On a switch from the other accent, any running player is stopped, released and
                    // dropped, and both icons are reset before the American file is started.
                    if (Player.mediaPlayer != null) {
                        Player.mediaPlayer.stop();
                        Player.mediaPlayer.release();
                        Player.mediaPlayer = null;
                        americanButton.setImageResource(R.mipmap.americanword);
                        britishButton.setImageResource(R.mipmap.englishword);
                        seekBar.setProgress(0);
                    }
                    // The block above leaves the field null, so on this path control reaches
                    // playAudio and the American file starts from the beginning.
                    if (Player.mediaPlayer != null) {
                        if (Player.mediaPlayer.isPlaying()) {
                            Player.mediaPlayer.pause();
                            americanButton.setImageResource(R.mipmap.americanword);
                        } else {
                            americanButton.setImageResource(R.mipmap.btn_american_02);
                            Player.mediaPlayer.start();
                        }
                    } else {
                        americanButton.setImageResource(R.mipmap.btn_american_02);
                        playAudio(lesson.getSoundA());
                    }
                }
                // Set after both branches, so the next American press toggles pause and resume.
                // syncSeekBar updates the bar only if a player already exists at this point.
                playState = 2;
                syncSeekBar();
            }
        });
        britishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the American handler, with playState 1 and the British file and icons.
                if (playState == 1) {
                    if (Player.mediaPlayer != null) {
                        if (Player.mediaPlayer.isPlaying()) {
                            Player.mediaPlayer.pause();
                            britishButton.setImageResource(R.mipmap.englishword);
                        } else {
                            britishButton.setImageResource(R.mipmap.btn_british_02);
                            Player.mediaPlayer.start();
                        }
                    } else {
                        britishButton.setImageResource(R.mipmap.btn_british_02);
                        playAudio(lesson.getSoundB());
                    }
                } else {
                    if (Player.mediaPlayer != null) {
                        Player.mediaPlayer.stop();
                        Player.mediaPlayer.release();
                        Player.mediaPlayer = null;
                        americanButton.setImageResource(R.mipmap.americanword);
                        britishButton.setImageResource(R.mipmap.englishword);
                        seekBar.setProgress(0);
                    }
                    if (Player.mediaPlayer != null) {
                        if (Player.mediaPlayer.isPlaying()) {
                            Player.mediaPlayer.pause();
                            britishButton.setImageResource(R.mipmap.englishword);
                        } else {
                            britishButton.setImageResource(R.mipmap.btn_british_02);
                            Player.mediaPlayer.start();
                        }
                    } else {
                        britishButton.setImageResource(R.mipmap.btn_british_02);
                        playAudio(lesson.getSoundB());
                    }
                    // Set only on the switch path; on the same-accent path the value is already 1.
                    playState = 1;
                }
                syncSeekBar();
            }
        });
        // A TimerTask runs off the main thread, so the seek-bar update is posted with
        // runOnUiThread. Every 500 ms the bar shows the player's position in milliseconds against
        // the duration set as the max in syncSeekBar; for example, 30000 of 60000 is halfway.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Read into a local so that the null check and the call use the same
                        // reference.
                        MediaPlayer mediaPlayer = Player.mediaPlayer;
                        if (mediaPlayer != null) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                });
            }
        }, 0, 500);
        // The completion toast is registered only if a player already exists when the listeners
        // are bound.
        if (Player.mediaPlayer != null) {
            player.whenComplite(new Player.AfterComplite() {
                @Override
                public void WhenComplite() {
                    Toast.makeText(activity, "Ok", Toast.LENGTH_SHORT).show();
                }
            });
        }
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releasing and clearing the static field makes the next accent press decode and
                // start the file from the beginning.
                if (Player.mediaPlayer != null) {
                    Player.mediaPlayer.stop();
                    Player.mediaPlayer.release();
                    Player.mediaPlayer = null;
                    americanButton.setImageResource(R.mipmap.americanword);
                    britishButton.setImageResource(R.mipmap.englishword);
                    seekBar.setProgress(0);
                }
            }
        });
    }

    public void playAudio(final String encryAudioFileName) {
        A.T("/AUDIO/n_Lesson_" + lesson.getId() + "/AUDIO/" + encryAudioFileName);
        // Files are read from n_Lesson_<id>/AUDIO under the folder given by C.Base_Path, so lesson
        // 5 uses .../n_Lesson_5/AUDIO. When playback completes, both accent icons go back to their
        // idle images.
        audioDecrypter.play(C.Base_Path(activity) + "/n_Lesson_" + lesson.getId() + "/AUDIO", encryAudioFileName, new PlayDecAudio.AfterComplite() {
            @Override
            public void WhenComplite() {
                americanButton.setImageResource(R.mipmap.americanword);
                britishButton.setImageResource(R.mipmap.englishword);
            }
        });
    }

    /**
     * Sets the bar's range to the current track's duration, sets its position, and attaches a
     * listener that seeks only on user drags, so the timer's own setProgress calls never move
     * playback. Does nothing if no player exists yet.
     */
    private void syncSeekBar() {
        if (Player.mediaPlayer != null) {
            seekBar.setMax(Player.mediaPlayer.getDuration());
            seekBar.setProgress(Player.mediaPlayer.getCurrentPosition());
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                    if (fromTouch && Player.mediaPlayer != null) {
                        Player.mediaPlayer.seekTo(progress);
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The static player outlives this activity, so it is stopped, released and cleared before
        // leaving.
        if (Player.mediaPlayer != null) {
            Player.mediaPlayer.stop();
            Player.mediaPlayer.release();
            Player.mediaPlayer = null;
            americanButton.setImageResource(R.mipmap.americanword);
            britishButton.setImageResource(R.mipmap.englishword);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player in the same way as onBackPressed, so playback does not
        // outlive the screen.
        if (Player.mediaPlayer != null) {
            Player.mediaPlayer.stop();
            Player.mediaPlayer.release();
            Player.mediaPlayer = null;
            americanButton.setImageResource(R.mipmap.americanword);
            britishButton.setImageResource(R.mipmap.englishword);
        }
        // Cancelling stops further timer posts to the UI after the activity is destroyed; purge
        // drops the cancelled task.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }
        // Tears down the Player instance created in initViews.
        player.stopAudio();
        player.destroyPlayer();
        super.onDestroy();
    }

    //-------------------------------------------------------------------
    // When The Player Is Completed
    //-------------------------------------------------------------------
    public interface AfterComplite {
        public void WhenComplite();
    }

    public void whenComplite(AfterComplite afterComplite) {
    }

    /**
     * Runs a ResizeAnimation from the given size to the target size over 300 ms; the card click
     * passes heights of 100 and 900.
     */
    public void resizeView(View v, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        Animation animation = new ResizeAnimation(v, fromWidth, fromHeight, toWidth, toHeight);
        animation.setDuration(300);
        v.startAnimation(animation);
    }
}
