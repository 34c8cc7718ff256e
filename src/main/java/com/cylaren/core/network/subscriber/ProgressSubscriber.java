/*
 * Rx subscriber that shows a progress dialog when the subscription starts and passes results and
 * errors to a SubscriberOnNextListener. The dialog is driven by posting messages to a
 * ProgressDialogHandler. That handler is created only when progress is requested and the context
 * is an Activity. Completion or error posts a dismiss and drops the handler. Cancelling the dialog
 * unsubscribes, which stops the request.
 */
package com.cylaren.core.network.subscriber;

import android.app.Activity;
import android.content.Context;

import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.progress.ProgressCancelListener;
import com.cylaren.core.network.progress.ProgressDialogHandler;

import rx.Subscriber;

/**
 * 请求订阅者：开始时显示进度框，结束时关闭，结果交给监听
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    protected SubscriberOnNextListener mSubscriberOnNextListener;
    protected Context context;
    protected boolean isShowProgress;
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this(mSubscriberOnNextListener, context, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShowProgress) {
        this(mSubscriberOnNextListener, context, isShowProgress, "加载中...");
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShowProgress, String message) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        // A dialog needs an Activity context, so any other context, or null, turns progress off
        // whatever the flag says.
        this.isShowProgress = isShowProgress && context instanceof Activity;
        if (this.isShowProgress) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, message, true);
        }
    }

    public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener) {
        // With no context and no dialog, results only go to the listener.
        this(mSubscriberOnNextListener, null, false);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler makes any later dismiss call a no-op, so only one dismiss
            // message is ever posted.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        if (isShowProgress) {
            showProgressDialog();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        mSubscriberOnNextListener.onFail(e);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        mSubscriberOnNextListener.onNext(t);
    }

    @Override
    public void onCancelProgress() {
        // The guard skips unsubscribing when the subscription has already ended before the dialog
        // is cancelled.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
