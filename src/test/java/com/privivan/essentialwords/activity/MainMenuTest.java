/*
 * Drives Main2Activity with Robolectric: tiles and drawer rows are clicked and the started intent
 * is checked for its target class, put_type extra or action; the delete-review dialog resets an
 * exam's step; and two Back presses leave for the home screen. setUp starts the StandIn server,
 * clears static flags that would otherwise carry over from earlier tests in the same process, and
 * builds the menu. tap() advances the looper before each click and returns the next started
 * intent, which is null when the click only opened a dialog.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.OnOneOffClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.AppServer;

/** The main menu (Main2Activity): its tiles, its drawer and Back, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private AppServer server;
    /**
     * Kept so a test can pause and resume the same menu instance, as the language check does.
     */
    private ActivityController<Main2Activity> controller;
    private Main2Activity menu;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Static, so it would keep an earlier test's Back press; backTwiceLeaves needs the first
        // Back here to start nothing.
        A.doubleBackToExitPressedOnce = false;
        // Static as well; it is reset so a tap from an earlier test cannot block this test's taps.
        OnOneOffClickListener.isViewClicked = false;
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        menu = controller.get();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    /** Taps a view as a user does, after the tiles' guard against double taps has passed. */
    private Intent tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call sees only what
        // this click started, or null when nothing was started.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void eachTileOpensItsSection() {
        // Each row holds the view id, the expected target class and the expected put_type. The
        // lesson tiles carry 0, 4, 2, 1 and 6, Favorites carries "1", and the dictionary carries
        // none, so getStringExtra must return null for it.
        Object[][] tiles = {{R.id.rootMain504, LessonsActivity.class, "0"}, {R.id.rootMainReading, LessonsActivity.class, "4"},
                {R.id.rootMainSmartReview, LessonsActivity.class, "2"}, {R.id.rootMainExams, LessonsActivity.class, "1"},
                {R.id.rootMainWriting, LessonsActivity.class, "6"}, {R.id.rootMainFavorites, FavoritesActivity.class, "1"},
                {R.id.rootMainDictionary, DictionaryActivity.class, null}};
        for (Object[] tile : tiles) {
            Intent intent = tap((Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            assertEquals(tile[2], intent.getStringExtra("put_type"));
            // Starting the target with the very intent the menu sent checks that the screen
            // accepts those extras.
            Robolectric.buildActivity((Class<? extends android.app.Activity>) tile[1], intent).setup();
        }
    }

    @Test
    public void theDrawerItemsOpenTheirScreensInTheUiLanguage() {
        // The label starts in the Persian text; after the language change at the end of the test
        // it must read Settings.
        assertEquals("تنظیمات", ((TextView) menu.findViewById(R.id.txtSetting)).getText().toString());
        Object[][] rows = {{R.id.rootSetting, SettingActivity.class}, {R.id.rootAboutUs, AboutUsActivity.class},
                {R.id.rootContactUs, ContactUsActivity.class}, {R.id.rootFavorites, FavoritesActivity.class},
                {R.id.rootProfile, UpdateProfileActivity.class}, {R.id.rootAnyQuestion, QuestionsActivity.class},
                {R.id.rootAdvertisement, AdvertisementListActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), tap((Integer) row[0]).getComponent().getClassName());
        }
        assertEquals(Intent.ACTION_VIEW, tap(R.id.rootRateApp).getAction());
        tap(R.id.rootShareApp);
        // The share chooser is not yet started right after the click, so it is polled for with
        // peek, which leaves it queued for the next line.
        StandIn.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(menu).getNextStartedActivity().getAction());
        // Two adverts, the same count NetworkScreensTest lists from the StandIn server.
        assertEquals("2", ((TextView) menu.findViewById(R.id.txtAdvertisementCount)).getText().toString());

        // a guest upgrading is asked to sign in first
        assertNull(tap(R.id.rootUpdateToPremium));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Help shows the intro, which closes back to the menu
        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class, tap(R.id.rootItemHelp)).setup().get();
        // The intro's ViewPager is reached as the first child of the content root's first child,
        // and page 5 is selected before the done button is looked up by its text.
        View root = intro.findViewById(android.R.id.content);
        ((ViewPager) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0)).setCurrentItem(5);
        StartTest.findText(root, intro.getString(R.string.done)).performClick();
        assertTrue(intro.isFinishing());
        // Closing the intro starts nothing, so the user lands back on the menu beneath it.
        assertNull(shadowOf(intro).getNextStartedActivity());

        // back from a screen where the language changed
        A.setString(menu, "language", "english");
        // Pausing and resuming stands for coming back from another screen. The label must then
        // read Settings, so the stored language is applied again on resume.
        controller.pause().resume();
        assertEquals("Settings", ((TextView) menu.findViewById(R.id.txtSetting)).getText().toString());
    }

    @Test
    public void deleteReviewHistoryClearsItAfterYes() {
        Db_Advance advance = new Db_Advance(menu);
        // Sets exam 2 to step 3, so the reset to "0" is visible; the read-back looks the exam up
        // by the string "2".
        advance.updateStepExam(2, 3);
        tap(R.id.rootDeleteReview);
        // Here btnOk confirms; in SettingActivity's version of this dialog the yes button is
        // btnCancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("0", advance.getExamsById("2").getStep());
        assertEquals(menu.getString(R.string.delete_History_Success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceLeaves() {
        // The first Back starts nothing. The second starts an intent with the home category and
        // finishes the menu.
        menu.onBackPressed();
        assertNull(shadowOf(menu).getNextStartedActivity());
        menu.onBackPressed();
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(menu.isFinishing());
    }
}
