/*
 * A page of tasks from getTasks. Each DataBean is Parcelable, so a task can travel in an Intent
 * extra, as StatisticsActivity reads it under "taskDataBean". Parcelling works only because the
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.cylaren.live.tablet.fzx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of tasks.
 */
public class TaskListVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * There is no no-argument constructor. Gson then creates instances without running any
     * constructor, so the Parcel constructor serves only CREATOR.
     */
    public static class DataBean implements Parcelable {

        private int id;
        private int lessonTaskStudentId;
        private String name;
        private String chapterNodeNamePath;
        /**
         * These are longs, so they are kept at full width in the parcel via readLong and
         * writeLong.
         */
        private long startTime;
        private long endTime;
        private int status;
        private int isRead;
        private long overtime;
        /**
         * The key into Subject.subjects for the subject icon.
         */
        private int baseSubjectId;

        /**
         * The read order must match writeToParcel field for field: id, lessonTaskStudentId, name,
         * chapterNodeNamePath, startTime, endTime, status, isRead, overtime, baseSubjectId. Any
         * new field has to be added at the same position in both.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            lessonTaskStudentId = in.readInt();
            name = in.readString();
            chapterNodeNamePath = in.readString();
            startTime = in.readLong();
            endTime = in.readLong();
            status = in.readInt();
            isRead = in.readInt();
            overtime = in.readLong();
            baseSubjectId = in.readInt();
        }

        /**
         * Android finds this through a public static field named CREATOR when it rebuilds the
         * object from a parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public int getLessonTaskStudentId() {
            return lessonTaskStudentId;
        }

        public String getName() {
            return name;
        }

        public String getChapterNodeNamePath() {
            return chapterNodeNamePath;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public int getIsRead() {
            return isRead;
        }

        public long getOvertime() {
            return overtime;
        }

        public int getBaseSubjectId() {
            return baseSubjectId;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the fields in the same order that the Parcel constructor reads them.
            dest.writeInt(id);
            dest.writeInt(lessonTaskStudentId);
            dest.writeString(name);
            dest.writeString(chapterNodeNamePath);
            dest.writeLong(startTime);
            dest.writeLong(endTime);
            dest.writeInt(status);
            dest.writeInt(isRead);
            dest.writeLong(overtime);
            dest.writeInt(baseSubjectId);
        }
    }
}
