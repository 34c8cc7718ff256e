/*
 * Unchecked exception that carries a failed StatusVo; both its message and getMsg return that
 * body's msg, or null when the body itself is null.
 */
package com.cylaren.live.tablet.fzx.api.func;

import com.cylaren.live.tablet.fzx.api.module.StatusVo;

/**
 * 接口返回失败状态时抛出，带着返回体
 */
public class ApiException extends RuntimeException {

    private final StatusVo status;

    public ApiException(StatusVo status) {
        super(status == null ? null : status.getMsg());
        this.status = status;
    }

    public StatusVo getStatus() {
        return status;
    }

    public String getMsg() {
        return status == null ? null : status.getMsg();
    }
}
