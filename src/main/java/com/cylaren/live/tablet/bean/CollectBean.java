/*
 * Holds one page of favourite courses as a list of FavoriteListBean entries. There are only
 * getters, so whatever builds the object sets the fields, and getFavoriteList returns null if the
 * list was never set.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * One page of favourite courses.
 */
public class CollectBean {

    private List<FavoriteListBean> favoriteList;

    public List<FavoriteListBean> getFavoriteList() {
        return favoriteList;
    }

    /**
     * One favourited course, with the name, subject, logo, price and sale fields the list needs.
     */
    public static class FavoriteListBean {

        private int courseId;
        private String courseName;
        private String subjectName;
        private String logo;
        private double currentPrice;
        private String sellType;
        private int packageType;
        /**
         * A long here, while CourseDetailBean keeps its live times as strings.
         */
        private long liveBeginTime;
        /**
         * Kept as an int flag.
         */
        private int isavaliable;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getLogo() {
            return logo;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public String getSellType() {
            return sellType;
        }

        public int getPackageType() {
            return packageType;
        }

        public long getLiveBeginTime() {
            return liveBeginTime;
        }

        public int getIsavaliable() {
            return isavaliable;
        }
    }
}
