/*
 * Shows the user's messages page by page, with an edit mode for picking rows and deleting them in
 * one request. Without an auto-login only a login prompt is shown and nothing is loaded; with one,
 * setInitOnResume loads the current page and the unread count. State shared between callbacks:
 * mData (read directly by the adapter), ids (the picked message ids sent to delMessage), isOkShow
 * (edit mode on) and pageIndex, which refresh, retry and a finished delete reset to 1 and
 * load-more raises. An UpdateAccountEvent named subjectId only sets isRefresh; the next onResume
 * runs the login check and load again.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.MessageAdapter;
import com.cylaren.live.tablet.bean.MessageBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.MessagePresenter;
import com.cylaren.live.tablet.mvp.view.MessageView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.EmptySchoolLayout;
import com.cylaren.live.tablet.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseMVPFragment<MessageView, MessagePresenter> implements MessageView, OnRefreshLoadmoreListener, BaseRcvAdapter.OnItemClickListener {

    /**
     * Rows shown by the adapter; changed in place because the adapter holds this same list.
     */
    private List<MessageBean.LetterListBean> mData = new ArrayList<>();
    /**
     * String ids of picked rows, sent as they stand to the presenter by the delete button.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Picked row beans kept beside ids; emptied whenever a page arrives.
     */
    private List<MessageBean.LetterListBean> mDelData = new ArrayList<>();
    private MessageAdapter messageAdapter;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerMessage;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.empty_layout_user)
    EmptySchoolLayout emptySchoolLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_selectall)
    LinearLayout llSelectall;
    @BindView(R.id.img_checkbox)
    ImageView imgCheckbox;
    @BindView(R.id.rl_compile)
    RelativeLayout rlCompile;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.view)
    View views;
    TextView edit;
    /**
     * True while edit mode is on; a tap in the list then picks a row instead of opening it.
     */
    private boolean isOkShow = false;
    private int pageIndex = 1;
    /**
     * Rows per request, with pages counted from 1 as in pageIndex.
     */
    private int pageSize = 20;
    private String messageType;
    /**
     * Set by a subjectId account update and consumed by the next onResume.
     */
    private boolean isRefresh = false;


    public static MessageFragment newInstance() {

        return new MessageFragment();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Registered before the views are set up and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        // Needs initView first, since loading writes into the adapter created there.
        setInitOnResume();
    }

    private void setInitOnResume() {
        // Without auto-login the overlay and login prompt replace the list and no request is sent.
        if (!SPManager.autoLogin(mContext)) {
            views.setVisibility(View.VISIBLE);
            emptySchoolLayout.setErrorType(EmptyLayout.NO_LOGIN);
            emptySchoolLayout.setErrorMessage(getString(R.string.error_view_load_login));
        } else {
            views.setVisibility(View.GONE);
            emptySchoolLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // Loads the page held in pageIndex, then asks for the unread count.
            initData();
            mPresenter.getUnReadMessageCount();//获取未读消息数
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_message;
    }

    private void initData() {
        mPresenter.getMessageList(pageIndex, pageSize);
    }

    private void initView() {
        // The right icon is hidden but keeps its space; the right text acts as the edit toggle.
        titleBar.getView(R.id.iv_right).setVisibility(View.INVISIBLE);
        edit = (TextView) titleBar.getView(R.id.tv_right);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOkShow) {
                    edit.setText("完成");
                    ids.clear();
                    // Refresh and load-more are off while picking, so pageIndex and mData stay as
                    // they are during a selection.
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadmore(false);
                    for (MessageBean.LetterListBean bean : mData) {
                        // Entering edit mode starts with no row picked, matching the cleared ids.
                        bean.setSelected(false);
                    }
                    rlCompile.setVisibility(View.VISIBLE);
                    messageAdapter.setEdit(true);
                } else {
                    // Leaving keeps ids and the row flags; both are reset the next time edit mode
                    // is entered.
                    edit.setText("编辑");
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadmore(true);
                    rlCompile.setVisibility(View.GONE);
                    messageAdapter.setEdit(false);
                    imgCheckbox.setSelected(false);
                }
                // Flipped after both branches so the next tap takes the other one.
                isOkShow = !isOkShow;
                messageAdapter.notifyDataSetChanged();

            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends ids as they stand; when delMessage is called back it reloads page 1.
                mPresenter.delMessage(ids);
            }
        });
        recyclerMessage.setLayoutManager(new LinearLayoutManager(mContext));
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view always starts at page 1.
                pageIndex = 1;
                initData();
            }
        });
        messageAdapter = new MessageAdapter(mContext, mData);
        recyclerMessage.setAdapter(messageAdapter);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        messageAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading so one account update causes one reload.
        if (isRefresh) {
            isRefresh = false;
            setInitOnResume();
        }
    }

    /**
     * 上拉加载
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request so listMessage and onListError see the page that is in flight.
        pageIndex += 1;
        initData();
    }

    /**
     * 下拉刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        initData();
        // Unlike load-more, a pull-to-refresh also asks for the unread count again.
        mPresenter.getUnReadMessageCount();//获取未读消息数
    }

    @OnClick(R.id.ll_selectall)
    public void onViewClicked() {
        // Select-all toggles every loaded row; ids is refilled from them, so an id picked by hand
        // earlier is held once.
        if (imgCheckbox.isSelected()) {
            ids.clear();
            imgCheckbox.setSelected(false);
            for (MessageBean.LetterListBean bean : mData) {
                bean.setSelected(false);
            }
        } else {
            ids.clear();
            for (MessageBean.LetterListBean bean : mData) {
                // Example: with 40 loaded rows, ids ends up holding exactly 40 strings.
                ids.add(String.valueOf(bean.getId()));
            }
            imgCheckbox.setSelected(true);
            for (MessageBean.LetterListBean bean : mData) {
                bean.setSelected(true);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void listMessage(MessageBean messageBean) {
        // Spinners stop first, on every answer, full or empty.
        goneSwipView();
        // Page 1 replaces the list and drops the old picks, also when it is empty. An empty later
        // page only shows a toast and leaves load-more on.
        if (messageBean.getLetterList() != null && messageBean.getLetterList().size() > 0) {
            if (pageIndex == 1) {
                ids.clear();
                mData.clear();
            }
            mData.addAll(messageBean.getLetterList());
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            messageAdapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                ids.clear();
                mData.clear();
                messageAdapter.notifyDataSetChanged();
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                ToastUtils.showShort("没有更多消息了");
            }
        }
        // Runs after every answer; on a later page ids keeps its picks while this list is emptied.
        mDelData.clear();
    }

    @Override
    public void onListError(String errorMsg) {
        // A failed page 1 clears the list; a failed later page is asked for again by the next
        // load-more.
        if (pageIndex == 1) {
            mData.clear();
            messageAdapter.notifyDataSetChanged();
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            // Example: page 3 fails, pageIndex drops back to 2, and the next load-more asks for 3
            // again.
            pageIndex -= 1;
        }
        goneSwipView();
    }

    /**
     * After a delete the list reloads from page 1. ids is not cleared here; it is cleared once
     * page 1 returns.
     */
    @Override
    public void delMessage() {
        pageIndex = 1;
        initData();

    }

    @Override
    public void delAll() {

    }

    @Override
    public void delMessageOnError(String message) {

        ToastUtils.showShort(message);
    }

    @Override
    public void delAllOnError(String message) {

    }

    private void goneSwipView() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            // false is passed as the success flag of SmartRefreshLayout's finishLoadmore.
            refreshLayout.finishLoadmore(false);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        boolean allSelected = true;
        if (isOkShow) {
            // Edit mode toggles the tapped row, then adds or removes its id so ids follows the row
            // flags.
            mData.get(position).setSelected(!mData.get(position).isSelected());
            messageAdapter.notifyDataSetChanged();
            if (mData.get(position).isSelected()) {
                ids.add(String.valueOf(mData.get(position).getId()));
                mDelData.add(mData.get(position));
            } else {
                // Removes the first matching id string, the one added when the row was picked.
                ids.remove(String.valueOf(mData.get(position).getId()));
                mDelData.remove(mData.get(position));
            }
            // The select-all box ends up checked only when every loaded row is picked; example:
            // with 3 rows and 2 picked, picking the third checks it.
            for (MessageBean.LetterListBean bean : mData) {
                if (!bean.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
            imgCheckbox.setSelected(allSelected);
        } else {
            // Outside edit mode the position is checked against the list size before the row is
            // read.
            if (mData.size() > position){
                // The row's status is set to 1 locally before the detail screen opens.
                mData.get(position).setStatus(1);
                // Types 1, 2, 5 and 6 get a label; any other type keeps the label the field last
                // held, which is null before any match.
                switch (mData.get(position).getType()) {
                    case 1:
                        messageType = "系统消息";
                        break;
                    case 2:
                        messageType = "站内信";
                        break;
                    case 5:
                        messageType = "课程消息";
                        break;
                    case 6:
                        messageType = "优惠券过期";
                        break;
                }
                IntentController.toMessageStatic(mContext, String.valueOf(mData.get(position).getId()), messageType);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateAccountEvent event) {
        // Only an update named subjectId marks the page for reload, and the reload waits for
        // onResume.
        if (event.getName().equals("subjectId")) {
            isRefresh = true;
        }
    }
}
