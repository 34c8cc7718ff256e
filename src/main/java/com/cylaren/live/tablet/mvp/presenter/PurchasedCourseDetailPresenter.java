/*
 * Presenter for the detail screen of a purchased course: it fetches live, replay and video
 * playback info, applies for a trial listening, manages the cart and favorites, and reports each
 * result to PurchasedCourseDetailView. Playback and trial requests build a JSON body from a small
 * map with Gson and go through RestApi.createNew with ResponseNewFunc, while cart and favorite
 * calls use RestApi.create with ResponseFunc. Every request method except queryShoppingCart first
 * calls isToLogin, which opens the login screen and skips the request when SPManager.autoLogin
 * fails; queryShoppingCart just returns in that case. Subscriptions are registered with
 * addSubscribe.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.AddToCartBean;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.event.MineCourseEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.view.PurchasedCourseDetailView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.api.ResponseFuncIsLogin;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class PurchasedCourseDetailPresenter extends BasePresenter<PurchasedCourseDetailView> {

    /**
     * 获取当前课程的直播状态，在直播中的话则返回直播信息
     */
    public void getLivingInfo(int kpointId) {
        // Without a login the request is skipped and isToLogin has already opened the login
        // screen, so the view gets no callback from this call.
        if (isToLogin()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("kpointId", String.valueOf(kpointId));
            // channel is sent as the string "2" for the live and replay lookups; the video lookup
            // below leaves it out.
            map.put("channel", "2");
            // Gson turns the map into a flat JSON object of string values, e.g. kpointId 15 gives
            // {"kpointId":"15","channel":"2"} (HashMap may order the keys differently), sent with
            // a UTF-8 JSON media type.
            Gson gson = new Gson();
            String s = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            // createNew and ResponseNewFunc are a different service instance and response
            // unwrapper from the create and ResponseFunc pair used by the cart and favorite calls
            // below.
            Subscription subscription = RestApi.getInstance().createNew(CourseService.class)
                    .getNewLiveInfo(body)
                    .compose(TransformUtils.defaultSchedulers())
                    .map(new ResponseNewFunc<NewLiveInfo>())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NewLiveInfo>() {
                        @Override
                        public void onNext(NewLiveInfo newLiveInfo) {
                            // A null result is dropped without any message here, whereas
                            // getReplayInfo shows a toast for the same case.
                            if (newLiveInfo != null) {
                                getView().getLiveRoomInfoSuccrss(newLiveInfo);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Errors here only produce a toast; the view is not told, so it keeps
                            // whatever it was showing.
                            ToastUtils.showShort("" + e.getMessage());
                        }
                    }, mActivity, false));
            addSubscribe(subscription);
        }
    }

    /**
     * 获取当前课程的回放信息
     */
    public void getReplayInfo(int kpointId, int courseId) {
        if (isToLogin()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("kpointId", String.valueOf(kpointId));
            // The replay lookup adds courseId to the kpointId and channel fields sent for live
            // info.
            map.put("courseId", String.valueOf(courseId));
            map.put("channel", "2");
            Gson gson = new Gson();
            String s = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            Subscription subscription = RestApi.getInstance().createNew(CourseService.class)
                    .getNewReplayInfo(body)
                    .compose(TransformUtils.defaultSchedulers())
                    .map(new ResponseNewFunc<NewVideoInfo>())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NewVideoInfo>() {
                        @Override
                        public void onNext(NewVideoInfo newVideoInfo) {
                            if (newVideoInfo != null) {
                                getView().getReplayInfoSuccess(newVideoInfo);
                            } else {
                                // A null replay result is reported by toast as a missing or
                                // deleted replay room instead of a view call.
                                ToastUtils.showShort("回放教室不存在或已删除");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            ToastUtils.showShort("" + e.getMessage());
                        }
                    }, mActivity, false));
            addSubscribe(subscription);
        }
    }

    /**
     * 获取视频播放内容
     */
    public void getVideoInfo(int kpointId) {
        if (isToLogin()) {
            Map<String, String> map = new HashMap<String, String>();
            // Only kpointId is sent for video playback, with no channel field.
            map.put("kpointId", String.valueOf(kpointId));
            Gson gson = new Gson();
            String s = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            Subscription subscription = RestApi.getInstance().createNew(CourseService.class)
                    .getNewVideoInfo(body)
                    .compose(TransformUtils.defaultSchedulers())
                    .map(new ResponseNewFunc<NewVideoInfo>())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NewVideoInfo>() {
                        @Override
                        public void onNext(NewVideoInfo newVideoInfo) {
                            // As with live info, a null video result ends silently with no view
                            // call and no toast.
                            if (newVideoInfo != null) {
                                getView().getVideoRoomInfoSuccrss(newVideoInfo);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            ToastUtils.showShort("" + e.getMessage());
                        }
                    }, mActivity, false));
            addSubscribe(subscription);
        }
    }

    /**
     * 添加购物车
     */
    public void addShoppingCart(int courseId, final boolean isToBuy) {
        if (isToLogin()) {
            Subscription subscription = RestApi.getInstance().create(CourseService.class)
                    .addShoppingCart(courseId)
                    .compose(TransformUtils.<ResultBean<AddToCartBean>>defaultSchedulers())
                    .map(new ResponseFunc<AddToCartBean>())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<AddToCartBean>() {
                        @Override
                        public void onNext(AddToCartBean addToCartBean) {
                            // The cart size defaults to 0 when the returned list is null.
                            int cartBeanSize = 0;
                            if (addToCartBean.getShopcartList() != null) {
                                cartBeanSize = addToCartBean.getShopcartList().size();
                            }
                            // Unlike the not-purchased presenter, the buy path passes the id from
                            // the result rather than the exists flag, and opens settlement only
                            // when the cart holds at least one entry; with a null or empty list
                            // the buy action produces no view call.
                            if (isToBuy) {
                                if (cartBeanSize > 0) {
                                    getView().toSettlement(addToCartBean.getId(), cartBeanSize);
                                }
                            } else {
                                // The plain add path reports the exists flag and the cart size
                                // even when that size is 0.
                                getView().addShoppingCartSuccess(addToCartBean.isIsexsits(), cartBeanSize);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            String defaultMsg = mActivity.getString(R.string.request_failure_try_again);
                            String string = e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg;
                            getView().addShoppingCartFailure(string);
                        }
                    }, mActivity, false));
            addSubscribe(subscription);
        }
    }

    /**
     * 点赞收藏
     */
    public void addFavorite(int courseId) {
        // Same request and error handling as the not-purchased presenter, but run only after
        // isToLogin succeeds.
        if (isToLogin()) {
            Subscription subscription = RestApi.getInstance().create(CourseService.class)
                    .addFavorite(courseId)
                    .compose(TransformUtils.<ResultBean>defaultSchedulers())
                    .map(new ResponseFunc())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            getView().addFavoriteSuccess();
                        }

                        @Override
                        public void onFail(Throwable e) {
                            String defaultMsg = mActivity.getString(R.string.request_failure_try_again);
                            String string = e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg;
                            getView().addFavoriteFailure(string);
                        }
                    }, mActivity, true));
            addSubscribe(subscription);
        }
    }

    /**
     * 取消收藏
     */
    public void delFavorite(int courseId) {
        // Removal follows the same login gate and error fallback as addFavorite, sending the
        // course id as a string.
        if (isToLogin()) {
            Subscription subscription = RestApi.getInstance().create(CourseService.class)
                    .delCollection(String.valueOf(courseId))
                    .compose(TransformUtils.<ResultBean>defaultSchedulers())
                    .map(new ResponseFunc())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            getView().delFavoriteSuccess();
                        }

                        @Override
                        public void onFail(Throwable e) {
                            String defaultMsg = mActivity.getString(R.string.request_failure_try_again);
                            String string = e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg;
                            getView().delFavoriteFailure(string);
                        }
                    }, mActivity, true));
            addSubscribe(subscription);
        }
    }

    /**
     * 查看购物车数量
     */
    public void queryShoppingCart() {

        // A missing login just ends this call: no login screen is opened and the view receives no
        // count at all.
        if (!SPManager.autoLogin(mActivity)) {

            return;
        }
        Subscription subscription = RestApi.getInstance().create(CourseService.class)
                .queryShoppingCart()
                .compose(TransformUtils.<ResultBean<ShoppingCartBean>>defaultSchedulers())
                .map(new ResponseFuncIsLogin<ShoppingCartBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<ShoppingCartBean>() {
                    @Override
                    public void onNext(ShoppingCartBean shoppingCartBean) {
                        if (shoppingCartBean.getShopCartList() != null) {
                            getView().getCartNumSuccess(shoppingCartBean.getShopCartList().size());
                        } else {
                            getView().getCartNumSuccess(0);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        getView().getCartNumSuccess(0);
                    }
                }, mActivity, false));
        addSubscribe(subscription);
    }

    /**
     * 申请试听
     */
    public void getIsPurchase(int courseId) {
        if (isToLogin()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("courseId", String.valueOf(courseId));
            Gson gson = new Gson();
            String s = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            // The trial request reuses the JSON body pattern with only courseId in it.
            Subscription subscription = RestApi.getInstance().createNew(CourseService.class)
                    .getIsPurchase(body)
                    .compose(TransformUtils.defaultSchedulers())
                    .map(new ResponseNewFunc<Object>())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object resultObj) {
                            // The result content is not inspected: any non-null value counts as a
                            // successful application, after which a MineCourseEvent(true) is
                            // posted on the default EventBus so its subscribers learn of the
                            // change.
                            if (resultObj != null) {
                                getView().applySuccess();
                                EventBus.getDefault().post(new MineCourseEvent(true));
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // As with the playback calls, a failure is shown only as a toast and
                            // the view gets no failure callback.
                            ToastUtils.showShort("" + e.getMessage());
                        }
                    }, mActivity, false));
            addSubscribe(subscription);
        }
    }

    /**
     * Returns true when SPManager.autoLogin succeeds; otherwise opens the login screen through
     * IntentController with the flag true and returns false, which is why callers wrap their whole
     * request in this check.
     */
    private boolean isToLogin() {
        if (!SPManager.autoLogin(mActivity)) {
            IntentController.toLogin(mActivity, true);
            return false;
        }
        return true;
    }
}
