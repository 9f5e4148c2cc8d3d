package com.privivan.essentialwords.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privivan.essentialwords.encryption.EncryptDecryptUtils;
import com.privivan.essentialwords.encryption.FileUtils;
import com.privivan.essentialwords.encryption.Player;
import com.privivan.essentialwords.utils.C;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Test helper: puts a lesson's files on the device as the app unpacks them (from the stand-in
 * server's zip), and reads back what the shared player was given.
 */
public final class LessonFiles {

    private LessonFiles() {
    }

    static File install(int lessonId) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "n_Lesson_" + lessonId);
        try (ZipFile zip = new ZipFile("stubs/server/files/n_Lesson_" + lessonId + ".zip")) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        return dir;
    }

    /** Local midnight, days before today, in milliseconds as the review dates are stored. */
    public static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -days);
        return String.valueOf(day.getTimeInMillis());
    }

    /** Lets the MediaPlayer shadow accept any file, as a device would. */
    static void acceptAnyMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The decoded bytes of a lesson's encoded file. */
    static byte[] decoded(Activity activity, int lessonId, String folder, String name) throws Exception {
        return EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(activity).getSecretKey(),
                FileUtils.readFile(C.Base_Path(activity) + "/n_Lesson_" + lessonId + "/" + folder + "/" + name));
    }

    /** The bytes of the file the shared player is playing, once the main looper ran. */
    static byte[] playing() throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        DataSource source = shadowOf(Player.mediaPlayer).getDataSource();
        for (File file : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) {
            if (DataSource.toDataSource(file.getPath()).equals(source)) return Files.readAllBytes(file.toPath());
        }
        throw new AssertionError("nothing plays");
    }
}
