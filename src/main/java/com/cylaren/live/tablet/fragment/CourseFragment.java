/*
 * Shows a paged four-column grid of courses that can be filtered by status, section, grade and
 * subject, plus a sort choice, each picked from a drop-down ConditionFilterPop. onInit builds the
 * grid and the filter lists, then requests page 1 through CoursePresenter. Every filter callback
 * writes its id field, resets pageIndex to 1 and calls getCourseData, which turns those fields
 * into the query map. The presenter answers through getCourseSuccess or one of the three failure
 * callbacks, which fill the shared course list or show a state in the empty layout. Requests and
 * header clicks are gated on SPManager login state, and account-change events arrive through
 * EventBus between onCreate and onDestroy.
 */
package com.cylaren.live.tablet.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ScreenUtil;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.SchoolCourseAdapter;
import com.cylaren.live.tablet.adapter.WrapAdapter;
import com.cylaren.live.tablet.bean.CourseList;
import com.cylaren.live.tablet.bean.GradeBean;
import com.cylaren.live.tablet.bean.GradeJson;
import com.cylaren.live.tablet.bean.LiveStatusBean;
import com.cylaren.live.tablet.bean.SectionBean;
import com.cylaren.live.tablet.bean.SortBean;
import com.cylaren.live.tablet.bean.SubjectBean;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.CoursePresenter;
import com.cylaren.live.tablet.mvp.view.CourseView;
import com.cylaren.live.tablet.pop.ConditionFilterPop;
import com.cylaren.live.tablet.utils.GradeIdToNameUtils;
import com.cylaren.live.tablet.utils.SpacesItemCourseDecoration;
import com.cylaren.live.tablet.widget.DrawableCenterRadioButton;
import com.cylaren.live.tablet.widget.DrawableCenterTextView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.EmptySchoolLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the CourseView the presenter reports to and as the refresh/load-more listener
 * that initView attaches to the SmartRefreshLayout.
 */
public class CourseFragment extends BaseMVPFragment<CourseView, CoursePresenter>
        implements CourseView, OnRefreshLoadmoreListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String SEARCH_KEYWORDS_PARAMS = "searchStr";
    private static final String COURSE_TYPE_PARAMS = "type";


    private String searchStr;
    private int courseType;
    @BindView(R.id.tv_course_sugject)
    DrawableCenterTextView tvCourseSugject;
    @BindView(R.id.tv_course_status)
    DrawableCenterTextView tvCourseStatus;
    @BindView(R.id.cutline)
    View cutline;
    @BindView(R.id.rb_course_sort)
    DrawableCenterRadioButton rbCourseSort;
    @BindView(R.id.rg_condition)
    LinearLayout rgCondition;
    @BindView(R.id.swipe_target_school)
    RecyclerView rcvCourseCatalogue;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    EmptySchoolLayout emptyLayout;
    private SchoolCourseAdapter courseAdapter;
    private WrapAdapter<SchoolCourseAdapter> wrapAdapter;
    /**
     * Shared by reference with courseAdapter, and item clicks index into it, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<CourseList> courseSchoolBeans = new ArrayList<>();
    /**
     * The two statusId values, sent as schoolType. STATUS_OUR also brings in the stored school's
     * section and grade as defaults.
     */
    private static final int STATUS_OUR = 10001;
    private static final int STATUS_OTHER = 10002;
    /**
     * pageIndex is 1-based. pageSize also marks the end of paging: a page with fewer than 12 items
     * turns load-more off.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    /**
     * For sectionId, subjectId, sortId and gradeId, -1 means "all": getCourseParams leaves the key
     * out, and each list's first "all" entry carries -1.
     */
    private int sectionId = -1;
    private ConditionFilterPop subjectPop = null;
    private int subjectId = -1;
    private int statusId = STATUS_OUR;
    private int sortId = -1;
    private ConditionFilterPop gradePop = null;
    private int gradeId = -1;
    @BindView(R.id.tv_course_section)
    DrawableCenterTextView tvCourseSection;
    @BindView(R.id.tv_course_grade)
    DrawableCenterTextView tvCourseGrade;
    @BindView(R.id.masking)
    View masking;
    /**
     * Swapped onto the right side of the tapped header: up while its popup is open, down after it
     * is dismissed.
     */
    private Drawable triangleUpDw;
    private Drawable triangleDownDw;
    /**
     * The filter lists are handed to the popups and rebuilt in place, so the popups and the
     * selection callbacks see the same lists.
     */
    private List<SectionBean> sections;
    private List<GradeBean> grades;
    private List<SubjectBean> subjects;
    private ConditionFilterPop sectionPop;
    private List<LiveStatusBean> status;
    private ConditionFilterPop statusPop;
    private List<SortBean> sorts;
    private ConditionFilterPop sortPop;
    private UserBean userBean;
    private String schoolId = "";
    /**
     * Raw section tree with nested grades. sections and grades are derived from it by
     * setSectionAndGrade.
     */
    private List<GradeJson> gradeJsonList;

    /**
     * The type and search text go into the arguments bundle, so onCreate can read them back
     * whenever Android recreates the fragment.
     */
    public static CourseFragment newInstance(int type, String searchStr) {
        CourseFragment newFragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COURSE_TYPE_PARAMS, type);
        bundle.putString(SEARCH_KEYWORDS_PARAMS, searchStr);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime so updateUserInfo receives events.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            courseType = getArguments().getInt(COURSE_TYPE_PARAMS);
            searchStr = getArguments().getString(SEARCH_KEYWORDS_PARAMS);
        }
    }

    @Override
    protected CoursePresenter createPresenter() {
        return new CoursePresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        pageIndex = 1;
        // initView must run first: initData writes to the header views and ends with a request
        // whose result goes into wrapAdapter.
        initView();
        initData();
    }

    private void initData() {
        // These lists are created here. Until then sections is null, so setSectionAndGrade does
        // nothing.
        gradeJsonList = new ArrayList<>();
        grades = new ArrayList<>();
        sections = new ArrayList<>();
        subjects = new ArrayList<>();
        status = new ArrayList<>();
        sorts = new ArrayList<>();
        gradeJsonList.clear();
        // The tree is seeded from whatever the presenter already holds. onGradeSuccess replaces it
        // later.
        gradeJsonList.addAll(mPresenter.getGrade());

        // setInitData may change sectionId. The following setSectionAndGrade call then builds
        // sections and grades for that section, and it runs even when the user is not logged in.
        setInitData();
        setSectionAndGrade(gradeJsonList);

        // No "all" entry here, so statusId is always one of the two constants.
        status.add(new LiveStatusBean(STATUS_OUR, "本校课程"));
        status.add(new LiveStatusBean(STATUS_OTHER, "其他课程"));

        sorts.add(new SortBean(-1, "综合排序"));
        sorts.add(new SortBean(20002, "价格从低到高"));
        sorts.add(new SortBean(20001, "价格从高到低"));

        // Loads page 1. getCourseData returns early when the user is not logged in or isToCLogin
        // is set.
        getCourseData();
    }

    /**
     * Resets the status filter to the school's own courses. When auto-login is on, it also takes
     * section and grade from the stored school and asks for that section's subjects.
     */
    private void setInitData() {
        tvCourseStatus.setText("本校课程");
        statusId = STATUS_OUR;
        if (SPManager.autoLogin(getContext()) && !TextUtils.isEmpty(String.valueOf(SPManager.getSchoolgradeId()))) {
            tvCourseGrade.setText(GradeIdToNameUtils.getName(SPManager.getSchoolSectionId(), SPManager.getSchoolgradeId()));
            gradeId = SPManager.getSchoolgradeId();
            sectionId = SPManager.getSchoolSectionId();

            // This must run before the next line: it sets tvCourseSection to the name of the
            // matching section. For example, with stored section 2 and a tree entry "2" named B,
            // saveSchoolSection receives (2, "B").
            setSectionAndGrade(gradeJsonList);
            SPManager.saveSchoolSection(SPManager.getSchoolSectionId(), tvCourseSection.getText().toString());
            mPresenter.getSubject(sectionId);
        }
    }

    /**
     * Runs on every resume and makes no request. It only stops any running indicator and shows the
     * not-logged-in or no-access state.
     */
    private void setInitOnResume() {
        if (!SPManager.autoLogin(mContext)) {
            clearLoingState();
            emptyLayout.setErrorType(EmptyLayout.NO_LOGIN);
        } else if (SPManager.isToCLogin()) {
            clearLoingState();
            emptyLayout.setErrorType(EmptyLayout.NO_ACCESS);
            emptyLayout.setErrorMessage(getString(R.string.error_view_load_toc));
        }
    }

    private void initView() {
        triangleUpDw = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_triangle_up, null);
        triangleDownDw = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_triangle_down, null);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        // Four columns. adjustSpanSize is called before the RecyclerView gets the wrapper adapter.
        GridLayoutManager gridlayoutLayoutManager = new GridLayoutManager(mContext, 4);
        rcvCourseCatalogue.setLayoutManager(gridlayoutLayoutManager);
        rcvCourseCatalogue.addItemDecoration(new SpacesItemCourseDecoration(10));
        courseAdapter = new SchoolCourseAdapter(mContext, courseSchoolBeans);
        wrapAdapter = new WrapAdapter<>(courseAdapter);
        wrapAdapter.adjustSpanSize(rcvCourseCatalogue);
        rcvCourseCatalogue.setAdapter(wrapAdapter);
        courseAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the tapped course in the shared list and opens its detail page with its
                // sell type and course id.
                CourseList classroom = courseSchoolBeans.get(position);
                IntentController.toCourseDetail(mContext, classroom.getSellType(), classroom.getCourseId(), false);
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries with the current filters and the current
                // pageIndex.
                getCourseData();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        setInitOnResume();
    }

    private void getCourseData() {
        // Shared guard for every load path: nothing is sent unless auto-login is on and isToCLogin
        // is false.
        if (!SPManager.autoLogin(mContext) || SPManager.isToCLogin()) return;
        mPresenter.getCourse(getCourseParams());
    }

    /**
     * Builds the query from the filter fields. For example, status STATUS_OUR, section 2, grade
     * -1, subject 5 on page 1 gives schoolType=10001, classId=2, subjectId=5, index=1, size=12.
     */
    private Map<String, String> getCourseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("schoolType", String.valueOf(statusId));
        if (sectionId != -1) {
            map.put("classId", String.valueOf(sectionId));
        }
        if (gradeId != -1) {
            map.put("grade", String.valueOf(gradeId));
        }
        if (subjectId != -1) {
            map.put("subjectId", String.valueOf(subjectId));
        }
        map.put("index", String.valueOf(pageIndex));
        map.put("size", String.valueOf(pageSize));
        return map;
    }

    @OnClick({R.id.tv_course_grade, R.id.tv_course_sugject, R.id.tv_course_status, R.id.rb_course_sort, R.id.rb_course_sales, R.id.tv_course_section})
    public void onViewClicked(TextView view) {
        // While the user is logged out or isToCLogin is set, header taps open no popup.
        if (!SPManager.autoLogin(getContext()) || SPManager.isToCLogin()) return;
        switch (view.getId()) {
            case R.id.tv_course_sugject:
                //学科
                if (!isOtherClick()) {
                    showSubjectPop(view);

                }
                break;
            case R.id.tv_course_status:
                //课程状态
                showStatusPop(view);
                break;
            case R.id.tv_course_section:
                //学段
                if (!isSectionClick()) {
                    showSectionPop(view);

                }
                break;
            case R.id.tv_course_grade:
                //年级
                if (!isOtherClick()) {

                    showGradePop(view);
                }
                break;
            case R.id.rb_course_sort:
                //排序
                showOrderPop(view);
                break;
        }
    }

    /**
     * Rebuilds sections and grades from the tree, reuses the popup if one exists, and preselects
     * the current section.
     */
    private void showSectionPop(final TextView textView) {
        setSectionAndGrade(gradeJsonList);
        if (sectionPop == null) {
            sectionPop = new ConditionFilterPop(mContext, sections);
        } else {
            sectionPop.setData(sections);
        }
        // If no entry matches sectionId, setSelectPos is not called and the popup keeps its
        // earlier position.
        for (int i = 0; i < sections.size(); i++) {
            if (sectionId == sections.get(i).getSectionId()) {
                sectionPop.setSelectPos(i);
                break;
            }
        }
        sectionPop.setConditionCallback(new ConditionFilterPop.ConditionCallback() {
            @Override
            public void selectCondition(int condition) {
                SectionBean section = sections.get(condition);
                // The choice is persisted through SPManager before the header and the filters
                // change.
                SPManager.saveSection(section);
                textView.setText(section.getSectionName());

                sectionId = section.getSectionId();
                // Grade and subject depend on the section, so both go back to "all". Subjects are
                // fetched again only for a concrete section.
                gradeId = -1;
                tvCourseGrade.setText(getString(R.string.school_all_grade));
                subjectId = -1;
                tvCourseSugject.setText(getString(R.string.school_all_subject));
                if (sectionId != -1) {
                    mPresenter.getSubject(sectionId);
                }
                pageIndex = 1;
                getCourseData();
            }
        });
        showFilterPop(sectionPop, textView);
    }

    /**
     * setSectionAndGrade fills grades only with the current section's grades after the "all"
     * entry, so this popup lists the grades of the chosen section.
     */
    private void showGradePop(final TextView textView) {
        setSectionAndGrade(gradeJsonList);
        if (gradePop == null) {
            gradePop = new ConditionFilterPop(mContext, grades);
        } else {
            gradePop.setData(grades);
        }
        for (int i = 0; i < grades.size(); i++) {
            if (gradeId == grades.get(i).getGradeId()) {
                gradePop.setSelectPos(i);
                break;
            }
        }
        gradePop.setConditionCallback(new ConditionFilterPop.ConditionCallback() {
            @Override
            public void selectCondition(int condition) {
                GradeBean grade = grades.get(condition);
                textView.setText(grade.getGradeName());
                gradeId = grade.getGradeId();
                pageIndex = 1;
                getCourseData();
            }
        });
        showFilterPop(gradePop, textView);
    }

    /**
     * Unlike sections and grades, subjects is not rebuilt here. It holds whatever the last
     * getSubjectSuccess or getSubjectEmpty stored.
     */
    private void showSubjectPop(final TextView textView) {
        if (subjectPop == null) {
            subjectPop = new ConditionFilterPop(mContext, subjects);
        } else {
            subjectPop.setData(subjects);
        }
        for (int i = 0; i < subjects.size(); i++) {
            if (subjectId == subjects.get(i).getSubjectId()) {
                subjectPop.setSelectPos(i);
                break;
            }
        }
        subjectPop.setConditionCallback(new ConditionFilterPop.ConditionCallback() {
            @Override
            public void selectCondition(int condition) {
                SubjectBean subject = subjects.get(condition);
                textView.setText(subject.getSubjectName());
                subjectId = subject.getSubjectId();
                pageIndex = 1;
                getCourseData();
            }
        });
        showFilterPop(subjectPop, textView);
    }

    /**
     * The status list never changes, so the popup is created once and never given new data.
     */
    private void showStatusPop(final TextView textView) {
        if (statusPop == null) {
            statusPop = new ConditionFilterPop(mContext, status);
        }
        for (int i = 0; i < status.size(); i++) {
            if (statusId == status.get(i).getStatusId()) {
                statusPop.setSelectPos(i);
                break;
            }
        }
        statusPop.setConditionCallback(new ConditionFilterPop.ConditionCallback() {
            @Override
            public void selectCondition(int condition) {
                LiveStatusBean liveStatus = status.get(condition);
                textView.setText(liveStatus.getStatusName());
                statusId = liveStatus.getStatusId();

                // Either status resets the subject. Own-school status restores the stored section
                // and grade and fetches subjects. Other courses clears section and grade to "all".
                subjectId = -1;
                tvCourseSugject.setText(getString(R.string.school_all_subject));
                if (STATUS_OUR == statusId) {
                    gradeId = SPManager.getSchoolgradeId();
                    tvCourseGrade.setText(GradeIdToNameUtils.getName(SPManager.getSchoolSectionId(),SPManager.getSchoolgradeId()));
                    sectionId = SPManager.getSchoolSectionId();
                    setSectionAndGrade(gradeJsonList);
                    mPresenter.getSubject(sectionId);
                } else {
                    sectionId = -1;
                    tvCourseSection.setText(getString(R.string.school_all_section));
                    gradeId = -1;
                    tvCourseGrade.setText(getString(R.string.school_all_grade));
                }
                pageIndex = 1;
                getCourseData();
            }
        });
        showFilterPop(statusPop, textView);
    }

    /**
     * No preselection loop here. The popup keeps its own selected position, which the dismiss
     * listener reads to uncheck the sort button when it is -1.
     */
    private void showOrderPop(final TextView textView) {
        if (sortPop == null) {
            sortPop = new ConditionFilterPop(mContext, sorts);
        } else {
            sortPop.setData(sorts);
        }
        sortPop.setConditionCallback(new ConditionFilterPop.ConditionCallback() {
            @Override
            public void selectCondition(int condition) {
                SortBean sort = sorts.get(condition);
                textView.setText(sort.getSortName());
                sortId = sort.getSortId();
                pageIndex = 1;
                getCourseData();
            }
        });
        showFilterPop(sortPop, textView);
    }

    /**
     * Shows a filter popup under the header row and dims the content with the masking view while
     * it is open. The dismiss listener is replaced on every call, so it always resets the header
     * that was tapped last.
     */
    private void showFilterPop(
            final ConditionFilterPop filterPop,
            final TextView textView) {

        filterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (filterPop == sortPop && sortPop.getSelectPos() == -1) {
                    rbCourseSort.setChecked(false);
                }
                masking.setVisibility(View.GONE);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, triangleDownDw, null);
            }
        });
        // A second tap while the popup is open only re-binds the listener, so the popup is not
        // shown twice.
        if (filterPop.isShowing()) {
            return;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, triangleUpDw, null);
        masking.setVisibility(View.VISIBLE);
        // Before Android N the popup drops down from the cutline view. From N on, it is placed at
        // window coordinates just below the tapped header.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            filterPop.showAsDropDown(cutline);
        } else {
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            // On API 25 only, a MATCH_PARENT or full-screen height is cut to the space below the
            // header. For example, screen 1600, header top 200 and header height 60 give 1340.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                int height = filterPop.getHeight();
                int screenHeight = ScreenUtil.getScreenHeight(mContext);
                if (height == ViewGroup.LayoutParams.MATCH_PARENT ||
                        screenHeight <= height) {
                    filterPop.setHeight(screenHeight - location[1] - textView.getHeight());
                }
            }
            filterPop.showAtLocation(textView, Gravity.NO_GRAVITY, 0,
                    location[1] + textView.getHeight());
            // Applies the changed height to the popup that is now showing.
            filterPop.update();
        }
    }

    /**
     * True under STATUS_OUR, where onViewClicked refuses to open the section popup.
     */
    private boolean isSectionClick() {
        return statusId == STATUS_OUR;
    }

    /**
     * True only for STATUS_OTHER with section still -1.
     */
    private boolean isOtherClick() {
        return statusId == STATUS_OTHER && sectionId == -1;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh always starts again from page 1. getCourseSuccess then replaces the
        // list.
        pageIndex = 1;
        getCourseData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page number is raised before the request. A failed later page leaves it raised and
        // turns load-more off.
        pageIndex++;
        getCourseData();
    }

    /**
     * Stops whichever indicator is running. Every result callback calls it first, so spinners stop
     * on failure too.
     */
    private void clearLoingState() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void getSubjectSuccess(List<SubjectBean> data) {
        // Rebuilt in place with the "all" entry first. An open popup sees the new list on the next
        // showSubjectPop through setData.
        subjects.clear();
        subjects.add(new SubjectBean(-1, getString(R.string.school_all_subject)));
        subjects.addAll(data);
    }

    @Override
    public void getSubjectEmpty() {
        // Leaves only the "all" entry and pushes it to the existing popup right away.
        subjects.clear();
        subjects.add(new SubjectBean(-1, getString(R.string.school_all_subject)));
        if (subjectPop != null) {
            subjectPop.setData(subjects);
        }

    }

    @Override
    public void onGradeSuccess(List<GradeJson> data) {
        gradeJsonList.clear();
        gradeJsonList.addAll(data);
        setSectionAndGrade(gradeJsonList);
    }

    /**
     * Adds every section, but grades only for the section equal to sectionId, and sets the section
     * header to that section's name. For example, a tree of "1" A with grades g1 and g2, and "2" B
     * with g3, plus sectionId 2, gives sections [all, A, B] and grades [all, g3]. Ids must be
     * numeric strings, or Integer.valueOf throws.
     */
    private void setSectionAndGrade(List<GradeJson> data) {
        if (sections == null) {
            return;
        }
        sections.clear();
        grades.clear();
        sections.add(new SectionBean(-1, getString(R.string.school_all_section)));
        grades.add(new GradeBean(-1, getString(R.string.school_all_grade)));
        for (int i = 0; i < data.size(); i++) {
            sections.add(new SectionBean(Integer.valueOf(data.get(i).getSectionId()), data.get(i).getSectionName()));
            // The ids are compared as strings. With sectionId -1 nothing matches, grades keeps
            // only "all", and the header text is left unchanged.
            if (data.get(i).getSectionId().equalsIgnoreCase(String.valueOf(sectionId))) {
                tvCourseSection.setText(data.get(i).getSectionName());
                for (int i1 = 0; i1 < data.get(i).getChildList().size(); i1++) {
                    grades.add(new GradeBean(Integer.valueOf(data.get(i).getChildList().get(i1).getGradeId()), data.get(i).getChildList().get(i1).getGradeName()));
                }
            }
        }

    }

    /**
     * Empties both lists completely, without even the "all" entries, and gives them to any
     * existing popups. The next setSectionAndGrade call puts the "all" entries back.
     */
    @Override
    public void onGradeEmpty() {
        grades.clear();
        if (gradePop != null) {
            gradePop.setData(grades);
        }

        sections.clear();
        if (sectionPop != null) {
            sectionPop.setData(sections);
        }
    }

    @Override
    public void getCourseSuccess(List<CourseList> data) {
        clearLoingState();
        // Page 1 replaces the list. An empty first page empties the list on screen, shows the
        // empty view and returns.
        if (pageIndex == 1) {
            courseSchoolBeans.clear();
            if (data.size() == 0) {
                wrapAdapter.notifyDataSetChanged();
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                return;
            }
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // A full page of 12 leaves load-more on, and 7 turns it off. An empty later page also
        // turns it off and adds nothing.
        refreshLayout.setLoadmoreFinished(data.size() < pageSize);
        courseSchoolBeans.addAll(data);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Each of the three failure callbacks follows the same pattern: on page 1 the list is cleared
     * and the empty layout shows that failure's state; on later pages the loaded items stay and
     * load-more is turned off.
     */
    @Override
    public void getTocFailedEmpty() {
        clearLoingState();
        if (pageIndex == 1) {
            courseSchoolBeans.clear();
            wrapAdapter.notifyDataSetChanged();
            emptyLayout.setErrorType(EmptyLayout.NO_ACCESS);
            emptyLayout.setErrorMessage(getString(R.string.error_view_load_toc));
        } else {
            refreshLayout.setLoadmoreFinished(true);
        }
    }

    @Override
    public void getTobFailedEmpty() {
        clearLoingState();
        if (pageIndex == 1) {
            courseSchoolBeans.clear();
            wrapAdapter.notifyDataSetChanged();
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            refreshLayout.setLoadmoreFinished(true);
        }
    }

    @Override
    public void getToLoginEmpty() {
        clearLoingState();
        if (pageIndex == 1) {
            courseSchoolBeans.clear();
            wrapAdapter.notifyDataSetChanged();
            emptyLayout.setErrorType(EmptyLayout.NO_LOGIN);
        } else {
            refreshLayout.setLoadmoreFinished(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateAccountEvent event) {
        // Only events named "subjectId" are handled. When logged in, the own-school defaults are
        // restored and a request is sent with the current pageIndex; otherwise the logged-out or
        // no-access state is shown.
        if (event.getName().equals("subjectId")) {
            if (SPManager.autoLogin(mContext)) {
                setInitData();
                getCourseData();
            } else {
                setInitOnResume();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
