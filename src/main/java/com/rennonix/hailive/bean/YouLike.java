package com.rennonix.hailive.bean;

/**
 * Answer of getlist_you_like ("you may like"); no screen reads its content.
 */
public class YouLike {
}
