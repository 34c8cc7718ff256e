/*
 * Binds each teacher to one item_teacher_list row, showing the avatar, the name and the subject
 * name.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.TeacherListBean;

import java.util.List;

/**
 * - 名师列表适配器
 */
public class TeacherListAdapter extends BaseRcvAdapter<TeacherListBean> {

    public TeacherListAdapter(Context context, List<TeacherListBean> list) {
        super(context, R.layout.item_teacher_list, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, TeacherListBean bean) {
        // The path is turned into a String by concatenation before it is passed to the image
        // helper.
        holder.setImageView(R.id.iv_avatar, "" + bean.getPicPath(), true);
        holder.setText(R.id.tv_username, bean.getName());
        holder.setText(R.id.tv_subject, bean.getSubjectName());
    }
}
