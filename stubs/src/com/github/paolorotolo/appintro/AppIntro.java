// Stand-in for AppIntro (com.github.paolorotolo.appintro): the served 4.1.0 is built on the old
// support fragments and cannot take androidx slides. An activity that pages the added slides,
// with a bottom bar of skip, page dots and next/done; its views are built in code.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout bar;
    private View separator;
    private TextView skipButton;
    private TextView nextButton;
    private LinearLayout dots;
    private CharSequence doneText = "DONE";
    private int doneColor = 0xFFFFFFFF;
    private int nextColor = 0xFFFFFFFF;
    private int selectedDotColor = 0xFFFFFFFF;
    private int unselectedDotColor = 0x88FFFFFF;
    private boolean progressButtonEnabled = true;
    private int current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment old = slides.get(current);
                current = position;
                updateBar();
                onSlideChanged(old, slides.get(position));
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        separator = new View(this);
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF333333);
        skipButton = barText("SKIP", pad);
        skipButton.setTextColor(0xFFFFFFFF);
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        dots = new LinearLayout(this);
        dots.setGravity(Gravity.CENTER);
        nextButton = barText("", pad);
        nextButton.setOnClickListener(v -> {
            if (current < slides.size() - 1) {
                pager.setCurrentItem(current + 1);
            } else {
                onDonePressed(currentSlide());
            }
        });
        bar.addView(skipButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(dots, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    private TextView barText(String text, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(current);
    }

    private void updateBar() {
        boolean last = current >= slides.size() - 1;
        nextButton.setText(last ? doneText : "\u276F");
        nextButton.setTextColor(last ? doneColor : nextColor);
        nextButton.setVisibility(progressButtonEnabled ? View.VISIBLE : View.INVISIBLE);
        dots.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            TextView dot = new TextView(this);
            dot.setText("\u25CF");
            dot.setPadding(4, 0, 4, 0);
            dot.setTextColor(i == current ? selectedDotColor : unselectedDotColor);
            dots.addView(dot);
        }
    }

    public void addSlide(@NonNull Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        updateBar();
    }

    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setProgressButtonEnabled(boolean enabled) {
        progressButtonEnabled = enabled;
        updateBar();
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void setColorDoneText(int color) {
        doneColor = color;
        updateBar();
    }

    public void setDoneText(CharSequence text) {
        doneText = text;
        updateBar();
    }

    public void setSkipText(CharSequence text) {
        skipButton.setText(text);
    }

    public void setColorSkipButton(int color) {
        skipButton.setTextColor(color);
    }

    public void setNextArrowColor(int color) {
        nextColor = color;
        updateBar();
    }

    public void setIndicatorColor(int selectedColor, int unselectedColor) {
        selectedDotColor = selectedColor;
        unselectedDotColor = unselectedColor;
        updateBar();
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
}
