/*
 * Drives a pager of dictation pages, one per quiz, handing each page its index, its own quiz
 * object, the shared dictation title and this adapter. getCount, getItem and getPageTitle all
 * index the same list, so page positions stay in step with it.
 */
package com.privivan.essentialwords.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;

import java.util.List;

public class FragmentDictationAdapter extends FragmentStatePagerAdapter {

    private List<QuizzesModels> quizzes;


    private String dictationTitle;

    public FragmentDictationAdapter(FragmentManager fm, List<QuizzesModels> quizzes, int level, String dictationTitle) {
        super(fm);
        this.quizzes = quizzes;
        this.dictationTitle = dictationTitle;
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
        // Each page receives the quiz object itself rather than looking it up later, so a page
        // keeps the object it was built with.
        return new PageDictationFragment(position, quizzes.get(position), dictationTitle, FragmentDictationAdapter.this);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // The page is asked to update before POSITION_NONE tells the pager to recreate it on the
        // next notifyDataSetChanged.
        PageDictationFragment updateThisFragment = (PageDictationFragment) object;
        if (updateThisFragment != null) updateThisFragment.update();
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return quizzes.get(position).getQuestion();
    }

    /**
     * This form sets neither the list nor the title, so getCount reports zero pages.
     */
    public FragmentDictationAdapter(FragmentManager fm) {
        super(fm);
    }
}
