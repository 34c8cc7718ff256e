package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * One page of the user's own courses.
 */
public class MineListRows {

    /**
     * Null, not empty, when the response has no rows field.
     */
    private List<MineList> rows;

    public List<MineList> getRows() {
        return rows;
    }
}
