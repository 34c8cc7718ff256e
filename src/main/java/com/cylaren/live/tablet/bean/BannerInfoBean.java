/*
 * Holds one home-page banner: the image to show, and the id and sell type of the course it points
 * to.
 */
package com.cylaren.live.tablet.bean;

/**
 * A banner on the home page.
 */
public class BannerInfoBean {

    private String imageUrl;
    private int courseId;
    private String sellType;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getSellType() {
        return sellType;
    }
}
