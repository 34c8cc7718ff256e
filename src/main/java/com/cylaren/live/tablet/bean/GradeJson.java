/*
 * Holds a stage id and name with its child grade entries. Ids here are strings, unlike the int ids
 * of GradeBean and SectionBean. Each child carries a mutable checked flag and its own copy of the
 * stage id and name, so one grade can be handled apart from its parent.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * A school stage with its grades, as read from grade.json.
 */
public class GradeJson {

    private String sectionId;
    private String sectionName;
    private List<ChildListBean> childList;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public static class ChildListBean {

        private String gradeId;
        private String gradeName;
        /**
         * Starts false unless the source sets it, and setChecked changes it on the same object.
         */
        private boolean checked;
        /**
         * Unlike the grade fields, these are settable, so they can be filled in after the object
         * is built.
         */
        private String sectionId;
        private String sectionName;

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }
    }
}
