/*
 * Shows the course screen with a TitleBar whose right button opens the shopping cart and whose
 * title opens search, with the course list hosted as a child fragment in fl_live_container. It
 * uses the same layout and child setup as LiveCourseFragment, but the cart button here makes no
 * login check. onInit calls the empty initData, then initView.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.FragmentController;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.widget.TitleBar;

public class LiveFragment extends BaseFragment {


    @BindView(R.id.title_bar)
    TitleBar titleBar;

    public static LiveFragment newInstance() {

        return new LiveFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initView() {
        // The left button gets a null listener, so no click handler of this fragment is attached
        // to it.
        titleBar.setLeftClickListener(null);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击右侧
                IntentController.toShoppingCart(mContext);
            }
        });
        titleBar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentController.toSearch(LiveFragment.this, 1);

            }
        });
        // The course list is added as a child fragment, unless a page restored from saved state
        // already got its list back.
        if (getChildFragmentManager().findFragmentById(R.id.fl_live_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_live_container, CourseFragment.newInstance(1,null)).commit();
        }
    }

    private void initData() {

    }
}
