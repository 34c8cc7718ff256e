/*
 * Holds the cart: its entries, a total price and the coupons usable on them. Each entry has a
 * string id and a nested CourseBean with the course's id, name, logo, lesson count, price, sell
 * type and package type. totalPrice arrives as its own field and is not computed from the entries
 * here, so it can differ from their sum.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * Cart items with their total price and the coupons usable on them.
 */
public class ShoppingCartBean {

    private List<ShopCartListBean> shopCartList;
    private double totalPrice;
    private List<CouponBean> couponCodeList;

    public List<ShopCartListBean> getShopCartList() {
        return shopCartList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public List<CouponBean> getCouponCodeList() {
        return couponCodeList;
    }

    public static class ShopCartListBean {

        /**
         * Cart entry ids are strings, while course ids are ints.
         */
        private String id;
        private CourseBean course;

        public String getId() {
            return id;
        }

        public CourseBean getCourse() {
            return course;
        }

        public static class CourseBean {

            private int courseId;
            private String courseName;
            private String logo;
            /**
             * The number of lessons in the course, read through getLessionNum as spelled.
             */
            private int lessionNum;
            /**
             * Prices are doubles, and summing them can leave tiny errors; for example, 0.1 + 0.2
             * gives 0.30000000000000004.
             */
            private double currentPrice;
            private String sellType;
            private int packageType;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public int getLessionNum() {
                return lessionNum;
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
        }
    }
}
