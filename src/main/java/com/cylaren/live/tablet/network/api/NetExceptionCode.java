/*
 * Server result codes; both response mappers treat TOKEN_NONE as logout.
 */
package com.cylaren.live.tablet.network.api;

public class NetExceptionCode {

    /**TOKEN丢失*/
    public static final int TOKEN_NONE = 90001;

    /**TOKEN为空*/
    public static final int TOKEN_NULL = 90003;

}
