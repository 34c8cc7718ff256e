/*
 * Supplies a coupon list to CouponView from one of two sources: the coupon-list endpoint, or the
 * coupon codes attached to the shopping cart. Both paths end in listOnSuccess, so the view renders
 * either result the same way, and both send failures to onError. Both subscribers are built with
 * false and no progress text.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.exception.RetryWhenNetworkException;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CouponBean;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.mvp.view.CouponView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.List;

public class CouponPresenter extends BasePresenter<CouponView> {

    /**
     * Fetches coupons with AccountService.listCoupon and forwards the unwrapped list unchanged.
     */
    public void getListCoupon() {
        addSubscribe(RestApi.getInstance().create(AccountService.class).listCoupon()
                .compose(TransformUtils.<List<CouponBean>>defaultSchedulers())
                .map(new ResponseFunc<List<CouponBean>>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<List<CouponBean>>() {
                    @Override
                    public void onNext(List<CouponBean> coupons) {
                        getView().listOnSuccess(coupons);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().onError(message);
                    }
                }, mActivity, false)));
    }

    /**
     * Reads the shopping cart through CourseService and keeps only its coupon codes. retryWhen
     * sits after map, so errors raised while unwrapping the response also pass through
     * RetryWhenNetworkException before they can reach onFail.
     */
    public void queryShoppingCart() {
        addSubscribe(RestApi.getInstance()
                .create(CourseService.class)
                .queryShoppingCart()
                .compose(TransformUtils.<ShoppingCartBean>defaultSchedulers())
                .map(new ResponseFunc<ShoppingCartBean>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new MProgressSubscriber<ShoppingCartBean>(new SubscriberOnNextListener<ShoppingCartBean>() {
                    @Override
                    public void onNext(ShoppingCartBean shoppingCartBean) {
                        // Only getCouponCodeList from the cart is forwarded; the rest of the cart
                        // data is dropped.
                        getView().listOnSuccess(shoppingCartBean.getCouponCodeList());
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().onError(message);
                    }
                }, mActivity, false)));
    }
}
