/*
 * Serves a fixed list of course page fragments to a view pager and gives each page a title from a
 * built-in four-entry array: today's live, recent study, all courses and expired courses.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaren.live.tablet.fragment.CoursePageFragment;

import java.util.List;

public class MineCourseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<CoursePageFragment> mData;
    private Context context;
    /**
     * Titles are indexed by page position, so more than four fragments would make getPageTitle
     * throw.
     */
    private String[] titles = {"今日直播","近期学习","全部课程","过期课程"};//标签集合

    public MineCourseFragmentPagerAdapter(FragmentManager fm, List<CoursePageFragment> data, Context context) {
        super(fm);
        this.context =context;
        this.mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        return mData.get(position);
    }


    @Override
    public int getCount() {
        // A null fragment list yields zero pages instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
