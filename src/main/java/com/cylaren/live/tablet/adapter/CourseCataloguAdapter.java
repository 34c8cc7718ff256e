/*
 * Renders a flat course catalogue in which each entry's kpoint type picks its row layout. Type 0
 * is a chapter row that shows only the name, and type 1 is a section row. Section rows show the
 * teacher when a name is set. For live courses they also show the start–end time and set a live
 * indicator; for other course types they hide the date line.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CourseKpointListBean;
import com.cylaren.live.tablet.manager.constant.CourseCons;

import java.util.List;

public class CourseCataloguAdapter extends BaseRcvAdapter<CourseKpointListBean> {
    private int courseType;
    public CourseCataloguAdapter(Context context,int courseType, List<CourseKpointListBean> mList) {
        super(context,mList);
        this.courseType=courseType;
    }
    /**
     * The view type is the entry's kpoint type, so onCreateViewHolder and convert switch on the
     * same values, 0 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getKpointType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType){
            case 0:
                viewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_course_catalogue_chapter);
                break;
            case 1:
                viewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_course_catalogue_section);
                break;
        }
        return viewHolder;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final CourseKpointListBean mData) {
        switch (holder.getItemViewType()) {
            case 0://章
                holder.setText(R.id.tv_chacpter, mData.getName());
                break;
            case 1://节
                // The teacher line is written only when a name exists, so an empty name leaves
                // whatever text the row view already held.
                if (!TextUtils.isEmpty(mData.getTeacherName())) {
                    holder.setText(R.id.tv_teacher, "讲师：" + mData.getTeacherName());
                }
                if (courseType == CourseCons.Type.LIVING) {//直播课程
                    holder.setText(R.id.tv_catalogue, mData.getName());
                    holder.setVisible(R.id.tv_date, true);
                    String startDate = TimeUtils.millis2String(TimeUtils.string2Millis(mData.getLiveBeginTime()),"yyyy-MM-dd");
                    String startTime = TimeUtils.millis2String(TimeUtils.string2Millis(mData.getLiveBeginTime()),"HH:mm");
                    String endDate = TimeUtils.millis2String(TimeUtils.string2Millis(mData.getLiveEndTime()),"yyyy-MM-dd");
                    String endTime = TimeUtils.millis2String(TimeUtils.string2Millis(mData.getLiveEndTime()),"HH:mm");
                    // When start and end fall on the same day the end date is left out: a lesson
                    // from 09:00 to 10:30 shows as the date followed by 09:00~10:30, while one
                    // ending on a later day repeats the end date before 10:30.
                    if (startDate.equals(endDate)){
                        holder.setText(R.id.tv_date,startDate+" "+startTime+"~"+endTime);
                    }else {
                        holder.setText(R.id.tv_date,startDate+" "+startTime+"~"+endDate+" "+endTime);
                    }
                    // The raw live state is first normalised by upStatus, and the indicator's
                    // visibility is then set from whether that status counts as live or as rest.
                    String upStatus = CourseCons.LiveStatus.upStatus(mData.getLiveStates());
                    holder.setInVisible(R.id.img_liveing, CourseCons.LiveStatus.isLiving(upStatus) || CourseCons.LiveStatus.isRest(upStatus));
                }else {
                    holder.setText(R.id.tv_chapter,mData.getName());
                    holder.setVisible(R.id.tv_date, false);
                }
                break;
        }
    }

}
