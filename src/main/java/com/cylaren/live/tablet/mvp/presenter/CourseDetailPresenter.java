/*
 * Loads course details for either a package course or a normal course. Both requests post a
 * courseId JSON body to CourseService through createNew and unwrap the reply with
 * ResponseNewDetailFunc. Before calling getCourseDetailSuccess, each path builds a display string
 * joined with 、 and stores it with setCourseDescString. The package path joins distinct subject
 * names, and the normal path joins teacher names. Both paths deliver a CourseDetailBean and send
 * failures to getCourseDetailFailure.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CourseCatalogueBean;
import com.cylaren.live.tablet.bean.CourseDetailBean;
import com.cylaren.live.tablet.bean.CourseIncludeBean;
import com.cylaren.live.tablet.mvp.view.CourseDetailView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewDetailFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseDetailPresenter extends BasePresenter<CourseDetailView> {


    /**
     * {"courseId": 0}
     */
    public void getCoursePackageDetailData(int courseId) {
        // The id is put into a String-valued map, so courseId 7 is sent as {"courseId":"7"}, with
        // the value quoted.
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseId));
        String gsContent = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsContent);
        addSubscribe(RestApi.getInstance()
                .createNew(CourseService.class)
                .getCoursePackageDetail(requestBody)
                .compose(TransformUtils.<CourseDetailBean>defaultSchedulers())
                .map(new ResponseNewDetailFunc<CourseDetailBean>())
                .subscribe(new MProgressSubscriber<CourseDetailBean>(new SubscriberOnNextListener<CourseDetailBean>() {
                    @Override
                    public void onNext(CourseDetailBean courseDetailBean) {
                        // 得到科目
                        StringBuilder courseDescString = new StringBuilder();
                        // Keeps subjects already added so each name appears once, in the order it
                        // first appears. For example, Math, English, Math gives "Math、English".
                        List<String> subjects = new ArrayList<>();
                        for (CourseCatalogueBean bean : courseDetailBean.getCourseList()) {
                            // Catalogue entries with an empty subject name are skipped and add
                            // nothing to the string.
                            if (!bean.getSubjectName().isEmpty() && subjects.contains(bean.getSubjectName()) == false) {
                                subjects.add(bean.getSubjectName());
                                courseDescString.append(bean.getSubjectName());
                                courseDescString.append("、");
                            }
                        }
                        // When no names were collected, the course description is left as the
                        // server returned it rather than set to an empty string.
                        if (!courseDescString.toString().isEmpty()) {
                            // The last 、 is always the trailing separator added after the final
                            // name, so removing it leaves only separators between names.
                            courseDescString.deleteCharAt(courseDescString.lastIndexOf("、"));
                            courseDetailBean.setCourseDescString(courseDescString.toString());
                        }
                        getView().getCourseDetailSuccess(courseDetailBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().getCourseDetailFailure(message);
                    }
                }, mActivity, false)));


    }

    /**
     * {"courseId": 0}
     */
    public void getCourseDetaiNormal(int courseId) {
        // Builds the same {"courseId":"N"} body as the package request but calls
        // getCourseDetailNormal, whose reply wraps the course together with a teacher list.
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseId));
        String gsContent = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsContent);
        addSubscribe(RestApi.getInstance()
                .createNew(CourseService.class)
                .getCourseDetailNormal(requestBody)
                .compose(TransformUtils.<CourseIncludeBean>defaultSchedulers())
                .map(new ResponseNewDetailFunc<CourseIncludeBean>())
                .subscribe(new MProgressSubscriber<CourseIncludeBean>(
                                new SubscriberOnNextListener<CourseIncludeBean>() {
                                    @Override
                                    public void onNext(CourseIncludeBean courseIncludeBean) {
                                        // The inner eduCourse is the object passed to the view,
                                        // and the teacher-based description is written onto it.
                                        CourseDetailBean eduCourse = courseIncludeBean.getEduCourse();
                                        // A null or empty teacher list leaves eduCourse unchanged.
                                        // Unlike subjects, teacher names are not deduplicated, so
                                        // teachers A, "", A give "A、A".
                                        if (courseIncludeBean.getEduTeacherList() != null && courseIncludeBean.getEduTeacherList().size() > 0) {
                                            StringBuilder courseDescString = new StringBuilder();
                                            for (CourseIncludeBean.EduTeacherListBean bean : courseIncludeBean.getEduTeacherList()) {
                                                if (!bean.getName().isEmpty()) {
                                                    courseDescString.append(bean.getName());
                                                    courseDescString.append("、");
                                                }
                                            }
                                            if (!courseDescString.toString().isEmpty()) {
                                                courseDescString.deleteCharAt(courseDescString.lastIndexOf("、"));
                                                eduCourse.setCourseDescString(courseDescString.toString());
                                            }
                                        }
                                        getView().getCourseDetailSuccess(eduCourse);

                                    }

                                    @Override
                                    public void onFail(Throwable e) {
                                        String message = mActivity.getString(R.string.request_failure_try_again);
                                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                            message = e.getMessage();
                                        }
                                        getView().getCourseDetailFailure(message);
                                    }
                                },
                                mActivity, false)));
    }

}
