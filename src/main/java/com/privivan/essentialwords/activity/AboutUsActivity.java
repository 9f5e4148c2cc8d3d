/*
 * Sets the about screen's title from LocaleStrings and fills txtVersion with "Version " followed
 * by the versionName that the package manager reports for this app's own package.
 */
package com.privivan.essentialwords.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;

/**
 * Shows the app's name and its version, as the start screen writes it.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        A.A();
        setTitle(LocaleStrings.AboutUs(this));
        TextView versionText = findViewById(R.id.txtVersion);
        try {
            // The lookup names this app's own package. If NameNotFoundException is thrown anyway,
            // only the stack trace is printed and txtVersion keeps whatever text the layout gave
            // it.
            versionText.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
