/*
 * Holds one page of messages as LetterListBean entries. Each entry keeps an id, type, status,
 * update time and content. Status and the selected flag are the only values a caller can change
 * after the entry is built.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageBean {

    private List<LetterListBean> letterList;

    public List<LetterListBean> getLetterList() {
        return letterList;
    }

    public static class LetterListBean {

        private int id;
        private int type;
        private int status;
        private long updateTime;
        private String content;
        /**
         * Starts false, and setSelected marks the entry in place. Every holder of the same list
         * sees the change.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Updates the status on the same object, without building a new entry.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getContent() {
            return content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
