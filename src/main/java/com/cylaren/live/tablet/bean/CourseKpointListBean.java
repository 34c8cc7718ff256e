/*
 * Carries one chapter or lesson of a course: its own id, a parent id, a type, the course and
 * teacher, a free flag, live state and status, live times as strings, a file type and its attached
 * files. Being Serializable, an instance can go through Java serialization as a whole. Writing
 * then succeeds only if every element of kpointFileList is serializable too.
 */
package com.cylaren.live.tablet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter or lesson of a course.
 */
public class CourseKpointListBean implements Serializable {

    private int kpointId;
    private int parentId;
    private int kpointType;
    private String name;
    private int courseId;
    private String teacherName;
    private int free;
    private String liveStates;
    private String kpointStatus;
    /**
     * Live times are strings here, unlike CourseListBean, which keeps them as millisecond longs.
     */
    private String liveBeginTime;
    private String liveEndTime;
    private String fileType;
    /**
     * Null when never set, so check it before iterating.
     */
    private List<CourseFileBean> kpointFileList;

    public int getKpointId() {
        return kpointId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getKpointType() {
        return kpointType;
    }

    public String getName() {
        return name;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getFree() {
        return free;
    }

    public String getLiveStates() {
        return liveStates;
    }

    public String getKpointStatus() {
        return kpointStatus;
    }

    public String getLiveBeginTime() {
        return liveBeginTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public String getFileType() {
        return fileType;
    }

    public List<CourseFileBean> getKpointFileList() {
        return kpointFileList;
    }
}
