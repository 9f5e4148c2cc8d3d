// Stand-in for the Pump download library (com.huxq17.download), which no reachable registry
// serves: one download, its address, target file, size and state.
package com.huxq17.download;

public class DownloadInfo {

    public enum Status { STOPPED, WAIT, RUNNING, PAUSING, PAUSED, FINISHED, FAILED }

    private final String url;
    private final String filePath;
    volatile Status status = Status.WAIT;
    volatile long completedSize;
    volatile long contentLength = -1;
    volatile boolean stopRequested;
    volatile boolean deleted;

    DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public long getContentLength() {
        return contentLength;
    }

    public int getProgress() {
        return contentLength > 0 ? (int) (completedSize * 100 / contentLength) : 0;
    }
}
