/*
 * Shows the course screen with a cart button in the bar and a course list hosted as a child
 * fragment in fl_live_container. onInit calls initData, which does nothing, then initView, which
 * wires the button and adds the list. The cart opens only for users who pass SPManager.autoLogin;
 * others are sent to the login screen.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;

/**
 *介绍:展示直播/在线课的fragment
 */
public class LiveCourseFragment extends BaseFragment {


    @BindView(R.id.iv_bar_right)
    ImageView ivBarShop;


    public static LiveCourseFragment newInstance() {

        return new LiveCourseFragment();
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
        ivBarShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed auto-login sends the user to login and returns here, so the cart is
                // never opened without a login.
                if(!SPManager.autoLogin(mContext)){
                    IntentController.toLogin(mContext);
                    return;
                }
                IntentController.toShoppingCart(mContext);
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
