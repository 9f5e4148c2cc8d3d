/*
 * Exercises LessonsActivity across the section types "0", "1", "2", "4" and "6". An AppServer from
 * StandIn answers its network calls, LessonFiles unpacks lesson files, and progress is written
 * straight into Db_Advance before the activity is opened. open() stores the ActivityController, so
 * row(), started() and statusAfter() act on the latest activity. Taps go through tap(), which
 * idles past the OnOneOffClickListener guard first. Outcomes are read from started intents, from
 * ShadowDialog's latest dialog and from row texts by view id.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.OnOneOffClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import stubserver.AppServer;

/**
 * The lesson lists of the sections (LessonsActivity, opened as the main menu tiles open it): rows,
 * the purchase gate, download with unzip and file check, and the smart review schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonsActivityTest {

    /**
     * The tests write steps, review dates and known counts through this Db_Advance before opening
     * the activity, so its rows bind those values.
     */
    private final Db_Advance advance = new Db_Advance(RuntimeEnvironment.getApplication());
    /**
     * Row i is expected to show lessons.get(i).getTitle(); row 3 is the lesson used to check the
     * purchase gate.
     */
    private List<LessonModels> lessons;
    private AppServer server;
    private ActivityController<LessonsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // isViewClicked is static, so a value left by an earlier test would swallow the first tap
        // of this one.
        OnOneOffClickListener.isViewClicked = false;
        LessonFiles.acceptAnyMedia();
        lessons = new Db_Part(RuntimeEnvironment.getApplication()).getAllExams();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    /**
     * put_type selects the section and put_title_name the heading; setup() runs the activity up to
     * resumed.
     */
    private LessonsActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsActivity.class)
                .putExtra("put_type", type).putExtra("put_title_name", "Section " + type);
        // Replacing controller makes row(), started() and statusAfter() follow this newest
        // activity.
        controller = Robolectric.buildActivity(LessonsActivity.class, intent).setup();
        return controller.get();
    }

    private View row(int position) {
        RecyclerView list = controller.get().findViewById(R.id.lessonList);
        // Idling first lets pending adapter updates lay out rows, so
        // findViewHolderForAdapterPosition finds the holder for a listed position.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row as a user does, after the guard against double taps has passed. */
    private void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // The idle after the click runs what the click posted, such as a dialog or the next
        // activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // getNextStartedActivity consumes the intent, so each call returns the next started
        // activity, or null if none is left.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int placeholder(View row) {
        // getCreatedFromResId gives the resource the row image was made from, so tests can compare
        // it with download01 and download02.
        return shadowOf(((ImageView) row.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId();
    }


    /**
     * All packages but package1 are "0"; stored with addToMKUT, package1 "0" makes row 3 of
     * section "0" ask for payment, while "1" lets it download and open.
     */
    private static DatumUser user(String package1) {
        DatumUser user = new DatumUser();
        user.setId(9);
        user.setName("user9");
        user.setPackage1(package1);
        user.setPackage2("0");
        user.setPackage3("0");
        user.setPackage4("0");
        return user;
    }

    @Test
    public void eachSectionListsItsLessonsWithCoverProgressAndDueDate() throws Exception {
        // Only lesson 1 is installed, so row 0's image differs from download02 while rows 1 and 3
        // show the download images.
        LessonFiles.install(1);
        List<QuizzesModels> words = new Db_Part(RuntimeEnvironment.getApplication()).getAllQuizzByExamIdAndType(2, 0);
        // Lesson 2 gets three known words, step 1 with today's review date and one word known in
        // dictation; section "2" then shows "3/12" and section "6" shows "1/12".
        for (int i = 0; i < 3; i++) advance.updateKnow(words.get(i).getId(), 1);
        advance.updateStepExam(2, 1);
        advance.updateDateReviewExam(2, LessonFiles.daysAgo(0));
        advance.updateKnowDictation(words.get(0).getId(), 1);

        // Each listed section type must show the same titles and images; only the progress text
        // differs by section.
        for (String type : new String[]{"0", "4", "2", "6", "1"}) {
            LessonsActivity activity = open(type);
            assertEquals("Section " + type, ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
            assertEquals(lessons.size(), ((RecyclerView) activity.findViewById(R.id.lessonList)).getAdapter().getItemCount());
            for (int i = 0; i < lessons.size(); i++) assertEquals(lessons.get(i).getTitle(), text(row(i), R.id.txtTitle));
            assertNotEquals(R.drawable.download02, placeholder(row(0)));
            assertEquals(R.drawable.download02, placeholder(row(1)));
            assertEquals(R.drawable.download01, placeholder(row(3)));
        }
        open("2");
        assertEquals("3/12", text(row(1), R.id.txtLesson));
        assertTrue(text(row(1), R.id.txtDayMandeh).contains("فردا"));
        open("6");
        assertEquals("1/12", text(row(1), R.id.txtLesson));
    }

    @Test
    public void helpTappedOfflineStopsThePulseAndClosesTheOverlay() {
        LessonsActivity activity = open("0");
        View help = activity.findViewById(R.id.btnHelp);
        // Two pause and resume cycles must still leave an animation on btnHelp.
        controller.pause().resume().pause().resume();
        assertNotNull(help.getAnimation());
        // With no active network the help tap must hide rootLoading and cancel the pulse, so ten
        // idle seconds leave no task queued.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        help.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rootLoading).getVisibility());
        // the pulse repeats no more: nothing is left scheduled on the main thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // getNextScheduledTaskTime is Duration.ZERO when the main looper has nothing scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void laterLessonsOpenOnlyWithTheirSectionsPackage() throws Exception {
        LessonFiles.install(lessons.get(3).getId());
        open("0");
        // With no stored user, the tap on row 3 opens the dialog that holds edtPhoneNumber.
        tap(row(3));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edtPhoneNumber));

        Db_Other other = new Db_Other(RuntimeEnvironment.getApplication());
        // A user without package1 gets the pay dialog, which appears only after the server answers
        // the price request.
        other.addToMKUT(user("0"));
        tap(row(3));
        payDialogShows();

        // the guest's tap removed the lesson's files, so they are fetched again
        other.addToMKUT(user("1"));
        tap(row(3));
        // The download is asynchronous, so waitFor polls until ExamsActivity has been started.
        StandIn.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent exams = started();
        assertEquals(ExamsActivity.class.getName(), exams.getComponent().getClassName());
        assertEquals(lessons.get(3).getId(), exams.getIntExtra("put_examid", 0));

        // Section "6" with the same user still gates row 3, so package1 does not unlock that
        // section.
        ShadowDialog.getLatestDialog().dismiss();
        open("6");
        tap(row(3));
        payDialogShows();
    }

    /** The pay dialog shows once the stand-in has answered its price request. */
    private static void payDialogShows() {
        // Both conditions are checked because an earlier dialog can still be the latest until the
        // price reply builds the pay dialog.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rootBtnPack01) != null);
    }

    @Test
    public void missingFilesAreListedThenTheLessonIsDownloadedUnzippedCheckedAndOpened() throws Exception {
        File dir = LessonFiles.install(1);
        String lost = new Db_Part(RuntimeEnvironment.getApplication()).getAllMediaByLessonId(1).get(0).getWordAudio_A();
        // Deleting one word audio of lesson 1 makes the file check report exactly one missing
        // file.
        new File(dir, "AUDIO/" + lost).delete();
        LessonsActivity activity = open("0");
        tap(row(0));
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView missing = list.findViewById(R.id.recyClerView);
        assertEquals(1, missing.getAdapter().getItemCount());
        // Measuring and laying out the dialog's list creates the child rows that getChildAt reads.
        missing.measure(0, 0);
        missing.layout(0, 0, 400, 400);
        assertEquals("File : " + lost, ((TextView) missing.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());

        // Confirming fetches the lesson again: the file comes back, the zip is removed after
        // unzipping and ExamsActivity opens for lesson 1.
        list.findViewById(R.id.btnOk).performClick();
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, started().getIntExtra("put_examid", 0));
        assertTrue(new File(dir, "AUDIO/" + lost).exists());
        assertFalse(new File(activity.getFilesDir(), "n_Lesson_1.zip").exists());
        // a download that lands in the lesson folder keeps the first download manager
        assertFalse(A.getBoolean(activity, "alwaysOldDownloader", false));

        // with the downloader preference the other download manager fetches the lesson
        A.setBoolean(activity, "alwaysOldDownloader", true);
        // Row 1 is not installed, so with alwaysOldDownloader set it downloads through the other
        // manager; its image under IMAGE/ shows the unzip worked.
        tap(row(1));
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(lessons.get(1).getId(), started().getIntExtra("put_examid", 0));
        assertTrue(new File(activity.getFilesDir(), "n_Lesson_" + lessons.get(1).getId() + "/IMAGE/" + lessons.get(1).getsImage()).exists());
    }

    @Test
    public void pauseTappedBeforeTheDownloadFirstReportsLeavesItGoing() throws Exception {
        LessonsActivity activity = open("0");
        View lesson = row(1);
        // The click is done by hand without a trailing idle, so the dialog's early state can be
        // caught below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lesson.performClick();
        // one main-thread task at a time, until the download dialog's button takes taps
        long end = System.currentTimeMillis() + 10000;
        View start = null;
        // Running single tasks with short real sleeps clicks txtStart as soon as it has a
        // listener, before the download first reports; the ten-second limit fails the test instead
        // of hanging it.
        while (start == null || shadowOf(start).getOnClickListener() == null) {
            assertTrue("no download dialog in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
            start = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.txtStart);
        }
        start.performClick();
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(lessons.get(1).getId(), started().getIntExtra("put_examid", 0));
    }

    @Test
    public void smartReviewOpensWithTheStatusItsScheduleGives() throws Exception {
        // Before lesson 1's words are marked viewed, the section "2" tap shows the dialog with
        // txt01 instead of SmartReaderActivity.
        LessonFiles.install(1);
        open("2");
        tap(row(0));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txt01));

        for (QuizzesModels word : new Db_Part(RuntimeEnvironment.getApplication()).getAllQuizzByExamIdAndType(1, 0)) {
            advance.updateView(String.valueOf(word.getId()), 1);
        }
        // Once every type-0 word is viewed, step 0 opens the reader directly with status "1".
        assertEquals("1", statusAfter(0, "0", 0));
        // Each entry is {step, days until due, grace days}. For step 4, a review 7 days ago is
        // early, 8 to 10 days gives "4", and 11 days gives "5" after btnOk.
        int[][] steps = {{1, 1, 1}, {2, 2, 1}, {3, 4, 1}, {4, 8, 2}, {5, 16, 4}};
        for (int[] s : steps) {
            // early: the dialog counts the review ("2") or not ("3")
            assertEquals("2", statusAfter(s[0], LessonFiles.daysAgo(s[1] - 1), R.id.btnResetDate));
            assertEquals("3", statusAfter(s[0], LessonFiles.daysAgo(s[1] - 1), R.id.btnNextStep));
            assertEquals("4", statusAfter(s[0], LessonFiles.daysAgo(s[1]), 0));
            assertEquals("4", statusAfter(s[0], LessonFiles.daysAgo(s[1] + s[2]), 0));
            // past the grace days: warned, then the level is repeated
            assertEquals("5", statusAfter(s[0], LessonFiles.daysAgo(s[1] + s[2] + 1), R.id.btnOk));
        }
        // Step 6 with a review 30 days ago opens with status "3" and no dialog.
        assertEquals("3", statusAfter(6, LessonFiles.daysAgo(30), 0));
    }

    @Test
    public void examListShowsTheKnownCountAndOpensTheLessonsExams() throws Exception {
        LessonFiles.install(1);
        List<QuizzesModels> words = new Db_Part(RuntimeEnvironment.getApplication()).getAllQuizzByExamIdAndType(1, 0);
        // Two words marked known through updateKnowExams make section "1" show "2/12" on lesson
        // 1's row.
        advance.updateKnowExams(words.get(0).getId(), 1);
        advance.updateKnowExams(words.get(1).getId(), 1);
        open("1");
        assertEquals("2/12", text(row(0), R.id.txtLesson));
        tap(row(0));
        Intent intent = started();
        assertEquals(ListOfExamsActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is handed to a new ListOfExamsActivity to show that it carries the
        // lesson's title and its first type-1 question.
        ListOfExamsActivity exams = Robolectric.buildActivity(ListOfExamsActivity.class, intent).setup().get();
        assertEquals("Exam - " + lessons.get(0).getTitle(), ((TextView) exams.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(new Db_Part(exams).getAllQuizzByExamIdAndType(1, 1).get(0).getQuestion(),
                ((TextView) exams.findViewById(R.id.txtExam01)).getText().toString());
    }

    @Test
    public void writingRowOpensTheDictationByItsScheduleAndThenShowsWhatWasSaved() throws Exception {
        LessonFiles.install(1);
        open("6");
        // On lesson 1, which has no dictation progress, section "6" starts DictationReaderActivity
        // with type 6, put_stepPluse 1 and status "1".
        tap(row(0));
        Intent intent = started();
        assertEquals(DictationReaderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("put_examid", 0));
        assertEquals(6, intent.getIntExtra("put_type", 0));
        assertEquals(1, intent.getIntExtra("put_stepPluse", 0));
        assertEquals("1", intent.getStringExtra("put_status"));

        DictationReaderActivity reader = Robolectric.buildActivity(DictationReaderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = reader.findViewById(R.id.viewpager);
        // instantiateItem returns page 0's fragment, so its edtWord and btnCheck can be reached.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        ((EditText) page.findViewById(R.id.edtWord)).setText(new Db_Part(reader).getAllQuizzByExamIdAndType(1, 0).get(0).getQuestion());
        page.findViewById(R.id.btnCheck).performClick();

        // A pause and resume lets the list show the saved result: 1/12 and the new due text.
        controller.pause().resume();
        assertEquals("1/12", text(row(0), R.id.txtLesson));
        assertTrue(text(row(0), R.id.txtDayMandeh).contains("فردا"));
        // reviewed today, so the next tap is early: the dialog asks, then the review counts
        tap(row(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnResetDate));
        assertEquals("2", started().getStringExtra("put_status"));
    }

    /** Sets lesson 1's step and review date, taps its row and answers the dialog, if any. */
    private String statusAfter(int step, String date, int button) {
        // The pause and resume after these writes make row 0 bind the new step and date before the
        // tap.
        advance.updateStepExam(1, step);
        advance.updateDateReviewExam(1, date);
        controller.pause().resume();
        tap(row(0));
        // A button of 0 means the tap must open the reader without a dialog.
        if (button != 0) tap(ShadowDialog.getLatestDialog().findViewById(button));
        Intent reader = started();
        assertEquals(SmartReaderActivity.class.getName(), reader.getComponent().getClassName());
        return reader.getStringExtra("put_status");
    }
}
