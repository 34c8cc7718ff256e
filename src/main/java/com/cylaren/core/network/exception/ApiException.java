/*
 * Runtime exception that wraps a cause with an integer code and a settable message. getMessage
 * returns that message, which starts as the cause's message, or null when there is no cause.
 */
package com.cylaren.core.network.exception;

/**
 * 接口异常，带错误码
 */
public class ApiException extends RuntimeException {

    private int code;
    private String message;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        this.message = cause == null ? null : cause.getMessage();
    }

    public ApiException(Throwable cause) {
        this(cause, 0);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
