/*
 * Wraps the full list of SchoolBean entries; the list is null if never set.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * All schools.
 */
public class SchoolListBean {

    private List<SchoolBean> schoolList;

    public List<SchoolBean> getSchoolList() {
        return schoolList;
    }
}
