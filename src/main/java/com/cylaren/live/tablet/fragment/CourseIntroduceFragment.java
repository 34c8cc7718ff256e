/*
 * Shows a course's description as HTML in a WebView. setData must give the course detail before
 * onInit; if the detail is null or has empty content, nothing is loaded and the WebView stays
 * blank.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CourseDetailBean;

public class CourseIntroduceFragment extends BaseFragment {

    @BindView(R.id.web)
    WebView webView;
    /**
     * Set by setData and read once in initView, so data set after onInit is not shown.
     */
    private CourseDetailBean courseDetailBean;


    public static CourseIntroduceFragment newInstance() {
        CourseIntroduceFragment fragment = new CourseIntroduceFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initView() {
        // Loading is skipped both when setData was not called and when the content is empty.
        if (courseDetailBean != null && !TextUtils.isEmpty(courseDetailBean.getContext())) {
            // Writes the whole HTML string to the log at warning level before loading it.
            LogUtils.w(courseDetailBean.getContext());
            // The content is loaded as an HTML string in UTF-8, without a base URL, and is not
            // read as URL-encoded, so '#', '%' and non-ASCII text show as written.
            webView.loadDataWithBaseURL(null, courseDetailBean.getContext(), "text/html", "UTF-8", null);
        }

    }

    private void initData() {

    }

    /**
     * Must be called before onInit, since the content is loaded only once, from initView.
     */
    public void setData(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
    }

}
