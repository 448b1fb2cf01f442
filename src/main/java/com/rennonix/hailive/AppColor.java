package com.rennonix.hailive;

/**
 * The colour section of the app config (AppConfig.color); no screen reads its content.
 */
public class AppColor {
}
