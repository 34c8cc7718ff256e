/*
 * Starts a WeChat Pay payment from the order fields in PayInfoBean. doStartWXPayPlugin creates the
 * API client and checks the WeChat app. If the check passes, it registers the app id and startPay
 * sends a PayReq. If the check fails, it posts a failed OrderPayEvent and closes the page.
 */
package com.cylaren.live.tablet.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.bean.PayInfoBean;
import com.cylaren.live.tablet.event.OrderPayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayManager {
    /**
     * Must be an Activity, because the failure path casts it to finish the page.
     */
    private Context context;
    private Dialog payDialog;

    public WXPayManager(Context context) {
        this.context = context;
    }

    IWXAPI msgApi;

    /**
     * 启动微信支付
     */
    public void doStartWXPayPlugin(PayInfoBean.WxpayParamsBean params) {

        msgApi = WXAPIFactory.createWXAPI(context, null);
        if (!isWXAppInstalledAndSupported(msgApi)) {
            EventBus.getDefault().post(new OrderPayEvent(false));
            ((Activity) context).finish();
            return;
        }
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        try {
            startPay(params);
        } catch (Exception e) {
            // 调起支付失败时忽略
        }
    }

    /**
     * Copies each field from the params into the request unchanged. It relies on msgApi, which
     * doStartWXPayPlugin sets first.
     */
    private void startPay(PayInfoBean.WxpayParamsBean params) throws Exception {
        PayReq req = new PayReq();
        req.appId = params.getAppid();
        req.partnerId = params.getPartnerid();
        req.prepayId = params.getPrepayid();
        req.nonceStr = params.getNoncestr();
        req.timeStamp = params.getTimestamp();
        req.packageValue = params.getPackageX();
        req.sign = params.getSign();
        msgApi.sendReq(req);
    }


    /**
     * 判断微信客户端是否存在及版本是否支持
     *
     * @param api IWXAPI
     * @return 判断结果
     */
    private static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        boolean isPaySupported = true;
        // Each failing check shows its own toast. The version check runs only when the app is
        // installed, and it compares against a fixed minimum support level.
        if (!api.isWXAppInstalled()) {
            isPaySupported = false;
            ToastUtils.showShort("微信客户端未安装，请确认后重新支付");
        } else if (api.getWXAppSupportAPI() < 570425345) {
            isPaySupported = false;
            ToastUtils.showShort("微信客户端版本过低，请升级后重新支付");
        }
        return isPaySupported;
    }



}
