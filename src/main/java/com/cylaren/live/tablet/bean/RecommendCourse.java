package com.cylaren.live.tablet.bean;

/**
 * One page of recommended courses.
 */
public class RecommendCourse {

    /**
     * Has no fields, so parsing into it keeps nothing from the response.
     */
    public static class RowsBean {
    }
}
