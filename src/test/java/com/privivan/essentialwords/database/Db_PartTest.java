package com.privivan.essentialwords.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Db_PartTest {

    @Test
    public void shippedLessonReadsBackAsPlainTextWithItsProgress() {
        Db_Part db = new Db_Part(RuntimeEnvironment.getApplication());

        List<LessonModels> lessons = db.getAllExams();
        assertEquals(4, lessons.size());
        assertEquals("Lesson 1", lessons.get(0).getTitle());
        assertEquals("0", lessons.get(0).getStep());

        List<QuizzesModels> words = db.getAllQuizzByExamIdAndType(1, 0);
        List<QuizzesModels> exams = db.getAllQuizzByExamIdAndType(1, 1);
        List<MediaModels> media = db.getAllMediaByLessonId(1);
        assertEquals(12, words.size());
        assertEquals(12, exams.size());
        assertEquals(12, media.size());
        assertEquals("house", words.get(0).getQuestion());
        assertEquals("0", words.get(0).getView());
        for (int i = 0; i < 12; i++) {
            assertTrue(exams.get(i).getQuestion().contains(".........."));
            assertEquals(words.get(i).getQuestion(), exams.get(i).getAnswer());
            assertEquals(words.get(i).getId(), media.get(i).getItemid());
        }
        assertEquals("house_A.wav", media.get(0).getWordAudio_A());
    }
}
