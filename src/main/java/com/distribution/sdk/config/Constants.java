/*
 * Two public mutable switches, both true until some code clears them.
 */
package com.distribution.sdk.config;

public class Constants {

    public static boolean updateCheckEnabled = true;

    public static boolean sendCheckInfos = true;
}
