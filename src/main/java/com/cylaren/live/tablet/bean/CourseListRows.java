package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * One page of course cards.
 */
public class CourseListRows {

    /**
     * Null, not empty, when the response has no rows field.
     */
    private List<CourseList> rows;

    public List<CourseList> getRows() {
        return rows;
    }
}
