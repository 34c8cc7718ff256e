/*
 * Holds one picture string, picImg, behind a plain getter and setter.
 */
package com.cylaren.live.tablet.bean;

public class AvatarBean {

    private String picImg;

    public String getPicImg() {
        return picImg;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }
}
