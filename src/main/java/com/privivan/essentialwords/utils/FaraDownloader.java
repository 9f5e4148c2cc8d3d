/*
 * Runs one file download with Pump behind a non-cancelable progress dialog. The constructor builds
 * the dialog and asks the web service for a host, because fetchLinkFirst starts true.
 * requestDownloadLink then picks the URL by downloadMode and calls startDownload, which clears old
 * files and Pump's list, starts the download and registers an observer whose progress events go to
 * bindData. bindData updates the views and reports FINISHED and FAILED to the AfterDownload
 * callback, so WhenDownloadComplete must be called before either state arrives. The start button
 * and the cancel area act on the latest downloadInfo and status that bindData saved.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.models.getLinkModels.CallGetLink;
import com.huxq17.download.DownloadInfo;
import com.huxq17.download.Pump;
import com.huxq17.download.message.DownloadObserver;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaraDownloader {

    private final String url;
    private final String saveDir;
    Dialog dialog;
    private String fileName;
    Activity activity;


    DownloadInfo downloadInfo;
    DownloadInfo.Status status;
    private String progressText;
    long initialSize;
    ProgressBar progressBar;
    TextView nameView;
    TextView startView;
    TextView progressView;
    RelativeLayout cancelRoot;
    AfterDownload afterDownload;
    ImageView closeView;
    private final int downloadMode;
    boolean fetchLinkFirst = true;


    /**
     downloadMode 0 downloads the given url directly,
     1 downloads from the returned link host,
     anything else from the returned video host.
    **/
    public FaraDownloader(int downloadMode, final Activity activity, final String url, String saveDir, String fileName) {
        this.downloadMode = downloadMode;
        this.activity = activity;
        dialog = new Dialog(activity);
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_item_layout);
        // Back presses and outside touches don't dismiss the dialog; the close icon pauses the
        // download and dismisses it.
        dialog.setCancelable(false);
        // Alpha 0 makes the window background fully transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        progressBar = dialog.findViewById(R.id.pb_progress);
        nameView = dialog.findViewById(R.id.tvName);
        startView = dialog.findViewById(R.id.txtStart);
        progressView = dialog.findViewById(R.id.txtProgress);
        cancelRoot = dialog.findViewById(R.id.rootCancel);
        closeView = dialog.findViewById(R.id.imgClose);

        dialog.show();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pump.pause(downloadInfo);
                dialog.dismiss();
            }
        });
        // Field initializers run before this body, so fetchLinkFirst is true here and the host is
        // always requested first.
        if (fetchLinkFirst) {
            requestDownloadLink();
        } else {
            startDownload(url);
        }
    }

    /**
     * Formats a byte count with binary units and two decimals, counting negative sizes as 0.
     * Examples: 512 gives "512bytes", 1536 gives "1.50KB", 3145728 gives "3.00MB", and 1 TiB or
     * more gives "size: error".
     */
    public static String getDataSize(long size) {
        if (size < 0)
            size = 0;
        DecimalFormat formater = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = (float) size / 1024f;
            return formater.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = (float) size / 1024f / 1024f;
            return formater.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = (float) size / 1024f / 1024f / 1024f;
            return formater.format(gbsize) + "GB";
        } else {
            return "size: error";
        }
    }

    public void WhenDownloadComplete(AfterDownload afterDownload) {
        this.afterDownload = afterDownload;
    }

    /**
     * Called by the observer on each progress event. Stores info and status for the click
     * handlers, then updates the bar, the button label and the size text.
     */
    public void bindData(DownloadInfo downloadInfo, DownloadInfo.Status status) {
        this.downloadInfo = downloadInfo;
        this.status = status;
        int progress = downloadInfo.getProgress();
        progressBar.setProgress(progress);
        switch (status) {
            case STOPPED:
                startView.setText("Start");
                break;
            case PAUSED:
                startView.setText("Continue");
                break;
            case WAIT:
                startView.setText("Waiting");
                break;
            case RUNNING:
                startView.setText("Pause");
                break;
            case FINISHED:
                startView.setText("Install");
                afterDownload.WhenComplete(dialog, true, 0);
                break;
            case FAILED:
                startView.setText("Retry");
                afterDownload.WhenComplete(dialog, false, 0);
                break;
            case PAUSING:
                startView.setText("Pausing");
                break;
        }
        long completedSize = downloadInfo.getCompletedSize();
        // While initialSize is 0, the total size is rebuilt from the content length on every call.
        // For example, 1536 bytes done of 2097152 shows "1.50KB\n2.00MB".
        if (initialSize == 0) {
            progressText = "\n" + getDataSize(downloadInfo.getContentLength());
        }
        progressView.setText(getDataSize(completedSize) + progressText);
    }

    /**
     * Any reply other than a body with code "1", network failure included, falls back to
     * downloading the original url. On success, fileName is taken from the url. downloadMode 1
     * appends it to the returned link host, and any mode other than 0 or 1 appends it to the
     * returned video host.
     */
    private void requestDownloadLink() {

        RetrofitWebServiceAdapter.createAPI().getLinkDownload("402139903076513").enqueue(new Callback<CallGetLink>() {
            @Override
            public void onResponse(Call<CallGetLink> call, Response<CallGetLink> response) {

                if (response.body() != null) {
                    if (response.body().getCode().equals("1")) {
                        String tt = url.replace("%", "_");
                        A.L("tt", tt);
                        fileName = url.substring(tt.lastIndexOf("/") + 1);
                        A.T(response.body().getMsg());
                        if (downloadMode == 0) {
                            startDownload(FaraDownloader.this.url);
                        } else if (downloadMode == 1) {
                            startDownload(response.body().getData().getLink() + "/" + fileName);
                        } else {
                            startDownload(response.body().getData().getVideo() + "/" + fileName);
                        }

                    } else {
                        startDownload(FaraDownloader.this.url);
                    }
                } else {
                    A.C();
                    startDownload(FaraDownloader.this.url);
                }
            }

            @Override
            public void onFailure(Call<CallGetLink> call, Throwable t) {
                A.C();
                startDownload(FaraDownloader.this.url);
            }
        });
    }

    /**
     * Deletes any earlier copy of the target and its unpacked directory, removes every download
     * Pump lists, then starts the new download to saveDir/fileName.
     */
    private void startDownload(String url) {
        A.T(url);
        DownloadObserver observer = new DownloadObserver() {
            @Override
            public void onProgress(int progress) {
                DownloadInfo info = getDownloadInfo();

                // A progress event whose file path lies outside C.Base_Path(activity) stores
                // alwaysOldDownloader as true through A.setBoolean.
                if (info != null && !info.getFilePath().contains(C.Base_Path(activity))) {
                    A.setBoolean(activity, "alwaysOldDownloader", true);
                }

                if (info != null) {
                    bindData(info, getStatus());
                }
            }
        };
        observer.enable();
        File file = new File(saveDir + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }

        // Every ".zip" in the path is removed to get the directory name; if there is none, this is
        // the same path as the file just deleted.
        File dirFarayab = new File((saveDir + "/" + fileName).replace(".zip", ""));
        if (dirFarayab.exists()) {
            A.deleteDir2(dirFarayab);
        }

        // Each later removal attempt runs only if the directory is still there after the earlier
        // ones.
        if (dirFarayab.exists()) {
            dirFarayab.delete();
        }

        if (dirFarayab.exists()) {
            A.deleteDir2(dirFarayab);
        }

        if (dirFarayab.exists()) {
            A.deleteDir(dirFarayab);
        }

        nameView.setText(fileName);
        startView.setText("PAUSE");
        clearDownloadList(Pump.getAllDownloadList());
        Pump.download(url, saveDir + "/" + fileName);
        startView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // status stays null until the first progress event, so clicks before it do
                // nothing.
                if (status == null) {
                    return;
                }
                switch (status) {
                    case STOPPED:
                        Pump.download(downloadInfo.getUrl(), downloadInfo.getFilePath());
                        break;
                    case PAUSED:
                        Pump.resume(downloadInfo);
                        break;
                    case RUNNING:
                        Pump.pause(downloadInfo);
                        break;
                    case FINISHED:
                        // An APK is handed to the installer with callback type 1 and isComplete
                        // false. Any other finished file reports success with type 0.
                        if (isApkFile(downloadInfo.getFilePath())) {
                            afterDownload.WhenComplete(dialog, false, 1);
                            String path = downloadInfo.getFilePath();

                            APK.with(activity).from(path).install();

                        } else {
                            afterDownload.WhenComplete(dialog, true, 0);
                        }
                        break;
                    case FAILED:
                        Pump.resume(downloadInfo);
                        break;
                }
            }
        });
        cancelRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The Pump record is deleted only when no file exists at saveDir/fileName; the
                // dialog closes either way.
                File file = new File(saveDir, fileName);
                if (!file.exists()) {
                    Pump.delete(downloadInfo);
                }

                dialog.dismiss();

            }
        });
    }

    /**
     * Takes the text from the last "." of the last "/" segment and accepts only ".apk" or ".Apk".
     * For example, /sd/app.apk is true and /sd/app.APK is false.
     */
    private boolean isApkFile(String url) {
        String postFix = "";
        if (url.contains(".")) {
            String[] path = url.split("/");
            String fileName = path[path.length - 1];
            postFix = fileName.substring(fileName.lastIndexOf("."));
            Log.i("Test","test");
        }
        return postFix.equals(".apk") || postFix.equals(".Apk");
    }

    /**
     * Deletes each entry of the given list from Pump, in list order.
     */
    private void clearDownloadList(List<? extends DownloadInfo> list) {
        Pump.getAllDownloadList();

        A.C();
        for (int i = 0; i < list.size(); i++) {
            Pump.delete(list.get(i));
        }
        Pump.getAllDownloadList();

        A.C();

    }

    /**
     * A builder that collects an APK path or URI and a forced flag, and passes them to
     * RequestInstallPermissionActivity.start on install(). forceInstall sets the flag first.
     */
    public static class APK {
        public static APKBuilder with(Activity activity) {
            return new APKBuilder(activity);
        }

        public static class APKBuilder {
            private Activity activity;
            private String apkPath, apkUri;
            private boolean forced;

            public APKBuilder(Activity activity) {
                this.activity = activity;
            }

            public APKBuilder from(String apkPath) {
                this.apkPath = apkPath;
                return this;
            }

            public APKBuilder fromUri(String apkUri) {
                this.apkUri = apkUri;
                return this;
            }

            public void forceInstall() {
                this.forced = true;
                install();
            }

            public void install() {
                RequestInstallPermissionActivity.start(
                        activity,
                        apkPath,
                        apkUri,
                        forced
                );
            }
        }
    }

    /**
     * type is 1 when an APK is being handed to the installer and 0 otherwise. isComplete is true
     * only for a FINISHED status event or a click on a finished non-APK file.
     */
    public interface AfterDownload {
        void WhenComplete(Dialog dialog, Boolean isComplete, int type);
    }
}
