/*
 * Each constant is a distinct bit (1, 2, 4), so flags combine with OR.
 */
package sdk.feature;

public class FeatureFlags {

    public static final int APP_PAGE_CATON = 1;
    public static final int CHECK_UPDATE = 1 << 1;
    public static final int APP_LAUNCH_TIME = 1 << 2;
}
