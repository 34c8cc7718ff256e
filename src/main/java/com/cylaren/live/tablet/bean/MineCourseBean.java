package com.cylaren.live.tablet.bean;

/**
 * A course the user has signed up for.
 */
public class MineCourseBean {
}
