package com.zaltavia.android.ui.dashboard.explore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds ready-made category pages. getItem returns the stored instance rather than creating a new
 * one.
 */
public class ExploreInnerViewPagerAdapter extends FragmentPagerAdapter {
    private final List<ExploreCategoriesFragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ExploreInnerViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Fragments and titles are kept as parallel lists, so both must be added together to keep
     * indexes aligned.
     */
    public void addFragment(ExploreCategoriesFragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * Forwards the query to the first page already attached, only for a non-blank query, and only
     * while searchState is true. Every page would open the same search screen for categoryId, so
     * one page opens it once.
     */
    public void search(String text, boolean searchState, String categoryId) {
        for (ExploreCategoriesFragment fragment : mFragmentList) {
            if (fragment.isAdded() && !text.equals("") && searchState) {
                fragment.search(text, searchState, categoryId);
                break;
            }
        }
    }

}
