/*
 * Plays the video clips of one quiz one at a time, with a tappable subtitle under each clip.
 * loadQuiz reads the quiz and media rows for the intent's id and splits their names into parallel
 * clip and subtitle lists. showCurrentItem resets the player and thumbnail for currentIndex. The
 * play button calls playVideo, which downloads a missing clip, decrypts a stored one into a temp
 * file for VideoView, or pauses and resumes a prepared one. A Timer refreshes the seek bar and
 * time label every 500 ms until onDestroy cancels it.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.EncryptDecryptUtils;
import com.privivan.essentialwords.encryption.FileUtils;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.MyDictionaryDialog;
import com.privivan.essentialwords.utils.MyVideoDownloadManager;
import com.privivan.essentialwords.utils.ResizeAnimation;
import com.privivan.library.GetWordTextView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NewVideoActivity extends AppCompatActivity {


    /**
     * Id of the quiz row, read from the "put_id" intent extra; both the quiz and its media row are
     * looked up with it.
     */
    int quizId;
    int lessonId;
    QuizzesModels quiz;
    /**
     * Counts automatic replays of the prepared clip; startPlayback resets it to 0 and the
     * completion listener stops at 2.
     */
    int replayCount = 0;
    MediaModels media;
    String question;
    String lessonFolder;
    String videoNames;
    String subtitleNames;
    String videoPath;
    String imagePath;
    /**
     * True once VideoView has prepared the current clip. While true, the play button only toggles
     * pause and resume; while false, it loads the file. showCurrentItem clears it.
     */
    boolean prepared = false;
    /**
     * True while the file just downloaded is being opened, so a copy that still fails to decrypt
     * is not fetched again in an endless loop.
     */
    boolean justDownloaded = false;

    /**
     * Parallel lists: entry i of subTitleLines belongs to entry i of videoFiles, and loadQuiz
     * keeps both the same size.
     */
    List<String> videoFiles = new ArrayList<>();
    List<String> subTitleLines = new ArrayList<>();

    /**
     * Index into both lists; the forward and rewind buttons keep it between 0 and size minus 1.
     */
    int currentIndex = 0;
    boolean subTitleVisible;

    VideoView videoView;
    TextView titleView;
    GetWordTextView subTitleView;
    TextView counterView;
    ImageView backButton;
    ImageView videoImageView;

    ImageView playPauseButton;
    ImageView subTitleToggleImage;
    TextView forwardView;
    TextView rewindView;
    TextView durationView;
    TextView currentDurationView;
    SeekBar seekBar;
    LinearLayout showSubTitleButton;
    LinearLayout subTitleRoot;
    Db_Part database;
    Activity activity;
    /**
     * Created in bindViews and cancelled in onDestroy; setupProgress schedules the progress ticks
     * on it.
     */
    Timer progressTimer;


    /**
     * Needs bindViews to run first, because it uses database, activity, subTitleView and the arrow
     * views.
     */
    private void loadQuiz() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent.
        quizId = extras.getInt("put_id");

        quiz = database.getQuizzById(quizId);
        media = database.getMedia(quizId);

        question = quiz.getQuestion();
        lessonId = quiz.getLesson_id();
        videoNames = media.getVideo();
        subtitleNames = media.getSubtitle();

        // Files sit in a per-lesson folder under the base path; lesson 4, for example, gives
        // n_Lesson_4/VIDEO for clips and n_Lesson_4/IMAGE for thumbnails.
        lessonFolder = "/n_Lesson_" + lessonId;
        videoPath = C.Base_Path(activity) + lessonFolder + "/VIDEO";
        imagePath = C.Base_Path(activity) + lessonFolder + "/IMAGE";

        // Splits only when both names contain "~"; otherwise a single item is kept with stray "~"
        // removed. Example: "a.mp4~b.mp4" with "x~y" gives two items, a with x and b with y; a
        // video without a subtitle part gets an empty line, so both lists keep the same size.
        if (videoNames.contains("~") && subtitleNames.contains("~")) {
            String[] vids = videoNames.split("~");
            String[] subs = subtitleNames.split("~");
            // The loop runs over the videos, so any subtitle parts beyond the video count are
            // dropped; slashes are stripped from each subtitle.
            for (int i = 0; i < vids.length; i++) {
                videoFiles.add(vids[i].trim());
                if (i < subs.length) {
                    subTitleLines.add(subs[i].trim().replace("/", ""));
                } else {
                    subTitleLines.add("");
                }
            }
        } else {
            videoFiles.add(videoNames.replace("~", ""));
            subTitleLines.add(subtitleNames.replace("~", ""));
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Montserrat-Regular.ttf");
        subTitleView.setTypeface(typeface);
        // Tapping a word in the subtitle opens MyDictionaryDialog for that word.
        subTitleView.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });
        // The next and previous arrows only matter when there are several clips, so a single clip
        // hides them.
        if (videoFiles.size() > 1) {
            forwardView.setVisibility(View.VISIBLE);
            rewindView.setVisibility(View.VISIBLE);
        } else {
            forwardView.setVisibility(View.GONE);
            rewindView.setVisibility(View.GONE);
        }
    }

    private void styleToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.relControl);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_504));
    }

    /**
     * Handles the play button in three stages: a missing clip is downloaded, an unprepared one is
     * decrypted and handed to VideoView, and a prepared one is paused or resumed.
     */
    private void playVideo() {
        String vidName = videoFiles.get(currentIndex);
        // Only the current clip is checked, so each clip is fetched on its own.
        boolean isfile = A.isFile(activity, C.Base_Path(activity) + lessonFolder + "/VIDEO", vidName);
        if (!isfile) {
            if (A.isNetworkAvailable(activity)) {

                // The download address is built from the lesson id and clip name, and the file is
                // saved into the same VIDEO folder that the check above reads.
                new MyVideoDownloadManager(2, activity, "/n_Lesson_" + lessonId, "http://content.example/assets/lessons//n_Lesson_" + lessonId + "/VIDEO/" + videoFiles.get(currentIndex),
                    C.Base_Path(activity) + lessonFolder + "/VIDEO",
                        new MyVideoDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean isSuccess) {
                        // On success, playVideo runs again, finds the file and moves on to
                        // decryption; a failed download leaves the button as it was.
                        if (isSuccess) {
                            playPauseButton.setImageResource(R.drawable.ic_sv_play_red);

                            justDownloaded = true;
                            playVideo();
                        }
                    }
                });



            } else {
                // With no network, a short toast says internet is needed for the download, and
                // nothing else changes.
                Toast.makeText(activity, "برای دانلود ویدئو نیاز به اینترنت میباشد", Toast.LENGTH_SHORT).show();
            }
        } else {

            try {
                if (videoView != null) {
                    if (prepared) {
                        // The icon shows what the next tap will do: pause while the clip plays,
                        // play while it is paused.
                        if (videoView.isPlaying()) {
                            playPauseButton.setImageResource(R.drawable.ic_sv_play_red);
                            videoView.pause();
                        } else {
                            playPauseButton.setImageResource(R.drawable.ic_sv_pause_red);
                            videoView.start();
                        }
                    } else {

                        // The stored clip is encrypted, so its decrypted bytes are passed to
                        // FileUtils.getTempFileDescriptor2, and VideoView plays the resulting
                        // file.
                        File file = FileUtils.getTempFileDescriptor2("tempV", ".mp4",activity,
                                decrypt(videoPath,videoFiles.get(currentIndex)),".mp4");
                        if(file != null) {
                            // Decryption worked, so a later failure may again trigger a fresh
                            // download.
                            justDownloaded = false;
                            Uri.fromFile(file);
                            videoView.setVideoPath(file.getPath());
                            // VideoView prepares the path asynchronously, so playback can only
                            // start in onPrepared.
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    prepared = true;
                                    startPlayback();
                                    playPauseButton.setImageResource(R.drawable.ic_sv_pause_red);
                                }
                            });

                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Each clip replays twice on its own: at replayCount 0 and 1
                                    // it rewinds and restarts, and at 2 it shows the play icon, so
                                    // the clip plays three times in all.
                                    if (replayCount < 2) {
                                        videoView.seekTo(0);
                                        playPauseButton.setImageResource(R.drawable.ic_sv_pause_red);
                                        videoView.start();
                                        replayCount++;
                                    } else playPauseButton.setImageResource(R.drawable.ic_sv_play_red);

                                }
                            });
                        }else {
                            // With no temp file the local copy is deleted and playVideo runs
                            // again, which goes to the download branch. A copy downloaded just
                            // now is not fetched again; the button offers the download instead.
                            File videoFile = new File(C.Base_Path(activity) + lessonFolder + "/VIDEO", videoFiles.get(currentIndex));
                            videoFile.delete();
                            if (!justDownloaded) {
                                playVideo();
                            } else {
                                justDownloaded = false;
                                playPauseButton.setImageResource(R.drawable.viddownload);
                            }
                        }


                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stops playback and clears prepared, so the next play tap loads the clip at the new index
     * instead of resuming the old one.
     */
    private void showCurrentItem() {
        if (videoView != null) {
            videoView.pause();
            videoView.seekTo(0);
            prepared = false;
        }

        // The thumbnail name comes from the clip name; for example, "w1.mp4" becomes "w1V.jpg" in
        // the IMAGE folder. Picasso loads it only if that file exists.
        String thumbName = videoFiles.get(currentIndex).replace(".mp4", "V.jpg").trim();
        videoImageView.setVisibility(View.VISIBLE);
        File imgFile = new File(imagePath, thumbName);
        if (imgFile.exists()) {
            Picasso.with(activity).load(imgFile).into(videoImageView);
        }
        updateCounter();
        subTitleView.setText(subTitleLines.get(currentIndex));
        boolean isFile = A.isFile(activity, C.Base_Path(activity) + lessonFolder + "/VIDEO", videoFiles.get(currentIndex));
        // A clip not yet on disk gets the download icon; tapping it makes playVideo download the
        // clip.
        if (!isFile) {
            playPauseButton.setImageResource(R.drawable.viddownload);
        }else{
            playPauseButton.setImageResource(R.drawable.ic_sv_play_red);


        }
        setupProgress();
    }

    /**
     * Fills the time labels and seek bar from VideoView; before preparation, getDuration returns
     * -1, which formatTime shows as 00:00.
     */
    private void setupProgress() {
        if (videoView != null) {
            durationView.setText(formatTime(videoView.getDuration()));
            currentDurationView.setText(formatTime(0));
            seekBar.setMax(videoView.getDuration());
            seekBar.setProgress(videoView.getCurrentPosition());

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only a drag by the user seeks; the timer's setProgress calls report fromUser
                    // as false, so they never feed back into seekTo.
                    if (fromUser && videoView != null) videoView.seekTo(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // TimerTask runs on a background thread, so each tick posts its view updates to the UI
            // thread; ticks start at once and repeat every 500 ms.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            seekBar.setProgress(videoView.getCurrentPosition());
                            currentDurationView.setText(formatTime(videoView.getCurrentPosition()));
                        }
                    });

                }
            }, 0, 500);

        }
    }

    /**
     * Called from onPrepared; resetting replayCount gives the newly prepared clip its two
     * automatic replays, and the thumbnail is hidden once the video starts.
     */
    private void startPlayback() {
        replayCount = 0;
        if (videoView != null)
            videoView.start();
        videoImageView.setVisibility(View.GONE);
        setupProgress();
    }

    /**
     * Reads the whole file into memory and decodes it with the secret key from
     * EncryptDecryptUtils; any exception is reported through updateUI and returns null.
     */
    public byte[]  decrypt(String filePath,String fileName) {

        updateUI("Decrypting file..." + filePath + "/" + fileName);
        try{
            byte[] bytes = FileUtils.readFile(filePath + "/" + fileName);
            byte[] decryptedBytes = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(activity).getSecretKey(),
                    bytes);
            A.deleteCache(activity);
            return  decryptedBytes;
        }catch (Exception e){
            updateUI("File Decryption failed.\n" + "Exception: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // the flag is on.
        if (C.screenShotIsOn){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        A.A();

        // Order matters: bindViews sets the activity and database that loadQuiz uses, and
        // showCurrentItem needs the lists that loadQuiz fills.
        bindViews();
        loadQuiz();
        updateCounter();
        styleToolbar();
        titleView.setText(question);
        showCurrentItem();
        setClickListeners();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the progress ticks from touching views after the activity is gone;
        // purge removes the cancelled tasks from the timer's queue.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }
        super.onDestroy();
    }

    /**
     * Runs a 300 ms ResizeAnimation on the given view.
     */
    public void resizeView(View view, int fromWidth, int fromHeight,
                                  int toWidth, int toHeight) {
        ResizeAnimation animation = new ResizeAnimation(view, fromWidth, fromHeight, toWidth, toHeight);
        animation.setDuration(300);
        view.startAnimation(animation);
    }



    public final void updateUI(String s) {
        A.T(s);
    }


    private void bindViews() {
        // Set first, because the Db_Part constructor and every later call take activity as their
        // context.
        activity = this;
        database = new Db_Part(activity);
        videoView = findViewById(R.id.videoView);
        titleView = findViewById(R.id.txtTitle);
        subTitleView = findViewById(R.id.txtSubTitle);
        backButton = findViewById(R.id.btnBack);
        videoImageView = findViewById(R.id.videoViewImage);

        progressTimer = new Timer();
        playPauseButton = findViewById(R.id.videoPlayPause);
        forwardView = findViewById(R.id.videoForward);
        rewindView = findViewById(R.id.videoRewind);
        durationView = findViewById(R.id.videoDuration);
        currentDurationView = findViewById(R.id.videoCurrentDuration);
        seekBar = findViewById(R.id.videoSeekBar);
        showSubTitleButton = findViewById(R.id.btnShowSubTitle);
        subTitleToggleImage = findViewById(R.id.imgShowSubTitle);
        subTitleRoot = findViewById(R.id.rootSubTitle);
        counterView = findViewById(R.id.txtCounter);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        forwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves only within the list, so a tap on the last clip does nothing;
                // showCurrentItem then resets the player for the new index.
                if (currentIndex < videoFiles.size() - 1) {
                    currentIndex++;
                    showCurrentItem();
                }
            }
        });

        rewindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex > 0) {
                    currentIndex--;
                    showCurrentItem();
                }
            }
        });

        showSubTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the subtitle area turns the arrow icon to 180 degrees, and showing it
                // turns the icon back to 0.
                if (subTitleRoot.getVisibility() == View.VISIBLE) {
                    subTitleRoot.setVisibility(View.GONE);
                    subTitleToggleImage.animate().rotation(180f).start();

                    subTitleVisible = false;
                } else {
                    subTitleRoot.setVisibility(View.VISIBLE);
                    subTitleToggleImage.animate().rotation(0f).start();

                    subTitleVisible = true;
                }
            }
        });
    }


    /**
     * Splits into minutes and seconds with two digits each; 125000 ms is 125 s and shows as 02:05.
     * Minutes do not roll over into hours, so 3725000 ms shows as 62:05.
     */
    private String formatTime(long ms) {
        int totalSec = (int) (ms / 1000);
        return String.format(Locale.ENGLISH, "%02d", totalSec / 60) + ":" + String.format(Locale.ENGLISH, "%02d", totalSec % 60);
    }

    /**
     * Shows the 1-based position, so index 0 of three clips reads 1/3; the subtitle text size is
     * also reapplied on each call.
     */
    private void updateCounter() {
        counterView.setVisibility(View.VISIBLE);
        int total = videoFiles.size();
        int cur = currentIndex + 1;
        counterView.setText(cur + "/" + total);
        subTitleView.setTextSize(A.getInt(activity, "fontSize", 17));
    }


}
