/*
 * Shows cart courses with checkboxes, keeps the checked ones in a map keyed by cart entry id, and
 * sums their prices. Every change to the selection goes through check or setSelectAll into
 * notifyCart. notifyCart recomputes totalPrice and tells the CartCallback the new total and
 * whether all rows are checked. In edit mode a tap on a row toggles its check; otherwise the tap
 * goes to the inherited item click listener.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.ShoppingCartBean;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表：勾选课程并计算合计；编辑状态下点击条目即勾选
 */
public class ShoppingCartAdapter extends BaseRcvAdapter<ShoppingCartBean.ShopCartListBean> {

    /**
     * 已勾选的课程，键为购物车条目 id
     */
    private Map<String, ShoppingCartBean.ShopCartListBean> checkedGoods = new LinkedHashMap<>();
    /**
     * Cached by notifyCart; setTotalPrice can overwrite it until the next recount.
     */
    private double totalPrice;
    private CartCallback cartCallback;

    public ShoppingCartAdapter(Context context, List<ShoppingCartBean.ShopCartListBean> list) {
        super(context, R.layout.item_shopping_cart, list);
    }

    @Override
    public void convert(final BaseViewHolder holder, int position, final ShoppingCartBean.ShopCartListBean bean) {
        holder.setImageView(R.id.iv_cover, bean.getCourse().getLogo() + "");
        holder.setText(R.id.tv_recmd_title, bean.getCourse().getCourseName());
        holder.setText(R.id.tv_recmd_price, "￥" + bean.getCourse().getCurrentPrice());
        // The check mark comes from the map, so rows rebound after scrolling keep their selection.
        holder.setCheck(R.id.cb_check, checkedGoods.containsKey(bean.getId()));
        holder.getView(R.id.cb_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when this runs, so isChecked is the new
                // state and no rebind is needed.
                check(bean, ((CheckBox) v).isChecked());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEdit and onItemClickListener are inherited from BaseRcvAdapter.
                if (isEdit) {
                    check(bean, !checkedGoods.containsKey(bean.getId()));
                    // Unlike the checkbox path, the box has not changed here, so the rows are
                    // rebound to redraw it.
                    notifyDataSetChanged();
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    private void check(ShoppingCartBean.ShopCartListBean bean, boolean checked) {
        if (checked) {
            // Keyed by id, so rows that share an id count once.
            checkedGoods.put(bean.getId(), bean);
        } else {
            checkedGoods.remove(bean.getId());
        }
        notifyCart();
    }

    /**
     * 重新计算合计，并通知是否已全选
     */
    private void notifyCart() {
        BigDecimal sum = BigDecimal.ZERO;
        for (ShoppingCartBean.ShopCartListBean bean : checkedGoods.values()) {
            // Each price goes through Double.toString into BigDecimal, so 0.1 plus 0.2 sums to
            // 0.3, not 0.30000000000000004.
            sum = sum.add(new BigDecimal(Double.toString(bean.getCourse().getCurrentPrice())));
        }
        totalPrice = sum.doubleValue();
        if (cartCallback != null) {
            // Compares counts: 3 rows with 3 checked reports all selected, and an empty cart never
            // does.
            cartCallback.isSelectAll(!mList.isEmpty() && checkedGoods.size() == mList.size());
            cartCallback.backTotalPrice(totalPrice);
        }
    }

    public boolean getEdit() {
        return isEdit;
    }

    public void setCartCallback(CartCallback cartCallback) {
        this.cartCallback = cartCallback;
    }

    public Map<String, ShoppingCartBean.ShopCartListBean> getCheckedGoods() {
        // Returns the map itself, so changes made by a caller change the adapter's selection too,
        // and it iterates in the order the courses were checked.
        return checkedGoods;
    }

    public void setSelectAll(boolean selectAll) {
        // Clearing first means a select-all also drops ids that are no longer in the list.
        checkedGoods.clear();
        if (selectAll) {
            for (ShoppingCartBean.ShopCartListBean bean : mList) {
                checkedGoods.put(bean.getId(), bean);
            }
        }
        notifyCart();
        // Rebinds every row, because checkboxes do not follow the map on their own.
        notifyDataSetChanged();
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * 从列表中移除已勾选（已删除）的课程
     */
    public void removeGoods() {
        // Uses the iterator's remove so that deleting rows during the scan does not throw a
        // ConcurrentModificationException.
        Iterator<ShoppingCartBean.ShopCartListBean> iterator = mList.iterator();
        while (iterator.hasNext()) {
            if (checkedGoods.containsKey(iterator.next().getId())) {
                iterator.remove();
            }
        }
        // The selection is emptied without calling notifyCart, so totalPrice and the callback keep
        // their last values.
        checkedGoods.clear();
        notifyDataSetChanged();
    }

    public interface CartCallback {
        void isSelectAll(boolean allSelected);

        void backTotalPrice(double totalPrice);
    }
}
