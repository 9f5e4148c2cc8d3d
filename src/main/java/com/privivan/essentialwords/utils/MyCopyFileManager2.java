/*
 * Copies a file, or the contents of a directory, to a new name under a target folder on an
 * AsyncTask, with a horizontal progress dialog and an AfterCopy callback. The constructor starts
 * CopyFileOrFolder at once, and its doInBackground hands each top-level entry to
 * copyFileOrDirectories, which recurses down to copyFile for each regular file. Failures inside
 * the recursion are stored in the shared copyError field instead of being thrown. doInBackground
 * turns that field, or any thrown exception, into an "ERROR:" string, which onPostExecute maps to
 * a false callback.
 */
package com.privivan.essentialwords.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class MyCopyFileManager2 {

    private final Context context;
    private ProgressDialog progressDialog;
    OutputStream outputStream;

    private boolean showProgress = true;
    private String message = "";
    private boolean cancelable = false;

    private AfterCopy callback;
    /**
     * Last exception stored by copyFileOrDirectories; it is never cleared, so a single failure
     * anywhere in the tree makes the whole run report an error.
     */
    private Exception copyError;

    public MyCopyFileManager2(Context context, String inputPath, String outPutPath, String newName, AfterCopy callback) {

        this.context = context;
        this.callback = callback;

        // execute() runs onPreExecute at once on the calling thread, so the constructor must be
        // called on the UI thread, and the dialog is built from the field values as they stand
        // here.
        new CopyFileOrFolder().execute(inputPath, outPutPath, newName);

    }

    public class CopyFileOrFolder extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            if (message.isEmpty()) {
                progressDialog.setMessage("در حال انتقال فایل ها");
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(cancelable);

            A.L("showProgresbar", showProgress);
            // The button closes the output stream if one is set and cancels the task with
            // interruption; a cancelled AsyncTask calls onCancelled instead of onPostExecute, so
            // the callback gets no result.
            progressDialog.setButton("انصراف", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cancel(true);
                }
            });
            if (showProgress) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                File sourceLocation = new File(strings[0]);

                // For a directory source, newName replaces the source folder's own name: inputs
                // /a/src, /b and dst copy /a/src/x.txt to /b/dst/x.txt.
                File targetLocation = new File(strings[1], strings[2]);


                if (sourceLocation.isDirectory()) {

                    // If list() returns null, reading length throws and the catch below reports an
                    // error; an empty directory skips the loop, creates nothing and returns Ok.
                    String[] files = sourceLocation.list();

                    int count = files.length;

                    for (int i = 0; i < count; i++) {


                        String src = new File(sourceLocation, files[i]).getPath();

                        String dst = targetLocation.getPath();

                        copyFileOrDirectories(src, dst);

                        // Uses the index before the entry is counted, so 4 entries report 0, 25,
                        // 50 and 75; with 3 entries, 1*100/3 truncates to 33.
                        int prog = ((i * 100) / count);

                        publishProgress(String.valueOf(prog));

                    }

                } else {
                    // A single-file failure is thrown straight to the catch below, not stored in
                    // copyError.
                    copyFile(sourceLocation, targetLocation);
                }
                if (copyError != null) {
                    return "ERROR: " + copyError.toString();
                }
                return "Ok";
            } catch (Exception e) {
                e.printStackTrace();
                return "ERROR: " + e.toString();
            }
        }


        @Override
        protected void onPostExecute(String s) {
            if (s == null) {
                Toast.makeText(context, "خطا در عملیات کپی", Toast.LENGTH_SHORT).show();
                callback.copyComplete(false);
            } else if (s.contains("ERROR:")) {
                // The error text is shown as a toast, and the callback receives false.
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                callback.copyComplete(false);
            } else {
                callback.copyComplete(true);
            }
            super.onPostExecute(s);

            // Dismissed only after the callback has run, and only if showing, since with
            // showProgress false it was never shown.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            progressDialog.setProgress(Integer.valueOf(values[0]));
        }
    }

    /**
     * Recreates src under dstDir with its own name and recurses into subdirectories. Exceptions
     * are caught per call, so one failing entry does not stop its siblings; the last one is kept
     * in copyError, so the task reports an error.
     */
    public void copyFileOrDirectories(String srcDir, String dstDir) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            // Folders are not created here; one appears only when copyFile makes a file's parent,
            // so an empty subdirectory is not recreated.
            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    copyFileOrDirectories(src1, dst1);

                }
            } else {
                copyFile(src, dst);

            }
        } catch (Exception e) {
            e.printStackTrace();
            copyError = e;
        }

    }


    /**
     * Creates missing parent folders, then copies the source's bytes from position 0 up to its
     * size; opening FileOutputStream truncates an existing target. Both channels are closed in
     * finally even if the open or the transfer fails, and the IOException goes to the caller.
     */
    public void copyFile(File sourceLocation, File targetLocation) throws IOException {


        if (!targetLocation.getParentFile().exists()) {
            targetLocation.getParentFile().mkdirs();
        }

        if (!targetLocation.exists()) {
            targetLocation.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;


        try {
            inChannel = new FileInputStream(sourceLocation).getChannel();
            outChannel = new FileOutputStream(targetLocation).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    public interface AfterCopy {
        void copyComplete(boolean status);
    }
}
