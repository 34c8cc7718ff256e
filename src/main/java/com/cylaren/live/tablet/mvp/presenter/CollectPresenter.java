/*
 * Supports the collection list screen. upDataCollect loads one page of collected items and passes
 * the CollectBean to the view. delCollection removes one entry by id. Each request reports failure
 * through its own view method: onError for the list and delError for the delete. Both use the
 * throwable's message when present and otherwise the localized retry text.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CollectBean;
import com.cylaren.live.tablet.mvp.view.CollectView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

public class CollectPresenter extends BasePresenter<CollectView> {

    public CollectPresenter() {
    }

    /**
     * Passes currentPage and pageSize to upDataCollection unchanged. This subscriber is built with
     * false, where delCollection passes true plus a text.
     */
    public void upDataCollect(int currentPage, int pageSize) {
        addSubscribe(RestApi.getInstance()
                .create(AccountService.class)
                .upDataCollection(currentPage, pageSize)
                .compose(TransformUtils.<CollectBean>defaultSchedulers())
                .map(new ResponseFunc<CollectBean>())
                .subscribe(new MProgressSubscriber<CollectBean>(new SubscriberOnNextListener<CollectBean>() {
                    @Override
                    public void onNext(CollectBean collectBean) {
                        getView().upDataSuccess(collectBean);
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
     * Deletes the collection entry with the given id. The response carries no data used here, so
     * any successful emission calls delSuccess.
     */
    public void delCollection(String id) {
        addSubscribe(RestApi.getInstance().create(AccountService.class).delCollection(id)
                .compose(TransformUtils.<Object>defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getView().delSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().delError(message);
                    }
                }, mActivity, true, "请求中...")));
    }
}
