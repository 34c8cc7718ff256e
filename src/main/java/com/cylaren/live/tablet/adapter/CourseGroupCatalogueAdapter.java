/*
 * Shows catalogues as collapsible sections, with each catalogue as a header and its kpoints as
 * chapter or section rows drawn only while that header is open. The open state is kept in a map
 * keyed by section index that starts empty, so every section begins collapsed. Tapping a header
 * flips its entry and redraws the list, and setSectionIsOpen sets an entry from outside. Item rows
 * follow their kpoint type. Section rows add the teacher and a trial label, and for live courses
 * also the time range and a live indicator.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CourseCatalogueBean;
import com.cylaren.live.tablet.bean.CourseKpointListBean;
import com.cylaren.live.tablet.manager.constant.CourseCons;

import java.util.List;

public class CourseGroupCatalogueAdapter extends SectionedRecyclerViewAdapter {
    private int courseType;
    /**
     * Open flags per section index; SparseBooleanArray.get returns false for a missing key, which
     * makes a section without an entry collapsed.
     */
    private SparseBooleanArray mBooleanMap;

    public CourseGroupCatalogueAdapter(Context context,int courseType, List<CourseCatalogueBean> mList) {
        super(context,0, mList);
        this.courseType=courseType;
        mBooleanMap = new SparseBooleanArray();
    }

    @Override
    protected int getSectionCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected int getSectionItemViewType(int section, int position) {
        // The kpoint type picks the item layout in onCreateItemViewHolder: 0 for a chapter, 1 for
        // a section.
        List<CourseKpointListBean> courseKpointList = ((CourseCatalogueBean) mList.get(section)).getCourseKpointList();
        return courseKpointList.get(position).getKpointType();
    }

    @Override
    protected int getItemCountForSection(int section) {
        CourseCatalogueBean bean = (CourseCatalogueBean) mList.get(section);
        int size = bean.getCourseKpointList().size();
        // A closed section reports zero items, which is how collapsing hides its kpoints; an empty
        // kpoint list also gives zero.
        if (!mBooleanMap.get(section)) {
            size = 0;
        }
        if (bean.getCourseKpointList().isEmpty()) {
            size = 0;
        }
        return size;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected BaseViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflater.inflate(R.layout.item_course_catalogue_group, parent, false);
        return new BaseViewHolder(context,mView);
    }

    @Override
    protected BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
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
    protected void onBindSectionHeaderViewHolder(final BaseViewHolder holder, final int section) {
        holder.setText(R.id.tv_catalogue, ((CourseCatalogueBean) mList.get(section)).getCourseName());
        // The arrow points up while the section is open and down while it is closed, read from the
        // same flag that sizes the section.
        holder.setImageView(R.id.iv_open, mBooleanMap.get(section) ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time rather than captured at bind, and a full redraw
                // follows because the section's item count changes.
                boolean isOpen = mBooleanMap.get(section);
                mBooleanMap.put(section, !isOpen);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseViewHolder holder, int section) {

    }

    /**
     * Stores the flag without redrawing, so a caller that changes a visible section must refresh
     * the list itself.
     */
    public void setSectionIsOpen(int section, boolean isOpen) {
        if (section < 0 || section > mList.size()) {
            return;
        }
        mBooleanMap.put(section, isOpen);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int section, int position) {
        CourseKpointListBean mData = ((CourseCatalogueBean) mList.get(section)).getCourseKpointList().get(position);
        switch (holder.getItemViewType()) {
            case 0://章
                holder.setText(R.id.tv_chacpter, mData.getName());
                break;
            case 1://节
                // Section rows get a grey background, while chapter rows keep the look of their
                // inflated layout.
                holder.itemView.setBackgroundResource(R.color.gray_f6);
                // Both branches set the visibility of the date and of the live indicator, so a
                // recycled row does not keep what a previous bind showed.
                if (courseType == CourseCons.Type.LIVING) {//直播课程
                    holder.setText(R.id.tv_catalogue, mData.getName());
                    holder.setVisible(R.id.tv_date, true);
                    String startDate = TimeUtils.millis2String(TimeUtils.string2Millis(mData.getLiveBeginTime()),"yyyy-MM-dd");
                    String startTime = TimeUtils.millis2String(TimeUtils.string2Millis(mData.getLiveBeginTime()),"HH:mm");
                    String endDate = TimeUtils.millis2String(TimeUtils.string2Millis(mData.getLiveEndTime()),"yyyy-MM-dd");
                    String endTime = TimeUtils.millis2String(TimeUtils.string2Millis(mData.getLiveEndTime()),"HH:mm");
                    if (startDate.equals(endDate)){
                        holder.setText(R.id.tv_date,startDate+" "+startTime+"~"+endTime);
                    }else {
                        holder.setText(R.id.tv_date,startDate+" "+startTime+"~"+endDate+" "+endTime);
                    }
                    String upStatus = CourseCons.LiveStatus.upStatus(mData.getLiveStates());
                    holder.setInVisible(R.id.img_liveing, CourseCons.LiveStatus.isLiving(upStatus) || CourseCons.LiveStatus.isRest(upStatus));
                }else {
                    holder.setVisible(R.id.tv_date, false);
                    holder.setInVisible(R.id.img_liveing, false);
                    holder.setText(R.id.tv_chapter,mData.getName());
                }
                // An empty teacher name clears the text instead of leaving the name from a
                // recycled row.
                if (!TextUtils.isEmpty(mData.getTeacherName())) {
                    holder.setText(R.id.tv_teacher, "讲师：" + mData.getTeacherName());
                } else {
                    holder.setText(R.id.tv_teacher, "");
                }
                // Hidden first on every bind, so a recycled row does not keep the label of a free
                // lesson.
                holder.setVisible(R.id.tv_audition, false);
                if (mData.getFree() == 1) {
                    holder.setVisible(R.id.tv_audition, true);
                }
                if (mData.getFree() == 1) {
                    holder.setVisible(R.id.tv_audition, true);
                }
                break;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, int position, Object item) {
    }
}
