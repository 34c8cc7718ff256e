/*
 * Fetches course data for the course screen: today's courses, recent courses, all courses with a
 * caller-supplied type, and the details needed to open a live room or a replay. Each method
 * serializes its parameters to JSON with Gson and sends them as a JSON request body to a
 * CourseService built by RestApi.createNew. The list replies are unwrapped with
 * ResponseNewSchoolFunc and the room-detail replies with ResponseNewFunc. List results split three
 * ways: a null payload goes to listCourseEmpty, a payload passes its rows to the matching success
 * callback, and a failure goes to listCourseError. Live and replay failures are shown as toasts
 * instead.
 */
package com.cylaren.live.tablet.mvp.presenter;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.bean.MineListRows;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;
import com.cylaren.live.tablet.mvp.view.MineCourseView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.api.ResponseNewSchoolFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineCoursePresenter extends BasePresenter<MineCourseView> {

    /**
     * The caller's map is sent as given; this method adds no keys of its own.
     */
    public void getTodyCourse(Map<String, String> map) {
        // Gson turns the map into a flat JSON object, for example {"key":"value"} for one entry.
        // RequestBody then wraps it with a UTF-8 JSON media type.
        String jsonParams = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getTodyCourse(requestBody)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewSchoolFunc<MineListRows>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<MineListRows>() {
                    @Override
                    public void onNext(MineListRows mineListRows) {
                        // A null payload goes to listCourseEmpty rather than passing null rows on
                        // to the success callback.
                        if (mineListRows == null) {
                            getView().listCourseEmpty();
                        } else {
                            getView().listTodyCourseSuccess(mineListRows.getRows());
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Concatenating with an empty string yields the text "null" when the
                        // throwable has no message, so the view still receives a non-null string.
                        getView().listCourseError("" + e.getMessage());
                    }
                }, mActivity, false))
        );
    }

    /**
     * Same flow as getTodyCourse, but it calls getRecentlyCourse and reports rows through
     * listRecentlyCourseSuccess.
     */
    public void getRecentlyCourse(Map<String, String> map) {
        String jsonParams = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getRecentlyCourse(requestBody)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewSchoolFunc<MineListRows>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<MineListRows>() {
                    @Override
                    public void onNext(MineListRows mineListRows) {
                        if (mineListRows == null) {
                            getView().listCourseEmpty();
                        } else {
                            getView().listRecentlyCourseSuccess(mineListRows.getRows());
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        getView().listCourseError("" + e.getMessage());
                    }
                }, mActivity, false))
        );
    }

    /**
     * type is never put in the request body. It is captured and handed back unchanged with the
     * rows in listCourseSuccess.
     */
    public void getCourse(Map<String, String> map, final int type) {
        String jsonParams = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getALLCourse(requestBody)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewSchoolFunc<MineListRows>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<MineListRows>() {
                    @Override
                    public void onNext(MineListRows mineListRows) {
                        if (mineListRows == null) {
                            getView().listCourseEmpty();
                        } else {
                            getView().listCourseSuccess(mineListRows.getRows(), type);
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        getView().listCourseError("" + e.getMessage());
                    }
                }, mActivity, false))
        );
    }


    public void getLivingInfo(String kpoiontId) {
        // Builds its own body from the id under the key "kpointId" plus a fixed channel value of
        // "2".
        Map<String, String> map = new HashMap<>();
        map.put("kpointId", kpoiontId);
        map.put("channel", "2");
        String jsonParams = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getNewLiveInfo(requestBody)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<NewLiveInfo>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NewLiveInfo>() {
                    @Override
                    public void onNext(NewLiveInfo liveInfo) {
                        // A null payload is dropped without any message, whereas getReplayInfo
                        // shows a toast in that case.
                        if (liveInfo != null) {
                            getView().getLiveRoomInfoSuccrss(liveInfo);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Failures are shown as a toast rather than reported through the view.
                        ToastUtils.showShort("" + e.getMessage());
                    }
                }, mActivity, false))
        );
    }

    /**
     * Sends kpointId, courseId and the same fixed channel value as getLivingInfo.
     */
    public void getReplayInfo(String kpointId, String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("kpointId", kpointId);
        map.put("courseId", courseId);
        map.put("channel", "2");
        String jsonParams = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getNewReplayInfo(requestBody)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<NewVideoInfo>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NewVideoInfo>() {
                    @Override
                    public void onNext(NewVideoInfo videoInfo) {
                        // A null payload shows a toast saying the replay room does not exist or
                        // was deleted, and the view is not called.
                        if (videoInfo != null) {
                            getView().getReplayInfoSuccess(videoInfo);
                        } else {
                            ToastUtils.showShort("回放教室不存在或已删除");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // As in getLivingInfo, an empty-string prefix turns a missing message into
                        // the text "null".
                        ToastUtils.showShort("" + e.getMessage());

                    }
                }, mActivity, false))
        );
    }
}
