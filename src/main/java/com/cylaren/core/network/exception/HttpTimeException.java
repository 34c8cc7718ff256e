/*
 * Unchecked exception carrying only a message; FactoryException passes it through without
 * wrapping.
 */
package com.cylaren.core.network.exception;

/**
 * 运行时请求异常
 */
public class HttpTimeException extends RuntimeException {

    public HttpTimeException(String message) {
        super(message);
    }
}
