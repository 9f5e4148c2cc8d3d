/*
 * Drives FavoritesActivity under Robolectric against a Db_Dic2 seeded with two favourite lists:
 * "one" holds book and cat, and "two" holds one word added through addToFavFa. setUp builds the
 * activity, idles the main looper and keeps the view of the fragment at index 1, which is the page
 * of list "one". Each test then works that page's sort, edit or delete buttons through the dialogs
 * they open. It checks the rows, the database and the TextToSpeech shadow. The tests rely on
 * getAllCategory returning lists in insertion order, since index 0 is taken to be "one".
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.models.DicCategoryModels;
import com.privivan.essentialwords.models.DictionaryListModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    private Db_Dic2 db;
    private FavoritesActivity activity;
    /**
     * View of list "one"'s fragment; aRotatedListKeepsItsCategory reassigns it after recreation
     * because the old view belongs to the destroyed activity.
     */
    private View page;

    @Before
    public void twoListsWithWords() {
        db = new Db_Dic2(RuntimeEnvironment.getApplication());
        for (String title : new String[]{"one", "two"}) {
            DicCategoryModels list = new DicCategoryModels();
            list.setTitle(title);
            db.addToCategory(list);
        }
        // Lists get their ids from the database, so the id is read back instead of assumed.
        int one = db.getAllCategory().get(0).getId();
        // book is stored with "2000" and cat with "1000": unsorted, book is row 0, and sorting by
        // date puts cat, the smaller value, first.
        db.addToFavEn("book", one, "2000");
        db.addToFavEn("cat", one, "1000");
        db.addToFavFa("دوست", db.getAllCategory().get(1).getId(), "3000");
        activity = Robolectric.setupActivity(FavoritesActivity.class);
        // Idling lets the pager create its fragments; without it getFragments() may not yet hold
        // index 1.
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 is the list "one".
        page = activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /**
     * Reads a laid-out child by index, not by adapter position, so it only reaches rows already on
     * screen.
     */
    private String row(int i) {
        RecyclerView list = page.findViewById(R.id.recyClerView);
        return ((TextView) list.getChildAt(i).findViewById(R.id.txtWord)).getText().toString();
    }

    @Test
    public void tabsForAllAndEachListAndSortByDate() {
        // Three tabs: one for all favourites plus one for each of the two lists.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tablayout)).getTabCount());
        assertEquals("book", row(0));
        page.findViewById(R.id.btnSort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cat", row(0));
        assertEquals("book", row(1));
    }

    private void sortByDate() {
        page.findViewById(R.id.btnSort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aListKeepsOneSpeechEngineAndEndsItWhenTheListIsReplaced() {
        // After a sort the latest TextToSpeech instance is taken as the list's engine.
        sortByDate();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        RecyclerView list = page.findViewById(R.id.recyClerView);
        // Rebinding rows through notifyDataSetChanged must reuse that engine rather than create
        // another.
        list.getAdapter().notifyDataSetChanged();
        // The 100 ms idle lets any delayed rebind work run before the engine identity is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("cat", row(0));
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());

        // A second sort must shut the first engine down; removing the fragment with commitNow must
        // then shut down the engine that replaced it.
        sortByDate();
        assertTrue(shadowOf(engine).isShutdown());
        engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().getFragments().get(1)).commitNow();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void aRotatedListKeepsItsCategory() {
        // recreate() destroys and rebuilds the activity as a rotation does; the restored page must
        // still show list "one" with rootEdit visible.
        activity = Robolectric.buildActivity(FavoritesActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("book", row(0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rootEdit).getVisibility());
    }

    @Test
    public void renameRefusesEmptyAndTakenNames() {
        page.findViewById(R.id.btnEdit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty field raises a toast and saves nothing.
        dialog.findViewById(R.id.btnYes).performClick();
        assertEquals("نام دسته بندی را وارد کنید", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edtParam)).setText("two");
        // "two" is already the other list's title, so this also raises a toast and the first list
        // keeps "one".
        dialog.findViewById(R.id.btnYes).performClick();
        assertEquals("نام تکراریست", ShadowToast.getTextOfLatestToast());
        assertEquals("one", db.getAllCategory().get(0).getTitle());

        ((EditText) dialog.findViewById(R.id.edtParam)).setText("three");
        // Only a new, unused name is saved, after which the activity finishes.
        dialog.findViewById(R.id.btnYes).performClick();
        assertEquals("three", db.getAllCategory().get(0).getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAListTakesItsWordsOffTheFavourites() {
        // Deleting list "one" leaves one category and takes book and cat with it, so
        // getAllFavorites(0, 0) returns only the word from list "two".
        page.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(1, db.getAllCategory().size());
        List<DictionaryListModels> left = db.getAllFavorites(0, 0);
        assertEquals(1, left.size());
        assertEquals("دوست", left.get(0).getWord());
    }
}
