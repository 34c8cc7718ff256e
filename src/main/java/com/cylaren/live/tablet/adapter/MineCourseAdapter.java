/*
 * Fills a course row from one entry with its name, logo, a live or on-demand badge, a whole-number
 * progress bar out of 100 and a validity end time. The type given to the constructor decides
 * whether the view_lose overlay is shown.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.MineList;

import java.util.List;

public class MineCourseAdapter extends BaseRcvAdapter<MineList> {

    /**
     * Set inside each convert call and read only later in the same call.
     */
    private boolean isLiving;
    private int type = 1;
    private static final  String LIVE = "LIVE";
    private static final String COURSE = "COURSE";

    public MineCourseAdapter(Context context,List<MineList> mList,int type) {
        super(context,R.layout.item_mine_course, mList);
        this.type = type;
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, final MineList list) {
        holder.setText(R.id.tv_class,list.getCourseName());
        holder.setImageViewSize(R.id.img_video,list.getLogo()+"");
        // Only an exact LIVE course type counts as live; getCourseType must not be null or equals
        // throws.
        if (list.getCourseType().equals(LIVE)){
            holder.setText(R.id.tv_status,"直");
            holder.setTextColorRes(R.id.tv_status,R.color.color_FDB850);
            isLiving = true;
            holder.setText(R.id.tv_video_type,"「直播」");
            holder.setText(R.id.tv_schedule,"学习进度：");
            holder.setTextColor(R.id.tv_video_type, context.getResources().getColor(R.color.red));
        }else {
            holder.setText(R.id.tv_status,"点");
            holder.setTextColorRes(R.id.tv_status,R.color.color_2DD4CA);
            isLiving = false;
            holder.setText(R.id.tv_video_type,"「点播」");
            holder.setText(R.id.tv_schedule,"学习进度：");
            holder.setTextColor(R.id.tv_video_type, context.getResources().getColor(R.color.live_text_yellow));
        }
        // The cast truncates toward zero, so a progress of 45.9 shows as 45 on a bar whose maximum
        // is 100.
        int progress = (int) list.getProgress();
        holder.setText(R.id.tv_schedule_value,String.valueOf(progress));
        holder.setProgress(R.id.progress_schedule,progress,100);
        if (list.getRecentCourseName() != null && ! list.getRecentCourseName().isEmpty()){

        }
        // The time string is parsed to milliseconds and reformatted as year-month-day hour:minute
        // after the validity prefix.
        holder.setText(R.id.tv_date_value,"有效期至：" +  TimeUtils.millis2String(TimeUtils.string2Millis(list.getTime()), "yyyy-MM-dd HH:mm"));
        // tv_liveing ends up hidden whichever branch runs.
        if (! isLiving){
            holder.setVisible(R.id.tv_liveing,false);
        }else if (isLiving){
            holder.setVisible(R.id.tv_liveing,false);
        }
        holder.setVisible(R.id.tv_video_type,false);
        // The default type of 1 shows view_lose; no other type changes it here.
        if (1 == type) {
            holder.setVisible(R.id.view_lose, true);
        }
    }

}
