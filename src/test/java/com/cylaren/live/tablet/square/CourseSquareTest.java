/*
 * Drives the main screen under Robolectric at a landscape tablet size and checks the course
 * square: subject tabs built from the saved section and grade, each tab's course list with paging
 * and refresh, the home page's banner and recommendations, and course search with its kept
 * history. Each test first calls TestSupport.server(), then opens MainActivity through openSquare,
 * which stores the section and grade in SPManager before the activity is built so its first load
 * uses them. Helpers read the tab strip, switch to a tab by title, lay a list out so every row has
 * a view holder, and pop the next started Intent. Every controller opened is kept so tearDown can
 * take it down, and main always points at the latest activity.
 */
package com.cylaren.live.tablet.square;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.activity.LoginActivity;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.activity.SelectSubjectActivity;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.fragment.SearchFragment;
import com.cylaren.live.tablet.fragment.SearchResultFragment;
import com.cylaren.live.tablet.fragment.SpellingContentFragment;
import com.cylaren.live.tablet.manager.SPManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course square, its home tab and course search against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CourseSquareTest {

    /**
     * Every controller built by openSquare, in order; tearDown walks all of them and
     * recreatedScreenShowsOneResultList recreates the one at index 0.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    /**
     * The activity the helpers query; each openSquare call replaces it, and a recreate must
     * reassign it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity exists, so the requests a screen fires during setup go to the
        // server TestSupport provides.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Each activity is taken down the lifecycle, so none is left running into the next test.
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the app's main screen (the course square is its first page) for a section and grade. */
    private void openSquare(int sectionId, int gradeId) {
        // Saved before buildActivity so the screen reads these ids on its first load; the empty
        // strings are the names passed with the ids.
        SPManager.saveSection(sectionId, "");
        SPManager.saveGrade(gradeId, "");
        // setup() runs the activity through create, start, resume and visible before the
        // controller is kept.
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        main = opened.get(opened.size() - 1).get();
    }

    private List<String> tabTitles() {
        // The tab layout's first child holds one view per tab in order, so a title's index here is
        // also its pager index, which openTab checks.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Waits for the tabs, then taps the one with this title and returns its page. */
    private Fragment openTab(String title) {
        // The subjects arrive from the server after setup, so this polls until the wanted title is
        // among the tabs.
        TestSupport.await(() -> tabTitles().contains(title));
        int index = tabTitles().indexOf(title);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index).performClick();
        // Runs the posted main-looper work so the pager switch and the page's view creation finish
        // before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
        assertEquals(index, pager.getCurrentItem());
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static RecyclerView list(Fragment page) {
        // getView() is null until the page's view exists, so this is called only on a page openTab
        // has shown.
        return (RecyclerView) page.getView().findViewById(R.id.rv_course);
    }

    /** The course titles a list shows, after laying it out tall enough for every card. */
    private static List<String> titles(RecyclerView list) {
        // Measuring and laying out at exactly 1200 by 8000 px gives the list room to bind a holder
        // for every row, so findViewHolderForAdapterPosition is non-null for each index; rows that
        // did not fit would give null and the loop would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 8000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_recmd_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Robolectric removes the intent it returns, so each call consumes one started activity and a
     * call with none left returns null.
     */
    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * getIntExtra falls back to 0 when the id is missing, so the id check fails rather than
     * throwing if the card puts no id on the intent.
     */
    private void assertOpensDetail(View card, int courseId, String sellType) {
        card.performClick();
        Intent detail = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(courseId, detail.getIntExtra(CourseDetailActivity.COURSE_ID, 0));
        assertEquals(sellType, detail.getStringExtra(CourseDetailActivity.COURSE_TYPE));
    }

    @Test
    public void subjectsShownAsTabsAndBarOpensGradeChoiceAndLogin() {
        openSquare(1, 3);
        // Section 1 with grade 3 yields five tabs; the same first tab also leads the six shown
        // after the grade change in the next test.
        TestSupport.await(() -> tabTitles().size() == 5);
        assertEquals(Arrays.asList("精品课", "语文", "数学", "英语", "科学"), tabTitles());
        TextView grade = (TextView) main.findViewById(R.id.tv_bar_grade);
        assertEquals("三年级", grade.getText().toString());
        // A tap on the grade label in the bar opens the grade choice screen.
        grade.performClick();
        assertEquals(SelectSubjectActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the search and cart buttons carry their words
        assertEquals("搜索", ((TextView) ((ViewGroup) main.findViewById(R.id.ic_bar_search).getParent()).getChildAt(0)).getText().toString());
        assertEquals("购物车", ((TextView) ((ViewGroup) main.findViewById(R.id.iv_bar_right).getParent()).getChildAt(0)).getText().toString());
        // the cart needs a login
        main.findViewById(R.id.iv_bar_right).performClick();
        // No login is stored in these tests, so the cart tap goes to LoginActivity instead of the
        // cart.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anotherGradeReloadsTheTabsAndTheirLists() {
        openSquare(1, 3);
        Fragment math = openTab("数学");
        // Waits until the maths page holds its two grade-3 courses, so the reload below replaces a
        // filled page.
        TestSupport.await(() -> list(math).getAdapter().getItemCount() == 2);

        // what the grade choice does when the user picks 初二
        SPManager.saveSection(2, "");
        SPManager.saveGrade(8, "");
        // Posting UpdateAccountEvent with "subjectId" is what makes the open screen rebuild its
        // tabs from the newly saved section 2 and grade 8.
        EventBus.getDefault().post(new UpdateAccountEvent("subjectId"));
        TestSupport.await(() -> tabTitles().size() == 6);
        assertEquals(Arrays.asList("精品课", "语文", "数学", "英语", "物理", "化学"), tabTitles());
        Fragment physics = openTab("物理");
        TestSupport.await(() -> list(physics).getAdapter().getItemCount() > 0);
        // Section 2, grade 8 gives exactly one physics course.
        assertEquals(Collections.singletonList("初二物理力学专题"), titles(list(physics)));
        // the maths tab is a new page: nothing for 初二
        Fragment newMath = openTab("数学");
        View empty = newMath.getView().findViewById(R.id.empty_layout);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        // Zero rows show the new maths page kept none of the grade-3 courses it had before.
        assertEquals(0, list(newMath).getAdapter().getItemCount());
    }

    @Test
    public void withoutUsableSectionTheGradeChoiceOpens() {
        // no section chosen: no request, straight to the choice
        openSquare(-1, -1);
        // Here the choice screen is started during setup, so no wait is needed, unlike the case
        // below where it follows a server reply.
        assertEquals(SelectSubjectActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a section the server has no subjects for
        openSquare(9, 1);
        // The choice screen starts only once the empty subject reply comes back, hence the poll on
        // the started-activity queue without consuming it.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SelectSubjectActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An empty subject list builds no tabs.
        assertTrue(tabTitles().isEmpty());
    }

    @Test
    public void homeShowsBannerAndRecommendationsThatOpenTheirDetail() {
        openSquare(1, 3);
        Fragment home = openTab("精品课");
        // The banner widget's first child is the ViewPager that pages its images.
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.fv_banner)).getChildAt(0);
        RecyclerView courses = list(home);
        TestSupport.await(() -> banner.getAdapter() != null && courses.getAdapter().getItemCount() > 0);
        // only the home banners (type 1), and the recommended courses of the chosen grade
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("三年级数学同步精讲", "小学语文阅读直播课", "三年级全科直播套餐"), titles(courses));

        // The banner and the list both carry a course id and a sell type into the detail intent:
        // the first banner gives 101 as COURSE, the second recommendation 102 as LIVE.
        assertOpensDetail(banner.getChildAt(0), 101, "COURSE");
        assertOpensDetail(courses.findViewHolderForAdapterPosition(1).itemView, 102, "LIVE");
    }

    @Test
    public void subjectTabListsItsCoursesAndLoadsTheNextPage() {
        openSquare(1, 3);
        Fragment math = openTab("数学");
        TestSupport.await(() -> list(math).getAdapter().getItemCount() > 0);
        // the grade's maths course and the all-subject package
        assertEquals(Arrays.asList("三年级数学同步精讲", "三年级全科直播套餐"), titles(list(math)));
        // Position 1 is the package, so its detail intent carries 105 and PACKAGE.
        assertOpensDetail(list(math).findViewHolderForAdapterPosition(1).itemView, 105, "PACKAGE");

        // A second controller is opened and main now points at it; the first activity stays alive
        // until tearDown.
        openSquare(3, 11);
        Fragment biology = openTab("生物");
        RecyclerView rows = list(biology);
        SmartRefreshLayout refresh = (SmartRefreshLayout) biology.getView().findViewById(R.id.refresh_layout);
        // The first page brings 12 biology rows; autoLoadmore returns true when it starts loading,
        // and the next page brings one more, 13 in all.
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 12);
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> !refresh.isLoading());
        assertEquals(13, rows.getAdapter().getItemCount());
        assertEquals("高二生物第13讲", titles(rows).get(12));
        // a short page was the last one; a refresh starts again from the first page
        assertFalse(refresh.autoLoadmore());
        // autoRefresh returns true when a refresh starts; afterwards only the first page's 12 rows
        // remain, so the refresh replaced the list rather than appending to it.
        assertTrue(refresh.autoRefresh());
        TestSupport.await(() -> !refresh.isRefreshing());
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void liveCoursesWithoutEndTimeAreListed() {
        // Section 2, grade 8 again, this time on the chemistry tab.
        openSquare(2, 8);
        Fragment chemistry = openTab("化学");
        TestSupport.await(() -> list(chemistry).getAdapter().getItemCount() == 2);
        // a live course and a live package that have a begin time but no end time
        assertEquals(Arrays.asList("初二化学直播课", "初中理化直播套餐"), titles(list(chemistry)));
        for (int i = 0; i < 2; i++) {
            // The status badge reads 直 on both rows, so a missing end time still gives a live
            // course and a live package their status text.
            assertEquals("直", ((TextView) list(chemistry).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_status)).getText().toString());
        }
    }

    private SearchFragment openSearch() {
        // Waits for the tabs first, so the screen has finished its first load before the search
        // button is tapped.
        TestSupport.await(() -> !tabTitles().isEmpty());
        main.findViewById(R.id.ic_bar_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search page is looked up by the tag it was added under, its class name.
        return (SearchFragment) main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
    }

    /** Types the text and sends it from the keyboard; returns the result page's course list. */
    private RecyclerView search(SearchFragment page, String text) {
        TextView field = (TextView) page.getView().findViewById(R.id.et_search);
        field.setText(text);
        // IME_ACTION_SEND is the keyboard action the search box answers; after the looper idles,
        // the result page is found by its class-name tag and must echo the searched text in
        // tv_search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultFragment result = (SearchResultFragment) main.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getName());
        assertEquals(text, ((TextView) result.getView().findViewById(R.id.tv_search)).getText().toString());
        // The course list is looked up inside fl_search_container, where the result page holds its
        // list.
        return (RecyclerView) result.getView().findViewById(R.id.fl_search_container).findViewById(R.id.rv_course);
    }

    private List<String> historyTags(SearchFragment page) {
        // The history tags are the children of tag_search_history, read in display order.
        ViewGroup tags = (ViewGroup) page.getView().findViewById(R.id.tag_search_history);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void back() {
        // Back pops the result page and returns to the same SearchFragment, so the next search can
        // run on it.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchListsMatchingCoursesOrNothing() {
        openSquare(1, 3);
        SearchFragment page = openSearch();
        RecyclerView found = search(page, "数学");
        TestSupport.await(() -> found.getAdapter().getItemCount() > 0);
        // every section's courses whose name matches
        assertEquals(Arrays.asList("三年级数学同步精讲", "高一数学函数入门"), titles(found));
        // The second match comes from another section's courses and opens course 106.
        assertOpensDetail(found.findViewHolderForAdapterPosition(1).itemView, 106, "COURSE");

        back();
        RecyclerView none = search(page, "化学竞赛");
        // The empty layout sits two levels above the result list, beside it in the result
        // container.
        View empty = ((View) none.getParent().getParent()).findViewById(R.id.empty_layout);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    /** Recreated (a rotation, say) after two searches, the screen shows one result list: the last search's. */
    @Test
    public void recreatedScreenShowsOneResultList() {
        openSquare(1, 3);
        SearchFragment page = openSearch();
        search(page, "数学");
        back();
        search(page, "英语");
        // recreate() destroys and rebuilds the only opened activity, so main must be reassigned
        // from the controller before its fragments are read.
        opened.get(0).recreate();
        main = opened.get(0).get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultFragment result = (SearchResultFragment) main.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getName());
        // One child in the container shows the restored result page holds a single list, not one
        // per search made before the recreate.
        assertEquals(1, ((ViewGroup) result.getView().findViewById(R.id.fl_search_container)).getChildCount());
        RecyclerView found = (RecyclerView) result.getView().findViewById(R.id.rv_course);
        TestSupport.await(() -> found.getAdapter().getItemCount() > 0);
        // The list is the English search's, the last one run before the recreate.
        assertEquals(Arrays.asList("三年级英语直播班"), titles(found));
    }

    @Test
    public void searchHistoryIsKeptAndCleared() {
        openSquare(1, 3);
        SearchFragment page = openSearch();
        // With nothing searched yet the history block is hidden.
        assertEquals(View.GONE, page.getView().findViewById(R.id.Rl_history).getVisibility());
        search(page, "数学");
        back();
        search(page, "英语");
        back();
        // a repeated search moves to the end; an empty one is not kept
        search(page, "数学");
        back();
        search(page, "");
        back();
        // Searches ran 数学, 英语, 数学 and an empty one: the second 数学 moved to the end and the empty
        // text was not stored, leaving 英语 then 数学.
        assertEquals(Arrays.asList("英语", "数学"), historyTags(page));

        // leaving and coming back shows the kept history; a tag searches again
        page.getView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = openSearch();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.Rl_history).getVisibility());
        assertEquals(Arrays.asList("英语", "数学"), historyTags(page));
        ((ViewGroup) page.getView().findViewById(R.id.tag_search_history)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("数学", "英语"), historyTags(page));
        back();

        page.getView().findViewById(R.id.ll_clear_history).performClick();
        // Clearing asks for confirmation; the positive button of the core dialog layout confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(com.cylaren.core.R.id.btn_core_dialog_positive).performClick();
        assertEquals(View.GONE, page.getView().findViewById(R.id.Rl_history).getVisibility());
        assertEquals(Collections.emptyList(), historyTags(page));
        // SPManager also returns an empty list, so clearing removed the stored history and not
        // only the tags on screen.
        assertEquals(Collections.emptyList(), SPManager.getSearchStr());
    }
}
