package com.privivan.essentialwords.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;

import java.util.List;

/**
 * Pager with one Page01Fragment per quiz. Each page gets its position, the mode and level, and
 * this adapter.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private int mode, level;

    private List<QuizzesModels> quizzes;

    public FragmentAdapter(FragmentManager fm, List<QuizzesModels> quizzes, int mode, int level) {
        super(fm);
        this.mode = mode;
        this.quizzes = quizzes;
        this.level = level;
    }

    @Override
    public int getCount() {
        if (quizzes != null) {
            return quizzes.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new Page01Fragment(position, mode, level, FragmentAdapter.this);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Asks the page to refresh itself. Returning POSITION_NONE makes notifyDataSetChanged
        // rebuild every page.
        Page01Fragment updateThisFragment = (Page01Fragment) object;
        if (updateThisFragment != null) updateThisFragment.update();
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes the quiz list is set, unlike getCount, which treats a missing list as zero
        // pages.
        return quizzes.get(position).getQuestion();
    }

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
