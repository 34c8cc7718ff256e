package com.cylaren.live.tablet.manager;

import android.support.v4.app.Fragment;

import com.cylaren.live.tablet.R;

/**
 * 页面内跳转：在主页内容区打开新页面，返回时回到原页面
 */
public class FragmentController {

    private static void show(Fragment from, Fragment to) {
        Fragment page = from;
        while (page.getParentFragment() != null) {
            page = page.getParentFragment();
        }
        page.getActivity().getSupportFragmentManager().beginTransaction()
                .hide(page)
                .add(R.id.fl_main_content, to, to.getClass().getName())
                .addToBackStack(to.getClass().getName())
                .commit();
    }
}
