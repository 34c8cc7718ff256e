/*
 * Holds the context for one play log entry: ids and names for the lesson, course, teacher and
 * subject, plus a grade id and a level id and name. All of them are read-only.
 */
package com.cylaren.live.tablet.bean;

/**
 * Course, teacher and subject data recorded with a video play log.
 */
public class PlayLogInfoBean {

    /**
     * Int ids default to 0 when unset, so a 0 cannot be told apart from an absent value.
     */
    private int kpointId;
    private String kpointName;
    private int courseId;
    private String courseName;
    private int teacherId;
    private String teacherName;
    private int subjectId;
    private String subjectName;
    /**
     * gradeId has no matching name field here, unlike the other ids.
     */
    private int gradeId;
    private int levelId;
    private String levelName;

    public int getKpointId() {
        return kpointId;
    }

    public String getKpointName() {
        return kpointName;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }
}
