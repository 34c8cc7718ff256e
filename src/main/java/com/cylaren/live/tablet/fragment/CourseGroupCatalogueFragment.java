/*
 * Shows a course's catalogue in a vertical RecyclerView, grouped by sub-course for package courses
 * and as a flat list of points otherwise. newInstance stores the course type in the arguments, and
 * onCreate reads it back. setData must supply the course detail before onInit runs, because
 * initView reads it without a null check. For live package courses, the section that holds the
 * first live or resting point is opened and scrolled into view.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.widget.DividerItemDecoration;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.CourseCataloguAdapter;
import com.cylaren.live.tablet.adapter.CourseGroupCatalogueAdapter;
import com.cylaren.live.tablet.bean.CourseCatalogueBean;
import com.cylaren.live.tablet.bean.CourseDetailBean;
import com.cylaren.live.tablet.manager.constant.CourseCons;

import java.util.ArrayList;
import java.util.List;

public class CourseGroupCatalogueFragment extends BaseFragment {


    /**
     * Untyped list that the adapter receives; package mode fills it with CourseCatalogueBean
     * items, which getLiveingSection casts back.
     */
    private List courseCatalogueBeans;
    /**
     * Stays -1 when the fragment is created without arguments, and then matches neither the video
     * type nor the live type.
     */
    private int courseType = -1;
    @BindView(R.id.rcv_course_catalogue)
    RecyclerView rcvCourseCatalogue;
    private CourseDetailBean courseDetailBean;
    private CourseGroupCatalogueAdapter courseGroupCatalogueAdapter;
    private CourseCataloguAdapter courseCataloguAdapter;


    public static CourseGroupCatalogueFragment newInstance(int courseType) {
        CourseGroupCatalogueFragment fragment = new CourseGroupCatalogueFragment();
        Bundle args = new Bundle();
        args.putInt("courseType", courseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built directly rather than by newInstance has no arguments, so courseType
        // keeps its default.
        if (getArguments() != null) {
            courseType = getArguments().getInt("courseType");
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initData() {
        // Created here, before initView clears and fills it.
        courseCatalogueBeans = new ArrayList();
        if (courseType == CourseCons.Type.VIDEO) {
            courseType = CourseCons.Type.VIDEO;
        } else if (courseType == CourseCons.Type.LIVING) {
            courseType = CourseCons.Type.LIVING;
        }
    }

    private void initView() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, 1, ResourcesCompat.getColor(getResources(), R.color.gray_ea, null), 1);
        rcvCourseCatalogue.addItemDecoration(dividerItemDecoration);
        rcvCourseCatalogue.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The literal comes first, so a null sell type falls through to the flat point list
        // instead of throwing.
        if ("PACKAGE".equals(courseDetailBean.getSellType())) {
            courseCatalogueBeans.clear();
            courseCatalogueBeans.addAll(courseDetailBean.getCourseList());
            courseGroupCatalogueAdapter = new CourseGroupCatalogueAdapter(mContext, courseType, courseCatalogueBeans);
            // Opens the section of the first live or resting point; for courses that are not live
            // this gives {0, 0}, so the first section opens and the list scrolls to the top.
            int[] liveingSection = getLiveingSection();
            courseGroupCatalogueAdapter.setSectionIsOpen(liveingSection[0], true);
            rcvCourseCatalogue.setAdapter(courseGroupCatalogueAdapter);
            rcvCourseCatalogue.smoothScrollToPosition(liveingSection[1]);
        } else {
            courseCatalogueBeans.clear();
            courseCatalogueBeans.addAll(courseDetailBean.getCourseKpointList());
            courseCataloguAdapter = new CourseCataloguAdapter(mContext, courseType, courseCatalogueBeans);
            rcvCourseCatalogue.setAdapter(courseCataloguAdapter);
        }
    }

    // Returns {section index, list position} of the first live or resting point, or {0, 0} if none.
    private int[] getLiveingSection() {
        int[] ints = new int[2];
        // Only live courses look for a current point; other types keep the zeroed result.
        if (courseType != CourseCons.Type.LIVING) {
            return ints;
        }
        for (int i = 0; i < courseCatalogueBeans.size(); i++) {
            CourseCatalogueBean courseCatalogueBean = (CourseCatalogueBean) courseCatalogueBeans.get(i);
            for (int j = 0; j < courseCatalogueBean.getCourseKpointList().size(); j++) {
                String kpointStatus = courseCatalogueBean.getCourseKpointList().get(j).getKpointStatus();
                // The scan goes through sections in order and returns on the first point that is
                // live or resting, so later matches are ignored.
                if (CourseCons.LiveStatus.isLiving(kpointStatus) || CourseCons.LiveStatus.isRest(kpointStatus)) {
                    ints[0] = i;
                    // The position counts one row for each earlier section, then the open
                    // section's header, then its points; for example, section 2 and point 1 give 2
                    // + 1 + 1 = 4.
                    ints[1] = i + j + 1;
                    return ints;
                }
            }
        }

        return ints;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_catalogue;
    }

    /**
     * Stores only the reference, which initView reads when onInit runs.
     */
    public void setData(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
    }
}
