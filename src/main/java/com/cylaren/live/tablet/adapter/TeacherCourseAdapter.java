/*
 * Shows teacher course entries in the item_course layout through BaseRcvAdapter, with one convert
 * call filling one row. The courseType fixed at construction picks how the status and subtitle
 * fields are filled. Video courses get a fixed label plus either subject names or a joined teacher
 * list. Other types get the item's own state, coloured by its value, and a begin–end date range.
 * Price and sell-type labels are set the same way for every type, and taps on the card go to
 * onItemClickListener when one is set.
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
import com.cylaren.live.tablet.bean.TeacherCourseBean;
import com.cylaren.live.tablet.utils.PriceUtil;

import java.util.List;

public class TeacherCourseAdapter extends BaseRcvAdapter<TeacherCourseBean.TeacherCourseList> {

    /**
     * Set once in the constructor and compared with CourseCons.Type.VIDEO on every bind, so one
     * adapter instance shows one course type only.
     */
    private int courseType;

    public TeacherCourseAdapter(Context context, List<TeacherCourseBean.TeacherCourseList> dataList, int courseType) {
        super(context, R.layout.item_course, dataList);
        this.courseType = courseType;
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, TeacherCourseBean.TeacherCourseList item) {
        // Appending an empty string turns a null logo into the text "null" instead of passing a
        // null reference to setImageView.
        holder.setImageView(R.id.iv_cover, item.getLogo() + "");
        holder.setText(R.id.tv_course_title, item.getCourseName());

        // Each branch sets text, size and colour together, so the three always describe the
        // current item and no style from another branch remains.
        if (PriceUtil.isFree(item.getCurrentPrice())) {
            holder.setText(R.id.tv_course_price, R.string.free);
            holder.setTextSize(R.id.tv_course_price, 14f);
            holder.setTextColorRes(R.id.tv_course_price, R.color.free_green);
        } else {
            holder.setText(R.id.tv_course_price, "￥" + item.getCurrentPrice());
            holder.setTextSize(R.id.tv_course_price, 16f);
            holder.setTextColorRes(R.id.tv_course_price, R.color.red);
        }
        if (courseType == CourseCons.Type.VIDEO) {
            holder.setText(R.id.tv_status, "点播");
            StringBuilder sb = new StringBuilder();
            // For sell type PACKAGE the subtitle lists subjects; otherwise each teacher name is
            // followed by the separator, so teachers A and B build the prefix then "A、B、", and the
            // last separator is removed below.
            if ("PACKAGE".equals(item.getSellType())) {
                sb.append("科目：").append(item.getSubjectNames());
            } else {
                sb.append("讲师：");
                for (TeacherCourseBean.TeacherList teacherList : item.getTeacherList()) {
                    sb.append(teacherList.getName()).append("、");
                }
                // Only removed when at least one teacher was appended; with an empty list the
                // subtitle is just the prefix and lastIndexOf would find no separator.
                if (!item.getTeacherList().isEmpty()) {
                    sb.deleteCharAt(sb.lastIndexOf("、"));
                }
            }
            holder.setText(R.id.tv_start_time, sb.toString());
        } else {
            holder.setText(R.id.tv_status, item.getState());
            // Only a state exactly equal to this literal gets the minor text colour; every other
            // state, including null, gets the primary colour.
            if ("报名截止".equals(item.getState())) {
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.textMinor));
            } else {
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.colorPrimary));
            }
            // Both live times are millisecond values formatted with the pattern yyyy.MM.dd and
            // joined with " - ".
            holder.setText(R.id.tv_start_time, TimeUtils.millis2String(item.getLiveBeginTime(), "yyyy.MM.dd")
                    + " - " + TimeUtils.millis2String(item.getLiveEndTime(), "yyyy.MM.dd"));
        }
        // The sell-type label does not depend on courseType, so it is set after both branches.
        if ("PACKAGE".equals(item.getSellType())) {
            holder.setText(R.id.tv_type, "组合");
        } else {
            holder.setText(R.id.tv_type, "单科");
        }
        // The position is captured at bind time, and the listener is looked up at click time, so a
        // listener set after binding still receives taps.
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
