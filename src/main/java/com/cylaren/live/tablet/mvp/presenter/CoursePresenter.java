/*
 * Loads course-browsing data for a CourseView: subjects for a class and filtered course lists come
 * from the server, while grades are parsed from a bundled asset. Each network method turns its
 * parameters into a JSON request body, builds a CourseService call through RestApi, applies the
 * default schedulers and a response-unwrapping function, and registers the subscription with
 * addSubscribe. Results and failures reach the view only through getView() callbacks.
 */
package com.cylaren.live.tablet.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.live.tablet.bean.CourseListRows;
import com.cylaren.live.tablet.bean.GradeJson;
import com.cylaren.live.tablet.bean.SubjectBean;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.view.CourseView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.api.ResponseNewSchoolFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CoursePresenter extends BasePresenter<CourseView> {
    public void getSubject(int classId) {
        Map map = new HashMap();
        // The id is sent as a JSON string, not a number: classId 42 serializes to
        // {"classId":"42"}.
        map.put("classId", String.valueOf(classId));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
            .getSubjectSpell(body)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseNewFunc<List<SubjectBean>>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<List<SubjectBean>>() {

                @Override
                public void onNext(List<SubjectBean> result) {
                    getView().getSubjectSuccess(result);
                }

                @Override
                public void onFail(Throwable e) {
                    // Any failure is shown as an empty subject state, and the error itself is
                    // dropped.
                    getView().getSubjectEmpty();
                }
            }, mActivity, false)));
    }

    /**
     * Returns the grade list parsed from the grade.json asset, or an empty list when the read
     * yields zero bytes or anything throws; try-with-resources closes the stream on every path.
     */
    public List<GradeJson> getGrade() {
        try (InputStream is = mActivity.getResources().getAssets().open("grade.json")) {

            // The buffer is sized from available() and filled with a single read call, and the
            // bytes are decoded as UTF-8 before Gson parses them as a JSON array of GradeJson.
            int size = is.available();
            byte[] buffer = new byte[size];
            if (is.read(buffer) != 0) {
                String text = new String(buffer, "utf-8");
                Gson gson = new Gson();
                return gson.fromJson(text, new TypeToken<List<GradeJson>>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return new ArrayList<>();
    }

    /**
     * The caller's filter map is serialized unchanged, so its keys become the JSON field names of
     * the request.
     */
    public void getCourse(Map<String, String> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
            .getCourseSchool(body)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseNewSchoolFunc<CourseListRows>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<CourseListRows>() {

                @Override
                public void onNext(CourseListRows courseRowsBean) {
                    // A null payload is ignored, and neither the success nor any failure callback
                    // runs.
                    if (courseRowsBean != null) {
                        getView().getCourseSuccess(courseRowsBean.getRows());
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    // When auto-login is on and the error message is anything but "40002" (a null
                    // message also counts as different), the view gets a ToC or ToB failure state
                    // chosen by the stored login type; otherwise it gets the login prompt state.
                    // Example: logged in as ToB with message "timeout" calls getTobFailedEmpty,
                    // while message "40002" calls getToLoginEmpty even when logged in.
                    if (SPManager.autoLogin(mActivity) && !"40002".equals(e.getMessage())) {
                        if (SPManager.isToCLogin()) {
                            getView().getTocFailedEmpty();
                        } else {
                            getView().getTobFailedEmpty();
                        }
                    } else {
                        getView().getToLoginEmpty();
                    }
                }
            }, mActivity, false)));
    }

}
