/*
 * Search entry screen. It loads saved search strings from SPManager into a list shown as tags,
 * focuses the search field and raises the keyboard. A search can start from the keyboard action,
 * the Enter key or a tag tap. Each search moves its string to the end of the list, saves the whole
 * list back, refreshes the tags and opens the result screen with the string and the courseType
 * from the arguments. The clear-history control asks for confirmation, then empties and saves the
 * list. onInit runs initData before initView because the adapter is built from the list that
 * initData creates.
 */
package com.cylaren.live.tablet.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.utils.KeyboardUtils;
import com.cylaren.core.widget.SweetAlertDialog;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.SearchHistoryAdapter;
import com.cylaren.live.tablet.manager.FragmentController;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.widget.ClearEditText;
import com.cylaren.live.tablet.widget.flowlayout.FlowLayout;
import com.cylaren.live.tablet.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 搜索
 */

public class SearchFragment extends BaseFragment {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tag_search_history)
    TagFlowLayout tagSearchHistory;
    @BindView(R.id.Rl_history)
    RelativeLayout rlHistory;

    /**
     * Created once in initData and afterwards only changed in place, never reassigned. The list
     * handed to the adapter therefore stays the same one that search and clear modify.
     */
    private List<String> searchHistories;
    private SearchHistoryAdapter<String> searchHistoryAdapter;

    /**
     * Bound to the main looper so the delayed keyboard request runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int courseType;

    public static SearchFragment newInstance(int courseType) {
        Bundle bundle = new Bundle();
        bundle.putInt("courseType", courseType);
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays 0 when there are no arguments or the key is missing, and is passed on
            // unchanged to every search.
            courseType = arguments.getInt("courseType", 0);
        }
        searchHistories = new ArrayList<>();
        searchHistories.addAll(SPManager.getSearchStr());
        if (searchHistories.isEmpty()) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlHistory.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.requestFocusFromTouch();

        searchHistoryAdapter = new SearchHistoryAdapter<String>(mContext, searchHistories);
        tagSearchHistory.setAdapter(searchHistoryAdapter);
        tagSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes searchHistories in its current order. search then moves that
                // entry to the end of the list.
                etSearch.setText(searchHistories.get(position));
                search(searchHistories.get(position));
                return true;
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or a hardware Enter key. The event is null when the
                // action comes from the soft keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter sends both a down and an up event. Acting only on up, or on
                    // a null event, runs the search once per press. Returning true for both events
                    // keeps the field from handling Enter itself.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        String searchStr = etSearch.getText().toString().trim();
                        search(searchStr);
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.setOnFocusChangedListener(new ClearEditText.onFocusChangedListener() {
            @Override
            public void onFocusChanged(View view, boolean hasFocus) {
                if (etSearch == view) {
                    if (hasFocus) {
                        KeyboardUtils.showSoftInput(mContext, etSearch);
                    } else {
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                }
            }
        });

        //弹出软键盘
        mHandler.postDelayed(new Runnable() {
            // Runs 200 ms after being posted, which is after onInit has returned and the focus
            // requests above have been made.
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mContext, etSearch);
            }
        }, 200);
    }

    @OnClick({R.id.iv_cart_shop, R.id.iv_back, R.id.tv_cancel, R.id.ll_clear_history})
    public void onViewClicked(View view) {
        // iv_back and tv_cancel share one branch: hide the keyboard, then go back.
        switch (view.getId()) {
            case R.id.iv_cart_shop:
                IntentController.toShoppingCart(mContext);
                break;
            case R.id.iv_back:
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(getActivity());
                onBackPressed();
                break;
            case R.id.ll_clear_history:
                showClearDialot();
                break;
        }
    }

    private void showClearDialot() {
        new SweetAlertDialog.Builder(mContext)
                .setMessage("确定删除全部历史记录？")
                .setPositiveButton("确定", new SweetAlertDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        clearHistory();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * 搜索
     */
    private void search(String searchStr) {
        // The history panel is shown before saving because the string is about to join the list.
        // An empty string, however, is not stored by saveSearchStr.
        rlHistory.setVisibility(View.VISIBLE);
        saveSearchStr(searchStr);
        searchHistoryAdapter.notifyDataChanged();
        FragmentController.toSearchResult(this, searchStr, courseType);
    }

    /**
     * 保存搜索记录
     *
     * @param searchStr
     */
    private void saveSearchStr(String searchStr) {
        // Empty strings are not stored. A duplicate is removed and added again, so each string
        // appears once and the newest is last: with ["a","b"], searching "a" gives ["b","a"]. The
        // whole list is written back each time.
        if(searchStr.isEmpty())return;
        if (searchHistories.contains(searchStr)){
            searchHistories.remove(searchStr);
        }
        searchHistories.add(searchStr);
        SPManager.saveSearchStr(searchHistories);
    }

    /**
     * 清除搜索记录
     */
    private void clearHistory() {
        // Hides the panel and empties the list in place. The empty list is written to storage
        // before the tags are refreshed.
        rlHistory.setVisibility(View.GONE);
        searchHistories.clear();
        SPManager.saveSearchStr(searchHistories);
        searchHistoryAdapter.notifyDataChanged();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search;
    }
}
