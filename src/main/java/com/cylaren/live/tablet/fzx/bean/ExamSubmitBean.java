/*
 * An item as written into replyExamJSON. It is built only through the static factories and has no
 * getters, so its private fields are read through reflection, as Gson does. Each factory fills
 * just the fields its kind uses; the other ints stay 0. Gson by default skips null fields, so an
 * unset answerList is left out, while zero ints are still written.
 */
package com.cylaren.live.tablet.fzx.bean;

import java.util.List;

/**
 * One item of a task as sent in replyExamJSON on save or submit.
 */
public class ExamSubmitBean {

    private int type;
    private int examTemplateId;
    private double score;
    private int id;
    private int lessonAnswerExamParentId;
    private int lessonAnswerExamId;
    private int examEmptyCount;
    private int isRead;
    private int useTime;
    private List<ExamSubmitListBean> answerList;

    /**
     * A plain text item (type 3).
     */
    public static ExamSubmitBean initTextBean() {
        // Only type is set, so every other number goes out as 0.
        ExamSubmitBean bean = new ExamSubmitBean();
        bean.type = 3;
        return bean;
    }

    /**
     * A resource item (type 2) with its read state and time used.
     */
    public static ExamSubmitBean initResBean(int id, int lessonAnswerExamParentId, int lessonAnswerExamId, int isRead, int useTime) {
        // A resource item: it sends read state and time used, but no score or template.
        ExamSubmitBean bean = new ExamSubmitBean();
        bean.type = 2;
        bean.id = id;
        bean.lessonAnswerExamParentId = lessonAnswerExamParentId;
        bean.lessonAnswerExamId = lessonAnswerExamId;
        bean.isRead = isRead;
        bean.useTime = useTime;
        return bean;
    }

    /**
     * A question item; its answers are set with setAnswerList.
     */
    public static ExamSubmitBean init(int type, int examTemplateId, double score, int id, int lessonAnswerExamParentId,
                                      int lessonAnswerExamId, int examEmptyCount) {
        // A question item. Its answerList stays null, and is left out of the JSON, until
        // setAnswerList is called.
        ExamSubmitBean bean = new ExamSubmitBean();
        bean.type = type;
        bean.examTemplateId = examTemplateId;
        bean.score = score;
        bean.id = id;
        bean.lessonAnswerExamParentId = lessonAnswerExamParentId;
        bean.lessonAnswerExamId = lessonAnswerExamId;
        bean.examEmptyCount = examEmptyCount;
        return bean;
    }

    public void setAnswerList(List<ExamSubmitListBean> answerList) {
        this.answerList = answerList;
    }

    public static class ExamSubmitListBean {

        /**
         * A boolean here, while AnswerDataBean keeps isAnswer as an int. Gson writes it under the
         * key isAnswer.
         */
        private boolean isAnswer;
        private String myAnswer;
        private String myAnswerHtml;
        private String content;
        private int seq;
        private int answerType;

        /**
         * Fills every field in one call. Null strings are left out by Gson's defaults.
         */
        public static ExamSubmitListBean create(boolean isAnswer, String myAnswer, String myAnswerHtml, String content, int seq,
                                                int answerType) {
            ExamSubmitListBean bean = new ExamSubmitListBean();
            bean.isAnswer = isAnswer;
            bean.myAnswer = myAnswer;
            bean.myAnswerHtml = myAnswerHtml;
            bean.content = content;
            bean.seq = seq;
            bean.answerType = answerType;
            return bean;
        }
    }
}
