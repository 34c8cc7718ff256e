/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which the Maven registry does not
 * serve. Only the types and members this project uses; nothing is sent to any server.
 */
package com.netease.nimlib.sdk;

/**
 * The pending answer of a service call; the callback gets it.
 */
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
