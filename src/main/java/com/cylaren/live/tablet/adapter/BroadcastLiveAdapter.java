/*
 * Fills each live-broadcast row with its cover, course name, chapter name and price, and passes a
 * tap on the card to the shared item click listener together with the row's position.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.view.View;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.LiveInfoBean;
import com.cylaren.live.tablet.utils.PriceUtil;

import java.util.List;
import java.util.Locale;

public class BroadcastLiveAdapter extends BaseRcvAdapter<LiveInfoBean> {
    public BroadcastLiveAdapter(Context context, List<LiveInfoBean> recommendBeanList) {
        super(context, R.layout.item_broadcast_live, recommendBeanList);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, LiveInfoBean recommendBean) {

        holder.setImageView(R.id.iv_cover, recommendBean.getCourseLogo());
        holder.setText(R.id.tv_recmd_title, recommendBean.getCourseName());
        holder.setText(R.id.tv_chapter, recommendBean.getName());
        // Free items show the free string in smaller green text. Any other price is formatted to
        // two decimals, so 9.5 shows as ￥9.50, in larger red text. Both branches set size and
        // colour, so a recycled row never keeps the other style.
        if (PriceUtil.isFree(recommendBean.getCurrentPrice())){
            holder.setText(R.id.tv_recmd_price, R.string.free);
            holder.setTextSize(R.id.tv_recmd_price,14);
            holder.setTextColorRes(R.id.tv_recmd_price, R.color.free_green);
        }else {
            holder.setText(R.id.tv_recmd_price, String.format(Locale.getDefault(), "￥%1.2f", recommendBean.getCurrentPrice()));
            holder.setTextSize(R.id.tv_recmd_price,16);
            holder.setTextColorRes(R.id.tv_recmd_price,R.color.red);
        }
        holder.getView(R.id.cv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
