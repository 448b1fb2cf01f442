package com.rennonix.hailive.bean;

/**
 * A circle (liaoba) result handed to LiaobaView; no screen reads its content.
 */
public class Liaoba {
}
