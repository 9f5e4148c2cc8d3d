/*
 * Forwards straight to DictationReaderActivity: reads the exam id and status from its own intent,
 * passes both on with put_stepPluse set to 0, and then finishes, so it does not stay on the back
 * stack.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;

public class RetryDictationActivity extends AppCompatActivity {
    Activity activity;
    String status;
    int examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retry_dictation);
        activity = this;
        loadExtras();
        Intent intent = new Intent(activity, DictationReaderActivity.class);
        intent.putExtra("put_examid", examId);
        intent.putExtra("put_status", status);
        intent.putExtra("put_stepPluse", 0);
        startActivity(intent);
        finish();
    }

    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        // A missing id gives 0, and a missing status gives null.
        examId = bundle.getInt("put_examid");
        status = bundle.getString("put_status");
    }

}
