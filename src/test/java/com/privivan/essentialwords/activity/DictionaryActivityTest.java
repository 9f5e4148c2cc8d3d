/*
 * Drives the dictionary screen under Robolectric and checks it through its views and stored data.
 * Text is typed into the search box and the main looper is run, so the list can be read back row
 * by row. A separate activity is built with a controller, so its lifecycle can be stepped to the
 * end. The favourite tests create two lists through Db_Dic2 and work the list-chooser dialog as
 * the latest ShadowDialog. They then check what was saved and which row the chooser shows as
 * checked.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.models.DicCategoryModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity; list depends
     * on this field being set first.
     */
    private final DictionaryActivity activity = Robolectric.setupActivity(DictionaryActivity.class);
    private final RecyclerView list = activity.findViewById(R.id.recyClerView);

    /**
     * Running the main looper after setText lets any work the search posts there finish before the
     * test reads the list.
     */
    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * row is a child index among the attached views, not an adapter position, so only rows already
     * laid out can be read.
     */
    private String word(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtWord)).getText().toString();
    }

    @Test
    public void searchPicksTheTableByScriptAndShowsEmptyState() {
        // The Latin query is expected to give four rows headed by "car" with its Persian
        // translation, and the empty-state view stays hidden.
        type("ca");
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("car", word(0));
        assertEquals("ماشین", ((TextView) list.getChildAt(0).findViewById(R.id.txtTranslate)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.listIsEmpty).getVisibility());

        // The Persian query must give rows whose first word is Persian.
        type("کتا");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("کتاب", word(0));

        type("zzz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listIsEmpty).getVisibility());
        // Results are typed in again first, so the clear button is seen to empty a list that had
        // rows and to bring back rootDetail.
        type("ca");
        activity.findViewById(R.id.btnClear).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rootDetail).getVisibility());
    }

    @Test
    public void leavingTheScreenShutsItsSpeechEngineDown() {
        // The field's activity comes from setupActivity and has no controller, so this one is
        // built to step through pause, stop and destroy.
        ActivityController<DictionaryActivity> screen = Robolectric.buildActivity(DictionaryActivity.class).setup();
        // The engine is read before destroy, so its shadow can still be asked after the screen is
        // gone.
        TextToSpeech engine = screen.get().textToSpeech;
        screen.pause().stop().destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    private Db_Dic2 twoLists() {
        Db_Dic2 db = new Db_Dic2(activity);
        for (String title : new String[]{"one", "two"}) {
            DicCategoryModels list = new DicCategoryModels();
            list.setTitle(title);
            db.addToCategory(list);
        }
        return db;
    }

    @Test
    public void heartFilesTheWordUnderTheChosenListAndTakesItOff() {
        Db_Dic2 db = twoLists();
        // The id is read back rather than assumed, since the database gives it out.
        int two = db.getAllCategory().get(1).getId();

        type("cat");
        list.getChildAt(0).findViewById(R.id.btnAddToFav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView lists = chooser.findViewById(R.id.recyClerView);
        // The chooser is expected to show exactly the two lists from twoLists.
        assertEquals(2, lists.getAdapter().getItemCount());
        lists.getChildAt(1).findViewById(R.id.chTitle).performClick();
        chooser.findViewById(R.id.btnOk).performClick();

        assertEquals("cat", db.getAllFavorites(two, 0).get(0).getWord());
        // The remembered value is the chooser row (1), not the list id.
        assertEquals(1, A.getInt(activity, C.LASTFAVPOSITION));

        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.btnAddToFav).performClick();
        // A second heart press on a word that is already saved removes it; getAllFavorites(0, 0)
        // is then expected to be empty.
        assertEquals(0, db.getAllFavorites(0, 0).size());

        // deleting the remembered list from the chooser's bin opens it again on the first list
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.btnAddToFav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyClerView)).getChildAt(1).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooser = ShadowDialog.getLatestDialog();
        lists = chooser.findViewById(R.id.recyClerView);
        assertTrue(((RadioButton) lists.getChildAt(0).findViewById(R.id.chTitle)).isChecked());
        chooser.findViewById(R.id.btnOk).performClick();
        assertEquals("cat", db.getAllFavorites(db.getAllCategory().get(0).getId(), 0).get(0).getWord());
    }

    /**
     * The chooser is measured and laid out at 1000×2000 so its rows are bound again; otherwise
     * findViewHolderForAdapterPosition can give null.
     */
    private static boolean checked(RecyclerView lists, int row) {
        lists.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lists.layout(0, 0, 1000, 2000);
        return ((RadioButton) lists.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.chTitle)).isChecked();
    }

    @Test
    public void theChooserKeepsOneListCheckedWhenItsRowsBindAgain() {
        twoLists();
        // Setting the remembered row to 1 makes the chooser open with the second list checked.
        A.setInt(activity, C.LASTFAVPOSITION, 1);
        type("cat");
        list.getChildAt(0).findViewById(R.id.btnAddToFav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lists = ShadowDialog.getLatestDialog().findViewById(R.id.recyClerView);
        assertTrue(checked(lists, 1));
        lists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chTitle).performClick();

        lists.getAdapter().notifyDataSetChanged();
        // Called only for its layout pass after the full rebind; its result is ignored.
        checked(lists, 0);
        lists.getAdapter().notifyItemChanged(0);
        // After a full rebind and then a rebind of row 0, the two rows must not both be checked.
        assertFalse(checked(lists, 0) && checked(lists, 1));
    }
}
