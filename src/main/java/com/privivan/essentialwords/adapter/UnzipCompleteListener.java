/*
 * Carries the adapter, lesson, row holder and position from unzipLesson to the end of extraction.
 * When the Unzipper reports completion, it starts another CheckFiles pass for the same lesson.
 * CheckFilesAfterUnzip reads these package-visible fields to act on that pass's result.
 */
package com.privivan.essentialwords.adapter;

import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.utils.CheckFiles;
import com.privivan.essentialwords.utils.Unzipper;

    class UnzipCompleteListener implements Unzipper.WhenUnzipComplete {
    final LessonModels lesson;
    final Lessons504Adapter.HOLDER_Lessons holder;
    final int position;
    final Lessons504Adapter adapter;

    UnzipCompleteListener(Lessons504Adapter adapter, LessonModels lesson, Lessons504Adapter.HOLDER_Lessons holder, int position) {
        this.adapter = adapter;
        this.lesson = lesson;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void UnzipComplete() {
        new CheckFiles(adapter.context, lesson, new CheckFilesAfterUnzip(this));
    }


}
