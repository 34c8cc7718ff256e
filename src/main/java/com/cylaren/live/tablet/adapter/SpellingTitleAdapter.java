package com.cylaren.live.tablet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Subject tabs of the course square: one page per fragment, titled by the title at the same index.
 */
public class SpellingTitleAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    public SpellingTitleAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Titles and fragments pair by index, so both lists need the same length for getPageTitle to
     * find each title.
     */
    public void setmDatas(ArrayList<String> titles, List<Fragment> fragments) {
        mTitles = titles;
        mFragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * Takes the adapter off the pager, which hands every page back and so removes its fragment.
     */
    public void clear(ViewPager viewPager) {
        viewPager.setAdapter(null);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
