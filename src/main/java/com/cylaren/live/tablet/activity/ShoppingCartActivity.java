/*
 * Shows the cart's courses in a four-column grid and lets the user tick items, then either pay for
 * them or delete them, depending on an edit toggle in the title bar. The presenter loads and
 * deletes cart items and reports back through the ShoppingCartView callbacks. Those callbacks
 * refill the shoppingBeans list that the adapter also holds, then repaint the total and the
 * empty-state layout. The adapter keeps checked items keyed by id and pushes select-all state and
 * totals back through CartCallback. An EventBus subscription reloads the cart after an order
 * payment, so the register call in onInit is paired with the unregister call in onDestroy.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.ShoppingCartAdapter;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.event.OrderPayEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.mvp.presenter.ShoppingCartPresenter;
import com.cylaren.live.tablet.mvp.view.ShoppingCartView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartActivity extends BaseMVPActivity<ShoppingCartView, ShoppingCartPresenter>
        implements ShoppingCartView, OnRefreshListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.swipe_target)
    RecyclerView rcvShoppingCart;
    @BindView(R.id.cb_all_check)
    CheckBox cbAllCheck;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * This same list instance is handed to the adapter in initView, so it is only cleared and
     * refilled, never reassigned; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<ShoppingCartBean.ShopCartListBean> shoppingBeans;
    /**
     * When false the bottom button settles (pays) for the checked items; when true it deletes
     * them.
     */
    private boolean isEdit;

    @Override
    protected ShoppingCartPresenter createPresenter() {
        return new ShoppingCartPresenter();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.statusBarLightMode(this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // initData must run before initView, because initView builds the adapter around
        // shoppingBeans; in the other order the adapter would receive null.
        initData();
        initView();
        queryCartData();
    }

    private void initData() {
        shoppingBeans = new ArrayList<>();
    }

    private void initView() {
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the adapter in or out of edit mode. It swaps the button between
                // delete (red, total hidden) and pay (primary colour, total shown); onViewClicked
                // reads isEdit to pick the action.
                isEdit = !isEdit;
                shoppingCartAdapter.setEdit(isEdit);
                if (isEdit) {
                    titleBar.setRightText("取消");
                    tvTotalPrice.setVisibility(View.GONE);
                    btnSettlement.setText("删除");
                    btnSettlement.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    titleBar.setRightText("编辑");
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    btnSettlement.setText("支付");
                    btnSettlement.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        rcvShoppingCart.setLayoutManager(new GridLayoutManager(mContext, 4));
        shoppingCartAdapter = new ShoppingCartAdapter(mContext, shoppingBeans);
        rcvShoppingCart.setAdapter(shoppingCartAdapter);
        shoppingCartAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // In edit mode taps only change selection inside the adapter, so opening the
                // course detail is skipped.
                if (shoppingCartAdapter.getEdit()) return;
                ShoppingCartBean.ShopCartListBean.CourseBean data = shoppingBeans.get(pos).getCourse();
                IntentController.toCourseDetail(mContext, data.getSellType(),data.getCourseId(),false);
            }
        });
        shoppingCartAdapter.setCartCallback(new ShoppingCartAdapter.CartCallback() {
            @Override
            public void isSelectAll(boolean allSelected) {
                cbAllCheck.setChecked(allSelected);
            }

            @Override
            public void backTotalPrice(double totalPrice) {
                // For 12.5 this builds "合计：￥12.50". The label part, from 0 to length minus the
                // price length, gets the minor text colour and the price part gets red.
                String price = String.format(Locale.getDefault(), "￥%.2f", totalPrice);
                SpannableString spannableString = new SpannableString("合计：" + price);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.textMinor));
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length() - price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
                spannableString.setSpan(colorSpan, spannableString.length() - price.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTotalPrice.setText(spannableString);
            }
        });

        // Tapping the no-data or error layout retries the load.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryCartData();
            }
        });

    }

    /**
     * Colours [0, head.length()) with headColor and the rest with footColor; both colours are
     * resource ids resolved through ContextCompat. For "合计：" and "0.0" the first 3 characters take
     * headColor and the last 3 take footColor.
     */
    private SpannableString splitString(String head, int headColor, String foot, int footColor) {
        SpannableString spannableString = new SpannableString(head + foot);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, headColor));
        spannableString.setSpan(foregroundColorSpan, 0, head.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, footColor));
        spannableString.setSpan(colorSpan, head.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void deleteShopping() {
        // With nothing checked no request is sent; a toast asks the user to select items first.
        if (shoppingCartAdapter.getCheckedGoods() == null || shoppingCartAdapter.getCheckedGoods().isEmpty()) {
            ToastUtils.showShort("请先选择要删除的物品");
            return;
        }
        // Ids are comma-joined, so {"3","7"} gives "3,7" in the key set's iteration order. The
        // trailing comma is stripped only if something was appended, since lastIndexOf on an empty
        // builder returns -1.
        Set<String> checkedIds = shoppingCartAdapter.getCheckedGoods().keySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : checkedIds) {
            stringBuilder.append(id).append(",");
        }
        if (stringBuilder.length() != 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }
        // The adapter's selection is not cleared here; delGoodsSuccess does that once the
        // presenter reports success.
        mPresenter.deleteGoods(stringBuilder.toString());
    }

    private void queryCartData() {
        mPresenter.queryShoppingCart();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        queryCartData();
    }

    @OnClick({R.id.btn_settlement, R.id.cb_all_check})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // One button has two roles, chosen by the current isEdit value.
            case R.id.btn_settlement:
                if (isEdit) {
                    deleteShopping();
                } else {
                    tosettlement();
                }
                break;
            case R.id.cb_all_check:
                // The checkbox has already toggled when the click arrives, so isChecked() is the
                // new state and is applied to every item.
                shoppingCartAdapter.setSelectAll(cbAllCheck.isChecked());
                break;
        }
    }

    private void tosettlement() {
        // With nothing checked a toast asks for at least one course and nothing opens. Otherwise
        // the ids are joined as in deleteShopping and passed to the order-submit screen.
        if (shoppingCartAdapter.getCheckedGoods().isEmpty()) {
            ToastUtils.showShort("请至少选择一门课程去结算");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : shoppingCartAdapter.getCheckedGoods().keySet()) {
            stringBuilder.append(id).append(",");
        }
        if (stringBuilder.length() != 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }
        IntentController.toOrderSubmit(mContext, stringBuilder.toString());
    }

    private void clearRefreshStatus() {
        // Finishes only an active pull-to-refresh, so loads started by a retry, a delete or a
        // payment event can share these callbacks.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void queryCartSuccess(double total, List<ShoppingCartBean.ShopCartListBean> shopCartListBeans) {
        clearRefreshStatus();
        // Clearing and adding keeps the list reference the adapter holds.
        shoppingBeans.clear();
        shoppingBeans.addAll(shopCartListBeans);
        shoppingCartAdapter.notifyDataSetChanged();
        // Freshly loaded data has nothing selected yet, so select-all is reset.
        if (cbAllCheck.isChecked()) {
            cbAllCheck.setChecked(false);
        }
        // The adapter's total is shown through String.valueOf, so 0.0 appears as "0.0" rather than
        // the two-decimal "￥0.00" form used by backTotalPrice.
        tvTotalPrice.setText(splitString("合计：", R.color.textPrimary, String.valueOf(shoppingCartAdapter.getTotalPrice()), R.color.red));
        // Hides the overlay so the grid is visible.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void queryCartEmpty() {
        clearRefreshStatus();
        shoppingBeans.clear();
        shoppingCartAdapter.notifyDataSetChanged();
        // An empty result clears the grid and shows the no-data state with a message that the cart
        // has no courses.
        emptyLayout.setErrorType(EmptyLayout.NODATA);
        emptyLayout.setErrorMessage("当前购物车暂无课程");
    }

    @Override
    public void queryCartFailure(String error) {
        clearRefreshStatus();
        ToastUtils.showShort(error);
        shoppingBeans.clear();
        shoppingCartAdapter.notifyDataSetChanged();
        // On failure the list is emptied and the network-error layout is shown; tapping it retries
        // through the listener set in initView.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void delGoodsSuccess() {
        // The checked items are removed locally and the total is zeroed before the reload, so the
        // screen drops them even before the new query returns.
        if (cbAllCheck.isChecked()) {
            cbAllCheck.setChecked(false);
        }
        shoppingCartAdapter.removeGoods();
        shoppingCartAdapter.setTotalPrice(0.0);
        queryCartData();
    }

    @Override
    public void delGoodsFailure(String msg) {
        ToastUtils.showShort(msg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderPayEvent(OrderPayEvent event) {
        mPresenter.queryShoppingCart();
    }
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this activity
        // once it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds each BigDecimal from Double.toString so values add as their decimal text: 0.1 + 0.2
     * gives 0.3 rather than 0.30000000000000004.
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Same approach for subtraction: 1.0 - 0.9 gives 0.1 instead of 0.09999999999999998.
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shopping_cart;
    }
}
