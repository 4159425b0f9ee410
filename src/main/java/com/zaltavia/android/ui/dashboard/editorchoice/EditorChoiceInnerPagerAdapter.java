package com.zaltavia.android.ui.dashboard.editorchoice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per question. getItem returns the given instance, so each page keeps the answer
 * listener that was set on it.
 */
public class EditorChoiceInnerPagerAdapter extends FragmentPagerAdapter {

    private final List<EditorChoiceInnerPageFragment> fragmentList;

    public EditorChoiceInnerPagerAdapter(FragmentManager fm, List<EditorChoiceInnerPageFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
