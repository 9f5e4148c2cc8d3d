/*
 * Builds one favorites page per category, plus a leading page that is not in the database, reading
 * the category list once in the constructor. Position 0 is the added page and position n is the
 * n-th category returned by getAllCategory, so the page count is the number of categories plus
 * one.
 */
package com.privivan.essentialwords.fragment;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.models.DicCategoryModels;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavAdapter extends FragmentStatePagerAdapter {

    private List<DicCategoryModels> categories;
    /**
     * Created at declaration so the constructor can append to it; because of this, the null check
     * in getCount never finds it null.
     */
    private List<DicCategoryModels> allCategories = new ArrayList<>();
    Db_Dic2 database;

    public FragmentFavAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        database = new Db_Dic2(activity);

        // The categories are read only here, so later changes in the database need a new adapter
        // before they show.
        categories = database.getAllCategory();


        // First page shows favorites of every category
        DicCategoryModels hame = new DicCategoryModels();
        hame.setTitle("همه");
        allCategories.add(hame);

        // Copies the categories in database order after the added page: categories [x, y] give
        // pages [added page, x, y].
        for (int i = 0; i < categories.size(); i++) {
            allCategories.add(categories.get(i));
        }


    }

    @Override
    public int getCount() {
        if (allCategories != null) {
            return allCategories.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The page gets only the category id; its tab title comes from getPageTitle.
        return new FavoritesListFragment(allCategories.get(position).getId());
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        Page01Fragment updateThisFragment = (Page01Fragment) object;
        if (updateThisFragment != null) updateThisFragment.update();
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the same list as the pages, so the title and content at a position
        // belong to the same category.
        return allCategories.get(position).getTitle();
    }
}
