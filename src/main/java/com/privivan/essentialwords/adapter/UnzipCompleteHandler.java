/*
 * Carries the adapter, lesson, holder and position from unzipLesson until extraction ends. It then
 * runs CheckFiles again with a CheckFilesCallback wrapping itself, which reads these fields to
 * update the row or retry the download.
 */
package com.privivan.essentialwords.adapter;

import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.utils.CheckFiles;
import com.privivan.essentialwords.utils.Unzipper;

class UnzipCompleteHandler implements Unzipper.WhenUnzipComplete {
    final LessonsReadingAdapter adapter;
    final LessonModels models;
    final LessonsReadingAdapter.HOLDER_Lessons holder;
    final int position;

    UnzipCompleteHandler(LessonsReadingAdapter adapter, LessonModels models, LessonsReadingAdapter.HOLDER_Lessons holder, int position) {
        this.adapter =  adapter;
        this.models = models;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void UnzipComplete() {
        new CheckFiles( adapter.activity, models, new CheckFilesCallback( this));
    }
}
