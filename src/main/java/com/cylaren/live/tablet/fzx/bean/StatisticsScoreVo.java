/*
 * Gson target for getStatisticScore. StatisticsActivity turns score, avgScore and classCount into
 * percentages, and shows the four band counts in its legend.
 */
package com.cylaren.live.tablet.fzx.bean;

/**
 * Score statistics of a task.
 */
public class StatisticsScoreVo {

    private double score;
    /**
     * The denominator of both the my-score and the average-score percentages.
     */
    private double totalScore;
    private double avgScore;
    private int rank;
    /**
     * Shown as the total that rank is out of, and also divided by studentCount for the third arc.
     */
    private int classCount;
    private int studentCount;
    /**
     * Counts of students per score band. excellent, good, pass and fail go to four legend views in
     * that order.
     */
    private int excellent;
    private int good;
    private int pass;
    private int fail;

    public double getScore() {
        return score;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public int getRank() {
        return rank;
    }

    public int getClassCount() {
        return classCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getExcellent() {
        return excellent;
    }

    public int getGood() {
        return good;
    }

    public int getPass() {
        return pass;
    }

    public int getFail() {
        return fail;
    }
}
