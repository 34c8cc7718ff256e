package com.cylaren.live.tablet.bean;

/**
 * One page of favourite courses.
 */
public class CollectBean {

    public static class FavoriteListBean {

        private String courseName;
        private String subjectName;
        private String logo;
        private double currentPrice;
        private String sellType;
        private int packageType;
        private long liveBeginTime;
        private int isavaliable;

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
