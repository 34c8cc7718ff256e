/*
 * Maps baseSubjectId values to subject icons. Only ids 1 to 3 are filled, so looking up any other
 * id in the HashMap returns null.
 */
package com.cylaren.live.tablet.fzx.cons;

import com.cylaren.live.tablet.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 学科：按 baseSubjectId 取图标
 */
public class Subject {

    /**
     * Public and mutable. The static block fills it when the class first loads.
     */
    public static final Map<Integer, Subject> subjects = new HashMap<>();

    static {
        subjects.put(1, new Subject(R.mipmap.subject_chinese));
        subjects.put(2, new Subject(R.mipmap.subject_math));
        subjects.put(3, new Subject(R.mipmap.subject_english));
    }

    private final int drawableId;

    public Subject(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
