/*
 * Checks the shipped lesson database and its upgrade paths. Lesson 1 reads back as twelve words,
 * twelve fill-in exams and twelve media rows in matching order. An install with an older schema
 * version gets the content rebuilt, even with write-ahead logging on. Word progress survives in a
 * progress file stamped version 0 whose lesson row is missing.
 */
package com.privivan.essentialwords.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteCompatibilityWalFlags;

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

        // Type 0 gives the word rows and type 1 the exam rows of lesson 1, and item i of each list
        // matches item i of the media list.
        List<QuizzesModels> words = db.getAllQuizzByExamIdAndType(1, 0);
        List<QuizzesModels> exams = db.getAllQuizzByExamIdAndType(1, 1);
        List<MediaModels> media = db.getAllMediaByLessonId(1);
        assertEquals(12, words.size());
        assertEquals(12, exams.size());
        assertEquals(12, media.size());
        assertEquals("house", words.get(0).getQuestion());
        assertEquals("0", words.get(0).getView());
        for (int i = 0; i < 12; i++) {
            // Each exam question holds a ten-dot blank whose answer is the word at the same index;
            // for example, the first answer is "house".
            assertTrue(exams.get(i).getQuestion().contains(".........."));
            assertEquals(words.get(i).getQuestion(), exams.get(i).getAnswer());
            assertEquals(words.get(i).getId(), media.get(i).getItemid());
        }
        assertEquals("house_A.wav", media.get(0).getWordAudio_A());
    }

    /** Runs as on a device whose platform keeps the app's databases in write-ahead logging. */
    public static void loggingAhead(Runnable run) {
        // The flag is set before any helper opens a file, and the reset in finally stops the next
        // test from inheriting it.
        SQLiteCompatibilityWalFlags.init("legacy_compatibility_wal_enabled=true");
        try {
            run.run();
        } finally {
            SQLiteCompatibilityWalFlags.reset();
        }
    }

    @Test
    public void anOlderInstallTakesTheNewContentWhole() {
        loggingAhead(() -> {
            Db_Part old = new Db_Part(RuntimeEnvironment.getApplication());
            // Dropping the media table and lowering the version by one makes the file look like an
            // older install, so the rerun of the read test passes only if opening it again
            // rebuilds the content.
            old.database.execSQL("DROP TABLE " + Db_Part.TB_MEDIA_NAME);
            old.database.setVersion(Db_Part.DVVERSION - 1);
            old.close();
            shippedLessonReadsBackAsPlainTextWithItsProgress();
        });
    }

    @Test
    public void progressInAnUnstampedFileIsKeptAndALessonWithoutProgressIsFound() {
        Context app = RuntimeEnvironment.getApplication();
        int word = new Db_Part(app).getAllQuizzByExamIdAndType(1, 0).get(0).getId();
        Db_Advance old = new Db_Advance(app);
        old.updateView(String.valueOf(word), 1);
        old.database.delete(Db_Advance.TB_EXAMS_NAME, "id = ?", new String[]{"2"});
        old.database.setVersion(0);
        old.close();
        assertEquals("1", new Db_Advance(app).getQuizzById(word).getView());
        assertEquals("Lesson 2", new Db_Part(app).getExamsById(2).getTitle());
    }
}
