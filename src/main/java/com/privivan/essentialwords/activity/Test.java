/*
 * Blank screen activity that only inflates the activity_test layout when created and holds no
 * other logic.
 */
package com.privivan.essentialwords.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;

public class Test extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

    }
}
