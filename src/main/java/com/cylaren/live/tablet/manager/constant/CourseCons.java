/*
 * Holds course constants: integer course types, bit-flag course states with test helpers, and live
 * status strings. The status helpers map server status codes to display labels or test a status
 * against one value.
 */
package com.cylaren.live.tablet.manager.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CourseCons {
    public static class Type {
        /**
         * 课程类型
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CourseType {
        }

        public static final int ALL = 0;    //全部
        public static final int LIVING = 1;  //直播
        public static final int VIDEO = 2; //录播

    }

    public static final class State {
        /**
         * State values are single bits that can be combined with |. For example, 5 is IS_PURCHASE
         * | IS_LIVE, so isPurchase(5) and isLive(5) return true and isFree(5) returns false.
         */
        public static int DEFAULT = 0x00000000;
        public static int IS_PURCHASE = 0x00000001; //购买
        public static int IS_FREE = 0x00000002;  //免费
        public static int IS_LIVE = 0x00000004; //直播(课程列表状态)

        public static boolean isPurchase(int state) {
            return (state & IS_PURCHASE) == IS_PURCHASE;
        }

        public static boolean isLive(int state) {
            return (state & IS_LIVE) == IS_LIVE;
        }

        public static boolean isFree(int state) {
            return (state & IS_FREE) == IS_FREE;
        }
    }

    public static final class LiveStatus {
        //上课状态（中文）
        public static final String LIVE_NOTBEGIN = "未开始"; //未开播
        public static final String LIVE_LIVING = "观看直播";   //直播中
        public static final String LIVE_REPLAY = "查看回放";  //回放中
        public static final String LIVE_FINISHED = "已结束";  //结束
        public static final String LIVE_NOTBEGIN_NEW = "3"; //未开播
        public static final String LIVE_LIVING_NEW = "4";   //直播中
        public static final String LIVE_FINISHED_NEW = "5";   //直播结束
        public static final String LIVE_REPLAY_NEW = "6";  //回放中
        public static final String Status_Chs_REST = "休息中";   //休息中
        public static final String Status_LIVING = "LIVING";  //直播中
        public static final String INVALID = "已过期";  //过期
        public static final String VIDEO_STUDY = "立即学习";//录播

        /**
         * 更新视频状态
         */
        public static String upStatus(String status) {
            // Codes "3" to "6" map to labels, but "4" and "6" return text that differs from
            // LIVE_LIVING and LIVE_REPLAY. VIDEO_STUDY maps to its own label, and any other value,
            // including null, gets the default label.
            if ("3".equalsIgnoreCase(status)) {
                return LIVE_NOTBEGIN;
            } else if ("4".equalsIgnoreCase(status)) {
                return "进入直播";
            } else if ("5".equalsIgnoreCase(status)) {
                return LIVE_FINISHED;
            } else if ("6".equalsIgnoreCase(status)) {
                return "观看回放";
            } else if (VIDEO_STUDY.equalsIgnoreCase(status)) {
                return "开始学习";
            } else {
                return "敬请期待";
            }
        }


        /**
         * 判断是否是直播
         */
        public static boolean isLiving(String status) {
            // isLiving and isEnded compare against the codes "4" and "5", while isRest and
            // isInvalid compare against Chinese labels, so callers must pass the matching form.
            return LIVE_LIVING_NEW.equalsIgnoreCase(status);
        }

        public static boolean isRest(String status) {
            return Status_Chs_REST.equalsIgnoreCase(status);
        }

        public static boolean isEnded(String status) {
            return LIVE_FINISHED_NEW.equalsIgnoreCase(status);
        }

        public static boolean isInvalid(String status) {
            return INVALID.equalsIgnoreCase(status);
        }
    }
}
