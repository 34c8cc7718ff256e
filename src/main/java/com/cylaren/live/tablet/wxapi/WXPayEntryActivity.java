/*
 * Receives the result of a WeChat payment through the WeChat SDK and turns it into app events.
 * onInit and onNewIntent hand the incoming intent to the SDK, which calls back onResp. A pay
 * response posts an OrderPayEvent carrying success or failure, plus a MineCourseEvent on success.
 * The activity then finishes.
 */
package com.cylaren.live.tablet.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.widget.SweetAlertDialog;
import com.cylaren.live.tablet.event.MineCourseEvent;
import com.cylaren.live.tablet.event.OrderPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected int getLayoutResource() {
        // No layout resource id is supplied.
        return 0;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            // When the SDK cannot handle the intent, a failure dialog is shown, and its confirm
            // button closes the activity.
            if (!api.handleIntent(getIntent(), this)) {
                new SweetAlertDialog.Builder(mContext)
                        .setMessage("支付失败，请稍候重试")
                        .setPositiveButton("确定", new SweetAlertDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            // Exceptions from SDK handling are only printed; the activity stays open.
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it; api is the object created in
        // onInit.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay-by-WeChat response
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Success posts both events: the order result and a course refresh.
                    EventBus.getDefault().post(new OrderPayEvent(true));
                    EventBus.getDefault().post(new MineCourseEvent(true));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new OrderPayEvent(false));
                    ToastUtils.showShort("支付结果：用户取消了支付");
                    break;
                // Any error code other than success or user cancel is reported as a failed
                // payment.
                default:
                    EventBus.getDefault().post(new OrderPayEvent(false));
                    ToastUtils.showShort("支付结果：支付失败");
                    break;
            }

        }
        // The activity finishes after every response, pay or not.
        finish();
    }
}
