package com.rennonix.hailive.config;

import com.rennonix.hailive.net.AppConstants;

/**
 * Web pages opened with a signed user id.
 */
public class UrlConfig {

    /**
     * The daily sign-in page.
     */
    public static final String signWebUrl = AppConstants.getBaseUrl() + "api.php/Web/sign";
}
