/*
 * Holds the latest version's number, notes and target url inside a nested InfoBean. The outer
 * versionInfo is that holder, while the inner versionInfo is the text.
 */
package com.cylaren.live.tablet.bean;

/**
 * The latest app version.
 */
public class VersionInfoBean {

    private InfoBean versionInfo;

    public InfoBean getVersionInfo() {
        return versionInfo;
    }

    public static class InfoBean {

        /**
         * An int, so versions can be compared as numbers.
         */
        private int versionNumber;
        private String versionInfo;
        private String targetUrl;

        public int getVersionNumber() {
            return versionNumber;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
