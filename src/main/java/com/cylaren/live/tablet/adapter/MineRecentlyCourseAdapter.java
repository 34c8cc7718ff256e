/*
 * Binds each recently studied course to one item_mine_recently_course row: course name, cover
 * image, the last lesson studied, and its progress as text and as a bar.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.MineList;

import java.util.List;

/**
 * 近期学习：课程、最近学习的课时与学习进度
 */
public class MineRecentlyCourseAdapter extends BaseRcvAdapter<MineList> {

    public MineRecentlyCourseAdapter(Context context, List<MineList> list) {
        super(context, R.layout.item_mine_recently_course, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, MineList item) {
        holder.setText(R.id.tv_class, item.getCourseName());
        holder.setImageViewSize(R.id.img_video, item.getLogo() + "");
        holder.setText(R.id.tv_recent_course, item.getRecentCourseName());
        // The progress is cut to an int, not rounded, so 67.9 shows as 67% and fills 67 of the
        // bar's 100 steps.
        holder.setText(R.id.tv_schedule_value, (int) item.getProgress() + "%");
        holder.setProgress(R.id.progress_schedule, (int) item.getProgress(), 100);
    }
}
