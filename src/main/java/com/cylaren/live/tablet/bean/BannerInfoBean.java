package com.cylaren.live.tablet.bean;

/**
 * A banner on the home page.
 */
public class BannerInfoBean {
}
