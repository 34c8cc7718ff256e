/*
 * Binds each coupon in the list to one item_coupon row, showing its amount and title;
 * BaseRcvAdapter inflates the layout and calls convert once for each row it shows.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CouponBean;

import java.util.List;
import java.util.Locale;

/**
 * 优惠券列表
 */
public class CouponAdapter extends BaseRcvAdapter<CouponBean> {

    public CouponAdapter(Context context, List<CouponBean> list) {
        super(context, R.layout.item_coupon, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, CouponBean bean) {
        // The amount is formatted with two decimals in the device locale, so 5.5 shows as ￥5.50,
        // and some locales print a comma instead of the point.
        holder.setText(R.id.tv_coupon_amount, String.format(Locale.getDefault(), "￥%.2f", bean.getAmount()));
        holder.setText(R.id.tv_coupon_title, bean.getTitle());
    }
}
