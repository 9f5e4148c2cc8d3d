/*
 * Launches SplashActivity under Robolectric and follows the screens it starts. A first run passes
 * the update offer, the language dialog and the intro before reaching Main2Activity. A later run
 * goes straight to Main2Activity whether the server is up, unreachable or reporting the installed
 * version. Other tests check that a stored signed-in user is replaced by the server's copy, and
 * that MyCopyFileManager2 reports a partial copy as failed. nextStarted consumes one queued start
 * at a time, so each next screen is built from the intent the previous one fired.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.APIWebService;
import com.privivan.essentialwords.connection.RetrofitWebService2Adapter;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.MyCopyFileManager2;
import com.privivan.essentialwords.utils.MyAppPrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AppServer;

/**
 * The start from the launcher, SplashActivity, against the stand-in server. The first-run test is
 * also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Stays null in tests that never start the server; tearDown passes it to StandIn.stop either
     * way.
     */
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
        // Starts can follow a network answer on another thread, so the queue is polled before the
        // intent is taken; getNextStartedActivity also removes it, so a second call sees the
        // following start.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstRunGoesThroughTheLanguageAndTheIntroToTheMainMenu() throws Exception {
        server = StandIn.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.versionName)).getText().toString());
        // After setup, the dictionary database the splash reads holds exactly one category.
        assertEquals(1, new Db_Dic2(splash).getAllCategory().size());

        // the stand-in offers a newer version; Later goes on
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        // Cancelling the language dialog leaves the language preference at english.
        language.findViewById(R.id.btnCancel).performClick();
        assertEquals("english", A.getString(splash, "language"));

        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class, nextStarted(splash, IntroScreen.class)).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals("504 Essential Words", ((TextView) intro.findViewById(R.id.txtTitle)).getText().toString());
        // SKIP is found by its text anywhere under the content view, not by an id.
        findText(intro.findViewById(android.R.id.content), "SKIP").performClick();

        Robolectric.buildActivity(Main2Activity.class, nextStarted(intro, Main2Activity.class)).setup();
        // Passing the intro clears the first-launch flag.
        assertFalse(new MyAppPrefsManager(splash).isFirstTimeLaunch());
    }

    @Test
    public void aLaterRunGoesStraightToTheMainMenuEvenWithTheServerUnreachable() {
        StandIn.unreachable();
        // With isFirstTime false, the splash skips the language dialog and the intro; with the
        // server unreachable, no update dialog is shown either.
        A.setBoolean(RuntimeEnvironment.getApplication(), "isFirstTime", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(splash, Main2Activity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noUpdateIsOfferedWhenTheInstalledVersionIsTheServersOne() throws Exception {
        server = StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // the stand-in's update record names version 41
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 41;
        A.setBoolean(app, "isFirstTime", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(splash, Main2Activity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSignedInUserIsRefreshedFromTheServerAtStart() throws Exception {
        server = StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        String device = "5f3a9c1e7b2d4086";
        // The device id is set before login, because login and verify both send it and the splash
        // refresh runs on the same device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        APIWebService api = RetrofitWebService2Adapter.createAPI();
        // Logs in and verifies through the real API client against the StandIn server, passing
        // back the verify code from the login answer, to get a user the server knows.
        String code = api.login("98", "09121234567", device, 1, "").execute().body().getData().get(0).getVerify();
        DatumUser user = api.verify("09121234567", "98", code, device, "").execute().body().getData().get(0);
        // The local copy is renamed so the refresh shows: after start the stored name is the
        // server's empty one, while the id stays the same.
        user.setName("stale copy");
        new Db_Other(app).addToMKUT(user);
        A.setBoolean(app, "isFirstTime", false);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Here the installed version is not the server's, so the update dialog appears and is
        // declined before the main menu starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        nextStarted(splash, Main2Activity.class);
        assertEquals(user.getId(), new Db_Other(app).getMKUT().getId());
        assertEquals("", new Db_Other(app).getMKUT().getName());
    }

    @Test
    public void oldFilesCopiedOnlyInPartAreReportedAsNotCopied() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds an old tree holding a.txt and n_Lesson_1/b.txt under the cache directory.
        File old = new File(activity.getCacheDir(), "Podcasts");
        new File(old, "n_Lesson_1").mkdirs();
        Files.write(new File(old, "a.txt").toPath(), "a".getBytes());
        Files.write(new File(old, "n_Lesson_1/b.txt").toPath(), "b".getBytes());
        File files = new File(activity.getCacheDir(), "files");
        files.mkdirs();
        // a file where the lesson folder should go, so b.txt cannot be written
        Files.write(new File(files, "n_Lesson_1").toPath(), "x".getBytes());
        // Holds null until MyCopyFileManager2 reports through the callback, which the wait polls
        // for.
        AtomicReference<Boolean> copied = new AtomicReference<>();
        new MyCopyFileManager2(activity, old.getPath(), activity.getCacheDir().getPath(), "files", copied::set);
        StandIn.waitFor(() -> copied.get() != null);
        assertTrue(new File(files, "a.txt").exists());
        // a.txt was copied, yet the result is false because b.txt was not.
        assertFalse(copied.get());
    }
}
