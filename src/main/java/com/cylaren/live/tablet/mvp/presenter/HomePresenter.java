/*
 * Fetches home-screen data for a HomeView: recommended courses filtered by a caller-supplied map,
 * and banner entries. Both calls post a JSON body to CourseService and unwrap the reply with
 * ResponseNewSchoolFunc. They report errors through the same getDataFailure callback.
 */
package com.cylaren.live.tablet.mvp.presenter;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.bean.BannerInfoBean;
import com.cylaren.live.tablet.bean.CourseListRows;
import com.cylaren.live.tablet.mvp.view.HomeView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewSchoolFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<HomeView> {
    public void getCourse(Map<String, String> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
            .getRecommendCourse(body)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseNewSchoolFunc<CourseListRows>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<CourseListRows>() {

                @Override
                public void onNext(CourseListRows courseRowsBean) {
                    // A null payload is ignored without any view callback.
                    if (courseRowsBean != null) {
                        getView().getDataCourse(courseRowsBean.getRows());
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // rather than passing null to the view.
                    getView().getDataFailure(e.getMessage() + "");
                }
            }, mActivity, false)));
    }

    public void getBanner() {
        Map map = new HashMap();
        // The banner type is fixed to the string "1", giving the body {"typeId":"1"}.
        map.put("typeId", "1");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
            .getBanner(body)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseNewSchoolFunc<List<BannerInfoBean>>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<List<BannerInfoBean>>() {

                @Override
                public void onNext(List<BannerInfoBean> courseRowsBean) {
                    // Null or empty banner lists are ignored, so getBannerData only ever receives
                    // at least one entry.
                    if (courseRowsBean != null && courseRowsBean.size() > 0) {
                        getView().getBannerData(courseRowsBean);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    // Banner failures go to the same getDataFailure callback as course failures,
                    // so the callback alone does not tell the view which request failed.
                    getView().getDataFailure(e.getMessage() + "");
                }
            }, mActivity, false)));
    }

}
