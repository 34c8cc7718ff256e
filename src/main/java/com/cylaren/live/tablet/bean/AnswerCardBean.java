package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * An in-class answer card: the answer of each question and the points scored.
 */
public class AnswerCardBean {

    private boolean isAnswer;
    private int totalPoint;
    private List<DetailBean> detail;

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private int num;
        private String point;
        private int answerNum;
        private String subject;
        private List<Integer> correctAnswer;
        private List<Integer> respondence;
        private boolean isCorrect;

        public int getNum() {
            return num;
        }

        public String getPoint() {
            return point;
        }

        public int getAnswerNum() {
            return answerNum;
        }

        public String getSubject() {
            return subject;
        }

        public List<Integer> getCorrectAnswer() {
            return correctAnswer;
        }

        public List<Integer> getRespondence() {
            return respondence;
        }

        public boolean isIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(boolean isCorrect) {
            this.isCorrect = isCorrect;
        }
    }
}
