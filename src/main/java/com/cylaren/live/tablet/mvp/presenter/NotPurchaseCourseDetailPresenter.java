/*
 * Presenter for the detail screen of a course the user has not bought: each public method sends
 * one CourseService request through the shared RestApi instance, unwraps the ResultBean with
 * ResponseFunc on the default schedulers, and reports the outcome to the attached
 * NotPurchaseCourseDetailView. Every subscription is registered through addSubscribe from the base
 * presenter. Failed cart and favorite calls pass the exception text to the view, or a localized
 * retry string when that text is missing, while a failed cart count query is reported as zero.
 * None of these methods checks for a login before sending.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.AddToCartBean;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.mvp.view.NotPurchaseCourseDetailView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import rx.Subscription;

public class NotPurchaseCourseDetailPresenter extends BasePresenter<NotPurchaseCourseDetailView> {

    /**
     * 添加购物车
     */
    public void addShoppingCart(int courseId, final boolean isToBuy) {
        // One request serves two actions: isToBuy decides whether the result routes the view to
        // settlement or only confirms the add, and both paths get the same exists flag and cart
        // count.
        Subscription subscription = RestApi.getInstance().create(CourseService.class)
                .addShoppingCart(courseId)
                .compose(TransformUtils.<ResultBean<AddToCartBean>>defaultSchedulers())
                .map(new ResponseFunc<AddToCartBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<AddToCartBean>() {
                    @Override
                    public void onNext(AddToCartBean addToCartBean) {
                        // A missing cart list counts as zero entries, so the view receives a count
                        // either way, e.g. a list of 3 entries gives 3 and a null list gives 0.
                        int cartBeanSize = 0;
                        if (addToCartBean.getShopcartList() != null) {
                            cartBeanSize = addToCartBean.getShopcartList().size();
                        }
                        if (isToBuy){
                            getView().toSettlement(addToCartBean.isIsexsits(), cartBeanSize);
                        }else {
                            getView().addShoppingCartSuccess(addToCartBean.isIsexsits(), cartBeanSize);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The exception message is preferred; a null exception or a null or empty
                        // message falls back to the localized retry text, so the view is not
                        // handed an empty message from this branch.
                        String defaultMsg = mActivity.getString(R.string.request_failure_try_again);
                        String string = e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg;
                        getView().addShoppingCartFailure(string);
                    }
                }, mActivity, false));
        addSubscribe(subscription);
    }

    /**
     * 点赞收藏
     */
    public void addFavorite(int courseId) {
        // Only success or failure matters here, so the ResultBean is unwrapped with an untyped
        // ResponseFunc and the emitted value is ignored in onNext.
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

    /**
     * 取消收藏
     */
    public void delFavorite(int courseId) {
        // The delete endpoint takes the course id as a string, hence String.valueOf; success and
        // failure go to the del callbacks that mirror addFavorite.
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

    /**
     * 查看购物车数量
     */
    public void queryShoppingCart() {
        // The view has no failure callback for the cart count: a null list and any error both
        // report 0, so the count falls back to zero instead of an error message.
        Subscription subscription = RestApi.getInstance().create(CourseService.class)
                .queryShoppingCart()
                .compose(TransformUtils.<ResultBean<ShoppingCartBean>>defaultSchedulers())
                .map(new ResponseFunc<ShoppingCartBean>())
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
}
