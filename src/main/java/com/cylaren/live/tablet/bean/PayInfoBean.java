/*
 * Holds the data for one payment: a pay type, an Alipay order string and a nested set of WeChat
 * Pay parameters. Which of the two is filled is not checked here.
 */
package com.cylaren.live.tablet.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Payment parameters for Alipay or WeChat Pay.
 */
public class PayInfoBean {

    private String payType;
    private String alipayOrderStr;
    private WxpayParamsBean wxpayParams;

    public String getPayType() {
        return payType;
    }

    public String getAlipayOrderStr() {
        return alipayOrderStr;
    }

    public WxpayParamsBean getWxpayParams() {
        return wxpayParams;
    }

    public static class WxpayParamsBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The timestamp is kept as a string, exactly as received, not as a number.
         */
        private String timestamp;
        /**
         * The JSON key is package, which is a Java keyword, so the field is named packageX and
         * Gson maps it through this annotation. Without the annotation, packageX would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
