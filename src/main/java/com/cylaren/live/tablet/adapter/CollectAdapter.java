/*
 * Binds the user's favourite courses to rows that show name, subject, logo, price, a sale-type tag
 * and, for live items, the start time. Taps on the row body and on the cancel button go, with the
 * row position, to the OnCollectListener given through setOnCollectListener. That listener must be
 * set before any tap, because the clicks call it without a null check. The sale type picks the tag
 * and label text, and availability then decides whether the price or the expired label shows.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.view.View;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.bean.CollectBean;

import java.util.List;

public class CollectAdapter extends BaseRcvAdapter<CollectBean.FavoriteListBean> {

    private OnCollectListener onCollectListener;

    /**
     * Sale types read from getSellType; the match ignores case, so live and LIVE both count.
     */
    private static final String TYPE_LIVE = "LIVE";
    private static final String TYPE_COURSE = "COURSE";
    private static final String TYPE_PACKAGE = "PACKAGE";

    public CollectAdapter(Context context, List<CollectBean.FavoriteListBean> data) {
        super(context, R.layout.item_collect, data);
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.onCollectListener = onCollectListener;
    }


    @Override
    public void convert(BaseViewHolder holder, final int position, CollectBean.FavoriteListBean account) {

        holder.getView(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectListener.mainListener(position);
            }
        });

        holder.getView(R.id.bt_cancel_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectListener.cancelListener(position);
            }
        });

        //默认不显示
        holder.setVisible(R.id.tv_liveing_time, false);
        holder.setText(R.id.tv_class, account.getCourseName());
        holder.setText(R.id.tv_course_subject, account.getSubjectName()); //科目
        holder.setImageView(R.id.img_video, "" + account.getLogo());
        // The price is shown as String.valueOf renders it, with no rounding to two decimal places.
        holder.setText(R.id.tv_course_video_money, "¥" + String.valueOf(account.getCurrentPrice()));

        if (TYPE_PACKAGE.equalsIgnoreCase(account.getSellType())) {//组合--直播加点播
            holder.setText(R.id.tv_type_tag, "组合");
            // Package items branch again on packageType: live packages show the red live label and
            // the start time, and video packages show the yellow on-demand label.
            switch (account.getPackageType()) {
                case CourseCons.Type.LIVING:
                    holder.setText(R.id.tv_course_video_type, "「直播」");
                    //直播开课时间
                    holder.setVisible(R.id.tv_liveing_time, true);
                    holder.setTextColor(R.id.tv_course_video_type, context.getResources().getColor(R.color.red));
                    holder.setText(R.id.tv_liveing_time, "开课时间：" + TimeUtils.millis2String(account.getLiveBeginTime(), " yyyy-MM-dd HH:mm"));
                    break;
                case CourseCons.Type.VIDEO:
                    holder.setText(R.id.tv_course_video_type, "「点播」");
                    holder.setTextColor(R.id.tv_course_video_type, context.getResources().getColor(R.color.live_text_yellow));
                    break;
            }
        } else if (TYPE_COURSE.equalsIgnoreCase(account.getSellType())) { //单科点播
            holder.setText(R.id.tv_type_tag, "单科");
            holder.setText(R.id.tv_course_video_type, "「点播」");
            holder.setTextColor(R.id.tv_course_video_type, context.getResources().getColor(R.color.live_text_yellow));
        } else if (TYPE_LIVE.equalsIgnoreCase(account.getSellType())) { //单科直播
            holder.setText(R.id.tv_type_tag, "单科");
            //直播开课时间
            holder.setVisible(R.id.tv_liveing_time, true);
            holder.setText(R.id.tv_liveing_time, "开课时间：" + TimeUtils.millis2String(account.getLiveBeginTime(), "yyyy-MM-dd HH:mm"));
            holder.setText(R.id.tv_course_video_type, "「直播」");
            holder.setTextColor(R.id.tv_course_video_type, context.getResources().getColor(R.color.red));
        }

        // Only an isavaliable of exactly 1 counts as available; any other value shows the expired
        // label and hides the type and price. The video-number view is hidden in both cases.
        if (account.getIsavaliable() == 1) { //继续看课
            holder.setVisible(R.id.tv_lose_efficacy, false);
            holder.setVisible(R.id.tv_course_video_number, false);
            holder.setVisible(R.id.tv_custom_type, true);
            holder.setVisible(R.id.tv_course_video_money, true);

        } else { //过期
            holder.setVisible(R.id.tv_lose_efficacy, true);
            holder.setVisible(R.id.tv_course_video_number, false);
            holder.setVisible(R.id.tv_custom_type, false);
            holder.setVisible(R.id.tv_course_video_money, false);
        }
    }


    /**
     * Callbacks for the two tappable parts of a row, each given the adapter position bound when
     * convert ran.
     */
    public interface OnCollectListener {
        void mainListener(int position);

        void cancelListener(int position);
    }

}
