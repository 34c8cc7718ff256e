/*
 * Pages recommended courses in a view pager. Each page is inflated on demand and filled with the
 * course's type label, cover, title, date range, state and price, and tapping it opens the course.
 * The inflated view serves as both the page and the key object returned to the pager, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaren.core.utils.image.ImageLoaderUtils;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.RecmdInfoBean;
import com.cylaren.live.tablet.utils.PriceFormatter;
import com.cylaren.live.tablet.manager.CourseOpener;

import java.util.List;

public class RecmdAdapter extends PagerAdapter {

    private List<RecmdInfoBean> courses;
    private Context context;

    public RecmdAdapter(Context context, List<RecmdInfoBean> courses) {
        this.courses = courses;
        this.context = context;
    }


    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecmdInfoBean bean = courses.get(position);
        // A fresh view is inflated for every page with no reuse, and it is attached to the
        // container before it is returned.
        View view = View.inflate(container.getContext(), R.layout.item_course_recommend, null);
        TextView tvCourseType = (TextView) view.findViewById(R.id.tv_course_type);
        ImageView ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        TextView tvRecmdTitle = (TextView) view.findViewById(R.id.tv_recmd_title);
        TextView tvRecmdTime = (TextView) view.findViewById(R.id.tv_recmd_time);
        TextView tvDeadline = (TextView) view.findViewById(R.id.tv_deadline);
        TextView tvRecmdPrice = (TextView) view.findViewById(R.id.tv_recmd_price);

        // One listener goes on both the root and the inner card view, so a tap on either one opens
        // this page's course.
        CourseClickListener listener = new CourseClickListener(courses.get(position), context);
        view.setOnClickListener(listener);
        view.findViewById(R.id.cv).setOnClickListener(listener);

        //设置课程类型
        if ("PACKAGE".equals(bean.getSellType())) {
            // Package courses leave the type label blank. Any other sell type, including null,
            // gets the single-subject label.
            tvCourseType.setText("");
        } else {
            tvCourseType.setText("单科");
        }

        //设置背景图片
        String url = "http://www.courses.example/" + bean.getLogo();
        // The cover URL is a fixed base joined with the logo path from the bean.
        ImageLoaderUtils.load(context, url, ivCover);

        //设置名字
        tvRecmdTitle.setText(bean.getCourseName());

        //设置时间
        if ("LIVE".equals(bean.getSellType()) ||
                "PACKAGE".equals(bean.getSellType()) && bean.getPackageType() == 1) {
            // Because && binds tighter than ||, the date range shows for any LIVE course or for a
            // PACKAGE whose packageType is 1. For example, a PACKAGE with packageType 2 gets a
            // blank time line.
            tvRecmdTime.setText(TimeUtils.formatTime(bean.getLiveBeginTime(), "yyyy.MM.dd") +
                    " - " + TimeUtils.formatTime(bean.getLiveEndTime(), "yyyy.MM.dd"));
        } else {
            tvRecmdTime.setText("");
        }

        //设置状态
        tvDeadline.setText(bean.getState() == null ? "" : bean.getState());

        //设置金额
        if (PriceFormatter.isFree(bean.getCurrentPrice())) {
            // Free courses show the free string in green. Other courses show the current price in
            // red, in both cases through PriceFormatter.
            PriceFormatter.setPrice(tvRecmdPrice,
                    context.getResources().getString(R.string.free),
                    R.color.free_green);
        } else {
            PriceFormatter.setPrice(tvRecmdPrice,
                    bean.getCurrentPrice(),
                    R.color.red);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * 点击事件监听器
     */
    private static class CourseClickListener implements View.OnClickListener {
        private RecmdInfoBean course;
        private Context context;

        public CourseClickListener(RecmdInfoBean item, Context context) {
            this.course = item;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Maps the sell type to the number passed to CourseOpener: COURSE gives 2, LIVE gives
            // 1, and anything else passes its own packageType. For example, a PACKAGE with
            // packageType 1 opens as type 1.
            int courseType = 0;
            if ("COURSE".equals(course.getSellType())) {
                courseType = 2;
            } else if ("LIVE".equals(course.getSellType())){
                courseType = 1;
            } else {
                courseType = course.getPackageType();
            }
            CourseOpener.openCourse(context, courseType, course.getCourseId(), false);
        }
    }
}
