/*
 * Carries the adapter, lesson, row holder and position from unzipLesson to the end of extraction.
 * It then runs a CheckFiles check of the extracted files and sends the result to a CheckListener
 * built from these same fields.
 */
package com.privivan.essentialwords.adapter;

import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.utils.CheckFiles;
import com.privivan.essentialwords.utils.Unzipper;

class UnzipListener implements Unzipper.WhenUnzipComplete {
    final LessonsListOfExamAdapter adapter;
    final LessonModels models;
    final LessonsListOfExamAdapter.HOLDER_Lessons holder;
    final int position;

    UnzipListener(LessonsListOfExamAdapter adapter, LessonModels models, LessonsListOfExamAdapter.HOLDER_Lessons holder, int position) {
        this.adapter = adapter;
        this.models = models;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void UnzipComplete() {
        new CheckFiles(this.adapter.context, this.models, new CheckListener(this));
    }
}
