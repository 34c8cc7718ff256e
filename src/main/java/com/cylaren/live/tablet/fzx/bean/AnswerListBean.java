/*
 * Gson target for the getAnswers reply: a list of task items that can nest through examList. Each
 * item carries the student's answers in examOptionList and can hold parsed content in examBean.
 * Those two fields and isAnswer have setters, so they can be changed after parsing. ExamOptions
 * and ExamOptionBean both sort by ascending seq.
 */
package com.cylaren.live.tablet.fzx.bean;

import java.util.List;

/**
 * Items of a task.
 */
public class AnswerListBean {

    /**
     * Null when the reply has no data key.
     */
    private List<AnswerDataBean> data;

    public List<AnswerDataBean> getData() {
        return data;
    }

    /**
     * One item. The type, id, template, score, empty-count, read and time fields are mirrored by
     * the ExamSubmitBean factories.
     */
    public static class AnswerDataBean {

        private int id;
        /**
         * Also carried into ExamSubmitBean, whose factories use type 2 for resource items and 3
         * for text items.
         */
        private int type;
        private int parentId;
        private int examSeq;
        private int examTemplateId;
        private String examTemplateStyleName;
        /**
         * A double, so fractional points are kept.
         */
        private double score;
        private String examText;
        /**
         * Children use this same class, so items can nest to any depth. Null or empty when an item
         * has no children.
         */
        private List<AnswerDataBean> examList;
        /**
         * The student's answers to this item, one per seq.
         */
        private List<ExamOptionBean> examOptionList;
        private int isAnswer;
        private String resourceText;
        private int lessonAnswerExamId;
        private int lessonAnswerExamParentId;
        private int examEmptyCount;
        private int isRead;
        private int useTime;
        /**
         * Unlike most fields it has a setter, so code other than Gson can fill or replace it.
         */
        private ExamTextBean examBean;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getParentId() {
            return parentId;
        }

        public int getExamSeq() {
            return examSeq;
        }

        public int getExamTemplateId() {
            return examTemplateId;
        }

        public String getExamTemplateStyleName() {
            return examTemplateStyleName;
        }

        public double getScore() {
            return score;
        }

        public String getExamText() {
            return examText;
        }

        public List<AnswerDataBean> getExamList() {
            return examList;
        }

        public List<ExamOptionBean> getExamOptionList() {
            return examOptionList;
        }

        public void setExamOptionList(List<ExamOptionBean> examOptionList) {
            this.examOptionList = examOptionList;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(int isAnswer) {
            this.isAnswer = isAnswer;
        }

        public String getResourceText() {
            return resourceText;
        }

        public int getLessonAnswerExamId() {
            return lessonAnswerExamId;
        }

        public int getLessonAnswerExamParentId() {
            return lessonAnswerExamParentId;
        }

        public int getExamEmptyCount() {
            return examEmptyCount;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getUseTime() {
            return useTime;
        }

        public ExamTextBean getExamBean() {
            return examBean;
        }

        public void setExamBean(ExamTextBean examBean) {
            this.examBean = examBean;
        }
    }

    /**
     * Structured content of an item: stem, options, type id, answer and analysis.
     */
    public static class ExamTextBean {

        private String examStem;
        /**
         * Options that can be ordered with Collections.sort, using the compareTo below.
         */
        private List<ExamOptions> examOptions;
        private int examTypeId;
        private String examAnswer;
        private String examAnalysis;

        public String getExamStem() {
            return examStem;
        }

        public List<ExamOptions> getExamOptions() {
            return examOptions;
        }

        public int getExamTypeId() {
            return examTypeId;
        }

        public String getExamAnswer() {
            return examAnswer;
        }

        public String getExamAnalysis() {
            return examAnalysis;
        }
    }

    /**
     * One selectable option, with its text and whether it is a correct choice.
     */
    public static class ExamOptions implements Comparable<ExamOptions> {

        private String content;
        private boolean right;
        private int seq;

        public String getContent() {
            return content;
        }

        public boolean isRight() {
            return right;
        }

        @Override
        public int compareTo(ExamOptions o) {
            // Orders by seq, ascending. For example, seq 1 against seq 3 gives -2, so the option
            // with seq 1 sorts first.
            return seq - o.seq;
        }
    }

    /**
     * One answer entry of the student: plain text, HTML text, the answer type, and the seq used
     * for sorting.
     */
    public static class ExamOptionBean implements Comparable<ExamOptionBean> {

        private String myAnswer;
        private int seq;
        private String myAnswerHtml;
        private int answerType;

        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getMyAnswerHtml() {
            return myAnswerHtml;
        }

        public int getAnswerType() {
            return answerType;
        }

        @Override
        public int compareTo(ExamOptionBean o) {
            // Same ascending order as ExamOptions: a lower seq comes earlier.
            return seq - o.seq;
        }
    }
}
