/*
 * Maps the integer resource configValue to the base hosts for the secondary API and for share
 * pages, and builds page URLs from them.
 */
package com.rennonix.hailive.net;

import com.rennonix.hailive.App;
import com.rennonix.hailive.R;

/**
 * @desc api urls
 */
public class ApiConfig {

    /**
     * These constants are computed once, when ApiConfig is first loaded, which calls
     * App.getInstance(). App must therefore already be set up, and the values stay fixed for the
     * life of the process.
     */
    public static final String ACTIVITY_DESCRIBE_URL = getBaseUrl() + "gifts/1/get_activity_describe";
    public static final String SPORT_SHARE_URL = getShareBaseUrl()+"/app.php/share/sport?id=";
    public static final String SCORE_SHARE_URL = getShareBaseUrl()+"/api.php/share/football_webview_score?live_id=";
    public static final String LINEUP_SHARE_URL = getShareBaseUrl()+"/api.php/share/football_webview_lineup?live_id=";//使用api接口

    // Names the screens use for the pages above.
    public static final String activityUrl = ACTIVITY_DESCRIBE_URL;
    public static final String matchUrl = SPORT_SHARE_URL;
    public static final String matchDataUrl = SCORE_SHARE_URL;
    public static final String formationUrl = LINEUP_SHARE_URL;

    public static  String getBaseUrl(){
        int configValue = App.getInstance().getResources().getInteger(R.integer.configValue);
        if(configValue == 1) {
            return "https://py.streamapp.example/";
        }else if(configValue == 2){
            return "http://dev.py.streamapp.example/";
        }else if(configValue ==3){
            return "http://test.py.streamapp.example/";
        }else if(configValue == 4){
            return "http://" + System.getProperty("hailive.backend", "127.0.0.1:5000") + "/";
        }else{
            return "https://py.streamapp.example/";
        }
    }

    /**
     * Unlike getBaseUrl, these results have no trailing slash, so appended paths begin with one.
     * Value 4 falls through to the default host.
     */
    public static String getShareBaseUrl(){
        int configValue = App.getInstance().getResources().getInteger(R.integer.configValue);
        if(configValue == 1) {
            return "https://api.streamapp.example";
        }else if(configValue == 2){
            return "http://dev.api.streamapp.example";
        }else if(configValue ==3){
            return "http://test.api.streamapp.example";
        }else{
            return "https://api.streamapp.example";
        }
    }

}
