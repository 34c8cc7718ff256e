/*
 * Holds a movie entry's title, its year as a string, and a nested image holder whose medium field
 * gives one image address.
 */
package com.cylaren.live.tablet.bean;

/**
 * A movie entry of the sample list.
 */
public class MovieBean {

    private String title;
    private String year;
    /**
     * Null if unset, so check it before calling getMedium.
     */
    private ImagesBean images;

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public ImagesBean getImages() {
        return images;
    }

    public static class ImagesBean {

        private String medium;

        public String getMedium() {
            return medium;
        }
    }
}
