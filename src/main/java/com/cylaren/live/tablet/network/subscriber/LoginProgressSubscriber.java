package com.cylaren.live.tablet.network.subscriber;

import android.content.Context;

import com.cylaren.core.network.exception.ApiException;
import com.cylaren.core.network.exception.HttpTimeException;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.subscriber.ProgressSubscriber;
import com.cylaren.core.utils.AppManager;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.network.api.NetExceptionCode;

/**
 * 网络请求,如果有未登录,强制调转登陆界面
 */
public class LoginProgressSubscriber<T> extends ProgressSubscriber<T> {
    /**
     * Turns a network call's errors into ApiException values for the listener's onFail. An
     * ApiException whose code is TOKEN_NONE or TOKEN_NULL is not passed on; it triggers reLogin
     * instead. A HttpTimeException is wrapped with code 5, and any other throwable with code 4.
     */
    public LoginProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        super(mSubscriberOnNextListener, context);
    }

    public LoginProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShowProgress) {
        super(mSubscriberOnNextListener, context, isShowProgress);
    }

    public LoginProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShowProgress, String message) {
        super(mSubscriberOnNextListener, context, isShowProgress, message);
    }

    public LoginProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener) {
        super(mSubscriberOnNextListener);
    }

    @Override
    public void onError(Throwable e) {
        // Closed before any branch, so the dialog is gone even when reLogin takes over.
        if (isShowProgress) {
            dismissProgressDialog();
        }
        // Checked first, so a server ApiException keeps its own code; only the two token codes are
        // diverted.
        if (e instanceof ApiException) {
            if (NetExceptionCode.TOKEN_NONE == ((ApiException) e).getCode() || NetExceptionCode.TOKEN_NULL == ((ApiException) e).getCode()) {
                reLogin();
                return;
            }
            mSubscriberOnNextListener.onFail(e);
        } else if (e instanceof HttpTimeException) {
            mSubscriberOnNextListener.onFail(new ApiException(((HttpTimeException) e), 5));
        } else {
            mSubscriberOnNextListener.onFail(new ApiException(e, 4));
        }
    }

    /**
     * Runs AppManager's appExit, sets the login flag to false through SPManager, then opens the
     * main screen through IntentController with the context held by the superclass.
     */
    private void reLogin() {
        AppManager.getAppManager().appExit();
        SPManager.changeLogin(context, false);
        IntentController.toMain(context, false);
    }

    @Override
    public void onNext(T t) {
        mSubscriberOnNextListener.onNext(t);
    }
}
