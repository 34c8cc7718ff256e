package com.cylaren.live.tablet.fzx.bean;

/**
 * The fzx login result.
 */
public class LoginBean {
}
