/*
 * Delivers a network call's results to the listener and, on error, maps each cause to an
 * ApiException with a code and a message before calling onFail. An ApiException carrying
 * TOKEN_NONE or TOKEN_NULL is the one case never passed on: reLogin handles it. The branches are
 * tested in order, so a server ApiException keeps its own code and message, and only an unmatched
 * throwable falls to code 4.
 */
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

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

public class MProgressSubscriber<T> extends ProgressSubscriber<T> {

    public MProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        super(mSubscriberOnNextListener, context);
    }

    public MProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShowProgress) {
        super(mSubscriberOnNextListener, context, isShowProgress);
    }

    public MProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShowProgress, String message) {
        super(mSubscriberOnNextListener, context, isShowProgress, message);
    }

    public MProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener) {
        super(mSubscriberOnNextListener);
    }

    @Override
    public void onError(Throwable e) {
        // Dismissed first so no branch, reLogin included, leaves the dialog showing.
        if (isShowProgress) {
            dismissProgressDialog();
        }
        if (e instanceof ApiException) {
            // The two token codes are tested separately, but both lead to the same reLogin and
            // return.
            if (NetExceptionCode.TOKEN_NONE == ((ApiException) e).getCode()) {
                reLogin();
                return;
            }
            if (NetExceptionCode.TOKEN_NULL == ((ApiException) e).getCode()) {
                reLogin();
                return;
            }
            mSubscriberOnNextListener.onFail(e);
        } else if (e instanceof HttpTimeException) {
            ApiException apiException = new ApiException(((HttpTimeException) e));
            apiException.setCode(5);
            apiException.setMessage("请求失败，运行时异常");
            mSubscriberOnNextListener.onFail(apiException);
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            ApiException apiException = new ApiException(e);
            apiException.setCode(2);
            apiException.setMessage("连接失败,服务器异常");
            mSubscriberOnNextListener.onFail(apiException);
        } else if (e instanceof JSONException || e instanceof ParseException) {
            ApiException apiException = new ApiException(e);
            apiException.setCode(3);
            apiException.setMessage("数据解析失败");
            mSubscriberOnNextListener.onFail(apiException);
        } else {
            // Anything unmatched is wrapped with code 4 and no message set here.
            mSubscriberOnNextListener.onFail(new ApiException(e, 4));
        }
    }

    /**
     * The same steps as LoginProgressSubscriber.reLogin: appExit, then the login flag set to
     * false, then the main screen.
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
