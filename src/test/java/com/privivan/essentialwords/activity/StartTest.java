package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.MyAppPrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/**
 * The start from the launcher, SplashActivity, against the stand-in server. The first-run test is
 * also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppServer server;

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    /** The view under root whose text is text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Intent nextStarted(Activity activity, Class<?> screen) {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pages the intro to its last slide and taps DONE. */
    static void done(IntroScreen intro) {
        View root = intro.findViewById(android.R.id.content);
        ((ViewPager) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0)).setCurrentItem(5);
        findText(root, "DONE").performClick();
    }

    @Test
    public void firstRunGoesThroughTheLanguageAndTheIntroToTheMainMenu() throws Exception {
        server = StandIn.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.versionName)).getText().toString());
        assertEquals(1, new Db_Dic2(splash).getAllCategory().size());

        // the stand-in offers a newer version; Later goes on
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        language.findViewById(R.id.btnCancel).performClick();
        assertEquals("english", A.getString(splash, "language"));

        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class, nextStarted(splash, IntroScreen.class)).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals("504 Essential Words", ((TextView) intro.findViewById(R.id.txtTitle)).getText().toString());
        findText(intro.findViewById(android.R.id.content), "SKIP").performClick();

        Robolectric.buildActivity(Main2Activity.class, nextStarted(intro, Main2Activity.class)).setup();
        assertFalse(new MyAppPrefsManager(splash).isFirstTimeLaunch());
    }

    @Test
    public void aLaterRunGoesStraightToTheMainMenuEvenWithTheServerUnreachable() {
        StandIn.unreachable();
        A.setBoolean(RuntimeEnvironment.getApplication(), "isFirstTime", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(splash, Main2Activity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());
    }
}
