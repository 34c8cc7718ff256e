/*
 * Gson target for the loadExamInfo reply: the student's task scores plus the answered items, which
 * reuse the AnswerDataBean shape from getAnswers.
 */
package com.cylaren.live.tablet.fzx.bean;

import java.util.List;

/**
 * The graded answers of a task.
 */
public class AnswerResultInfoBean {

    private AnswerResultDataBean data;

    public AnswerResultDataBean getData() {
        return data;
    }

    public static class AnswerResultDataBean {

        private int answerViewOpen;
        /**
         * Its score is negative while the task has not been graded.
         */
        private StudentTaskVo studentTaskVo;
        /**
         * The same item type as getAnswers returns, including nested examList and examOptionList.
         */
        private List<AnswerListBean.AnswerDataBean> examAnswerList;

        public int getAnswerViewOpen() {
            return answerViewOpen;
        }

        public StudentTaskVo getStudentTaskVo() {
            return studentTaskVo;
        }

        public List<AnswerListBean.AnswerDataBean> getExamAnswerList() {
            return examAnswerList;
        }
    }
}
