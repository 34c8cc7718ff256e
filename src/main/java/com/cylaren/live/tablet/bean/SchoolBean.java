package com.cylaren.live.tablet.bean;

/**
 * A school; sortLetters and abridge are filled in on the client for the index bar and search.
 */
public class SchoolBean {

    private int schoolId;
    private String schoolName;
    /**
     * Null after parsing until set on the client. The other fields have no setters.
     */
    private String sortLetters;
    private String abridge;

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getAbridge() {
        return abridge;
    }

    public void setAbridge(String abridge) {
        this.abridge = abridge;
    }
}
