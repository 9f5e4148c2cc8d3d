package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * Unpacks a downloaded lesson zip in the background with UnzipUtility, then calls UnzipComplete
 * on the main thread, also after a failed unpack: the caller's file check then finds what is
 * missing.
 */
public class Unzipper extends AsyncTask<Void, Void, Void> {

    private final String zipPath;
    private final String destDir;
    private final WhenUnzipComplete whenUnzipComplete;

    public Unzipper(Activity activity, String zipPath, String destDir, WhenUnzipComplete whenUnzipComplete) {
        this.zipPath = zipPath;
        this.destDir = destDir;
        this.whenUnzipComplete = whenUnzipComplete;
        execute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            new UnzipUtility().unzip(zipPath, destDir, unzip -> { });
        } catch (IOException e) {
            Log.e("Unzipper", "Cannot unzip " + zipPath, e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        whenUnzipComplete.UnzipComplete();
    }

    public interface WhenUnzipComplete {
        void UnzipComplete();
    }
}
