/*
 * Pairs an int stage id with its display name; GradeJson, by contrast, keeps stage ids as strings.
 * Both values are set once by the constructor.
 */
package com.cylaren.live.tablet.bean;

/**
 * A school stage choice in the course filter.
 */
public class SectionBean {

    private int sectionId;
    private String sectionName;

    public SectionBean(int sectionId, String sectionName) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }
}
