// Stand-in for the Pump download library (com.huxq17.download), which no reachable registry
// serves: an observer that, once enabled, follows on the main thread the first download it hears
// of (and that download's resumes), so one left enabled does not take over later downloads.
package com.huxq17.download.message;

import android.os.Handler;
import android.os.Looper;

import com.huxq17.download.DownloadInfo;
import com.huxq17.download.Pump;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DownloadObserver {

    private static final List<DownloadObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private DownloadInfo downloadInfo;  // the download followed, set by its first message
    private DownloadInfo.Status status;

    public abstract void onProgress(int progress);

    public void enable() {
        if (!OBSERVERS.contains(this)) {
            OBSERVERS.add(this);
        }
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public DownloadInfo.Status getStatus() {
        return status;
    }

    /** Called by Pump from any thread: hands the download and its state to every observer on the main thread. */
    public static void post(final DownloadInfo info, final DownloadInfo.Status status) {
        final int progress = info.getProgress();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Pump.getAllDownloadList().contains(info)) {
                return;  // deleted since
            }
            for (DownloadObserver observer : OBSERVERS) {
                if (observer.downloadInfo != null && observer.downloadInfo != info) {
                    continue;
                }
                observer.downloadInfo = info;
                observer.status = status;
                observer.onProgress(progress);
            }
        });
    }
}
