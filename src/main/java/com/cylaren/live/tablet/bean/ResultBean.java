package com.cylaren.live.tablet.bean;

/**
 * Response envelope shared by both API hosts: the old one reports msg and code, the new one
 * message, code and errorCode; result carries the payload.
 */
public class ResultBean<T> {

    /**
     * These are primitives, so a host that omits one leaves it false or 0.
     */
    private boolean success;
    private int code;
    /**
     * Only one of msg and message is set, depending on the host; the other stays null.
     */
    private String msg;
    private String message;
    private int errorCode;
    private T result;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getResult() {
        return result;
    }
}
