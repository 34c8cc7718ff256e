package com.cylaren.live.tablet.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

import java.io.Serializable;

/**
 * A course material file; stored by greenDAO in COURSE_FILE_BEAN with its download progress and state.
 */
@Entity
public class CourseFileBean implements Serializable {

    private int courseId;
    private String createTime;
    private int downloadCount;
    private String filePath;
    private int fileType;
    private String fileTypeName;
    @Id
    @Unique
    private long id;
    private long kpointId;
    private String srcFileName;
    private String updater;
    private float progress;
    private int downloadState;

    @Generated
    public CourseFileBean(int courseId, String createTime, int downloadCount, String filePath, int fileType, String fileTypeName, long id, long kpointId, String srcFileName, String updater, float progress, int downloadState) {
        this.courseId = courseId;
        this.createTime = createTime;
        this.downloadCount = downloadCount;
        this.filePath = filePath;
        this.fileType = fileType;
        this.fileTypeName = fileTypeName;
        this.id = id;
        this.kpointId = kpointId;
        this.srcFileName = srcFileName;
        this.updater = updater;
        this.progress = progress;
        this.downloadState = downloadState;
    }

    @Generated
    public CourseFileBean() {
    }

    public int getCourseId() {
        return this.courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDownloadCount() {
        return this.downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileTypeName() {
        return this.fileTypeName;
    }

    public void setFileTypeName(String fileTypeName) {
        this.fileTypeName = fileTypeName;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getKpointId() {
        return this.kpointId;
    }

    public void setKpointId(long kpointId) {
        this.kpointId = kpointId;
    }

    public String getSrcFileName() {
        return this.srcFileName;
    }

    public void setSrcFileName(String srcFileName) {
        this.srcFileName = srcFileName;
    }

    public String getUpdater() {
        return this.updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getDownloadState() {
        return this.downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
