package com.rennonix.hailive.net;

import com.rennonix.hailive.App;
import com.rennonix.hailive.R;

/**
 * @desc api urls
 */
public class MallApiUrls {

    /**
     * Same configValue switch as AppConstants.getBaseUrl, but for the mall hosts. Value 4 points
     * at port 5000.
     */
    public static String getMallBaseUrl(){
        int configValue = App.getInstance().getResources().getInteger(R.integer.configValue);
        if(configValue == 1) {
            return "https://mall.api.streamapp.example/";
        }else if(configValue == 2){
            return "http://dev.mall.api.streamapp.example/";
        }else if(configValue ==3){
            return "http://test.mall.api.streamapp.example/";
        }else if(configValue == 4){
            return "http://" + System.getProperty("hailive.backend", "127.0.0.1:5000") + "/";
        }else{
            return "https://mall.api.streamapp.example/";
        }
    }

}
