/*
 * Holds code, msg and result with getters only; StatusFunc reads code and result, and ApiException
 * reads msg.
 */
package com.cylaren.live.tablet.fzx.api.module;

/**
 * 作业接口返回体：code 为 0 时成功，result 为数据
 */
public class StatusVo<T> {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
