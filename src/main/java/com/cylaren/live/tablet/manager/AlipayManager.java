/*
 * Pays an Alipay order string and reports the outcome as EventBus events. The SDK call runs on an
 * IO thread, and the returned result map is read on the main thread, where the events are posted
 * and a toast is shown on failure.
 */
package com.cylaren.live.tablet.manager;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.event.MineCourseEvent;
import com.cylaren.live.tablet.event.OrderPayEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlipayManager {
    /**
     * Must be an Activity, because it is cast when the payment task is built.
     */
    private Context context;

    public AlipayManager(Context context) {
        this.context = context;
    }

    /**
     * 启动支付宝支付；支付结果以 OrderPayEvent 通知
     */
    public void doStartALiPayPlugin(String alipayOrderStr) {
        // subscribeOn moves just and map onto the IO scheduler; observeOn brings the result back
        // to the main thread for the toast.
        Observable.just(alipayOrderStr)
                .map(new Func1<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(String orderStr) {
                        // 支付接口需在子线程调用
                        return new PayTask((Activity) context).payV2(orderStr, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            EventBus.getDefault().post(new OrderPayEvent(true));
                            // Only the success branch also posts MineCourseEvent(true).
                            EventBus.getDefault().post(new MineCourseEvent(true));
                        } else {
                            EventBus.getDefault().post(new OrderPayEvent(false));
                            // "6001" gets the cancel message; any other status, including a
                            // missing one, gets the failure message.
                            ToastUtils.showShort("6001".equals(status) ? "支付结果：用户取消了支付" : "支付结果：支付失败");
                        }
                    }
                });
    }
}
