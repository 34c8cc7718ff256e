/*
 * Payment channel names for WeChat Pay and Alipay, as strings.
 */
package com.cylaren.live.tablet.manager.constant;

public class PayType {
    public static final String WXPAY = "WEIXIN";
    public static final String ALIPAY = "ALIPAY";
}
