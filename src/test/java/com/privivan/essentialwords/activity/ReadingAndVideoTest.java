/*
 * Tests ReadingActivity and NewVideoActivity against lesson 1's installed files and its Db_Part
 * rows, and tests MyVideoDownloadManager on its own. LessonFiles installs the lesson and supplies
 * the decoded bytes that each check compares with what Player or the VideoView received. The video
 * tests read the media row's "~"-separated clip and subtitle lists. The download tests run with
 * StandIn started or unreachable and wait on their callbacks with StandIn.waitFor.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.Player;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.MyVideoDownloadManager;
import com.privivan.essentialwords.utils.Secretaeion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AppServer;

/** The lesson's reading (ReadingActivity) and a word's video (NewVideoActivity). */
@RunWith(RobolectricTestRunner.class)
public class ReadingAndVideoTest {

    @Test
    public void readingShowsPassageAndTranslationAndPlaysBothNarrations() throws Exception {
        LessonFiles.install(1);
        LessonFiles.acceptAnyMedia();
        LessonModels lesson = new Db_Part(RuntimeEnvironment.getApplication()).getExamsById(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingActivity.class).putExtra("put_examid", 1);
        ReadingActivity activity = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
        // Explanation1 is HTML, so the expected text is its compact rendering. Explanation2 is
        // shown exactly as stored.
        assertEquals(Html.fromHtml(lesson.getExplanation1(), Html.FROM_HTML_MODE_COMPACT).toString(), text(activity, R.id.txtSentens01));
        assertEquals(lesson.getExplanation2(), text(activity, R.id.txtSentens02));
        assertEquals(lesson.getSubject(), text(activity, R.id.txtTitle));
        activity.findViewById(R.id.cardViewSentence02).performClick();
        // A tap on the translation card must start an animation on it.
        assertNotNull(activity.findViewById(R.id.cardViewSentence02).getAnimation());

        activity.findViewById(R.id.btnSpeakAmerican).performClick();
        // The first tap plays the American narration, whose bytes must equal lesson 1's decoded
        // AUDIO file for getSoundA. A second tap pauses it.
        assertArrayEquals(LessonFiles.decoded(activity, 1, "AUDIO", lesson.getSoundA()), LessonFiles.playing());
        activity.findViewById(R.id.btnSpeakAmerican).performClick();
        assertFalse(Player.mediaPlayer.isPlaying());
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Seeking to 400 through the listener with fromUser true must move the paused player to
        // 400; idle runs any work the listener posted.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 400, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, Player.mediaPlayer.getCurrentPosition());
        // A third tap resumes from the sought position.
        activity.findViewById(R.id.btnSpeakAmerican).performClick();
        assertTrue(Player.mediaPlayer.isPlaying());

        activity.findViewById(R.id.btnSpeakBritish).performClick();
        // British plays getSoundB's decoded bytes, and Stop must leave Player.mediaPlayer null.
        assertArrayEquals(LessonFiles.decoded(activity, 1, "AUDIO", lesson.getSoundB()), LessonFiles.playing());
        activity.findViewById(R.id.btnSpeakStop).performClick();
        assertNull(Player.mediaPlayer);
    }

    @Test
    public void missingClipIsDownloadedDecodedAndPlayedWithItsSubtitle() throws Exception {
        LessonFiles.install(1);
        Db_Part part = new Db_Part(RuntimeEnvironment.getApplication());
        QuizzesModels word = part.getAllQuizzByExamIdAndType(1, 0).get(0);
        MediaModels media = part.getMedia(word.getId());
        // The media video field lists clips separated by "~". The first one, trimmed, is the clip
        // the screen opens.
        String clip = media.getVideo().split("~")[0].trim();
        AppServer server = StandIn.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVideoActivity.class).putExtra("put_id", word.getId());
            NewVideoActivity activity = Robolectric.buildActivity(NewVideoActivity.class, intent).setup().get();
            assertEquals(word.getQuestion(), text(activity, R.id.txtTitle));
            // The shown subtitle is the first "~" entry, trimmed, with every "/" removed.
            assertEquals(media.getSubtitle().split("~")[0].trim().replace("/", ""), text(activity, R.id.txtSubTitle));
            File local = new File(activity.getFilesDir(), "n_Lesson_1/VIDEO/" + clip);
            // The clip is not yet on the device, so Play must download it before anything can
            // play.
            assertFalse(local.exists());

            activity.findViewById(R.id.videoPlayPause).performClick();
            VideoView video = activity.findViewById(R.id.videoView);
            // Polls until the VideoView is given a path, which comes only after the download and
            // decoding.
            StandIn.waitFor(() -> shadowOf(video).getVideoPath() != null);

            // The downloaded file keeps the served bytes unchanged under n_Lesson_1/VIDEO, while
            // the VideoView plays a separate file holding the decoded bytes.
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/n_Lesson_1/VIDEO/" + clip).toPath()), Files.readAllBytes(local.toPath()));
            assertArrayEquals(LessonFiles.decoded(activity, 1, "VIDEO", clip), Files.readAllBytes(new File(shadowOf(video).getVideoPath()).toPath()));
            // The shadow never prepares the video itself, so the prepared callback is fired by
            // hand, and playback must follow it.
            shadowOf(video).getOnPreparedListener().onPrepared(null);
            assertTrue(video.isPlaying());
        } finally {
            StandIn.stop(server);
        }
    }

    @Test
    public void aClipWithoutItsSubtitleLineOpensWithAnEmptyOne() {
        Db_Part part = new Db_Part(RuntimeEnvironment.getApplication());
        QuizzesModels word = part.getAllQuizzByExamIdAndType(1, 0).get(0);
        // Two clips and a subtitle list whose second entry is empty, each encoded with
        // Secretaeion.textToCode before it is written into the media row.
        part.database.execSQL("UPDATE media SET video = ?, subTitle = ? WHERE item_id = ?", new Object[]{
                Secretaeion.textToCode("w1.mp4~w2.mp4"), Secretaeion.textToCode("First line~"), word.getId()});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVideoActivity.class).putExtra("put_id", word.getId());
        NewVideoActivity activity = Robolectric.buildActivity(NewVideoActivity.class, intent).setup().get();
        assertEquals("First line", text(activity, R.id.txtSubTitle));
        // Forward moves to clip 2 of 2. Nothing follows the "~", so its subtitle is empty.
        activity.findViewById(R.id.videoForward).performClick();
        assertEquals("2/2", text(activity, R.id.txtCounter));
        assertEquals("", text(activity, R.id.txtSubTitle));
    }

    @Test
    public void clipDownloadReportsAFailedLinkAndKeepsTheExtensionBesideAnOlderCopy() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(activity.getFilesDir(), "n_Lesson_1/VIDEO");
        AtomicReference<Boolean> done = new AtomicReference<>();
        StandIn.unreachable();
        // With the server unreachable, this first attempt must call back with false.
        new MyVideoDownloadManager(2, activity, "/n_Lesson_1", "n_Lesson_1/VIDEO/house1.mp4", dir.getPath(), done::set);
        StandIn.waitFor(() -> done.get() != null);
        assertFalse(done.get());

        dir.mkdirs();
        // An existing house1.mp4 makes the next download land in house1-2.mp4, with the suffix
        // placed before the extension.
        Files.write(new File(dir, "house1.mp4").toPath(), "older".getBytes());
        // Cleared so the wait below ends only on the new callback.
        done.set(null);
        AppServer server = StandIn.start();
        try {
            new MyVideoDownloadManager(2, activity, "/n_Lesson_1", "n_Lesson_1/VIDEO/house1.mp4", dir.getPath(), done::set);
            StandIn.waitFor(() -> done.get() != null);
            assertTrue(done.get());
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/n_Lesson_1/VIDEO/house1.mp4").toPath()),
                    Files.readAllBytes(new File(dir, "house1-2.mp4").toPath()));
        } finally {
            StandIn.stop(server);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
