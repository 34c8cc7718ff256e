/*
 * Binds school course cards: cover, title, current price, struck-through original price, a
 * one-character live or on-demand badge, and either a live date range or the teacher name. Package
 * items branch again on packageType, while single live and on-demand items are matched on sellType
 * directly. Taps on the card go through CustomClicklistener to the shared item click listener.
 * That listener must be set before the first tap, since it is called without a null check.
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

public class SchoolCourseAdapter extends BaseRcvAdapter<CourseList> {
    private final String TYPE_LIVE = "LIVE"; //直播类型
    private final String TYPE_COURSE = "COURSE"; //点播类型
    private final String TYPE_PACKAGE = "PACKAGE"; //组合类型
    private final int time_length = 10;

    public SchoolCourseAdapter(Context context, List<CourseList> recommendBeanList) {
        super(context, R.layout.item_course_recommend_home, recommendBeanList);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list, rather than reading the size of a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, CourseList recommendBean) {

        holder.setImageViewSize(R.id.iv_cover, recommendBean.getLogo());
        holder.setText(R.id.tv_recmd_title, recommendBean.getCourseName());
        // Only the single-click callback passes the tap on; the fast-click callback is left empty.
        holder.getView(R.id.ll).setOnClickListener(new CustomClicklistener() {
            @Override
            protected void onSingleClick() {
                onItemClickListener.onItemClick(holder.getView(R.id.ll), position);
            }

            @Override
            protected void onFastClick() {

            }
        });
        //价格
        if (PriceUtil.isFree(recommendBean.getCurrentPrice())){
            holder.setText(R.id.tv_recmd_price, context.getString(R.string.free));
            holder.setTextColorRes(R.id.tv_recmd_price,R.color.free_green);
        }else {
            // The price is turned into its decimal string, read into a BigDecimal and stripped of
            // trailing zeros, so 12.50 shows as ¥12.5 and 100.0 as ¥100. toPlainString keeps 100
            // from printing as 1E+2.
            String currentPrice = new BigDecimal(String.valueOf(recommendBean.getCurrentPrice())).stripTrailingZeros().toPlainString();
            holder.setText(R.id.tv_recmd_price,"¥" + currentPrice);
            holder.setTextColorRes(R.id.tv_recmd_price,R.color.red);
        }

        //原价
        if (PriceUtil.isFree(recommendBean.getSourcePrice())){
            // A free original price is written as ¥0 without going through the BigDecimal path.
            holder.setText(R.id.tv_chapter, "¥0");
        }else {
            String sourcePrice = new BigDecimal(String.valueOf(recommendBean.getSourcePrice())).stripTrailingZeros().toPlainString();
            holder.setText(R.id.tv_chapter, "¥" +sourcePrice );
        }

        TextView tvChapter = holder.getView(R.id.tv_chapter);
        // Draws the original price with a line through it.
        tvChapter.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间线
        //老师名称
        if ("PACKAGE".equals(recommendBean.getSellType())) {
            int packageType = recommendBean.getPackageType();
            switch (packageType) {
                case CourseCons.Type.LIVING:
                    holder.setText(R.id.tv_status, "直");
                    holder.setTextColorRes(R.id.tv_status, R.color.color_FDB850);
                    // Needs both times, each at least 10 characters, the length of yyyy-MM-dd,
                    // before parsing.
                    if (null != recommendBean.getLiveBeginTime() && recommendBean.getLiveBeginTime().length() >= time_length && null != recommendBean.getLiveEndTime() && recommendBean.getLiveEndTime().length() >= time_length) {
                        // Each time string goes through string2Millis and back through
                        // millis2String with the yyyy-MM-dd pattern, and the two results are
                        // joined by a hyphen. When either time is missing or too short, the range
                        // text is not set.
                        long liveBeginTime = TimeUtils.string2Millis(recommendBean.getLiveBeginTime());
                        String liveBeginYMD = TimeUtils.millis2String(liveBeginTime, "yyyy-MM-dd");
                        long liveEndTime = TimeUtils.string2Millis(recommendBean.getLiveEndTime());
                        String liveEndYMD = TimeUtils.millis2String(liveEndTime, "yyyy-MM-dd");
                        holder.setText(R.id.tv_recmd_content, liveBeginYMD + "-" + liveEndYMD);
                    }

                    break;
                // On-demand packages show the teacher name where live ones show the date range.
                case CourseCons.Type.VIDEO:
                    holder.setText(R.id.tv_status, "点");
                    holder.setTextColorRes(R.id.tv_status, R.color.color_2DD4CA);
                    holder.setText(R.id.tv_recmd_content, recommendBean.getTeacherName());
                    break;
            }
        } else if ("LIVE".equals(recommendBean.getSellType())) {
            holder.setText(R.id.tv_status, "直");
            holder.setTextColorRes(R.id.tv_status, R.color.color_FDB850);
            // Same date-range logic as for a live package.
            if (null != recommendBean.getLiveBeginTime() && recommendBean.getLiveBeginTime().length() >= time_length && null != recommendBean.getLiveEndTime() && recommendBean.getLiveEndTime().length() >= time_length) {
                long liveBeginTime = TimeUtils.string2Millis(recommendBean.getLiveBeginTime());
                String liveBeginYMD = TimeUtils.millis2String(liveBeginTime, "yyyy-MM-dd");
                long liveEndTime = TimeUtils.string2Millis(recommendBean.getLiveEndTime());
                String liveEndYMD = TimeUtils.millis2String(liveEndTime, "yyyy-MM-dd");
                holder.setText(R.id.tv_recmd_content, liveBeginYMD + "-" + liveEndYMD);
            }

        } else if ("COURSE".equals(recommendBean.getSellType())) {
            holder.setText(R.id.tv_status, "点");
            holder.setTextColorRes(R.id.tv_status, R.color.color_2DD4CA);
            holder.setText(R.id.tv_recmd_content, recommendBean.getTeacherName());
        }
    }

}
