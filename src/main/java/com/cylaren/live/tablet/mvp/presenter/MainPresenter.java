/*
 * Runs two background requests for the main screen and routes their results. A version check asks
 * the view to offer an update only when the server reports a newer build that has a download URL.
 * An unread-message count is broadcast on the default EventBus as a MsgCountEvent instead of being
 * sent to the view. Each request takes AccountService from RestApi, moves onto the TransformUtils
 * schedulers, is unwrapped by ResponseFuncIsLogin and is registered through addSubscribe inherited
 * from BasePresenter.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.AppUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.UnReadMsgCountBean;
import com.cylaren.live.tablet.bean.VersionInfoBean;
import com.cylaren.live.tablet.event.MsgCountEvent;
import com.cylaren.live.tablet.mvp.view.MainView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFuncIsLogin;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Failures only print a stack trace, so a failed check leaves the screen unchanged and shows
     * no message.
     */
    public void checkVerion() {
        addSubscribe(RestApi.getInstance().create(AccountService.class).queryVersion(1)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFuncIsLogin<VersionInfoBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<VersionInfoBean>() {
                    @Override
                    public void onNext(VersionInfoBean versionInfoBean) {
                        int versionCode = AppUtils.getAppVersionCode(App.getInstance());
                        VersionInfoBean.InfoBean infoBean = versionInfoBean.getVersionInfo();
                        // Both conditions must hold. With an installed version code of 12, a
                        // server number of 13 and a non-empty URL trigger the update call, while a
                        // server number of 12, or an empty URL, does nothing.
                        if (infoBean.getVersionNumber() > versionCode && !TextUtils.isEmpty(infoBean.getTargetUrl())) {
                            // The view gets the info bean's getVersionInfo value together with the
                            // target URL.
                            getView().updateVersion(infoBean.getVersionInfo(), infoBean.getTargetUrl());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                    }
                }, mActivity, false))
        );
    }

    public void getUnReadMessageCount() {
        addSubscribe(RestApi.getInstance().create(AccountService.class).queryUnReadMsgCount()
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFuncIsLogin<UnReadMsgCountBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<UnReadMsgCountBean>() {
                    @Override
                    public void onNext(UnReadMsgCountBean bean) {
                        // The count reaches any EventBus subscriber rather than this presenter's
                        // view, and it is cast to int to build the event.
                        EventBus.getDefault().post(new MsgCountEvent((int) bean.getUnreadMsgCount()));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Starts from the resource text and switches to the throwable's own
                        // message only when that message is non-null and non-empty. The result is
                        // then shown as a toast.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        ToastUtils.showShort(message);
                    }
                }, mActivity, false))
        );
    }
}
