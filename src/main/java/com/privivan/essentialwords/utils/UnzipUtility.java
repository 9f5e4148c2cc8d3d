/*
 * Extracts a zip archive entry by entry into a destination directory and refuses any entry whose
 * resolved path falls outside it. The caller is signalled through WhenUnzipComplete once every
 * entry has been written.
 */
package com.privivan.essentialwords.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtility {

    private void writeStream(ZipInputStream zipIS, String filePath) throws IOException {

        // Parent directories are created for each file because an archive may list files without
        // their directory entries.
        new File(filePath).getParentFile().mkdirs();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        try {
            int len;
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the current entry, not of the archive, so only this
            // entry's bytes are copied.
            while ((len = zipIS.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            bos.close();
        }
    }

    /**
     * Extracts a zip file specified by the zipFilePath to a directory specified by
     * destDirectory (will be created if does not exists)
     *
     * @param zipFilePath
     * @param destDirectory
     * @throws IOException
     */
    public void unzip(String zipFilePath, String destDirectory, WhenUnzipComplete res) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            // mkdir creates one level only, so the parent of destDirectory must already exist.
            destDir.mkdir();
        }
        // The trailing separator keeps a sibling such as /data/outside from passing a prefix check
        // against /data/out.
        String destCanonical = destDir.getCanonicalPath() + File.separator;
        ZipInputStream zipIS = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry entry = zipIS.getNextEntry();
        while (entry != null) {
            String filePath = destDirectory + File.separator + entry.getName();
            // reject entries that would be written outside the target directory
            if (!new File(filePath).getCanonicalPath().startsWith(destCanonical)) {
                zipIS.close();
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            if (!entry.isDirectory()) {
                try {
                    writeStream(  zipIS, filePath);
                } catch (IOException e) {
                    zipIS.close();
                    throw e;
                }
            } else {
                File dir = new File(filePath);
                dir.mkdirs();
            }
            zipIS.closeEntry();
            entry = zipIS.getNextEntry();
        }
        zipIS.close();
        // The callback fires only after a full pass and always passes true; any IOException thrown
        // earlier skips it.
        res.Complete( true);
    }

    public interface WhenUnzipComplete {
        void Complete(boolean unzip);
    }
}
