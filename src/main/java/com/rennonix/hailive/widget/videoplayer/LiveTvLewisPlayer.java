/*
 * Extends the base player with a live TV overlay made of lazily inflated stubs: top and bottom
 * bars, a danmaku comment layer, a goods card and a gift layer. init inflates the stubs first,
 * then binds buttons that either click the base fullscreen button, toggle danmaku, or report to a
 * PlaybackCallback. initDanmaku builds the DanmakuContext and parser only for RTMP live, and
 * sendDanmu can add comments only after that. On entering fullscreen, copyStateTo passes danmaku
 * setup, the comment toggle, the collect count and the callback to the new player, and
 * resolveNormalVideoShow carries the toggle back.
 */
package com.rennonix.hailive.widget.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.ui.adapters.DanmakuCacheProxy;
import com.rennonix.hailive.util.DanmakuParser;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.widget.live.GiftRootLayout;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveTvLewisPlayer extends LewisPlayer {

    private String logTag2 = "LiveTvLewisPlayer---";
    private FrameLayout topLayout;
    private LinearLayout bottomLayout;

    /**
     * Starts true, is flipped by the danmu button, and is copied between the normal and fullscreen
     * players.
     */
    private boolean danmuEnabled = true;
    //弹幕
    private DanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private BaseDanmakuParser parser;

    private ImageView fullscreenIcon, fullscreenIconAlt, shareButton, danmuSwitch, refreshButton;
    private TextView moreText;
    /**
     * Stored by setCollect and read only by copyStateTo, which hands it to the fullscreen player.
     */
    private int collectCount = 0;

    /**
     * Share, refresh and more clicks reach this callback as onComplete, onPrepared and onError
     * respectively; while it is null those clicks do nothing.
     */
    private PlaybackCallback liveFullClickListener;
    private ViewStub topStub;
    private ViewStub bottomStub;
    private ViewStub danmakuStub;
    private ViewStub goodsStub;
    private ViewStub giftStub;

    private RelativeLayout goodsLayout;
    private TextView goodsNameText, goodsPriceText;
    private ImageView goodsImage;
    private String goodsId;

    //礼物
    private GiftRootLayout giftLayout;

    public LiveTvLewisPlayer(Context context) {
        super(context);
    }

    public LiveTvLewisPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With no stream, returns a parser that yields an empty Danmakus, so the danmaku view starts with
     * no preloaded comments.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        // If loading throws IllegalDataException, the error is printed and the parser is still
        // built from the loader's data source.
        master.flame.danmaku.danmaku.loader.ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new DanmakuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    /**
     * Prepares the view at most once: a view that is already prepared, or a missing parser, leaves
     * it untouched. The prepared() callback registered in initDanmaku then starts drawing.
     */
    private void startDanmaku(LiveTvLewisPlayer v) {
        if (v.getDanmakuView() != null && !v.getDanmakuView().isPrepared()) {
            if (v.getParser() != null) {
                v.getDanmakuView().prepare(v.getParser(), v.getDanmakuContext());
            }
        }
    }

    @Override
    protected void copyStateTo(LewisPlayer v) {
        // The casts assume the target is also a LiveTvLewisPlayer. Any exception here is printed,
        // and the copy steps after it are skipped.
        super.copyStateTo(v);
        try {
            // Only an RTMP source with isLive set gets a danmaku context on the target, so a
            // fullscreen copy of any other source has none and ignores sendDanmu.
            if (isRtmpLive() && isLive) {
                ((LiveTvLewisPlayer) v).initDanmaku();
            }
            ((LiveTvLewisPlayer) v).setShowDanMu(isDanmuEnabled());
            ((LiveTvLewisPlayer) v).setCollect(collectCount);
            if (liveFullClickListener != null) {
                ((LiveTvLewisPlayer) v).setLiveFullClickListener(liveFullClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateViewVisibility() {
        super.updateViewVisibility();

        // Example: an RTMP stream in fullscreen outside list mode shows only the bottom bar, and
        // the same stream inline or in list mode shows only the top bar. A non-RTMP source shows
        // the base controlLayout instead.
        if (isRtmpLive()) {
            if (isListMode || !isIfCurrentIsFullscreen()) {
                setViewShowState(topLayout, VISIBLE);
                setViewShowState(bottomLayout, GONE);
                setViewShowState(controlLayout, GONE);
            } else {
                setViewShowState(topLayout, GONE);
                setViewShowState(bottomLayout, VISIBLE);
                setViewShowState(controlLayout, GONE);
            }
        } else {
            setViewShowState(topLayout, GONE);
            setViewShowState(bottomLayout, GONE);
            setViewShowState(controlLayout, VISIBLE);
        }

        // The gift layer appears only in fullscreen, which matches showGift ignoring gifts in the
        // normal view.
        if (isIfCurrentIsFullscreen()) {
            setViewShowState(giftLayout, VISIBLE);
        } else {
            setViewShowState(giftLayout, GONE);
        }
    }


    public void sendDanmu(String content, boolean isUs) {
        // Calling this before initDanmaku has created danmakuContext does nothing.
        if (danmakuContext == null) {
            return;
        }
        // Type 1 is the type that initDanmaku limits to three rows and protects from overlap.
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }

        danmaku.text = content;
        danmaku.padding = 10;
        danmaku.isLive = true;
        // Using the view's current time schedules the comment to appear now, rather than at a
        // point on the preloaded timeline.
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.textSize = StringUtils.dp2px(getContext(), 14);
        if (isUs) {
            // Comments flagged isUs are drawn in blue and all others in white, both with the same
            // grey shadow.
            danmaku.textColor = 0xff007cfc;
        } else {
            danmaku.textColor = Color.WHITE;
        }
        danmaku.textShadowColor = 0xffabacb0;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Emptying goodsId also disables the card's click handler, which opens a page only for a
     * non-empty id.
     */
    public void hideGoods() {
        try {
            goodsLayout.setVisibility(GONE);
            goodsId = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initDanmaku() {
        // For non-RTMP sources nothing is created, so danmakuContext stays null and sendDanmu
        // ignores every message.
        if (!isRtmpLive()) {
            return;
        }

        com.orhanobut.logger.Logger.d(logTag2 + "初始化弹幕");
        //设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // The key is the danmaku type and the value is the row cap, so type 1 is limited to 3
        // rows.
        maxLinesPair.put(1, 3);

        //设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Overlap prevention is switched on for types 1 and 5.
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // Built from danmakuView, which initStubs inflates during init.
        DanmakuCacheProxy mCacheStuffer = new DanmakuCacheProxy(danmakuView);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(1, 4f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStuffer)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        if (danmakuView != null) {
            // Preloaded comments come from the raw comments resource. The parser is created only
            // when the view exists, so otherwise startDanmaku finds no parser and does nothing.
            parser = createParser(this.getResources().openRawResource(R.raw.comments));
            danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public void prepared() {
                    if (getDanmakuView() != null) {
                        getDanmakuView().start();
                    }
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {

                }

                @Override
                public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer danmakuTimer) {

                }
            });
            danmakuView.enableDanmakuDrawingCache(true);
        }
        startDanmaku(this);
    }


    @Override
    protected void init(Context context) {
        super.init(context);

        // Stubs are inflated first so that goodsLayout exists before its listener is set. An
        // exception anywhere in this block is printed, and the listeners after that point stay
        // unbound.
        initStubs();

        try {
            fullscreenIcon = findViewById(R.id.fullscreen);
            fullscreenIconAlt = findViewById(R.id.fullscreenAlt);

            fullscreenIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fullscreen icons delegate to the base fullscreen button, so its own
                    // toggle logic performs the switch.
                    mFullscreenButton.performClick();
                }
            });
            fullscreenIconAlt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFullscreenButton.performClick();
                }
            });

            shareButton = findViewById(R.id.share);
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveFullClickListener != null) {
                        liveFullClickListener.onComplete();
                    }
                }
            });

            refreshButton = findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveFullClickListener != null) {
                        liveFullClickListener.onPrepared();
                    }
                }
            });

            moreText = findViewById(R.id.btnMore);
            moreText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveFullClickListener != null) {
                        liveFullClickListener.onError();
                    }
                }
            });


            danmuSwitch = findViewById(R.id.danmu);
            danmuSwitch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped here and then passed to setShowDanMu, which also updates
                    // the switch icon and the comment view.
                    danmuEnabled = !danmuEnabled;
                    setShowDanMu(danmuEnabled);
                }
            });


            goodsNameText = findViewById(R.id.goodsName);
            goodsPriceText = findViewById(R.id.goodsPrice);
            goodsImage = findViewById(R.id.goodsImage);
            goodsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no goods shown, or after hideGoods, the id is empty and the click is
                    // ignored.
                    if (!StringUtils.isEmpty(goodsId)) {
                        WebNavigator.openGoodsWeb(getContext(), goodsId);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each stub is inflated only while its field is still null, because a ViewStub can be inflated
     * only once. Each stub also has its own try block, so one missing stub does not stop the
     * others from inflating.
     */
    protected void initStubs() {
        try {
            bottomStub = findViewById(R.id.bottom);
            if (bottomLayout == null) {
                bottomLayout = (LinearLayout) bottomStub.inflate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            topStub = findViewById(R.id.top);
            if (topLayout == null) {
                topLayout = (FrameLayout) topStub.inflate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            danmakuStub = findViewById(R.id.danmaku);
            if (danmakuView == null) {
                danmakuView = (DanmakuView) danmakuStub.inflate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            goodsStub = findViewById(R.id.goods);
            if (goodsLayout == null) {
                goodsLayout = (RelativeLayout) goodsStub.inflate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            giftStub = findViewById(R.id.giftLayout);
            if (giftLayout == null) {
                giftLayout = (GiftRootLayout) giftStub.inflate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public DanmakuContext getDanmakuContext() {
        return danmakuContext;
    }

    public master.flame.danmaku.controller.IDanmakuView getDanmakuView() {
        return danmakuView;
    }

    /**
     * Returns the fullscreen instance cast to this type, or null when no full-window player
     * exists.
     */
    public LiveTvLewisPlayer getFullLewisPlayer() {
        if (getFullWindowPlayer() != null) {
            return (LiveTvLewisPlayer) getFullWindowPlayer();
        }
        return null;
    }

    public BaseDanmakuParser getParser() {
        return parser;
    }

    public boolean isDanmuEnabled() {
        return danmuEnabled;
    }

    public void showGift(LiveCommentData data) {
        try {
            // Gifts that arrive outside fullscreen are dropped rather than queued.
            if (isIfCurrentIsFullscreen()) {
                giftLayout.showGift(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGoods(LiveCommentData data) {
        try {
            // Goods work the opposite way to gifts: they are shown only in the normal view. In
            // fullscreen the call returns without storing the id.
            if (isIfCurrentIsFullscreen()) {
                return;
            }

            goodsLayout.setVisibility(VISIBLE);
            goodsId = data.getGoods_id();
            ImageLoader.loadRoundedAll(mContext, data.getGoods_img(), goodsImage, 3);
            goodsNameText.setText(data.getGoods_name());
            // The price is shown with a yuan sign in front, so "12.5" displays as "¥12.5".
            goodsPriceText.setText("¥" + data.getGoods_price());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void resolveNormalVideoShow(View oldF, final ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        //需要继承全屏和非全屏的状态
        if (gsyVideoPlayer != null) {
            // Reading the fullscreen player's flag keeps a toggle made in fullscreen after
            // returning to the normal view.
            LiveTvLewisPlayer gsyLivePlayer = (LiveTvLewisPlayer) gsyVideoPlayer;
            setShowDanMu(gsyLivePlayer.isDanmuEnabled());
        }
    }

    public void setCollect(int num) {
        try {
            this.collectCount = num;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setLiveFullClickListener(PlaybackCallback liveFullClickListener) {
        this.liveFullClickListener = liveFullClickListener;
    }

    /**
     * The comment view is shown only when enabled, fullscreen and isLive are all true. Example:
     * enabling comments in the inline view turns the switch icon on but keeps the view GONE. If
     * the switch or view is missing, the exception is printed.
     */
    public void setShowDanMu(boolean enabled) {
        danmuEnabled = enabled;

        try {
            if (enabled) {
                danmuSwitch.setImageResource(R.drawable.danmu_on);
                if (this.isIfCurrentIsFullscreen() && isLive) {
                    danmakuView.setVisibility(View.VISIBLE);
                } else {
                    danmakuView.setVisibility(View.GONE);
                }
            } else {
                danmuSwitch.setImageResource(R.drawable.danmu_off);
                danmakuView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
