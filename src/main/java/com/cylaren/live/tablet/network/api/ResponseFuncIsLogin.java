/*
 * Unwraps a ResultBean the same way ResponseFunc does and throws ApiException for every failure.
 * On TOKEN_NONE it only clears the login flag, shows the message and posts UpdateAccountEvent. It
 * neither closes MainActivity nor navigates anywhere.
 */
package com.cylaren.live.tablet.network.api;

import com.cylaren.core.network.exception.ApiException;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.SPManager;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

public class ResponseFuncIsLogin<T> implements Func1<ResultBean<T>, T> {
    private static final int CODE_LOSE = NetExceptionCode.TOKEN_NONE;
    @Override
    public T call(ResultBean<T> result) {
        if (result.isSuccess()) {
            LogUtils.i("LoginResult: " + result.getResult());
            return result.getResult();
        } else if (CODE_LOSE == result.getCode()) {
            // Cleared before the event is posted. A null message is shown as the text "null"
            // because of the string concatenation.
            SPManager.changeLogin(App.mContext, false);
            ToastUtils.showShort(""+result.getMsg());
            EventBus.getDefault().post(new UpdateAccountEvent("subjectId"));
            throw new ApiException(new Throwable(result.getMsg()), result.getCode());
        }

        LogUtils.e("LoginError: " + result.getCode() + ", " + result.getMsg() + ", " + result.getResult());
        throw new ApiException(new Throwable(result.getMsg()), result.getCode());
    }
}
