/*
 * Checks that decoding a lesson archive's word image with the app's secret key gives back exactly
 * the bytes of the archive's plain cover image.
 */
package com.privivan.essentialwords.encryption;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

public class EncryptDecryptUtilsTest {

    /**
     * Reads one zip entry in full; try-with-resources closes the stream.
     */
    private static byte[] read(ZipFile zip, String name) throws IOException {
        try (InputStream in = zip.getInputStream(zip.getEntry(name))) {
            return in.readAllBytes();
        }
    }

    /** A lesson's word images are its plain cover image in the encoded form. */
    @Test
    public void servedWordImageDecodesToItsOriginal() throws Exception {
        try (ZipFile zip = new ZipFile("stubs/server/files/n_Lesson_1.zip")) {
            // getInstance is called with null, and the key it returns is all this test needs.
            byte[] decoded = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(null).getSecretKey(), read(zip, "IMAGE/house.png"));
            assertArrayEquals(read(zip, "IMAGE/cover.png"), decoded);
        }
    }
}
