/*
 * Gives the signed-in user's id, name and token from the saved login bean, turning a missing bean
 * or a null field into an empty string.
 */
package com.cylaren.live.tablet.fzx.util;

import com.cylaren.live.tablet.fzx.bean.LoginBean;

/**
 * 当前作业系统登录用户，未登录时各项为空串
 */
public class UserController {

    public static String getUserId() {
        // Each getter re-reads and parses the stored JSON, so it reflects the latest
        // saveLoginBean.
        LoginBean bean = SPUtils.getLoginBean();
        return bean == null || bean.getUserId() == null ? "" : bean.getUserId();
    }

    public static String getUserName() {
        LoginBean bean = SPUtils.getLoginBean();
        return bean == null || bean.getUserName() == null ? "" : bean.getUserName();
    }

    public static String getAccessToken() {
        LoginBean bean = SPUtils.getLoginBean();
        return bean == null || bean.getAccessToken() == null ? "" : bean.getAccessToken();
    }
}
