/*
 * Opens an in-page screen from any fragment. Each toX method builds its fragment with that
 * screen's arguments, and show hides the outermost page and adds the new one into fl_main_content
 * in a single back-stack transaction. Popping that entry removes the new fragment and shows the
 * hidden page again; because the page was hidden rather than removed, it keeps its state.
 */
package com.cylaren.live.tablet.manager;

import android.support.v4.app.Fragment;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fragment.BindingAccountFragment;
import com.cylaren.live.tablet.fragment.BindingEmailFragment;
import com.cylaren.live.tablet.fragment.BindingMobileFragment;
import com.cylaren.live.tablet.fragment.ChangeClassFragment;
import com.cylaren.live.tablet.fragment.ChangeNameFragment;
import com.cylaren.live.tablet.fragment.ChangePwdFragment;
import com.cylaren.live.tablet.fragment.ChangeSchoolNewFragment;
import com.cylaren.live.tablet.fragment.ChooseSchoolFragment;
import com.cylaren.live.tablet.fragment.ReimburseFragment;
import com.cylaren.live.tablet.fragment.SearchFragment;
import com.cylaren.live.tablet.fragment.SearchResultFragment;

/**
 * 页面内跳转：在主页内容区打开新页面，返回时回到原页面
 */
public class FragmentController {

    /**
     * from must be attached to an activity, or getActivity returns null here.
     */
    private static void show(Fragment from, Fragment to) {
        Fragment page = from;
        // Nested fragments belong to their parent's child manager, so this walk reaches the
        // fragment that the activity's manager can hide.
        while (page.getParentFragment() != null) {
            page = page.getParentFragment();
        }
        // The tag and the back-stack name are both the class name, so opening the same screen
        // twice gives two entries with one tag. Committing after the state is saved throws
        // IllegalStateException.
        page.getActivity().getSupportFragmentManager().beginTransaction()
                .hide(page)
                .add(R.id.fl_main_content, to, to.getClass().getName())
                .addToBackStack(to.getClass().getName())
                .commit();
    }

    public static void toSearch(Fragment from, int courseType) {
        show(from, SearchFragment.newInstance(courseType));
    }

    public static void toSearchResult(Fragment from, String searchStr, int courseType) {
        show(from, SearchResultFragment.newInstance(searchStr, courseType));
    }

    public static void toReimburse(Fragment from, int orderId) {
        show(from, ReimburseFragment.newInstance(orderId));
    }

    public static void toChangeName(Fragment from, String name) {
        show(from, ChangeNameFragment.newInstance(name));
    }

    public static void toChangeClass(Fragment from, String classes) {
        show(from, ChangeClassFragment.newInstance(classes));
    }

    public static void toChangeSchool(Fragment from, String schoolName) {
        show(from, ChangeSchoolNewFragment.newInstance(schoolName));
    }

    public static void toChooseSchool(Fragment from) {
        show(from, ChooseSchoolFragment.newInstance());
    }

    public static void toBindMobile(Fragment from) {
        show(from, BindingMobileFragment.newInstance());
    }

    public static void toBindEmail(Fragment from, String email) {
        show(from, BindingEmailFragment.newInstance(email));
    }

    public static void toBindAccount(Fragment from, String account) {
        show(from, BindingAccountFragment.newInstance(account));
    }

    public static void toChangePwd(Fragment from) {
        show(from, ChangePwdFragment.newInstance());
    }
}
