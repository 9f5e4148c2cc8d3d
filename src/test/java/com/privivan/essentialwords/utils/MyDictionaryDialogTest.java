/*
 * Checks the dictionary pop-up opened for a tapped word. It lists matches for the word at once,
 * filters as text is typed into the search box, and shows an empty view when nothing matches.
 * Closing it dismisses the dialog and shuts down its text-to-speech engine. The same checks repeat
 * with write-ahead logging on.
 */
package com.privivan.essentialwords.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_PartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDictionaryDialogTest {

    @Test
    public void popUpLooksUpTheTappedWordAndSearchesAsTyped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyDictionaryDialog popUp = new MyDictionaryDialog(activity, "ab");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyClerView);
        // "ab" matches six entries in the shipped dictionary.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.listIsEmpty).getVisibility());

        ((EditText) dialog.findViewById(R.id.edtSearch)).setText("خوا");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) dialog.findViewById(R.id.edtSearch)).setText("qq");
        // A search with no match shows listIsEmpty2, a different empty view from the listIsEmpty
        // of the first lookup.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.listIsEmpty2).getVisibility());

        dialog.findViewById(R.id.btnClear).performClick();
        // Idling the main looper runs any work the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(popUp.tts).isShutdown());
    }

    @Test
    public void firstLaunchOnAPlatformLoggingAheadFindsTheWords() {
        Db_PartTest.loggingAhead(this::popUpLooksUpTheTappedWordAndSearchesAsTyped);
    }
}
