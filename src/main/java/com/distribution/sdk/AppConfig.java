package com.distribution.sdk;

import sdk.feature.FeatureFlags;

public class AppConfig {

    public static String apiKey;
    public static String appKey;
    public static String token;
    public static String userToken;
    public static String channelKey;

    /**
     * Each FeatureFlags constant is one bit of this mask; isEnabled tests them.
     */
    public static int switchState = FeatureFlags.APP_PAGE_CATON | FeatureFlags.CHECK_UPDATE | FeatureFlags.APP_LAUNCH_TIME;

    /**
     * Clock differences below this many ms count as no difference.
     */
    public static long timeOffsetThreshold = 1000;

    /**
     * Milliseconds subtracted from the local clock to get the server's; ReportData subtracts it
     * when built.
     */
    private static long timeOffset;

    public static boolean isEnabled(int feature) {
        // True if any bit of feature is set, so a mask of several flags passes when one of them is
        // on.
        return (switchState & feature) != 0;
    }

    public static void setTimeOffset(long offset) {
        timeOffset = offset;
    }

    public static long getTimeOffset() {
        return timeOffset;
    }

    /**
     * Base URL of the report, update-check and time server, from the system property "sdk.server".
     */
    public static String serverUrl() {
        // Falls back to a local default when the property is unset.
        return System.getProperty("sdk.server", "http://127.0.0.1:5001");
    }
}
