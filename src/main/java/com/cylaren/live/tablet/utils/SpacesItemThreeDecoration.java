package com.cylaren.live.tablet.utils;

/**
 * Same spacing as SpacesItemCourseDecoration, used by the task grid.
 */
public class SpacesItemThreeDecoration extends SpacesItemCourseDecoration {

    /**
     * Adds nothing; space is in px as in the parent.
     */
    public SpacesItemThreeDecoration(int space) {
        super(space);
    }
}
