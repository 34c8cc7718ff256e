package com.cylaren.live.tablet.fzx.bean;

/**
 * Score statistics of a task.
 */
public class StatisticsScoreVo {
}
