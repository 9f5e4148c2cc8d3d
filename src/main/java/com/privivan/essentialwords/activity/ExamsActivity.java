/*
 * Lists the quizzes of one exam, whose id, type and title come from the launching Intent's extras.
 * onCreate binds the list and a Db_Part database first, then reads the extras, then loads the list
 * and sets the toolbar title. When any activity started from this screen returns, the screen
 * restarts itself with its own Intent, so the list is rebuilt from the database.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.ExampleListAdapter;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.A;

import java.io.File;
import java.util.List;

public class ExamsActivity extends AppCompatActivity {

    Activity hostActivity;
    RecyclerView lessonList;
    Db_Part partDb;

    int examId;
    String examTitle;
    int examType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code. Finishing and then starting the same Intent
        // replaces this screen with a fresh one that reloads the quiz list.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams);
        bindViews();
        loadExamArgs();
        setupLessonList();
        setupToolbar(examTitle);
    }

    private void bindViews() {
        hostActivity = this;
        partDb = new Db_Part(hostActivity);
        lessonList = findViewById(R.id.lessonList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        lessonList.setLayoutManager(layoutManager);
    }

    private void loadExamArgs() {
        Bundle bundleExam = getIntent().getExtras();
        // getExtras is dereferenced without a check, so the caller must put extras in the Intent.
        // A missing int key reads as 0, and a missing title reads as null.
        examId = bundleExam.getInt("put_examid");
        examType = bundleExam.getInt("put_type");
        examTitle = bundleExam.getString("put_examstitle");
        // Removes a leftover zip for this exam if one exists. For example, examId 3 gives
        // "n_Lesson_3.zip" under C.Base_Path. The result of delete is not checked.
        File zipFirstTime = new File(C.Base_Path(hostActivity) + "/n_Lesson_" + examId + ".zip");
        if (zipFirstTime.exists()) {
            zipFirstTime.delete();
        }
    }

    private void setupLessonList() {
        List<QuizzesModels> lessonItems;
        // The database is always queried with type 0. examType only reaches the adapter.
        lessonItems = partDb.getAllQuizzByExamIdAndType(examId, 0);
        ExampleListAdapter adapter = new ExampleListAdapter(hostActivity, examId, lessonItems, examType);
        lessonList.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow that setupToolbar turns on.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(String title) {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView mToolbarTitle = findViewById(R.id.txtTitle);
        mToolbarTitle.setTextColor(getResources().getColor(R.color.white));
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_504));
        mToolbarTitle.setText(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        A.changeToolbarColor(hostActivity, mToolbar, R.color.white);
    }
}
