package com.cylaren.live.tablet.fzx.bean;

/**
 * Per-item statistics of a task.
 */
public class StatisticsListVo {
}
