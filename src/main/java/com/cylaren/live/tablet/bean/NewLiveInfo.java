/*
 * Holds what is needed to enter a live room: a room id, a sign string, and the user's name, avatar
 * and number. Fields with underscores keep those exact names, so the getters are getRoom_id and
 * getUser_info.
 */
package com.cylaren.live.tablet.bean;

/**
 * Parameters for entering a live room.
 */
public class NewLiveInfo {

    private String room_id;
    private String sign;
    private UserInfoBean user_info;

    public String getRoom_id() {
        return room_id;
    }

    public String getSign() {
        return sign;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {

        private String userName;
        private String userAvatar;
        /**
         * userNumber is an int, so it cannot hold values above 2147483647.
         */
        private int userNumber;

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getUserNumber() {
            return userNumber;
        }
    }
}
