/*
 * Links unzipping to checking: when Unzipper reports completion, CheckFiles runs on this lesson,
 * and UnzipCheckListener receives the result. UnzipCheckListener reads the adapter, lesson, holder
 * and position stored here, so all four must belong to the tapped row.
 */
package com.privivan.essentialwords.adapter;

import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.utils.CheckFiles;
import com.privivan.essentialwords.utils.Unzipper;

class WritingUnzipCompleteListener implements Unzipper.WhenUnzipComplete {
    final LessonsWritingAdapter adapter;
    final LessonModels lesson;
    final LessonsWritingAdapter.HOLDER_Lessons holder;
    final int position;

    WritingUnzipCompleteListener(LessonsWritingAdapter adapter, LessonModels lesson, LessonsWritingAdapter.HOLDER_Lessons holder, int position) {
        this.adapter = adapter;
        this.lesson = lesson;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void UnzipComplete() {
        new CheckFiles(adapter.activity, lesson, new UnzipCheckListener(this));
    }
}
