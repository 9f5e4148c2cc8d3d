/*
 * Handles the result of the file check that runs once a lesson archive has been unzipped. When the
 * files are ready, it deletes the downloaded zip, loads the lesson's cover from the extracted
 * IMAGE folder into the row, refreshes that row and re-enters the adapter's click handling. When
 * files are still missing, it switches the adapter to the fallback downloader and downloads again,
 * or shows a connection error when offline.
 */
package com.privivan.essentialwords.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.CheckFiles;

import java.io.File;

    class CheckFilesAfterUnzip implements CheckFiles.CheckFileDir {
    private final UnzipCompleteListener unzipCompleteProvider;

    CheckFilesAfterUnzip(UnzipCompleteListener unzipCompleteProvider) {
        this.unzipCompleteProvider = unzipCompleteProvider;
    }

    @Override
    public void WhenCheckisComplete(boolean isReady, boolean needsDownload) {
        if (isReady) {
            // The archive is deleted only after the check passes, so a failed extraction leaves
            // the zip in place for startDownload to find, delete and fetch again.
            new File(C.Base_Path(unzipCompleteProvider.adapter.context) + "/n_Lesson_" + unzipCompleteProvider.lesson.getId() + ".zip").delete();

            File nFile = new File(C.Base_Path(unzipCompleteProvider.adapter.context) + "/n_Lesson_" + unzipCompleteProvider.lesson.getId() + "/IMAGE", unzipCompleteProvider.lesson.getsImage());
            Bitmap bitmap = BitmapFactory.decodeFile(nFile.getAbsolutePath());
            unzipCompleteProvider.holder.imageView.setImageBitmap(bitmap);
            unzipCompleteProvider.adapter.notifyItemChanged(unzipCompleteProvider.position);
            // Re-entering handleLessonClick repeats the access gate and the file check, whose
            // ready branch opens the exam screen.
            unzipCompleteProvider.adapter.handleLessonClick(unzipCompleteProvider.position, unzipCompleteProvider.holder, unzipCompleteProvider.lesson);
        } else {
            if (needsDownload) {
                if (A.isNetworkAvailable(unzipCompleteProvider.adapter.context)) {
                    // Both the stored flag and the field are set, because startDownload reads the
                    // stored flag on every call and so keeps using MyDownloadManager beyond this
                    // adapter instance.
                    A.setBoolean(unzipCompleteProvider.adapter.context, "alwaysOldDownloader", true);
                    unzipCompleteProvider.adapter.isOldDownloader = true;
                    unzipCompleteProvider.adapter.startDownload(unzipCompleteProvider.position, unzipCompleteProvider.holder, unzipCompleteProvider.lesson);
                } else {
                    Toast.makeText(unzipCompleteProvider.adapter.context, unzipCompleteProvider.adapter.context.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
