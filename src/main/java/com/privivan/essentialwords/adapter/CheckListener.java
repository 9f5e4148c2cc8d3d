/*
 * Deals with the file check that runs after a lesson archive is extracted. When the files are
 * ready, it shows the lesson's image and opens the lesson. When a download is still needed, it
 * switches to the old downloader or reports no connection. All adapter, row and lesson state comes
 * from the UnzipListener it is given.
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

class CheckListener implements CheckFiles.CheckFileDir {
    final UnzipListener unzipListener;

    CheckListener(UnzipListener unzipLister) {
        this.unzipListener = unzipLister;
    }

    @Override
    public void WhenCheckisComplete(boolean isReady, boolean isNeedDownload) {
        if (isReady) {
            // The archive is deleted only after the extracted files pass the check. A leftover
            // archive would make startDownload delete it and call itself again.
            new File(C.Base_Path(this.unzipListener.adapter.context) + "/n_Lesson_" + this.unzipListener.models.getId() + ".zip").delete();
            Bitmap myBitmap = BitmapFactory.decodeFile(new File(C.Base_Path(this.unzipListener.adapter.context) + "/n_Lesson_" + this.unzipListener.models.getId() + "/IMAGE", this.unzipListener.models.getsImage()).getAbsolutePath());
            // The image path matches the one onBindViewHolder tests, so the row shows the same
            // image on later binds.
            this.unzipListener.holder.image.setImageBitmap(myBitmap);
            this.unzipListener.adapter.notifyItemChanged(this.unzipListener.position);
            // This runs the same path a user tap takes, so the lesson opens without a second tap.
            this.unzipListener.adapter.handleLessonClick(this.unzipListener.position, this.unzipListener.holder, this.unzipListener.models);
        } else if (isNeedDownload) {
            if (A.isNetworkAvailable(this.unzipListener.adapter.context)) {
                // the extracted files were incomplete: switch to the old downloader from now on
                A.setBoolean(this.unzipListener.adapter.context, "alwaysOldDownloader", true);
                // The field is set as well as the stored flag, so the restart on the next line
                // takes the MyDownloadManager branch of startDownload.
                this.unzipListener.adapter.isOldDownloader = true;
                this.unzipListener.adapter.startDownload(this.unzipListener.position, this.unzipListener.holder, this.unzipListener.models);
                return;
            }
            Toast.makeText(this.unzipListener.adapter.context, this.unzipListener.adapter.context.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
        }
    }
}
