/*
 * Handles the push SDK's broadcasts, which arrive under cn.jpush action strings. onReceive logs
 * every broadcast's extras through dumpExtras and then branches on the action. A custom message
 * goes to handleMessage, which parses the extra JSON and posts it on RxBus. An opened notification
 * goes to handleNotificationOpened, which parses the extra into a PushExtra and starts a screen
 * chosen by its type, falling back to the main screen. openMainActivity uses the static
 * appContext, which onReceive stores before any branch runs.
 */
package com.rennonix.hailive.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennonix.hailive.bean.PushExtra;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.detail.AtlasActivity;
import com.rennonix.hailive.ui.detail.NewsDetailActivity;
import com.rennonix.hailive.ui.detail.VideoPlayActivity;
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.mall.live.MallLiveDetailActivity;
import com.rennonix.hailive.ui.zhuanti.ZhuantiActivity;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.core.Logger;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Set from the "title" key of each custom message, after the JSON has already been posted, so
     * a missing key leaves the previous value in place.
     */
    private String title = "";
    /**
     * Static, so every receiver instance shares it; onReceive overwrites it on every broadcast,
     * and openMainActivity reads it instead of taking a context parameter.
     */
    private static Context appContext;

    /**
     * The whole JSONObject is posted under the tag "MyReceiver", so subscribers read every field
     * themselves. A JSONException from a missing "title" comes after the post and only skips the
     * title update.
     */
    private void handleMessage(Bundle bundle) {
        try {
            JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            jsonObject.optInt("type");
            // Posting before reading the title keeps the event flowing even when "title" is
            // absent.
            RxBus.getInstance().post("MyReceiver", jsonObject);
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first so that openMainActivity, reached through handleNotificationOpened, has a
        // context.
        appContext = context;
        try {
            Bundle bundle = intent.getExtras();
            // An intent with no extras yields a null bundle; dumpExtras then throws, and the catch
            // at the end stops all handling of that broadcast.
            Logger.debug( "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));
            // The constant goes first in each comparison, so a null action falls through to the
            // "Unhandled intent" branch instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Logger.debug( "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.debug( "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                Logger.debug( bundle.getString("cn.jpush.android.EXTRA"));
                handleMessage(bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.debug( "[MyReceiver] 接收到推送下来的通知");
                Logger.debug( "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.debug( "[MyReceiver] 用户点击打开了通知");
                handleNotificationOpened(bundle, context);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.debug( "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.warn("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.debug( "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty extra opens the main screen. Otherwise fastjson maps the extra to
     * PushExtra. Any exception sends the user to the main screen: a parse error, a null type (a
     * switch on a null String throws), a null stream_type, or a non-numeric id for the mall
     * screen.
     */
    private void handleNotificationOpened(Bundle bundle, Context context) {
        if (StringUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
            openMainActivity();
            return;
        }
        String bundleString = bundle.getString("cn.jpush.android.EXTRA");
        try {
            PushExtra pushExtra = JSON.parseObject(bundleString, PushExtra.class);
            Logger.debug(pushExtra.toString());
            String type = pushExtra.getType();
            // "adv", "liaoba", "liaoba_video", "user_recommend" and unknown types start nothing
            // and do not open the main screen either.
            switch (type) {
                case "news":
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                    // non-activity context; CLEAR_TOP brings an existing instance forward and
                    // finishes the activities above it.
                    context.startActivity(new Intent(context, NewsDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("id", ("" + pushExtra.getId())));
                    break;
                case "news3":
                    context.startActivity(new Intent(context, NewsDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("id", ("" + pushExtra.getId())));
                    break;
                case "newsimages":
                    context.startActivity(new Intent(context, AtlasActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("id", ("" + pushExtra.getId())));
                    break;
                case "video":
                    context.startActivity(new Intent(context, VideoPlayActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("id", ("" + pushExtra.getId())));
                    break;
                case "special":
                    context.startActivity(new Intent(context, ZhuantiActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("id", ("" + pushExtra.getId())));
                    break;
                case "adv":
                    break;
                case "live":
                    // Stream type "0" opens the phone live screen with id and status. "4" opens
                    // the mall live screen with an int "live_id", so id "123" gives 123 and id
                    // "abc" throws and falls back to the main screen. Any other value opens the TV
                    // live screen.
                    if (pushExtra.getStream_type().equals("0")) {
                        context.startActivity(new Intent(context, LivePhoneDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("id", (pushExtra.getId()))
                                .putExtra("status", pushExtra.getStatus()));
                    } else if (pushExtra.getStream_type().equals("4")) {
                        context.startActivity(new Intent(context, MallLiveDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("live_id", Integer.parseInt(pushExtra.getId()))
                        );
                    } else {
                        context.startActivity(new Intent(context, LiveTvDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("id", (pushExtra.getId()))
                        );
                    }
                    break;
                case "liaoba":
                    break;
                case "liaoba_video":
                    break;
                case "user_recommend":
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback for any failure while parsing or routing.
            openMainActivity();
        }
    }

    private void openMainActivity() {
        Intent mainAct = new Intent(appContext, MainActivity.class);
        mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starts from the stored application-level context, with the same new-task and clear-top
        // flags as the detail screens.
        appContext.startActivity(mainAct);
    }

    // 打印所有的 intent extra 数据
    private static String dumpExtras(Bundle bundle) {
        // Builds one line per bundle key, reading each value with the getter that matches its
        // known type. The EXTRA key is expanded into one line per JSON field, for example
        // {"type":"news"} gives "key:cn.jpush.android.EXTRA, value: [type - news]". An empty EXTRA
        // is logged and skipped, and a JSON error is logged without stopping the loop.
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.info("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.error("Get message extra JSON error!");
                }

            } else {
                // Any other key is read as a String; Bundle.getString returns null for a
                // non-String value, so such values print as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
