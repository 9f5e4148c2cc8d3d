/*
 * Carries the adapter, lesson, row holder and position from unzipLesson to the end of extraction.
 * It then re-runs CheckFiles on the lesson and hands the result to AfterUnzipCheckListener, which
 * reads these package-private final fields.
 */
package com.privivan.essentialwords.adapter;

import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.utils.CheckFiles;
import com.privivan.essentialwords.utils.Unzipper;

class SmartUnzipCompleteListener implements Unzipper.WhenUnzipComplete {
    final LessonsSmartAdapter adapter;
    final LessonModels lesson;
    final LessonsSmartAdapter.HOLDER_Lessons holder;
    final int position;

    SmartUnzipCompleteListener(LessonsSmartAdapter adapter, LessonModels lesson, LessonsSmartAdapter.HOLDER_Lessons holder, int position) {
        this.adapter = adapter;
        this.lesson = lesson;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void UnzipComplete() {
        new CheckFiles(adapter.activity, lesson, new AfterUnzipCheckListener(this));
    }
}
