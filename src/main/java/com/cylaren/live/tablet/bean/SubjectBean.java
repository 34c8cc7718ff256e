/*
 * Pairs an int subject id with its display name. Both are set once by the constructor and only
 * read afterwards.
 */
package com.cylaren.live.tablet.bean;

/**
 * A subject of a school stage.
 */
public class SubjectBean {

    private int subjectId;
    private String subjectName;

    public SubjectBean(int subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
