/*
 * Shows a paged list of orders for the state string given to newInstance, and lets the user open a
 * course, ask for a refund, pay or cancel an order. pageIndex is the state every path shares:
 * refresh, retry, a successful cancel and an OrderPayEvent set it to 1, load-more raises it, and
 * listindents and onError read it to decide whether to replace, append or roll back. Rows live in
 * mData, which the adapter reads directly, so every change is followed by notifyDataSetChanged.
 * Payment details arriving in getPayInfoSuccess start the Alipay flow; a WEIXIN pay type only
 * shows a toast.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.AppManager;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.widget.DividerItemDecoration;
import com.cylaren.core.widget.SweetAlertDialog;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.adapter.IndentAdapter;
import com.cylaren.live.tablet.bean.IndentBean;
import com.cylaren.live.tablet.bean.IndentResultBean;
import com.cylaren.live.tablet.bean.PayInfoBean;
import com.cylaren.live.tablet.event.OrderPayEvent;
import com.cylaren.live.tablet.manager.AlipayManager;
import com.cylaren.live.tablet.manager.FragmentController;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.mvp.presenter.IndentPresenter;
import com.cylaren.live.tablet.mvp.view.IndentView;
import com.cylaren.live.tablet.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndentFragment extends BaseMVPFragment<IndentView, IndentPresenter> implements IndentView, OnRefreshLoadmoreListener {

    /**
     * Bundle key under which newInstance stores the order state that onCreate reads back.
     */
    public static final String ARGS_TYPE = "args_states";
    /**
     * Order state sent with every list request; stays null when the fragment was created without
     * arguments.
     */
    private String state;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerIndent;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout swipLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private IndentAdapter indentAdapter;
    /**
     * Backing list handed to the adapter in initView, so it is changed in place rather than
     * replaced.
     */
    private List<IndentBean> mData = new ArrayList<>();
    /**
     * One-based number of the last page asked for.
     */
    private int pageIndex = 1;
    /**
     * Rows per request; a page shorter than this marks the end of the list.
     */
    private int pageSize = 10;
    private final String TYPE_LIVE = "LIVE";    //直播
    private final String TYPE_COURSE = "COURSE";   //在线
    private final String TYPE_PACKAGE = "PACKAGE";  //套餐


    public static IndentFragment newInstance(String state) {

        Bundle args = new Bundle();

        args.putString(ARGS_TYPE, state);

        IndentFragment fragment = new IndentFragment();
        // Keeping the state in the arguments bundle lets the system restore it when it recreates
        // the fragment.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state = getArguments().getString(ARGS_TYPE);
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        initView();
    }

    public void regEventBus() {
        // EventBus throws when the same subscriber registers twice, so repeated calls return early
        // here.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    public void unRegEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_indent;
    }

    @Override
    protected void lazyLoad() {
        // Asks for the page held in pageIndex, which is 1 unless a refresh or load-more ran
        // before, then clears the inherited isFirst flag.
        initData();
        isFirst = false;

    }

    private void initData() {
        mPresenter.getIndentList(state, pageIndex, pageSize);
    }

    private void initView() {
        // The adapter keeps a reference to mData, so rows added or cleared later show up after
        // notifyDataSetChanged.
        indentAdapter = new IndentAdapter(mContext, mData);
        recyclerIndent.addItemDecoration(new DividerItemDecoration(getActivity(), 1,
                ResourcesCompat.getColor(getResources(), R.color.gray_ea, null), 0));
        recyclerIndent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerIndent.setAdapter(indentAdapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error or empty view always starts again at page 1.
                pageIndex = 1;
                initData();
            }
        });
        indentAdapter.setOnItemViewListener(new IndentAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(IndentBean indentBean, IndentBean.TrxorderDetailListBean trxorderDetailListBean, int position) {
                // Opens the course of the clicked detail row, not of the whole order, using that
                // row's sell type and course id.
                IntentController.toCourseDetail(mContext, trxorderDetailListBean.getSellType(), trxorderDetailListBean.getCourseId(), false);
            }

            @Override
            public void refundClick(IndentBean indentBean) {
                FragmentController.toReimburse(IndentFragment.this, indentBean.getOrderId());
            }
        });
        indentAdapter.setOnBuyListener(new IndentAdapter.OnBuyListener() {
            @Override
            public void buyClick(IndentBean bean) {
                // Buying and cancelling are handed to the presenter with the whole order bean.
                mPresenter.toBuyIndent(bean);
            }
        });
        indentAdapter.setOnCancelListener(new IndentAdapter.OnCancelListener() {
            @Override
            public void cancelIndent(IndentBean bean) {
                mPresenter.toCancelIndent(bean);
            }
        });
        // This fragment itself receives both pull-to-refresh and load-more.
        swipLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected IndentPresenter createPresenter() {
        return new IndentPresenter();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request so listindents and onError see the page that is in flight.
        pageIndex += 1;
        mPresenter.getIndentList(state, pageIndex, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        mPresenter.getIndentList(state, pageIndex, pageSize);
    }

    @Override
    public void listindents(IndentResultBean indentResultBean) {

        // A null list and an empty list take the same branch below.
        if (indentResultBean.getOrderList() != null && !indentResultBean.getOrderList().isEmpty()) {

            if (pageIndex == 1) {
                mData.clear();
            }

            mData.addAll(indentResultBean.getOrderList());
            // The adapter's boolean map is cleared whenever rows arrive, on page 1 and on later
            // pages alike.
            indentAdapter.getmBooleanMap().clear();
            indentAdapter.notifyDataSetChanged();
            // With pageSize 10, a page of 10 rows leaves load-more on, while a page of 7 turns it
            // off because 7 < 10.
            swipLayout.setLoadmoreFinished(indentResultBean.getOrderList().size() < pageSize);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            // pageIndex has already been raised by onLoadmore, so an empty later page keeps the
            // incremented value. An empty page 1 drops the rows shown before.
            if (pageIndex == 1) {
                mData.clear();
                indentAdapter.notifyDataSetChanged();
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                ToastUtils.showShort("没有更多订单了");
                swipLayout.setLoadmoreFinished(true);
            }
        }
        // Runs after every answer, full or empty, so neither the refresh nor the load-more spinner
        // keeps spinning.
        goneSwipView();
    }

    @Override
    public void cancelError(String errorMsg) {

    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
        // The error view only replaces the list when page 1 failed; a failed later page keeps the
        // rows already shown and is asked for again by the next load-more.
        if (pageIndex == 1) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            // Example: load-more raised pageIndex to 3 and page 3 failed, so it returns to 2 and
            // the next load-more asks for 3 again.
            pageIndex -= 1;
        }
        goneSwipView();
    }

    @Override
    public void getPayInfoSuccess(PayInfoBean payInfoBean) {
        // Comparing from the constant side means a null pay type falls through to Alipay instead
        // of throwing.
        if ("WEIXIN".equals(payInfoBean.getPayType())) {
            ToastUtils.showShort("Android平板暂不支持微信支付, 请使用手机或网页进行支付");
        } else {
            // Any pay type other than WEIXIN is treated as Alipay, and the order string from the
            // pay info is handed to the plugin.
            new AlipayManager(mContext).doStartALiPayPlugin(payInfoBean.getAlipayOrderStr());
        }
    }

    @Override
    public void getPayInfoFailure() {
        ToastUtils.showShort("支付失败，请稍候重试");
    }

    @Override
    public void cancelIndentSuccess(IndentBean mIndentBean) {
        // Reloading page 1 replaces the list so the cancelled order shows its new state.
        pageIndex = 1;
        mPresenter.getIndentList(state, pageIndex, pageSize);
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered through regEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderPayEvent(OrderPayEvent event) {
        // The list reloads on every pay event, before the checks below, so it is current whichever
        // screen is on top.
        pageIndex = 1;
        mPresenter.getIndentList(state, pageIndex, pageSize);
        // The success dialog is shown only when MainActivity is the current activity and the event
        // reports success.
        if (!(AppManager.getAppManager().currentActivity() instanceof MainActivity)) {
            return;
        }
        if (event.isSuccess()) {
            SweetAlertDialog.Builder builder = new SweetAlertDialog.Builder(mContext);
            builder.setMessage("支付成功");
            new SweetAlertDialog(builder).show();
        }
    }

    private void goneSwipView() {
        // Each indicator is finished only if it is running, so one helper serves the success,
        // empty and error paths.
        if (swipLayout.isRefreshing()) {
            swipLayout.finishRefresh();
        }
        if (swipLayout.isLoading()) {
            swipLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
