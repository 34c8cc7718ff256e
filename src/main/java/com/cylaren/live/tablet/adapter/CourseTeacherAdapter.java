/*
 * Shows teacher entries in the course-teacher row layout; convert fills one row from one bean with
 * its avatar, name, subject and career text.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.TeacherListBean;

import java.util.List;

/**
 * - 课程-老师适配器
 */
public class CourseTeacherAdapter extends BaseRcvAdapter<TeacherListBean> {


    public CourseTeacherAdapter(Context context, List list) {
        super(context, R.layout.item_course_teacher, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, TeacherListBean bean) {
        // Prefixing "" makes a null picture path the string "null" instead of passing null, and
        // the no-error-image variant loads the avatar.
        holder.setImageViewNoErrImg(R.id.iv_avatar, "" + bean.getPicPath());
        holder.setText(R.id.tv_username, bean.getName());
        holder.setText(R.id.tv_subject, bean.getSubjectName());
        holder.setText(R.id.tv_teacher_info, bean.getCareer());
    }
}
