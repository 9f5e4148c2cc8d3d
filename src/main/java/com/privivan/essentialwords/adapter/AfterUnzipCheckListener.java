/*
 * Finishes the download path of a smart-review lesson once CheckFiles has re-examined the freshly
 * unzipped files. A complete result deletes the zip, shows the lesson image from the extracted
 * IMAGE folder in the row, refreshes that row and restarts checkPurchaseAndOpen. A result that
 * still needs an update retries through the old downloader. All state comes from the wrapped
 * SmartUnzipCompleteListener.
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

class AfterUnzipCheckListener implements CheckFiles.CheckFileDir {
    final SmartUnzipCompleteListener listener;

    AfterUnzipCheckListener(SmartUnzipCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void WhenCheckisComplete(boolean complete, boolean needToUpdate) {
        if (complete) {
            File file = new File(C.Base_Path(listener.adapter.activity) + "/n_Lesson_" + listener.lesson.getId() + ".zip");
            // The zip is no longer needed once the extracted files pass the check.
            file.delete();
            File imageFile = new File(C.Base_Path(listener.adapter.activity) + "/n_Lesson_" + listener.lesson.getId() + "/IMAGE", listener.lesson.getsImage());
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

            listener.holder.imageView.setImageBitmap(myBitmap);
            listener.adapter.notifyItemChanged(listener.position);
            listener.adapter.checkPurchaseAndOpen(listener.position, listener.holder, listener.lesson);

        } else if (needToUpdate) {
            if (A.isNetworkAvailable(listener.adapter.activity)) {
                // The stored flag makes every later downloadLesson call take the MyDownloadManager
                // path, not only this retry.
                A.setBoolean(listener.adapter.activity, "alwaysOldDownloader", true);
                listener.adapter.useOldDownloader = true;
                listener.adapter.downloadLesson(listener.position, listener.holder, listener.lesson);
            } else {
                Toast.makeText(listener.adapter.activity, listener.adapter.activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
