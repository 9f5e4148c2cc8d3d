/*
 * Downloads a video into a directory in two stages. The constructor asks the web service for a
 * download link. On a reply with code "1", it builds the full address from the returned video
 * prefix, baseUrl, "/VIDEO/" and a file name, then runs the Downloads AsyncTask on it. That task
 * shows a horizontal progress dialog, streams the body to disk on a background thread while
 * publishing percentages, and reports the result through AfterDownload. setFileName, setTitle and
 * setCancelable must be called before the link reply arrives, since the reply handler and the task
 * read them.
 */
package com.privivan.essentialwords.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.models.getLinkModels.CallGetLink;

import java.io.BufferedInputStream;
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

public class MyVideoDownloadManager {


    private final Context context;
    /**
     * This is the directory the file is written into; doInBackground creates it, along with any
     * missing parents.
     */
    private final String saveDirectory;

    private ProgressDialog progressDialog;

    //input stream to read file - input
    InputStream input;


    OutputStream output;
    private boolean showProgress = true;
    private String title = "", fileName = "", savedName = "", targetName = "";
    private boolean cancelable = false;

    /**
     * url starts as the address passed in and is replaced by the full download link in
     * startDownload. When fileName is empty, the file name is taken from its last segment.
     */
    private String baseUrl, url;
    boolean autoOpen = true;
    private AfterDownload callback;

    public MyVideoDownloadManager(int mainposition, Context context, String baseUrl, String urltoDownload, String parentFilePath, AfterDownload afterDownload) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.url = urltoDownload;
        this.saveDirectory = parentFilePath;
        this.fileName = "";
        this.callback = afterDownload;

        // The download starts only after the link request answers, so the constructor returns
        // before any file is written.
        if (true) {
            requestDownloadLink();
        } else {

            Downloads downloads = new Downloads();
            downloads.execute(urltoDownload);
        }
        A.L("Download From", urltoDownload);
    }

    public void setCancelable(boolean set) {
        this.cancelable = set;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    private void requestDownloadLink() {
        RetrofitWebServiceAdapter.createAPI().getLinkDownload("YOUR_API_KEY").enqueue(new Callback<CallGetLink>() {
            @Override
            public void onResponse(Call<CallGetLink> call, Response<CallGetLink> response) {

                if (response.body() != null && response.body().getCode().equals("1")) {
                    A.T(response.body().getMsg());

                    // With no name set, the last path segment of url becomes the name. The copy
                    // with '%' replaced by '_' has the same length, so its index of the last '/'
                    // also fits url. For "a/b/c%20d.mp4" that index is 3, giving "c%20d.mp4".
                    if (fileName.isEmpty()) {
                        String tt = url.replace("%", "_");
                        A.L("tt", tt);
                        targetName = url.substring(tt.lastIndexOf("/") + 1);
                    } else {
                        targetName = fileName;
                    }

                    // The video prefix and baseUrl are joined with no separator, so any '/'
                    // between them must come from one of those values.
                    startDownload(response.body().getData().getVideo() + baseUrl + "/VIDEO/" + targetName);
                } else {
                    // A missing body or a code other than "1" reports failure without ever showing
                    // a progress dialog.
                    callback.DownloadComplete(false);
                }
            }

            @Override
            public void onFailure(Call<CallGetLink> call, Throwable t) {
                callback.DownloadComplete(false);
            }
        });
    }

    private void startDownload(String url) {
        // Overwriting url matters, because onPreExecute and doInBackground derive the file name
        // from it. Its last segment is the targetName appended above, so both produce the same
        // name.
        this.url = url;
        Downloads downloads = new Downloads();
        downloads.execute(this.url);
    }


    public void openAfterDownload(boolean b) {

    }


    public interface AfterDownload {
        public void DownloadComplete(boolean success);

    }

    public class Downloads extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Create a new progress dialog

            progressDialog = new ProgressDialog(context);


            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            // The default message is set only when no title was given; a title takes its place.
            if (title.isEmpty()) {
                progressDialog.setMessage("در حال دریافت .منتظر بمانید...\n اطمینان داشته باشید اتصال VPN خاموش باشد");
            } else {
                progressDialog.setMessage(title);
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog can be cancelled with the back key only if setCancelable(true) was called
            // before this runs.
            progressDialog.setCancelable(cancelable);
            A.L("showProgresbar", showProgress);

            savedName = "";
            if (fileName.isEmpty()) {
                String tt = url.replace("%", "_");
                A.L("tt", tt);
                savedName = url.substring(tt.lastIndexOf("/") + 1);


            } else {
                savedName = fileName;
            }
            final File savedFile = new File(saveDirectory, savedName);
            // The cancel button closes the output stream so the next write in doInBackground
            // throws, then cancels the task. AsyncTask then calls onCancelled instead of
            // onPostExecute, so AfterDownload is not called on cancel.
            progressDialog.setButton("انصراف", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    A.L("FileName", savedFile.toString());
                    cancel(true);
                }
            });
            if (showProgress)
                progressDialog.show();

        }

        @Override
        protected String doInBackground(String... requestAdres) {

            String filename = "";
            File directory = new File(saveDirectory);

            if (!directory.exists()) {
                directory.mkdirs();
            }

            try {
                URL url = new URL(requestAdres[0]);
                // This connection only supplies the content length; the bytes themselves are read
                // through a separate url.openStream() request.
                URLConnection connection = url.openConnection();
                connection.connect();

                // This is -1 when the server sends no length; no progress is published then.
                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                targetName = "";
                if (fileName.isEmpty()) {
                    String tt = MyVideoDownloadManager.this.url.replace("%", "_");
                    A.L("tt", tt);
                    targetName = MyVideoDownloadManager.this.url.substring(tt.lastIndexOf("/") + 1);
                } else {
                    targetName = fileName;
                }


                final File savedFile = new File(saveDirectory, targetName);
                if (!savedFile.getParentFile().exists()) {
                    savedFile.getParentFile().mkdirs();
                }

                // An existing file is kept and the data goes to a "-2" name instead: "c.mp4"
                // becomes "c-2.mp4", and "c" becomes "c-2". Only that one alternative name is
                // tried.
                if (savedFile.exists()) {

                    String fileExtension = "";
                    if (targetName.contains("."))
                        fileExtension = targetName.substring(targetName.lastIndexOf("."));

                    String fileName = "";
                    if (targetName.contains("."))
                        fileName = targetName.substring(0, targetName.lastIndexOf("."));
                    else
                        fileName = targetName;

                    File second = new File(saveDirectory, fileName + "-2" + fileExtension);

                    output = new FileOutputStream(second);
                    // filename is the absolute path actually written, and onPostExecute receives
                    // it on success.
                    filename = second.getAbsolutePath();

                } else {

                    output = new FileOutputStream(savedFile);
                    filename = savedFile.getAbsolutePath();


                }


                byte data[] = new byte[1024];
                long total = 0;
                int count;
                //Loop that read data form internet and add on input, after that it write data on output

                while ((count = input.read(data)) != -1) {
                    // Because total is a long, total * 100 is computed in long and does not
                    // overflow for large files. For example, 5,000,000 of 10,000,000 bytes gives
                    // 50.
                    total += count;
                    output.write(data, 0, count);


                    // Percent = 100 * how much downloaded / total size
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                }

                //Flush the output
                output.flush();


            } catch (IOException e) {
                e.printStackTrace();
                A.T(e.toString());
                // Any IOException, such as a malformed address or a lost connection, returns null,
                // which onPostExecute treats as failure.
                return null;
            } finally {
                try {
                    if (input != null)
                        input.close();
                    if (output != null)
                        output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return filename;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result shows a connection toast and reports false, while a path reports true.
            // The callback runs before the progress dialog is dismissed.
            if (s == null) {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                callback.DownloadComplete(false);
            } else {
                callback.DownloadComplete(true);
            }

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            // The percent strings from doInBackground are parsed back to int for the 0 to 100 bar.
            progressDialog.setProgress(Integer.valueOf(values[0])); // Updating percent
        }
    }


}
