/*
 * Gson target for the login reply: user id, user name and access token.
 */
package com.cylaren.live.tablet.fzx.bean;

/**
 * The fzx login result.
 */
public class LoginBean {

    private String userId;
    private String userName;
    /**
     * The credential that token-bearing requests send as access_token.
     */
    private String accessToken;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
