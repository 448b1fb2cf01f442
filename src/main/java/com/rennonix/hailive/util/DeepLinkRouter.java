/*
 * Turns short route strings from server content into screen launches, falling back to web pages.
 * route tests the string against a fixed sequence of patterns, and the first match starts its
 * screen and returns true. routeOrOpenLink and routeOrOpenSecond try route first, then
 * openWebLink; routeOrOpenSecond finally opens a category list. All route branches run inside one
 * try, so an id that fails to parse makes route return false.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.baoliao.SubmitBaoliaoActivity;
import com.rennonix.hailive.ui.base.BaseFragmentActivity;
import com.rennonix.hailive.ui.detail.NewsDetailActivity;
import com.rennonix.hailive.ui.detail.VideoPlayActivity;
import com.rennonix.hailive.ui.duoduo.DuoDuoActivity;
import com.rennonix.hailive.ui.huodong.HuodongDetailActivity;
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.mall.coupon.CouponListActivity;
import com.rennonix.hailive.ui.mall.goods.GoodsDetailActivity;
import com.rennonix.hailive.ui.mall.index.CatesListActivity;
import com.rennonix.hailive.ui.mall.index.TagListActivity;
import com.rennonix.hailive.ui.mall.live.MallLiveDetailActivity;
import com.rennonix.hailive.ui.mall.shop.ShopDetailActivity;
import com.rennonix.hailive.ui.zhuanti.ZhuantiActivity;

public class DeepLinkRouter {

    /**
     * Patterns are checked in order. Some use contains, which matches anywhere in the string, and
     * others use exact equals. Ids are taken by deleting the pattern text with replace, so
     * anything before it stays: "activity?id=42" gives "42", but "x/activity?id=42" gives "x/42".
     * Returns false for an empty url, for no match and for any exception.
     */
    public static boolean route(String url, Context context) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (url.contains("activity?id=")) {
                String s = url.replace("activity?id=", "");
                Intent intent = new Intent(context, HuodongDetailActivity.class);
                intent.putExtra("activity_id", s);
                context.startActivity(intent);
                return true;
            }
            // Exact match only; "activity" followed by an id was already handled by the previous
            // branch.
            if (url.equals("activity")) {
                Intent intent = new Intent(context, HomeSecondActivity.class);
                // The type value passed to HomeSecondActivity selects the page it shows: 39 here,
                // 13, 130 and 15 below, and 28 in routeOrOpenSecond.
                intent.putExtra("type", 39);
                intent.putExtra("title", "活动");
                context.startActivity(intent);
                return true;
            }
            if (url.contains("news?id=")) {
                String s = url.replace("news?id=", "");
                context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", false).putExtra("id", s));
                return true;
            }
            // "shop" and anything containing "shoppingmall" open the mall page; otherwise the
            // goods id is passed to the goods web page.
            if (url.contains("goods?id=") || url.equals("shop") || url.contains("shoppingmall")) {
                if (url.contains("shoppingmall") || url.equals("shop")) {
                    WebNavigator.openMall(context);
                } else {
                    WebNavigator.openGoodsWeb(context, url.replace("goods?id=", ""));
                }
                return true;
            }

            // Checked after the goods?id= branch, which does not match this form because of the
            // _details text.
            if (url.contains("goods_details?id=")) {
                WebNavigator.openGoodsWeb(context, url.replace("goods_details?id=", ""));
                return true;
            }
            if (url.contains("question?id=")) {
                String s = url.replace("question?id=", "");
                Intent intent = new Intent(context, HomeSecondActivity.class);
                intent.putExtra("type", 13);
                intent.putExtra("id", s);
                intent.putExtra("title", "问答");
                context.startActivity(intent);
                return true;
            }
            if (url.equals("Q&A")) {
                Intent intent = new Intent(context, HomeSecondActivity.class);
                intent.putExtra("type", 130);
                intent.putExtra("title", "问答");
                context.startActivity(intent);
                return true;
            }
            if (url.contains("special?id=")) {
                String s = url.replace("special?id=", "");
                Intent intent = new Intent(context, ZhuantiActivity.class);
                intent.putExtra("id", s);
                context.startActivity(intent);
                return true;
            }
            if (url.contains("video?id=")) {
                String s = url.replace("video?id=", "");
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("id", s);
                context.startActivity(intent);
                return true;
            }

            if (url.equals("report")){
                context.startActivity(new Intent(context, SubmitBaoliaoActivity.class));
                return true;
            }

            if (url.equals("sdd")){
                context.startActivity(new Intent(context, DuoDuoActivity.class));
                return true;
            }

            if (url.contains("user?id=")) {
                String s = url.replace("user?id=", "");
                Intent intent = new Intent(context, HomeSecondActivity.class);
                intent.putExtra("type", 15);
                intent.putExtra("title", "个人主页");
                intent.putExtra("user_id", s);
                context.startActivity(intent);
                return true;
            }
            //首页直播
            if (url.equals("move_main_live")) {
                // Code 17 is posted on EventBus2 for a listener to act on; no screen is started
                // here.
                EventBus2.post(new EventMessage<>(17));
                return true;
            }

            //直播间路由
            if (url.contains("live?id=")) {
                // Expects "live?id=<id>&stream_type=<n>". Example: "live?id=7&stream_type=4"
                // splits into ["7", "stream_type=4"] and opens MallLiveDetailActivity with id 7.
                // Without an & the split[1] access throws and route returns false.
                String[] split = url.replace("live?id=", "").split("&");

                // Stream type 0 opens the phone-live screen, 4 the mall live room with a numeric
                // id, and every other value the TV live screen.
                if (split[1].replace("stream_type=", "").equals("0")){
                    context.startActivity(new Intent(context, LivePhoneDetailActivity.class)
                            .putExtra("id", split[0].replace("id=", "")));
                }else if (split[1].replace("stream_type=", "").equals("4")){
                    MallLiveDetailActivity.startLiveDetail(context, Integer.parseInt(split[0].replace("id=", "")));
                }else{
                    LiveTvDetailActivity.start(context, split[0].replace("id=", ""));
                }

                return true;
            }
            //小程序商品详情 跳转到原生
            if (url.contains("pages/goodsDetail/goodsDetail?id=")) {
                // These mini-program style paths are parsed as a Uri so that id and live_id are
                // read as query parameters. A missing or non-numeric id makes Integer.parseInt
                // throw, and route returns false.
                Uri uri = Uri.parse(url);
                String goodsId = uri.getQueryParameter("id");
                String liveId = uri.getQueryParameter("live_id");

                // Without a live_id the plain goods screen opens; with one, the goods screen is
                // tied to that live room.
                if (StringUtils.isEmpty(liveId)){
                    GoodsDetailActivity.start(context, Integer.parseInt(goodsId));
                }else{
                    GoodsDetailActivity.startWithLive(context, Integer.parseInt(goodsId), Integer.parseInt(liveId));
                }
                return true;
            }
            //小程序店铺详情
            if (url.contains("pages/shopDetail/shopDetail?id=")) {
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");
                ShopDetailActivity.start(context, Integer.parseInt(id));
                return true;
            }
            //小程序直播间
            if (url.contains("pages/liveDetail/liveDetail?id=")) {
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");
                MallLiveDetailActivity.startLiveDetail(context, Integer.parseInt(id));
                return true;
            }
            //优惠券列表
            if (url.contains("pages/getCoupon/getCoupon")) {
                CouponListActivity.start(context);
                return true;
            }

            //标签商品列表
            if (url.contains("pages/goodsTag/goodsTag?id=")) {
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");
                TagListActivity.start(context, Integer.parseInt(id), "", "");
                return true;
            }

            //跨境商品专区
            if (url.contains("pages/international/international")) {
                // The cross-border area opens the category list with id 0.
                CatesListActivity.start(context, "跨境商品专区", 0);
                return true;
            }

            //商品分类
            if (url.contains("pages/goodsCate/goodsCate?id=")) {
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");
                CatesListActivity.start(context, "分类", Integer.parseInt(id));
                return true;
            }

            // Last resort: a string equal to one of FragmentFactory's tab names opens that tab in
            // BaseFragmentActivity.
            if (FragmentFactory.tabNames.contains(url)){
                BaseFragmentActivity.start(context, url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Forwards isComment as the screen's isComment extra; a failure to start the screen is only
     * printed.
     */
    public static void openNewsDetail(Context context, boolean isComment, String unique_id) {
        try {
            context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", isComment).putExtra("id", unique_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the web link only when route finds no match; false means neither produced a screen.
     */
    public static boolean routeOrOpenLink(String url, String link, Context context, String shareTitle, String shareImgUrl, String shareContent) {
        if (StringUtils.isEmpty(url) && StringUtils.isEmpty(link)) {
            return false;
        }

        if (route(url, context)) {
            return true;
        }

        if (openWebLink(link, context, shareTitle, shareImgUrl, shareContent)) {
            return true;
        }
        return false;
    }

    public static boolean routeOrOpenSecond(String route_url, String link, String category_id, Context context, String title, String shareImgUrl, String shareContent) {
        // Returns false at once only when all three inputs are empty.
        if (StringUtils.isEmpty(route_url) && StringUtils.isEmpty(link) && StringUtils.isEmpty(category_id)) {
            return false;
        }

        if (route(route_url, context)) {
            return true;
        }

        if (openWebLink(link, context, title, shareImgUrl, shareContent)) {
            return true;
        }
        // When neither routing nor a web link applies, the category list opens with the given
        // title and category_id; this path returns false even though a screen was started.
        Intent intent = new Intent(context, HomeSecondActivity.class);
        intent.putExtra("type", 28);
        intent.putExtra("title", title);
        intent.putExtra("category_id", category_id);
        context.startActivity(intent);
        return false;
    }

    public static boolean openWebLink(String link, Context context, String shareTitle, String shareImgUrl, String shareContent) {
        if (StringUtils.isEmpty(link)) {
            return false;
        }
        // shareTitle is used both as the page title and as the share title.
        WebNavigator.openWebWithShare(context, link, shareTitle, shareTitle, shareImgUrl, shareContent);
        return true;
    }
}
