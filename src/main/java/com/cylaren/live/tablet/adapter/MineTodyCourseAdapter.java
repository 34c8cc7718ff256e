/*
 * Binds today's live courses to rows and leaves the button's action to an outside
 * LivePlayerListener. The live status chooses whether the button shows and what it says, and a
 * click passes that status with the point and course ids, as strings, to the listener.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.view.View;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.bean.MineList;

import java.util.List;

/**
 * 今日直播：直播中（"4"）可进入直播，已结束（"6"）可看回放
 */
public class MineTodyCourseAdapter extends BaseRcvAdapter<MineList> {

    /**
     * Set through setListener; it must be set before any row's button is clicked, because the
     * click calls it without a check.
     */
    private LivePlayerListener listener;

    public MineTodyCourseAdapter(Context context, List<MineList> list) {
        super(context, R.layout.item_mine_tody_course, list);
    }

    public void setListener(LivePlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final MineList item) {
        holder.setText(R.id.tv_class, item.getCourseName());
        holder.setImageViewSize(R.id.img_video, item.getLogo() + "");
        // The status is compared against the CourseCons constants; any status other than living or
        // replay hides the button.
        boolean live = CourseCons.LiveStatus.LIVE_LIVING_NEW.equals(item.getLiveStates());
        holder.setVisible(R.id.bt_live, live || CourseCons.LiveStatus.LIVE_REPLAY_NEW.equals(item.getLiveStates()));
        // A visible button that is not live can only be a replay, so the else text is the replay
        // label.
        holder.setText(R.id.bt_live, live ? "进入直播" : "观看回放");
        holder.getView(R.id.bt_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status goes on unchanged, so the receiver tells live from replay itself.
                listener.ontoDetailLive(item.getLiveStates(), String.valueOf(item.getKpointId()), String.valueOf(item.getCourseId()));
            }
        });
    }

    /**
     * Receives the status, knowledge point id and course id of the clicked row.
     */
    public interface LivePlayerListener {
        void ontoDetailLive(String liveStates, String kpointId, String courseId);
    }
}
