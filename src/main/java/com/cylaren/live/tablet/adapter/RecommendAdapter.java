/*
 * Binds recommended courses to home-page cards showing the cover, title, current price,
 * struck-through original price, a one-character type badge and a line of detail. The detail line
 * is a live date range for live courses and packages, or the teacher name for on-demand ones. Card
 * taps go through CustomClicklistener to the base adapter's onItemClickListener.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.bean.CourseList;
import com.cylaren.live.tablet.utils.CustomClicklistener;
import com.cylaren.live.tablet.utils.PriceUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能：课程推荐
 */

public class RecommendAdapter extends BaseRcvAdapter<CourseList> {

    private final String TYPE_LIVE = "LIVE";   //直播
    private final String TYPE_COURSE = "COURSE";//点播
    private final String TYPE_PACKAGE = "PACKAGE";//组合
    /**
     * Minimum length a live time string must have before it is parsed and shown; shorter or null
     * values leave the detail text as it was.
     */
    private final int time_length = 10;//时间戳的长度

    public RecommendAdapter(Context context, List<CourseList> list) {
        super(context, R.layout.item_course_recommend_home, list);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which reports zero cards instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, CourseList bean) {
        holder.setImageViewSize(R.id.iv_cover, bean.getLogo());
        holder.setText(R.id.tv_recmd_title, bean.getCourseName());

        //每个Item中View绑定点击事件
        holder.getView(R.id.ll).setOnClickListener(new CustomClicklistener() {
            @Override
            protected void onSingleClick() {
                // onItemClickListener comes from the base adapter and must be set before cards are
                // tapped, since it is called without a null check.
                onItemClickListener.onItemClick(holder.getView(R.id.ll), position);
            }

            @Override
            protected void onFastClick() {

            }
        });
        if (PriceUtil.isFree(bean.getCurrentPrice())) {
            holder.setText(R.id.tv_recmd_price, context.getString(R.string.free));
            holder.setTextColorRes(R.id.tv_recmd_price,R.color.free_green);
        } else {
            // Going through String.valueOf keeps the printed decimal value. stripTrailingZeros
            // with toPlainString turns 99.50 into 99.5 and 100.0 into 100, not 1E+2.
            BigDecimal bdsource = new BigDecimal(String.valueOf(bean.getCurrentPrice()));
            holder.setText(R.id.tv_recmd_price, "¥" + bdsource.stripTrailingZeros().toPlainString());
            holder.setTextColorRes(R.id.tv_recmd_price,R.color.red);
        }
        if (PriceUtil.isFree(bean.getSourcePrice())) {
            // A free original price is shown as ¥0 instead of the free label used for the current
            // price.
            holder.setText(R.id.tv_chapter, "¥0");
        } else {
            BigDecimal bdsource = new BigDecimal(String.valueOf(bean.getSourcePrice()));
            holder.setText(R.id.tv_chapter, "¥" + bdsource.stripTrailingZeros().toPlainString());
        }

        //划线
        ((TextView) holder.getView(R.id.tv_chapter)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        if (TYPE_PACKAGE.equals(bean.getSellType())) {
            // Package type values other than LIVING and VIDEO leave the badge and detail line
            // unchanged.
            switch (bean.getPackageType()) {
                case CourseCons.Type.LIVING:
                    holder.setText(R.id.tv_status, "直");
                    holder.setTextColorRes(R.id.tv_status, R.color.color_FDB850);
                    if (bean.getLiveBeginTime() != null && bean.getLiveBeginTime().length() >= time_length &&
                        bean.getLiveEndTime() != null && bean.getLiveEndTime().length() >= time_length) {
                        // The range is shown as two yyyy-MM-dd days joined by a hyphen.
                        holder.setText(R.id.tv_recmd_content, TimeUtils.millis2String(TimeUtils.string2Millis(bean.getLiveBeginTime()), "yyyy-MM-dd") + "-" +
                            TimeUtils.millis2String(TimeUtils.string2Millis(bean.getLiveEndTime()), "yyyy-MM-dd"));
                    }
                    break;
                case CourseCons.Type.VIDEO:
                    holder.setText(R.id.tv_status, "点");
                    holder.setTextColorRes(R.id.tv_status, R.color.color_2DD4CA);
                    holder.setText(R.id.tv_recmd_content, bean.getTeacherName());
                    break;
            }
        } else if (TYPE_LIVE.equals(bean.getSellType())) {
            holder.setText(R.id.tv_status, "直");
            holder.setTextColorRes(R.id.tv_status, R.color.color_FDB850);
            if (bean.getLiveBeginTime() != null && bean.getLiveBeginTime().length() >= time_length &&
                bean.getLiveEndTime() != null && bean.getLiveEndTime().length() >= time_length) {
                holder.setText(R.id.tv_recmd_content, TimeUtils.millis2String(TimeUtils.string2Millis(bean.getLiveBeginTime()), "yyyy-MM-dd") + "-" +
                    TimeUtils.millis2String(TimeUtils.string2Millis(bean.getLiveEndTime()), "yyyy-MM-dd"));
            }
        } else if (TYPE_COURSE.equals(bean.getSellType())) {
            holder.setText(R.id.tv_status, "点");
            holder.setTextColorRes(R.id.tv_status, R.color.color_2DD4CA);
            holder.setText(R.id.tv_recmd_content, bean.getTeacherName());
        }

    }
}
