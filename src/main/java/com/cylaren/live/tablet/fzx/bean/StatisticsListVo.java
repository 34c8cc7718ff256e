/*
 * Gson target for getStatisticList: one row per item of a task.
 */
package com.cylaren.live.tablet.fzx.bean;

import java.util.List;

/**
 * Per-item statistics of a task.
 */
public class StatisticsListVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int examSeq;
        /**
         * A whole-number percent. StatisticsAdapter shows it with a "%" suffix.
         */
        private int correctRate;
        /**
         * May be null or empty; the adapter then shows "--".
         */
        private String myAnswer;
        private String rightAnswer;
        private int isRight;

        public int getExamSeq() {
            return examSeq;
        }

        public int getCorrectRate() {
            return correctRate;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public int getIsRight() {
            return isRight;
        }
    }
}
