/*
 * Provides a teacher search screen with a search box and a saved history of keywords shown as
 * tags; submitting the box or tapping a tag opens the results screen. searchHistories is the
 * shared state: it is loaded from SPManager and handed to the tag adapter. After every change it
 * is written back through saveSearchTeacherStr, then notifyDataChanged redraws the tags. initView
 * must run before initData, because initData calls the adapter that initView creates.
 */
package com.cylaren.live.tablet.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.core.utils.KeyboardUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.widget.SweetAlertDialog;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.SearchHistoryAdapter;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.widget.ClearEditText;
import com.cylaren.live.tablet.widget.flowlayout.FlowLayout;
import com.cylaren.live.tablet.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索老师页面
 */
public class SearchTeacherActivity extends BaseActivity {


    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.Rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.tag_search_history)
    TagFlowLayout tagSearchHistory;
    /**
     * Kept oldest first and newest last, without duplicates, by saveSearchStr.
     */
    private List<String> searchHistories = new ArrayList<>();
    /**
     * Bound to the main looper, so the delayed keyboard call in initView runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private SearchHistoryAdapter<String> searchHistoryAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_teacher;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initView();
        initData();
    }


    private void initData() {
        searchHistories.addAll(SPManager.getSearchTeacherStr());
        // When nothing is stored, the whole history panel is hidden rather than showing an empty
        // tag area.
        if (searchHistories.isEmpty()) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlHistory.setVisibility(View.VISIBLE);
        }
        searchHistoryAdapter.notifyDataChanged();
    }

    private void initView() {
        // Focus is requested so the box is ready for typing; the keyboard itself comes from the
        // delayed post at the end of this method.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.requestFocusFromTouch();

        searchHistoryAdapter = new SearchHistoryAdapter<String>(mContext, searchHistories);
        tagSearchHistory.setAdapter(searchHistoryAdapter);
        tagSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The keyword is shown in the box first, and search then moves it to the end of
                // the history.
                etSearch.setText(searchHistories.get(position));
                search(searchHistories.get(position));
                return true;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard send actions can arrive with a null event, while a hardware Enter
                // arrives as key events, so both cases are accepted.
                if (actionId == EditorInfo.IME_ACTION_SEND || 
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //处理事件
                    if (event == null || event.getAction() == MotionEvent.ACTION_UP) {
                        String keyword = etSearch.getText().toString().trim();
                        search(keyword);
                        KeyboardUtils.hideSoftInput(SearchTeacherActivity.this);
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
                        KeyboardUtils.hideSoftInput(SearchTeacherActivity.this);
                    }
                }
            }
        });

        // The 200 ms delay lets the focus requested above settle before the keyboard is asked to
        // appear.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mContext, etSearch);
            }
        }, 200);
    }


    @OnClick({R.id.tv_cancel, R.id.iv_back, R.id.ll_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_history:
                showClearDialot();
                break;
            case R.id.tv_cancel:
            // Back and cancel behave the same: the keyboard is hidden before leaving.
            case R.id.iv_back:
                KeyboardUtils.hideSoftInput(this);
                onBackPressed();
                break;
        }
    }

    /**
     * 清空历史
     */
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
     * 搜索功能实现
     */
    private void search(String str) {
        // An empty keyword only shows a toast; nothing is saved and no screen opens.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort("请输入搜索内容");
        } else {
            // Shown here because the first search may follow an empty history, which initData hid.
            rlHistory.setVisibility(View.VISIBLE);
            saveSearchStr(str);
            searchHistoryAdapter.notifyDataChanged();
            IntentController.toSearchTeacherResult(mContext, str);
        }

    }


    /**
     * 存入历史搜索记录
     */
    private void saveSearchStr(String str) {

        // Removing and then appending moves a repeat to the end: with [a, b, c], searching "a"
        // gives [b, c, a].
        if (searchHistories.contains(str)) {
            searchHistories.remove(str);
        }
        searchHistories.add(str);
        SPManager.saveSearchTeacherStr(searchHistories);

    }

    /**
     * 清空搜索
     */
    private void clearHistory() {
        rlHistory.setVisibility(View.GONE);
        searchHistories.clear();
        // The empty list is written through SPManager so the stored history matches what is shown.
        SPManager.saveSearchTeacherStr(searchHistories);
        searchHistoryAdapter.notifyDataChanged();
    }


}
