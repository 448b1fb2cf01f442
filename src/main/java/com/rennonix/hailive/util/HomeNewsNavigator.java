/*
 * Attaches a click handler to a card view based on the string from data.getType(). Each handler
 * opens the screen for that content kind and then, when a tag is given, reports an event through
 * EventReporter.reportSimpleEvent with the tag and item id. Every handler extends
 * ThrottledClickListener, so clicks share its one-second gate with all other throttled views. A
 * type that matches no case sets no listener, leaving whatever listener the view already had,
 * which matters for recycled list views.
 */
package com.rennonix.hailive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.detail.AtlasActivity;
import com.rennonix.hailive.ui.detail.VideoPlayActivity;
import com.rennonix.hailive.ui.liaoba.LiaobaDetailActivity;
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.mall.live.MallLiveDetailActivity;
import com.rennonix.hailive.ui.zhuanti.ZhuantiActivity;

/**
 * 新闻卡片跳转与埋点工具类
 */
public class HomeNewsNavigator {
    /**
     * No tag means no event is reported, and the comment flag is false for the video and news
     * screens.
     */
    public static void bindClick(Context context, View clickView, final HomeNewsData data, final View cover) {
        bindClickAction(context, clickView, data, cover, false, "");
    }

    /**
     * Same as bindClick, but each click is reported under the given tag.
     */
    public static void bindClickWithTag(Context context, View clickView, final HomeNewsData data, final View cover, final String tag) {
        bindClickAction(context, clickView, data, cover, false, tag);
    }

    /**
     * The context is captured by each listener and used at click time, not bind time. A null type
     * makes the string switch throw, which the outer catch absorbs with no listener set.
     */
    public static void bindClickAction(Context context, View clickView, final HomeNewsData data, final View cover, final boolean comment, final String tag) {
        try {
            switch (data.getType()) {
                case "live":
                    clickView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            try {
                                // Stream type 0 opens LivePhoneDetailActivity with the card's
                                // fields as extras, 4 opens the mall live screen, and every other
                                // value opens LiveTvDetailActivity with the cover image.
                                if (data.getStream_type() == 0) {
                                    context.startActivity(new Intent(context, LivePhoneDetailActivity.class)
                                            .putExtra("id", data.getId()).putExtra("url", data.getUrl()).putExtra("title", data.getTitle())
                                            .putExtra("img", data.getImg()).putExtra("status", data.getStatus()));
                                } else if (data.getStream_type() == 4) {
                                    // The id must be numeric here. A non-numeric id throws
                                    // NumberFormatException, which is caught below, so nothing
                                    // opens but the event is still reported.
                                    MallLiveDetailActivity.startLiveDetail(context, Integer.parseInt(data.getId()));
                                } else {
                                    LiveTvDetailActivity.startWithCover(context, data.getId(), data.getImg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Reporting comes after the start attempt, in its own try, so it
                                // runs whether or not the screen opened; an empty tag skips it.
                                // Every case repeats this pattern.
                                if (!StringUtils.isEmpty(tag)) {
                                    EventReporter.reportSimpleEvent(context, tag, data.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case "adv":
                    clickView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            try {
                                // Both app_url and url go to DeepLinkRouter.routeOrOpenLink, with
                                // the title passed in two argument positions.
                                DeepLinkRouter.routeOrOpenLink(data.getApp_url(), data.getUrl(), context, data.getTitle(), data.getImg(), data.getTitle());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!StringUtils.isEmpty(tag)) {
                                    EventReporter.reportSimpleEvent(context, tag, data.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case "video":
                    clickView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            try {
                                ActivityOptionsCompat options = null;
                                // The cast requires an Activity context; any other context throws
                                // ClassCastException, which is caught below, so the video screen
                                // does not open. The clicked view is shared with the new screen
                                // under the transition_video name.
                                options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, clickView, context.getResources().getString(R.string.transition_video));
                                // The comment flag from bindClickAction reaches VideoPlayActivity
                                // as the isComment extra.
                                ContextCompat.startActivity(context, new Intent(context, VideoPlayActivity.class)
                                        .putExtra("id", data.getId())
                                        .putExtra("video_url", data.getUrl())
                                        .putExtra("img", data.getImg()).putExtra("isComment", comment).putExtra("title", data.getTitle()), options.toBundle());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!StringUtils.isEmpty(tag)) {
                                    EventReporter.reportSimpleEvent(context, tag, data.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case "news":
                case "news3":
                    clickView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            // This call is outside any try, so an exception from it ends
                            // onThrottledClick before the event is reported. The outer catch does
                            // not apply at click time.
                            DeepLinkRouter.openNewsDetail(context, comment, data.getId());
                            try {
                                if (!StringUtils.isEmpty(tag)) {
                                    EventReporter.reportSimpleEvent(context, tag, data.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                // Both liaoba types share one handler. The detail screen gets the count_comment
                // and count_zan values plus getLiaoba_type, not the card type.
                case "liaoba":
                case "liaoba_video":
                    clickView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            try {
                                context.startActivity(new Intent(context, LiaobaDetailActivity.class).
                                        putExtra("id", data.getId()).putExtra("count_comment", data.getCount_comment()).
                                        putExtra("count_zan", data.getCount_zan()).putExtra("type", data.getLiaoba_type()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!StringUtils.isEmpty(tag)) {
                                    EventReporter.reportSimpleEvent(context, tag, data.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case "special":
                    clickView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            try {
                                // Opens ZhuantiActivity with only the id.
                                context.startActivity(new Intent(context, ZhuantiActivity.class).putExtra("id", data.getId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!StringUtils.isEmpty(tag)) {
                                    EventReporter.reportSimpleEvent(context, tag, data.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case "newsimages":
                    clickView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            try {
                                context.startActivity(new Intent(context, AtlasActivity.class)
                                        .putExtra("id", data.getId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!StringUtils.isEmpty(tag)) {
                                    EventReporter.reportSimpleEvent(context, tag, data.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case "question":
                    clickView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            try {
                                // Question cards reuse HomeSecondActivity with a fixed type of 13
                                // and a fixed title, plus the item id.
                                context.startActivity(new Intent(context, HomeSecondActivity.class)
                                        .putExtra("type", 13)
                                        .putExtra("id", data.getId())
                                        .putExtra("title", "问答"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!StringUtils.isEmpty(tag)) {
                                    EventReporter.reportSimpleEvent(context, tag, data.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            // Catches failures while binding, such as a null data or type. Exceptions thrown later
            // inside a listener are not caught here.
            e.printStackTrace();
        }
    }
}
