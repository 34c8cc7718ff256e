package com.cylaren.live.tablet.bean;

/**
 * A sort order choice in the course filter.
 */
public class SortBean {

    private int sortId;
    private String sortName;

    /**
     * Built in code, not parsed. sortId and sortName never change after construction.
     */
    public SortBean(int sortId, String sortName) {
        this.sortId = sortId;
        this.sortName = sortName;
    }

    public int getSortId() {
        return sortId;
    }

    public String getSortName() {
        return sortName;
    }
}
