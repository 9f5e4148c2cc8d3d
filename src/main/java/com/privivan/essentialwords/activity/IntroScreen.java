/*
 * Runs a six-slide introduction built on AppIntro and decides where the user goes when it ends.
 * onCreate creates prefsManager, adds the slides in order and sets colours, and chooses Persian or
 * English labels for the done and skip buttons from the stored "language" value. Back and done
 * both read isFirstTimeLaunch: when it is true they open Main2Activity with a slide transition,
 * and otherwise they just close the intro. Skip always opens Main2Activity.
 */
package com.privivan.essentialwords.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.fragment.Intro_Slide_1;
import com.privivan.essentialwords.fragment.Intro_Slide_2;
import com.privivan.essentialwords.fragment.Intro_Slide_3;
import com.privivan.essentialwords.fragment.Intro_Slide_4;
import com.privivan.essentialwords.fragment.Intro_Slide_5;
import com.privivan.essentialwords.fragment.Intro_Slide_6;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.MyAppPrefsManager;
import com.github.paolorotolo.appintro.AppIntro;

public class IntroScreen extends AppIntro {

    MyAppPrefsManager prefsManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This uses the same branch as onDonePressed, so backing out on a first launch still leads
        // to the main screen instead of leaving the app.
        if (prefsManager.isFirstTimeLaunch()) {
            startActivity(new Intent(IntroScreen.this, Main2Activity.class));
            finish();
            // The custom enter and exit animations replace the default transition for the
            // startActivity and finish calls just made.
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = new MyAppPrefsManager(this);
        addSlide(new Intro_Slide_1());
        addSlide(new Intro_Slide_2());
        addSlide(new Intro_Slide_3());
        addSlide(new Intro_Slide_4());
        addSlide(new Intro_Slide_5());
        addSlide(new Intro_Slide_6());
        showStatusBar(false);
        showSkipButton(true);
        setProgressButtonEnabled(true);
        setBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        setSeparatorColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        setColorDoneText(ContextCompat.getColor(this, R.color.bbb));
        // Any stored "language" value other than "persian" selects the English labels, for example
        // "english" gives doneEn and skipEn.
        if (A.getString(this, "language", "persian").equals("persian")) {
            setDoneText(getString(R.string.done));
            setSkipText(getString(R.string.skip));
        } else {
            setDoneText(getString(R.string.doneEn));
            setSkipText(getString(R.string.skipEn));
        }
        setColorSkipButton(ContextCompat.getColor(this, R.color.bbb));
        setNextArrowColor(ContextCompat.getColor(this, R.color.bbb));
        setIndicatorColor(ContextCompat.getColor(this, R.color.bbb), ContextCompat.getColor(this, R.color.iconsLight));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        if (prefsManager.isFirstTimeLaunch()) {
            startActivity(new Intent(IntroScreen.this, Main2Activity.class));
            finish();
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
        } else {
            finish();
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Unlike back and done, skip does not check isFirstTimeLaunch, so Main2Activity opens even
        // when the intro is viewed again later.
        startActivity(new Intent(IntroScreen.this, Main2Activity.class));
        finish();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // This only delegates to AppIntro and adds no behaviour when the slide changes.
        super.onSlideChanged(oldFragment, newFragment);
    }
}
