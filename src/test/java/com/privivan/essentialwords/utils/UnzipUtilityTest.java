/*
 * Tests UnzipUtility.unzip on zip files built in a JUnit temporary folder. An entry whose path
 * climbs out of the target must raise IOException, leave nothing beside the target and never set
 * the callback true. A file whose folder has no entry of its own must still be extracted with its
 * bytes.
 */
package com.privivan.essentialwords.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UnzipUtilityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A name ending in "/" is a folder entry with no data; any other entry holds its own name in
     * UTF-8, which the second test compares against.
     */
    private File zip(String... entries) throws IOException {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : entries) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(name.getBytes("UTF-8"));
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void entryOutsideTheTargetIsRefused() throws IOException {
        File zip = zip("../evil.txt");
        // Resolved from this folder, "../evil.txt" points at evil.txt in the temporary root, the
        // file that must stay absent.
        File dest = new File(tmp.getRoot(), "n_Lesson_2");
        AtomicBoolean done = new AtomicBoolean();
        try {
            new UnzipUtility().unzip(zip.getPath(), dest.getPath(), done::set);
            fail("entry outside the folder was written");
        } catch (IOException expected) {
            // This holds whether the callback was never called or was called with false.
            assertFalse(done.get());
            assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        }
    }

    @Test
    public void fileInAFolderWithoutItsOwnEntryIsExtracted() throws IOException {
        // No "AUDIO/" entry comes first, so unzip must create the parent folder itself.
        File zip = zip("AUDIO/door_A.wav");
        File dest = new File(tmp.getRoot(), "n_Lesson_1");
        AtomicBoolean done = new AtomicBoolean();
        new UnzipUtility().unzip(zip.getPath(), dest.getPath(), done::set);
        assertTrue(done.get());
        assertArrayEquals("AUDIO/door_A.wav".getBytes("UTF-8"), Files.readAllBytes(new File(dest, "AUDIO/door_A.wav").toPath()));
    }
}
