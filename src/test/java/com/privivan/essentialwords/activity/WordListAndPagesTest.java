/*
 * Installs lesson 1 and reads its type-0 words and its media from Db_Part, then checks
 * ExamsActivity's list and WordDetailActivity's pager against that data. The list test covers row
 * content, British audio, the intent that opens a word, and a recycled row being bound to another
 * word. The pager tests cover visiting every page moving the review step, page controls showing
 * text, playing sound and opening dialogs, and a page rebuilt after recreation. Audio is checked
 * by comparing the decoded file bytes from LessonFiles with the bytes LessonFiles reports as
 * playing.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.ExampleListAdapter;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.Player;
import com.privivan.essentialwords.fragment.Page01Fragment;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The 504 word list of a lesson (ExamsActivity) and its word pages (WordDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class WordListAndPagesTest {

    /**
     * Filled in lessonOnDevice before every test, in the list's order, and used as the expected
     * values.
     */
    private List<QuizzesModels> words;
    private List<MediaModels> media;

    @Before
    public void lessonOnDevice() throws Exception {
        LessonFiles.install(1);
        LessonFiles.acceptAnyMedia();
        Db_Part part = new Db_Part(RuntimeEnvironment.getApplication());
        words = part.getAllQuizzByExamIdAndType(1, 0);
        media = part.getAllMediaByLessonId(1);
    }

    @Test
    public void wordListShowsTheTwelveWordsAndTheReadingAndOpensAWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamsActivity.class)
                .putExtra("put_examid", 1).putExtra("put_examstitle", "Lesson 1").putExtra("put_type", 0);
        ExamsActivity activity = Robolectric.buildActivity(ExamsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.lessonList);
        // Twelve words plus the reading make 13 rows.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("Lesson 1", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(words.get(0).getQuestion(), ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.imgLesson)).getDrawable());

        row.findViewById(R.id.btnPlayAudioBritish).performClick();
        // The first row's British button plays the decoded bytes of the first word's British audio
        // file.
        assertArrayEquals(LessonFiles.decoded(activity, 1, "AUDIO", media.get(0).getWordAudio_B()), LessonFiles.playing());

        row.performClick();
        // The row click starts WordDetailActivity with the exam id and the tapped word's id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("put_examid", 0));
        assertEquals(words.get(0).getId(), next.getIntExtra("put_id", 0));

        // the row reused for a word whose phonetic is the placeholder "0" shows no phonetic
        assertEquals(words.get(0).getPhonetic(), ((TextView) row.findViewById(R.id.txtPhonetic)).getText().toString());
        // A fresh copy of the words has its second phonetic set to "0". It is bound at position 1
        // into row 0's holder, which still shows the first word, so the view has to be cleared
        // rather than keep the first word's phonetic.
        List<QuizzesModels> noPhonetic = new Db_Part(activity).getAllQuizzByExamIdAndType(1, 0);
        noPhonetic.get(1).setPhonetic("0");
        new ExampleListAdapter(activity, 1, noPhonetic, 0).bindViewHolder(
                (ExampleListAdapter.HOLDER_ExampleList) list.findViewHolderForAdapterPosition(0), 1);
        assertEquals("", ((TextView) row.findViewById(R.id.txtPhonetic)).getText().toString());
    }

    @Test
    public void viewingAllTwelveWordsStartsTheReviewSchedule() {
        Db_Advance advance = new Db_Advance(RuntimeEnvironment.getApplication());
        WordDetailActivity activity = open(0);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Opening at page 0 and moving through pages 1 to 10 shows eleven words, and the step is
        // still 0.
        for (int i = 1; i < 11; i++) pager.setCurrentItem(i);
        assertEquals("0", advance.getExamsById("1").getStep());

        // Reaching the twelfth page sets step 1 and stamps today's date as the review date.
        pager.setCurrentItem(11);
        assertEquals("1", advance.getExamsById("1").getStep());
        assertEquals(LessonFiles.daysAgo(0), advance.getExamsById("1").getDate_review());
    }

    @Test
    public void wordPageShowsTheWordWithItsTogglesSoundsAndDictionary() throws Exception {
        WordDetailActivity activity = open(0);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The page's fragment is reached through the adapter's instantiateItem to get at its view.
        View page = ((Page01Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        QuizzesModels word = words.get(0);
        assertEquals(word.getQuestion(), text(page, R.id.txtWordAll));
        assertEquals(word.getPartOdSpeech(), text(page, R.id.txtPartOfSpeach));
        // option_a holds the sentence and its translation separated by '#': index 0 is shown first
        // and index 1 after the translate toggle.
        assertEquals(word.getOption_a().split("#")[0], text(page, R.id.txtSentens_A));
        assertNotNull(((ImageView) page.findViewById(R.id.img)).getDrawable());

        page.findViewById(R.id.btnTranslate_A).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtTranslate_A).getVisibility());
        assertEquals(word.getOption_a().split("#")[1], text(page, R.id.txtTranslate_A));
        page.findViewById(R.id.btnSynonym).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtTranslateLongman).getVisibility());
        assertEquals(word.getSynonym(), text(page, R.id.txtTranslateLongman));

        page.findViewById(R.id.btnTranslateLongman).performClick();
        Dialog studyMore = ShadowDialog.getLatestDialog();
        assertEquals(word.getStudyMore(), ((TextView) studyMore.findViewById(R.id.txtDesc)).getText().toString());
        studyMore.dismiss();

        // Player.mediaPlayer is set on another thread, so the test waits for it before tapping an
        // audio button.
        StandIn.waitFor(() -> Player.mediaPlayer != null);
        page.findViewById(R.id.btnAudio_B).performClick();
        // Tapping the British button also stores British under the Ameritish preference.
        assertEquals("British", A.getString(activity, "Ameritish"));
        assertArrayEquals(LessonFiles.decoded(activity, 1, "AUDIO", media.get(0).getWordAudio_B()), LessonFiles.playing());

        TextView sentence = page.findViewById(R.id.txtSentens_A);
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_UP at (1, 1) on the sentence opens another dialog, distinct from the
        // study-more one dismissed above.
        sentence.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNotSame(studyMore, ShadowDialog.getLatestDialog());

        // the arrows step from the page the user swiped to
        pager.setCurrentItem(5);
        ((Page01Fragment) pager.getAdapter().instantiateItem(pager, 5)).getView().findViewById(R.id.btnRight).performClick();
        assertEquals(6, pager.getCurrentItem());
    }

    @Test
    public void aPageRestoredAfterRotationShowsItsWordAndTakesTaps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra("put_examid", 1).putExtra("put_position", 3);
        ActivityController<WordDetailActivity> controller = Robolectric.buildActivity(WordDetailActivity.class, intent).setup();
        // The main looper is idled before and after recreate so posted work finishes and the
        // restored pager has its pages.
        shadowOf(Looper.getMainLooper()).idle();
        WordDetailActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View page = ((Page01Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        assertEquals(words.get(3).getQuestion(), text(page, R.id.txtWordAll));
        page.findViewById(R.id.btnHideImage).performClick();
        // btnHideImage stores 1 under sh_showPickType; the default 2 passed here would come back
        // if nothing were stored.
        assertEquals(1, A.getInt(activity, "sh_showPickType", 2));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after setup so the pager's pages are attached before the caller reads
     * them.
     */
    private WordDetailActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra("put_examid", 1).putExtra("put_position", position);
        WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
