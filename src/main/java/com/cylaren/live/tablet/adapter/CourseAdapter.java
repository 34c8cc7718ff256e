/*
 * Binds each course in a list to a card. The card shows the cover, the title and a price label
 * whose text, size and colour depend on whether the course is free. It also shows a status and a
 * second line, both of which differ between video and other course types, and a package-or-single
 * type label. The course type is fixed when the adapter is built, so one adapter renders one kind
 * of list. Taps on a card are passed to the base adapter's item click listener with the bound
 * position.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.bean.CourseListBean;
import com.cylaren.live.tablet.bean.TeacherListBean;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.utils.PriceUtil;

import java.util.List;

public class CourseAdapter extends BaseRcvAdapter<CourseListBean> {

    /**
     * Compared with CourseCons.Type.VIDEO in convert; any other value takes the branch that shows
     * the state text and the live date range.
     */
    private int courseType;

    public CourseAdapter(Context context, List list, int courseType) {
        super(context, R.layout.item_course, list);
        this.courseType = courseType;
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, final
    CourseListBean bean) {

        holder.setImageView(R.id.iv_cover, "" + bean.getLogo());
        holder.setText(R.id.tv_course_title, bean.getCourseName());

        // Free courses get a 14 sp green label, and paid courses show the price after a currency
        // sign in 16 sp red. For a user whose school id is one of the five listed values, the free
        // label shows the fixed text instead of the free string resource.
        if (PriceUtil.isFree(bean.getCurrentPrice())) {
            if (86 == SPManager.getUser().getSchoolId() || 87 == SPManager.getUser().getSchoolId() || 88 == SPManager.getUser().getSchoolId() || 89 == SPManager.getUser().getSchoolId() || 90 == SPManager.getUser().getSchoolId()) {
                holder.setText(R.id.tv_course_price, "后付费");
            } else {
                holder.setText(R.id.tv_course_price, R.string.free);
            }
            holder.setTextSize(R.id.tv_course_price, 14.0F);
            holder.setTextColorRes(R.id.tv_course_price, R.color.free_green);
        } else {
            holder.setText(R.id.tv_course_price, "￥" + bean.getCurrentPrice());
            holder.setTextSize(R.id.tv_course_price, 16.0F);
            holder.setTextColorRes(R.id.tv_course_price, R.color.red);
        }
        if (courseType == CourseCons.Type.VIDEO){
            holder.setText(R.id.tv_status, "点播");
            // A package sale lists subject names. Otherwise each teacher name is followed by a
            // separator: teachers A and B give A、B、, which becomes A、B once the trailing separator
            // is removed.
            StringBuilder sb = new StringBuilder();
            if ("PACKAGE".equals(bean.getSellType())){
                sb.append("科目：").append(bean.getSubjectNames());
            }  else {
                sb.append("讲师：");
                for (TeacherListBean teacherListBean: bean.getTeacherList()) {
                    sb.append(teacherListBean.getName()).append("、");
                }
                // The guard is needed because with no teachers the builder holds no separator, so
                // lastIndexOf returns -1 and deleteCharAt would throw.
                if (!bean.getTeacherList().isEmpty()) sb.deleteCharAt(sb.lastIndexOf("、"));
            }
            holder.setText(R.id.tv_start_time, sb.toString());
        } else {
            holder.setText(R.id.tv_status, bean.getState());
            // Only this exact state text is drawn in the minor colour; every other state uses the
            // primary colour.
            if ("报名截止".equals(bean.getState())) {
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.textMinor));
            } else {
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.colorPrimary));
            }
            holder.setText(R.id.tv_start_time,
                    TimeUtils.millis2String(bean.getLiveBeginTime(), "yyyy.MM.dd") +
                            " - " + TimeUtils.millis2String(bean.getLiveEndTime(), "yyyy.MM.dd"));
        }
        if ("PACKAGE".equals(bean.getSellType())){
            holder.setText(R.id.tv_type, "组合");
        }else {
            holder.setText(R.id.tv_type, "单科");
        }
        // The listener captures this bind's position and is set again on every bind, so a recycled
        // card reports the row it currently shows.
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
