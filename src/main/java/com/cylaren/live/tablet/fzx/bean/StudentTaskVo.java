package com.cylaren.live.tablet.fzx.bean;

/**
 * The scores of a student in a task; a negative score means not graded yet.
 */
public class StudentTaskVo {

    /**
     * A score missing from the response parses as 0, not as a negative value, so it does not read
     * as ungraded.
     */
    private double scoreTotal;
    private double score;
    private double scoreAvg;
    private int isCorrect;

    public double getScoreTotal() {
        return scoreTotal;
    }

    public double getScore() {
        return score;
    }

    public double getScoreAvg() {
        return scoreAvg;
    }

    public int getIsCorrect() {
        return isCorrect;
    }
}
