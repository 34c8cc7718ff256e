/*
 * Shows the search string from the previous screen in its header and places a
 * SpellingContentFragment built from that string below it. newInstance stores the string and the
 * course type as arguments. onInit reads them in initData before initView uses searchStr. Tapping
 * the header or the back icon returns to the previous screen. The cart icon opens the cart for a
 * logged-in user and the login screen otherwise.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;

/**
 * Description : 搜索结果
 */

public class SearchResultFragment extends BaseFragment {

    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Keys shared by newInstance and initData. Changing only one side leaves searchStr null and
     * courseType 0.
     */
    public static final String KEY_SEARCH_STR = "searchStr";
    public static final String KEY_COURSE_TYPE = "courseType";

    private String searchStr;
    private int courseType;

    public static SearchResultFragment newInstance(String searchStr, int courseType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_STR, searchStr);
        bundle.putInt(KEY_COURSE_TYPE, courseType);
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Without arguments both fields keep their defaults, so the header and the result list
        // receive a null searchStr.
        if (arguments == null) return;
        searchStr = arguments.getString(KEY_SEARCH_STR);
        courseType = arguments.getInt(KEY_COURSE_TYPE, 0);
    }

    private void initView() {
        // The result list goes into fl_search_container as a child of this page, so it leaves with
        // the page, and a page restored from saved state gets its own list back instead of a second
        // one. It is created with an empty first argument and the "to_in_search" marker.
        if (getChildFragmentManager().findFragmentById(R.id.fl_search_container) == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_search_container, SpellingContentFragment.newInstance("", searchStr, "to_in_search"))
                    .commit();
        }

        tvSearch.setText(searchStr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_result;
    }

    @OnClick({R.id.iv_cart_shop, R.id.tv_search, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cart_shop:
                // A false result from autoLogin sends the user to the login screen instead of the
                // cart.
                if (!SPManager.autoLogin(mContext)) {
                    IntentController.toLogin(mContext);
                } else {
                    IntentController.toShoppingCart(mContext);
                }
                break;
            case R.id.tv_search:
            // A tap on the header text goes back, exactly like the back icon.
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
