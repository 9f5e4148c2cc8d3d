package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.models.getLinkModels.CallGetLink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads one file into saveDir on an AsyncTask with a progress dialog, and reports the result
 * through AfterDownload. Mode 0 fetches the url as given; mode 1 fetches the url's file name from
 * the lesson host that getLinkDownload returns, any other mode from its video host. An empty file
 * name saves under the url's file name.
 */
public class MyDownloadManager {

    private final Activity activity;
    private final String url, saveDir, fileName;
    private final AfterDownload callback;
    private ProgressDialog progressDialog;

    public MyDownloadManager(int mode, Activity activity, String url, String fileName, String saveDir, AfterDownload afterDownload) {
        this.activity = activity;
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName.isEmpty() ? url.substring(url.lastIndexOf("/") + 1) : fileName;
        this.callback = afterDownload;
        if (mode == 0) {
            new Downloads().execute(url);
        } else {
            requestDownloadLink(mode);
        }
    }

    private void requestDownloadLink(final int mode) {
        RetrofitWebServiceAdapter.createAPI().getLinkDownload("YOUR_API_KEY").enqueue(new Callback<CallGetLink>() {
            @Override
            public void onResponse(Call<CallGetLink> call, Response<CallGetLink> response) {
                if (response.body() != null && response.body().getCode().equals("1")) {
                    String host = mode == 1 ? response.body().getData().getLink() : response.body().getData().getVideo();
                    new Downloads().execute(host + "/" + url.substring(url.lastIndexOf("/") + 1));
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<CallGetLink> call, Throwable t) {
                failed();
            }
        });
    }

    private void failed() {
        Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        callback.DownloadComplete(false);
    }

    public interface AfterDownload {
        void DownloadComplete(boolean success);
    }

    class Downloads extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("در حال دریافت .منتظر بمانید...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... address) {
            File target = new File(saveDir, fileName);
            target.getParentFile().mkdirs();
            try {
                URLConnection connection = new URL(address[0]).openConnection();
                long length = connection.getContentLength();
                try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(target)) {
                    byte[] data = new byte[8192];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        total += count;
                        if (length > 0) publishProgress((int) (total * 100 / length));
                    }
                }
                return true;
            } catch (IOException e) {
                target.delete();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            progressDialog.dismiss();
            if (success) {
                callback.DownloadComplete(true);
            } else {
                failed();
            }
        }
    }
}
