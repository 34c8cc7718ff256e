/*
 * Shows a course catalogue as collapsible sections, with one header per CourseCatalogueBean and
 * one row per entry in its kpoint list. Each section starts collapsed because mBooleanMap returns
 * false for unknown keys, and a header tap flips that flag and redraws the list. Each row's view
 * type is its kpointType: type 0 is a plain chapter title and type 1 is a playable lesson row.
 * Type 1 rows show live time and status for live courses, or a start button otherwise. Tapping a
 * lesson row sends it to the registered LiveCoursePlayerListener as a live, replay or on-demand
 * request.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CourseCatalogueBean;
import com.cylaren.live.tablet.bean.CourseKpointListBean;
import com.cylaren.live.tablet.manager.constant.CourseCons;

import java.util.List;

public class MineCourseGroupCatalogueAdapter extends SectionedRecyclerViewAdapter {

    /**
     * Must be set through setListener before any lesson row is tapped, because the click handler
     * calls it without a null check.
     */
    private LiveCoursePlayerListener listener;

    /**
     * Maps a section index to whether it is expanded; a missing key reads as false, so it stays
     * collapsed.
     */
    private SparseBooleanArray mBooleanMap;//记录折叠情况

    /**
     * Compared with CourseCons.Type.LIVING to choose between the live row layout and click routing
     * and the non-live ones.
     */
    private int courseType;

    /**
     * When true, a non-live lesson tap is sent to ontoReplay instead of ontoVideo.
     */
    private boolean isRelationLiveCourse;
    /**
     * Checked by the non-live branch of the row click handler; it starts at 1, which lets that
     * branch dispatch.
     */
    private int courseIsvisiable = 1;
    //试听信息
    private boolean isFree;

    public MineCourseGroupCatalogueAdapter(Context c, int courseType, List list, int visible, boolean isFree, boolean isRelationLiveCourse) {
        // Passes layout id 0 because headers and rows inflate their own layouts in the create
        // methods below.
        super(c, 0, list);
        this.courseType = courseType;
        this.isFree = isFree;
        this.isRelationLiveCourse = isRelationLiveCourse;
        mBooleanMap = new SparseBooleanArray();
    }

    public void setListener(MineCourseGroupCatalogueAdapter.LiveCoursePlayerListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getSectionItemViewType(int section, int position) {
        // Returns the row's kpointType, which must be 0 or 1, the only cases
        // onCreateItemViewHolder builds a holder for.
        return ((CourseCatalogueBean) mList.get(section)).getCourseKpointList().get(position).getKpointType();
    }

    @Override
    protected int getSectionCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        int count = ((CourseCatalogueBean) mList.get(section)).getCourseKpointList().size();
        // 根据折叠情况决定当前Section的itemView数量
        count = mBooleanMap.get(section) ? count : 0;
        count = ((CourseCatalogueBean) mList.get(section)).getCourseKpointList().isEmpty() ? 0 : count;
        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected BaseViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = mLayoutInflater.inflate(R.layout.item_course_catalogue_group, parent, false);
        return new BaseViewHolder(context, layout);
    }

    @Override
    protected BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 0:
                baseViewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_course_catalogue_chapter);
                break;
            case 1:
                baseViewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_mine_course_catalogue_child);
                break;
        }

        return baseViewHolder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(BaseViewHolder holder, int section) {
        // The arrow points up while the section is open and down while it is closed, matching the
        // flag read below.
        holder.setText(R.id.tv_catalogue, ((CourseCatalogueBean) mList.get(section)).getCourseName());
        if (mBooleanMap.get(section)) {
            holder.setImageView(R.id.iv_open, R.mipmap.ic_arrow_up);
        } else {
            holder.setImageView(R.id.iv_open, R.mipmap.ic_arrow_down);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at tap time rather than at bind time, so repeated taps alternate
                // correctly. A full refresh then updates both the row count and the arrow.
                boolean isOpen = mBooleanMap.get(section);
                mBooleanMap.put(section, !isOpen);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Seeds a section's open state without refreshing the list, so call it before the data is
     * shown or notify the adapter afterwards.
     */
    public void setSectionIsOpen(int section, boolean isOpen) {//小节是否开启
        if (section >= 0 && section <= mList.size()) {
            mBooleanMap.put(section, isOpen);//记录折叠情况
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, final int section, int position) {
        // Uses the same section and position indexing as getSectionItemViewType, so the bean
        // always matches the holder's view type.
        final CourseKpointListBean courseKpointListBean = ((CourseCatalogueBean) mList.get(section)).getCourseKpointList().get(position);
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_chacpter, courseKpointListBean.getName());
                break;
            case 1:
                setItemData(holder, courseKpointListBean);
                break;
        }
    }

    /**
     * Left empty; rows here are bound through the section header and item bind methods.
     */
    @Override
    public void convert(BaseViewHolder holder, int position, Object item) {

    }

    private void setImgviewtoText(TextView textView, int imgid, String textcolor) {
        // Color.parseColor throws IllegalArgumentException for text that is not a valid colour
        // string, so callers pass hex literals.
        textView.setTextColor(Color.parseColor(textcolor));
        textView.setBackgroundResource(imgid);
    }

    public void setItemData(BaseViewHolder holder, final CourseKpointListBean kpointBean) {
        holder.setText(R.id.tv_catalogue, kpointBean.getName());
        if (courseType == CourseCons.Type.LIVING) {
            holder.setVisible(R.id.tv_date, true);
            // Each endpoint is parsed once for the day (yyyy-MM-dd) and once for the clock time
            // (HH:mm) so the two can be compared and joined separately.
            String beginDate = TimeUtils.millis2String(TimeUtils.string2Millis(kpointBean.getLiveBeginTime()), "yyyy-MM-dd");
            String beginTime = TimeUtils.millis2String(TimeUtils.string2Millis(kpointBean.getLiveBeginTime()), "HH:mm");
            String endDate = TimeUtils.millis2String(TimeUtils.string2Millis(kpointBean.getLiveEndTime()), "yyyy-MM-dd");
            String endTime = TimeUtils.millis2String(TimeUtils.string2Millis(kpointBean.getLiveEndTime()), "HH:mm");
            // Same-day sessions show the date once, as day start~end. Sessions spanning days
            // repeat the date before the end time.
            if (beginDate.equals(endDate)) {
                holder.setText(R.id.tv_date, beginDate + " " + beginTime + "~" + endTime);
            } else {
                holder.setText(R.id.tv_date, beginDate + " " + beginTime + "~" + endDate + " " + endTime);
            }
            holder.setText(R.id.tv_teacher, kpointBean.getTeacherName());
            // Sets the status label first; the switch only restyles it, except the default branch,
            // which also replaces the text.
            holder.setText(R.id.tv_course_isok, CourseCons.LiveStatus.upStatus(kpointBean.getLiveStates()));
            switch (kpointBean.getLiveStates()) {
                case CourseCons.LiveStatus.LIVE_NOTBEGIN_NEW:
                    setImgviewtoText(holder.getView(R.id.tv_course_isok), R.drawable.bg_course_shape, "#B1B9BF");
                    break;
                case CourseCons.LiveStatus.LIVE_LIVING_NEW:
                    setImgviewtoText(holder.getView(R.id.tv_course_isok), R.drawable.bg_circle_course_enter, "#ED6D00");
                    break;
                case CourseCons.LiveStatus.LIVE_FINISHED_NEW:
                    setImgviewtoText(holder.getView(R.id.tv_course_isok), R.drawable.bg_course_shape, "#B1B9BF");
                    break;
                case CourseCons.LiveStatus.LIVE_REPLAY_NEW:
                    setImgviewtoText(holder.getView(R.id.tv_course_isok), R.drawable.bg_circle_course_replay, "#1A70AE");
                    break;
                default:
                    holder.setText(R.id.tv_course_isok, "敬请期待");
                    setImgviewtoText(holder.getView(R.id.tv_course_isok), R.drawable.bg_course_shape, "#B1B9BF");
            }
        } else {
            holder.setVisible(R.id.tv_date, false);
            if (isFree) {
                holder.setText(R.id.tv_course_isok, "开始学习");
                setImgviewtoText(holder.getView(R.id.tv_course_isok), R.drawable.bg_circle_course_enter, "#ED6D00");
            } else {
                holder.setText(R.id.tv_course_isok, "开始学习");
                setImgviewtoText(holder.getView(R.id.tv_course_isok), R.drawable.bg_circle_course_enter, "#ED6D00");
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type 1 lesson rows react to taps; chapter title rows do nothing.
                if (kpointBean.getKpointType() == 1) {
                    if (courseType == CourseCons.Type.LIVING) {
                        // For live courses, only the living and replay states open anything; a tap
                        // on a not-started or finished lesson is ignored.
                        if (CourseCons.LiveStatus.LIVE_LIVING_NEW.equalsIgnoreCase(kpointBean.getLiveStates())) {
                            listener.ontoLiving(kpointBean);
                        } else if (CourseCons.LiveStatus.LIVE_REPLAY_NEW.equalsIgnoreCase(kpointBean.getLiveStates())) {
                            listener.ontoReplay(kpointBean);
                        }
                    } else if (courseIsvisiable == 1) {
                        if (isRelationLiveCourse) {
                            listener.ontoReplay(kpointBean);
                        } else {
                            listener.ontoVideo(kpointBean);
                        }
                    }
                }
            }
        });

        // Shows the audition tag only when getFree() is exactly 1.
        if (kpointBean.getFree() == 1) {
            holder.setVisible(R.id.tv_audition, true);
        } else {
            holder.setVisible(R.id.tv_audition, false);
        }
    }

    /**
     * Receives the lesson that was tapped, split by how it should be played.
     */
    public interface LiveCoursePlayerListener {
        void ontoLiving(CourseKpointListBean courseKpointListBean);

        void ontoVideo(CourseKpointListBean courseKpointListBean);

        void ontoReplay(CourseKpointListBean courseKpointListBean);
    }
}
