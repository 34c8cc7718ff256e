/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which the Maven registry does not serve.
 * Only the members this project calls; nothing is sent to any platform.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
