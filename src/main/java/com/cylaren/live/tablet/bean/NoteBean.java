/*
 * Holds one page of notes as CourseNoteAllListBean entries, each with an id, course and lesson
 * names, content, update time and a select flag. The entry is Serializable but the outer class is
 * not. A single note can be serialized; the page object cannot.
 */
package com.cylaren.live.tablet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's notes.
 */
public class NoteBean {

    private List<CourseNoteAllListBean> courseNoteAllList;

    public List<CourseNoteAllListBean> getCourseNoteAllList() {
        return courseNoteAllList;
    }

    public static class CourseNoteAllListBean implements Serializable {

        private int id;
        private String courseName;
        private String kpointName;
        private String content;
        private long updateTime;
        /**
         * False until setSelect changes it. It is not transient, so it is serialized along with
         * the rest of the note.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getKpointName() {
            return kpointName;
        }

        public String getContent() {
            return content;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
