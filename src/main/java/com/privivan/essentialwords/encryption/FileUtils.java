package com.privivan.essentialwords.encryption;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads lesson media files and writes decoded bytes to temporary files that the image decoder,
 * the MediaPlayer and the VideoView can open by path.
 */
public class FileUtils {

    public static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        return data;
    }

    /**
     * Writes data to a new file in the cache folder, which deleteCache02 clears. Returns null when
     * there is nothing to write, as after a failed decode.
     */
    public static File getTempFileDescriptor2(String prefix, String suffix, Context context, byte[] data, String ext) throws IOException {
        if (data == null) {
            return null;
        }
        File file = File.createTempFile(prefix, suffix, context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
