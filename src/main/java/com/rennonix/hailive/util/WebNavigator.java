/*
 * Starts WebActivity with different extras: a url and title, share details, a signed url, a goods
 * id, or none at all for the mall page. openWebWithSign builds its signed url and then delegates
 * to openWeb.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.content.Intent;

import com.rennonix.hailive.config.UrlConfig;
import com.rennonix.hailive.ui.web.WebActivity;

import java.util.HashMap;

public class WebNavigator {
    public static void openWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url).putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openWebWithShare(Context context, String url, String title, String shareTitle, String shareImgUrl, String shareContent) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_img", shareImgUrl);
        intent.putExtra("share_content", shareContent);
        context.startActivity(intent);
    }

    public static void openWebWithSign(Context context) {
        HashMap params = new HashMap();
        // The timestamp is in seconds, e.g. 12345 ms gives "12". The same value goes into the
        // signed map and the query string, so the two match.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        params.put("user_id", UserSession.getUserId());
        params.put("t", timestamp);
        String sign = SignUtils.sign(params);
        // The sign covers user_id and t. These are appended as query parameters after the
        // configured sign page url, followed by the sign; the title is empty.
        openWeb(context, UrlConfig.signWebUrl + "?user_id=" + UserSession.getUserId() + "&t=" + timestamp + "&sign=" + sign, "");
    }

    public static void openGoodsWeb(Context context, String goodsId) {
        Intent intent = new Intent(context, WebActivity.class);
        // Only goods_id is sent, with no url.
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    public static void openMall(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        context.startActivity(intent);
    }


}
