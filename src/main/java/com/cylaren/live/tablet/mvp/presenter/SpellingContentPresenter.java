/*
 * Requests a course selection list with caller-supplied filters and passes the rows to
 * SpellingContentView. The filters go out as a JSON body through the createNew client, and the
 * reply is unwrapped by ResponseNewSchoolFunc rather than by the ResponseNewFunc step of the other
 * createNew calls here.
 */
package com.cylaren.live.tablet.mvp.presenter;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.bean.CourseListRows;
import com.cylaren.live.tablet.mvp.view.SpellingContentView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewSchoolFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SpellingContentPresenter extends BasePresenter<SpellingContentView> {
    /**
     * 课程列表
     */
    public void getCourse(Map<String, String> map) {
        // The map is serialized as it is, so its keys and values must already be in the form
        // getCourseSelection expects.
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
                .getCourseSelection(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewSchoolFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<CourseListRows>() {
                    @Override
                    public void onNext(CourseListRows courseListRows) {
                        // A null result is dropped, so in that case the view gets neither rows nor
                        // a failure.
                        if (courseListRows!=null){
                            getView().getDataCourse(courseListRows.getRows());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The exception message is passed on directly, with no fallback to the
                        // retry text used elsewhere.
                        getView().onFailed("" + e.getMessage());
                    }
                }, mActivity, false)));
    }
}
