/*
 * Holds web page URLs on the main API host, built from getBaseUrl when the class loads, plus alias
 * names for the same strings. getBaseUrl is also what ApiClient.createService reads on each call.
 */
package com.rennonix.hailive.net;

import com.rennonix.hailive.App;
import com.rennonix.hailive.R;

public class AppConstants {

    /**
     * These constants are fixed at class load and keep the host chosen then, while ApiClient reads
     * getBaseUrl fresh for each service. With configValue 2, ORDER_URL is the dev. host plus
     * api.php/Web/order.
     */
    public static final String   AGREEMENT_URL = getBaseUrl()+"api.php/Index/configure?name=agreement";
    public static final String   SHOPPING_MALL_URL = getBaseUrl()+"api.php/Web/shoppingmall";
    public static final String   LIVE_GOODS_SEND_URL = getBaseUrl()+"api.php/Web/live_goods_my_send";
    //订单
    public static final String ORDER_URL = getBaseUrl()+"api.php/Web/order";
    //质询
    public static final String INTERLOCUTION_URL = getBaseUrl()+"api.php/Web/interlocution";
    public static final String H5_PAY_URL = getBaseUrl()+"api.php/Pay/h5_pay";
    public static final String AGREEMENT_PAGE_URL = getBaseUrl()+"api.php/Web/agreement";

    public static final String REGISTER_AGREEMENT_URL = getBaseUrl()+"api.php/Index/configure?name=register_agreement";
    public static final String PROTOCOL_URL = getBaseUrl()+"api.php/Index/configure?name=protocol";
    public static final String LIVE_AGREEMENT_URL = getBaseUrl()+"api.php/Index/configure?name=live_agreement";
    public static final String HELP_URL = getBaseUrl()+"api.php/Index/configure?name=help";

    // Names the screens use for the pages above.
    public static final String GOODS_URL = SHOPPING_MALL_URL;
    public static final String LIVE_URL = LIVE_GOODS_SEND_URL;
    public static final String ASK_DETAIL_URL = INTERLOCUTION_URL;
    public static final String USER_AGREEMENT_URL = REGISTER_AGREEMENT_URL;
    public static final String SERVICE_AGREEMENT_URL = AGREEMENT_URL;
    public static final String PRIVACY_POLICY_URL = PROTOCOL_URL;
    public static final String PLATFORM_PROTOCOL_URL = AGREEMENT_PAGE_URL;
    public static final String helpUrl = HELP_URL;
    public static final String HAI_ID_ABOUT = HELP_URL;

    public static String getBaseUrl(){
        int configValue = App.getInstance().getResources().getInteger(R.integer.configValue);
        if(configValue == 1) {
            return "https://api.streamapp.example/";
        }else if(configValue == 2){
            return "http://dev.api.streamapp.example/";
        }else if(configValue ==3){
            return "http://test.api.streamapp.example/";
        }else if(configValue == 4){
            return "http://" + System.getProperty("hailive.backend", "127.0.0.1") + "/";
        }else{
            return "https://api.streamapp.example/";
        }
    }

}
