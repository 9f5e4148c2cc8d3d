package com.privivan.essentialwords.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.CheckFiles;

import java.io.File;

/**
 * On success, removes the zip, shows the extracted thumbnail, refreshes the row and re-enters
 * tryOpenLesson, which repeats the access check. On failure with a download needed,
 * permanently switches to the old downloader and downloads again. Without a network it only shows
 * a toast.
 */
class UnzipCheckListener implements CheckFiles.CheckFileDir {
    final WritingUnzipCompleteListener parent;

    UnzipCheckListener(WritingUnzipCompleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void WhenCheckisComplete(boolean isReady, boolean needsDownload) {
        if (isReady) {
            new File(C.Base_Path(parent.adapter.activity) + "/n_Lesson_" + parent.lesson.getId() + ".zip").delete();
            File file = new File(C.Base_Path(parent.adapter.activity) + "/n_Lesson_" + parent.lesson.getId() + "/IMAGE", parent.lesson.getsImage());
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            parent.holder.thumbImage.setImageBitmap(myBitmap);
            parent.adapter.notifyItemChanged(parent.position);
            parent.adapter.tryOpenLesson(parent.position, parent.holder, parent.lesson);
        } else {
            if (needsDownload) {
                if (A.isNetworkAvailable(parent.adapter.activity)) {
                    // Stored so that later adapters also start with the old downloader.
                    A.setBoolean(parent.adapter.activity, "alwaysOldDownloader", true);
                    parent.adapter.useOldDownloader = true;
                    parent.adapter.downloadLesson(parent.position, parent.holder, parent.lesson);
                } else {
                    Toast.makeText(parent.adapter.activity, parent.adapter.activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
