// Stand-in for the Pump download library (com.huxq17.download), which no reachable registry
// serves: downloads a URL over HTTP into a file on a background thread, pauses, resumes with an
// HTTP Range request, and deletes; DownloadObserver hears the progress on the main thread.
package com.huxq17.download;

import com.huxq17.download.message.DownloadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class Pump {

    /**
     * This stub keeps the list only in memory, so it is empty after a restart; the library stores
     * its download records in a database and lists them again.
     */
    private static final List<DownloadInfo> DOWNLOADS = new ArrayList<>();

    private Pump() {
    }

    public static void download(String url, String filePath) {
        DownloadInfo info = new DownloadInfo(url, filePath);
        synchronized (DOWNLOADS) {
            DOWNLOADS.add(info);
        }
        new File(filePath).delete();
        start(info);
    }

    public static void pause(DownloadInfo info) {
        if (info != null && (info.status == DownloadInfo.Status.RUNNING || info.status == DownloadInfo.Status.WAIT)) {
            info.stopRequested = true;
            report(info, DownloadInfo.Status.PAUSING);
        }
    }

    public static void resume(DownloadInfo info) {
        if (info != null && !info.deleted && (info.status == DownloadInfo.Status.PAUSED
                || info.status == DownloadInfo.Status.FAILED || info.status == DownloadInfo.Status.STOPPED)) {
            start(info);
        }
    }

    /** Stops the download and forgets it; a file not fully downloaded is removed. */
    public static void delete(DownloadInfo info) {
        if (info == null) {
            return;
        }
        synchronized (DOWNLOADS) {
            DOWNLOADS.remove(info);
        }
        info.deleted = true;
        info.stopRequested = true;
        if (info.status != DownloadInfo.Status.FINISHED) {
            new File(info.getFilePath()).delete();
        }
    }

    public static List<DownloadInfo> getAllDownloadList() {
        synchronized (DOWNLOADS) {
            return new ArrayList<>(DOWNLOADS);
        }
    }

    private static void start(final DownloadInfo info) {
        info.stopRequested = false;
        report(info, DownloadInfo.Status.WAIT);
        new Thread(() -> run(info), "Pump").start();
    }

    private static void run(DownloadInfo info) {
        File file = new File(info.getFilePath());
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long offset = file.length();
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            info.contentLength = length < 0 ? -1 : offset + length;
            info.completedSize = offset;
            report(info, DownloadInfo.Status.RUNNING);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, offset > 0)) {
                byte[] buffer = new byte[8192];
                int progress = info.getProgress();
                int n;
                while (!info.stopRequested && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.completedSize += n;
                    if (info.getProgress() != progress && !info.stopRequested) {
                        progress = info.getProgress();
                        report(info, DownloadInfo.Status.RUNNING);
                    }
                }
            }
            if (info.deleted) {
                file.delete();
            } else if (info.stopRequested) {
                report(info, DownloadInfo.Status.PAUSED);
            } else if (info.contentLength >= 0 && info.completedSize != info.contentLength) {
                report(info, DownloadInfo.Status.FAILED);
            } else {
                report(info, DownloadInfo.Status.FINISHED);
            }
        } catch (IOException e) {
            if (info.deleted) {
                file.delete();
            } else {
                report(info, DownloadInfo.Status.FAILED);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void report(DownloadInfo info, DownloadInfo.Status status) {
        info.status = status;
        DownloadObserver.post(info, status);
    }
}
