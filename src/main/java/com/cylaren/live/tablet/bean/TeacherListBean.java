/*
 * Holds a teacher's id, name, picture path, subject name and career text. The id is a string.
 * Being Serializable, a whole teacher can be passed through Java serialization.
 */
package com.cylaren.live.tablet.bean;

import java.io.Serializable;

/**
 * A teacher.
 */
public class TeacherListBean implements Serializable {

    private String id;
    private String name;
    private String picPath;
    private String subjectName;
    private String career;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getCareer() {
        return career;
    }
}
