/*
 * Builds the course tabs once the view exists. It creates one CoursePageFragment per page type in
 * tab order (today, recent, all, expired) and gives them to a pager adapter. The title bar then
 * drives its tabs from that pager.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.MineCourseFragmentPagerAdapter;
import com.cylaren.live.tablet.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程：今日直播、近期学习、全部课程、过期课程四页
 */
public class MineCourseFragment extends BaseFragment {

    public static MineCourseFragment newInstance() {
        return new MineCourseFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_course;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager vpCourse = view.findViewById(R.id.vp_mine_course);
        // An adapter already on the pager means the pages were attached on an earlier call, so it
        // returns rather than build a second set of child fragments.
        if (vpCourse.getAdapter() != null) {
            return;
        }
        List<CoursePageFragment> pages = new ArrayList<>();
        pages.add(CoursePageFragment.newInstance(CoursePageFragment.TYPE_TODY));
        pages.add(CoursePageFragment.newInstance(CoursePageFragment.TYPE_RECENTLY));
        pages.add(CoursePageFragment.newInstance(CoursePageFragment.TYPE_COURSE));
        pages.add(CoursePageFragment.newInstance(CoursePageFragment.TYPE_COURSE_OVER));
        // The limit equals the page count (4), so swiping never destroys a page and none reloads
        // its list when shown again.
        vpCourse.setOffscreenPageLimit(pages.size());
        // The child fragment manager ties the four pages to this fragment's lifecycle rather than
        // the activity's.
        vpCourse.setAdapter(new MineCourseFragmentPagerAdapter(getChildFragmentManager(), pages, mContext));
        ((TitleBar) view.findViewById(R.id.title_bar)).setTabViewPager(vpCourse);
    }
}
