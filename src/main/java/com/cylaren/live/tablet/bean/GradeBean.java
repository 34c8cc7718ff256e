/*
 * Pairs a numeric grade id with its display name; both are fixed by the constructor and only read
 * afterwards.
 */
package com.cylaren.live.tablet.bean;

/**
 * A grade choice in the course filter.
 */
public class GradeBean {

    private int gradeId;
    private String gradeName;

    public GradeBean(int gradeId, String gradeName) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }
}
