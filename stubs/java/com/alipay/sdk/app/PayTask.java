/*
 * Stand-in for Alipay's client SDK (com.alipay.sdk.app.PayTask), which the Maven registry does not
 * serve. Payment is billing: nothing is charged and every call answers "not paid" (resultStatus
 * 6001), unless a test has called payNextOrder() first, which makes only the next call answer
 * "paid" (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean payNext;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call answers paid. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }

    /**
     * showLoading is ignored; Alipay shows a loading view when true.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = payNext;
            payNext = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", "");
        return result;
    }
}
