/*
 * Starts the permission screen for a small file in app storage and plays out its two steps. It
 * first opens the unknown-sources settings page. Once the package manager reports installs allowed
 * and the result arrives, it starts the installer with a content URI and finishes.
 */
package com.privivan.essentialwords.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** A downloaded APK: the user is asked to allow installs, then the installer gets the file. */
@RunWith(RobolectricTestRunner.class)
public class RequestInstallPermissionActivityTest {

    @Test
    public void asksForThePermissionThenHandsTheApkToTheInstaller() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File apk = new File(caller.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        RequestInstallPermissionActivity.start(caller, apk.getPath(), null, false);

        RequestInstallPermissionActivity screen = Robolectric.buildActivity(RequestInstallPermissionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());

        // This is set before the result arrives, so the screen finds installs allowed when it
        // checks again.
        shadowOf(caller.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file reaches the installer through a content URI, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertTrue(screen.isFinishing());
    }
}
