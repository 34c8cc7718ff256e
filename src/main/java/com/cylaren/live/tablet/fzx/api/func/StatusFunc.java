/*
 * Rx mapping step that returns the body's result when code is 0 and otherwise throws ApiException,
 * even for a null body.
 */
package com.cylaren.live.tablet.fzx.api.func;

import com.cylaren.live.tablet.fzx.api.module.StatusVo;

import rx.functions.Func1;

/**
 * 取出返回体中的数据，失败状态转为 ApiException
 */
public class StatusFunc<T> implements Func1<StatusVo<T>, T> {

    @Override
    public T call(StatusVo<T> statusVo) {
        if (statusVo == null || statusVo.getCode() != 0) {
            throw new ApiException(statusVo);
        }
        return statusVo.getResult();
    }
}
