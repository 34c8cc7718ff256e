/*
 * Opens live, replay and recorded-video rooms and checks course purchase for a LiveRoomView. Every
 * public method first runs isToLogin. When auto-login is off, that check sends the user to the
 * login screen and no request is made. Otherwise the method posts a JSON body built from the ids
 * to CourseService, unwraps the reply with ResponseNewFunc and passes the result to the view. Any
 * failure is shown as a toast instead of a view callback.
 */
package com.cylaren.live.tablet.mvp.presenter;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;
import com.cylaren.live.tablet.event.MineCourseEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.view.LiveRoomView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomPresenter extends BasePresenter<LiveRoomView> {

    public void getLivingInfo(int id) {
        if (isToLogin()) {
            Map map = new HashMap();
            // Both values are JSON strings: id 7 yields kpointId "7" alongside channel "2".
            map.put("kpointId", String.valueOf(id));
            map.put("channel", "2");
            Gson gson = new Gson();
            String json = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            addSubscribe(RestApi.getInstance().createNew(CourseService.class)
                .getNewLiveInfo(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<NewLiveInfo>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NewLiveInfo>() {
                    @Override
                    public void onNext(NewLiveInfo newLiveInfo) {
                        // A null live info is dropped silently, unlike getReplayInfo, which shows
                        // a toast for null.
                        if (newLiveInfo != null) {
                            getView().getLiveRoomInfoSuccrss(newLiveInfo);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Appending "" makes the toast read "null" when the exception has no
                        // message.
                        ToastUtils.showShort(e.getMessage() + "");
                    }
                }, mActivity, false)));
        }
    }

    /**
     * classLesssonId is sent under the key courseId, next to the kpoint id and the same channel
     * value as the live request.
     */
    public void getReplayInfo(int id, int classLesssonId) {
        if (isToLogin()) {
            Map map = new HashMap();
            map.put("kpointId", String.valueOf(id));
            map.put("courseId", String.valueOf(classLesssonId));
            map.put("channel", "2");
            Gson gson = new Gson();
            String json = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            addSubscribe(RestApi.getInstance().createNew(CourseService.class)
                .getNewReplayInfo(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<NewVideoInfo>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NewVideoInfo>() {
                    @Override
                    public void onNext(NewVideoInfo newLiveInfo) {
                        // A null replay info shows a fixed toast instead of calling the view.
                        if (newLiveInfo != null) {
                            getView().getReplayInfoSuccess(newLiveInfo);
                        } else {
                            ToastUtils.showShort("回放教室不存在或已删除");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showShort(e.getMessage() + "");
                    }
                }, mActivity, false)));
        }
    }

    /**
     * Unlike the live and replay requests, the recorded-video body carries only kpointId, with no
     * channel.
     */
    public void getVideoInfo(int kpointId) {
        if (isToLogin()) {
            Map map = new HashMap();
            map.put("kpointId", String.valueOf(kpointId));
            Gson gson = new Gson();
            String json = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            addSubscribe(RestApi.getInstance().createNew(CourseService.class)
                .getNewVideoInfo(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<NewVideoInfo>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NewVideoInfo>() {
                    @Override
                    public void onNext(NewVideoInfo newLiveInfo) {
                        if (newLiveInfo != null) {
                            getView().getVideoRoomInfoSuccrss(newLiveInfo);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showShort(e.getMessage() + "");
                    }
                }, mActivity, false)));
        }
    }

    /**
     * index is final so the listener can echo it to applySuccess, and id is sent as courseId in
     * the body.
     */
    public void getIsPurchase(final int id, final int index) {
        if (isToLogin()) {
            Map map = new HashMap();
            map.put("courseId", String.valueOf(id));
            Gson gson = new Gson();
            String json = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            addSubscribe(RestApi.getInstance().createNew(CourseService.class)
                .getIsPurchase(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<Object>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // On a non-null reply the view is told first, and then a
                        // MineCourseEvent(true) is posted on the default EventBus for any
                        // registered subscribers; a null reply triggers neither.
                        if (object != null) {
                            getView().applySuccess(index);
                            EventBus.getDefault().post(new MineCourseEvent(true));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showShort(e.getMessage() + "");
                    }
                }, mActivity, false)));
        }
    }

    /**
     * This is the gate for every request. It returns true when SPManager reports auto-login.
     * Otherwise it opens the login screen through IntentController and returns false, so the
     * caller skips its request.
     */
    private boolean isToLogin() {
        if (!SPManager.autoLogin(mActivity)) {
            IntentController.toLogin(mActivity, true);
            return false;
        }
        return true;
    }
}
