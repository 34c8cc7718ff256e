/*
 * An RxJava 1 Subscriber that passes every event on to a SubscriberListener and can show a
 * progress dialog while the request runs. The dialog is built in the constructor, shown in onStart
 * before any item arrives, and removed on onCompleted or onError. Cancelling the dialog
 * unsubscribes, so no further events reach the listener.
 */
package com.cylaren.live.tablet.fzx.api.subscriber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.views.MProgressDialog;

import rx.Subscriber;

/**
 * 请求订阅者：可在请求期间显示等待框，结果交给 SubscriberListener
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    private final SubscriberListener<T> listener;
    /**
     * Null when no dialog was requested or none could be shown. It is also set back to null once
     * the dialog has been dismissed.
     */
    private Dialog dialog;

    /**
     * @param showProgress         请求期间显示等待框（context 为 Activity 时）
     * @param cancelable           等待框可用返回键取消，取消即取消请求
     * @param cancelOnTouchOutside 点击等待框外取消
     * @param message              等待框文字，可为空
     */
    public ProgressSubscriber(SubscriberListener<T> listener, Context context, boolean showProgress, boolean cancelable,
                              boolean cancelOnTouchOutside, String message) {
        this.listener = listener;
        // A dialog needs a live Activity window. With an application context or a finishing
        // Activity the dialog stays null, and the other methods skip it.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = MProgressDialog.newInstance(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            // The dialog layout must contain tv_progress_message. A null or empty message keeps
            // the layout's default text.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) dialog.findViewById(R.id.tv_progress_message)).setText(message);
            }
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // The check avoids a second unsubscribe when the subscription has already
                    // ended.
                    if (!isUnsubscribed()) {
                        unsubscribe();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field makes a later call a no-op and drops the Activity-backed dialog
        // reference.
        dialog = null;
    }

    @Override
    public void onCompleted() {
        dismiss();
        listener.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        listener.onError(e);
    }

    @Override
    public void onNext(T t) {
        // Items do not close the dialog; only a terminal event does.
        listener.onNext(t);
    }
}
