/*
 * Maps each position in a quiz list to a newly built quiz page and titles each tab with that
 * quiz's question text. The state-pager base class keeps only nearby pages alive and saves the
 * state of the others, calling getItem again whenever a page has to be rebuilt.
 */
package com.privivan.essentialwords.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;

import java.util.List;

/**
 * Pager with one Page01Fragment per quiz. Each page gets its position, the exam id and view mode,
 * and this adapter.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private int examId, viewMode;

    private List<QuizzesModels> quizzes;

    public FragmentAdapter(FragmentManager fm, List<QuizzesModels> quizzes, int examId, int viewMode) {
        super(fm);
        this.examId = examId;
        this.quizzes = quizzes;
        this.viewMode = viewMode;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, which is also the result of the one-argument constructor,
        // since it sets no list.
        if (quizzes != null) {
            return quizzes.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new Page01Fragment(position, examId, viewMode, FragmentAdapter.this);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // The page is told to refresh before the pager drops it; returning POSITION_NONE makes
        // every page be recreated when notifyDataSetChanged runs.
        Page01Fragment updateThisFragment = (Page01Fragment) object;
        if (updateThisFragment != null) updateThisFragment.update();
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the question text of the quiz at the same position that getItem uses.
        return quizzes.get(position).getQuestion();
    }

    /**
     * This constructor leaves the list null and both ids at zero, so the pager shows no pages.
     */
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
