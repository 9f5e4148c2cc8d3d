/*
 * Finishes a lesson download once its zip has been unzipped, reading the adapter, lesson, holder
 * and position from the UnzipCompleteHandler it wraps. If the lesson files are found, it deletes
 * the archive, shows the lesson image in the row and replays the tap through handleItemClick. If a
 * download is still needed, it switches the adapter to the old downloader and starts again.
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

class CheckFilesCallback implements CheckFiles.CheckFileDir {
    final UnzipCompleteHandler handler;

    CheckFilesCallback(UnzipCompleteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void WhenCheckisComplete(boolean isExist, boolean isNeedDownload) {
        // The zip is deleted before the tap is replayed, so a later startDownload does not find a
        // leftover archive; handleItemClick then runs the file check again with the same position,
        // holder and model.
        if (isExist) {
            new File(C.Base_Path(this.handler.adapter.activity) + "/n_Lesson_" + this.handler.models.getId() + ".zip").delete();
            Bitmap bitmap = BitmapFactory.decodeFile(new File(C.Base_Path(this.handler.adapter.activity) + "/n_Lesson_" + this.handler.models.getId() + "/IMAGE", this.handler.models.getsImage()).getAbsolutePath());
            this.handler.holder.imageView.setImageBitmap(bitmap);
            this.handler.adapter.notifyItemChanged(this.handler.position);
            this.handler.adapter.handleItemClick(this.handler.position, this.handler.holder, this.handler.models);
        } else if (isNeedDownload) {
            // The flag is stored as a preference as well as on the adapter, so startDownload takes
            // the MyDownloadManager branch for this retry and for later downloads. Without a
            // network only a toast is shown.
            if (A.isNetworkAvailable(this.handler.adapter.activity)) {
                A.setBoolean(this.handler.adapter.activity, "alwaysOldDownloader", true);
                this.handler.adapter.isOldDownloader = true;
                this.handler.adapter.startDownload(this.handler.position, this.handler.holder, this.handler.models);

                return;

            }
            Toast.makeText(this.handler.adapter.activity, this.handler.adapter.activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
        }

    }
}
