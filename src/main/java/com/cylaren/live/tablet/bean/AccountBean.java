package com.cylaren.live.tablet.bean;

/**
 * Account data returned with the fzx password.
 */
public class AccountBean {

    /**
     * No setter or constructor here assigns this value.
     */
    private String password;

    public String getPassword() {
        return password;
    }
}
