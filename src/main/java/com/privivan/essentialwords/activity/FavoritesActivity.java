package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.fragment.FragmentFavAdapter;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.A;
import com.google.android.material.tabs.TabLayout;

/**
 * Favorites screen: tabs from FragmentFavAdapter shown in a ViewPager.
 */
public class FavoritesActivity extends AppCompatActivity {

    Activity hostActivity;
    /**
     * Static, so other classes can reach the pager. Each onCreate replaces it with the newest
     * instance, and onDestroy clears it.
     */
    public static ViewPager viewPager;
    TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        // Blocks screenshots of this screen while C.screenShotIsOn is set.
        if (C.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        A.A();
        initHost();
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        // Unselected tabs are gray400; the selected tab is black.
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray400), getResources().getColor(R.color.black));
        FragmentFavAdapter fragmentFavAdapter = new FragmentFavAdapter(hostActivity,getSupportFragmentManager());
        viewPager.setAdapter(fragmentFavAdapter);
        // Called after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        // Lets go of the pager, unless a newer screen has taken the field.
        if (viewPager == findViewById(R.id.viewpager))
            viewPager = null;
        super.onDestroy();
    }

    private void initHost() {
        hostActivity = this;
    }
}
