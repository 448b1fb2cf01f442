/*
 * Auto-plays the video player inside a fully visible item of a RecyclerView once scrolling stops.
 * bindRecyclerView attaches a scroll listener that records the visible range on every scroll and,
 * when the list goes idle, calls playVisibleVideo. That method picks the first fully visible
 * player among the attached children, makes it currentPlayer and posts a task to the handler. The
 * task, startAutoPlay, presses the player's start button only when auto-play is enabled, the app
 * is visible and the player has a URL and is not RTMP live. currentPlayer, the recorded range and
 * the handler are shared across these steps, so bindRecyclerView must run before scroll events
 * arrive.
 */
package com.rennonix.hailive.util;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;

import lib.common.base.util.AppVisibleManager;
import util.log.core.Logger;

/**
 * 帮助类:将播放逻辑都包含在这个类中
 */
public class AutoPlayHelper {
    /**
     * 当前自动播放的播放器
     */
    GSYBaseVideoPlayer currentPlayer;

    /**
     * Written by updateVisibleRange and only read in a log line, as is lastVisiblePos.
     */
    private int firstVisiblePos = 0;
    private int lastVisiblePos = 0;
    /**
     * Used by playVisibleVideo as the number of attached children to check, indices 0 to
     * visibleCount - 1.
     */
    private int visibleCount = 0;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this helper.
     */
    private Handler handler = new Handler();
    /**
     * 是否要自动播放
     */
    private boolean autoPlayEnabled = false;
    /**
     * 播放器内有一个相同id的view
     */
    private int playerViewId = R.id.video_id;


    /**
     * With false, startAutoPlay never starts anything, but playVisibleVideo still picks, releases
     * and resets players.
     */
    public AutoPlayHelper(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    private class AutoPlayRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the handler's looper after playVisibleVideo has chosen currentPlayer.
            startAutoPlay();
        }
    }

    /**
     * 尝试播放视频
     */
    private void startAutoPlay() {
        if (currentPlayer == null) {
            return;
        }
        if (!autoPlayEnabled) {
            return;
        }
        if (!AppVisibleManager.isAppVisible(currentPlayer.getContext())) {
            return;
        }
        Logger.log("自动播放状态:" + currentPlayer.getCurrentState());
        // Only a player whose state is not 2 is started, and a currentPlayer that is not a
        // LewisPlayer is never started here.
        if (currentPlayer.getCurrentState() != 2) {
            if (currentPlayer instanceof LewisPlayer) {
                //不是rtmp直播才自动播放
                try {
                    LewisPlayer lewisPlayer = ((LewisPlayer) currentPlayer);
                    if (StringUtils.isEmpty(lewisPlayer.getOriginUrl())) {
                        //没有播放地址,不处理
                        return;
                    }
                    if (((LewisPlayer) currentPlayer).isRtmpLive()) {
                        //是rtmp直播，不自动播放
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the URL or the live flag cancels the start.
                    return;
                }
                ((LewisPlayer) currentPlayer).getStartButton().performClick();
            }
        }
    }


    /**
     * 绑定指定recyclerview，记录可见范围，滚动停止时自动播放完全显示的Item里的视频
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        // The listener needs VirtualLayoutManager's visible-position lookups; any other layout
        // manager leaves the list unbound.
        if (!(recyclerView.getLayoutManager() instanceof VirtualLayoutManager)) {
            return;
        }
        final VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a scan, so nothing starts while a drag or fling is
                // still in progress.
                onScrollStateChanged2(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                int lastPos = layoutManager.findLastVisibleItemPosition();
                // The count passed is last minus first plus one, e.g. positions 3 to 7 give 5.
                updateVisibleRange(recyclerView, firstPos, lastPos, lastPos - firstPos + 1);
            }
        });
    }

    /**
     * recyclerView is not used; the method only overwrites the three range fields.
     */
    public void updateVisibleRange(RecyclerView recyclerView, int firstPos, int lastPos, int visibleCount) {
        this.firstVisiblePos = firstPos;
        this.lastVisiblePos = lastPos;
        this.visibleCount = visibleCount;
    }

    public void onScrollStateChanged2(@NonNull RecyclerView view, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisibleVideo(view);
        }
    }

    /**
     * 播放当前可见的View中，具有播放器的View
     */
    void playVisibleVideo(RecyclerView rl_around_circle) {
        if (rl_around_circle == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = rl_around_circle.getLayoutManager();
        boolean isRun = false;
        Logger.log("自动播放,可见个数:" + visibleCount + "---top" + firstVisiblePos + "-----last:" + lastVisiblePos);
        // getChildAt indexes the attached child views, so with visibleCount 5 children 0 to 4 are
        // checked in layout order and the first match wins.
        for (int k = 0; k < visibleCount; k++) {
            Logger.log("自动播放,循环:" + k);
            if (layoutManager.getChildAt(k) != null) {
                View viewBehind = layoutManager.getChildAt(k).findViewById(playerViewId);
                if (viewBehind == null) {
                    continue;
                }
                // Any view carrying playerViewId must be a GSYBaseVideoPlayer for this cast to
                // succeed.
                GSYBaseVideoPlayer player = (GSYBaseVideoPlayer) layoutManager.getChildAt(k).findViewById(playerViewId);
                Rect r = new Rect();
                // getLocalVisibleRect fills r with the visible part in the player's own
                // coordinates; a 600-pixel-high player shown whole gives top 0 and bottom 600,
                // while one clipped at the top by 100 gives top 100 and is skipped.
                player.getLocalVisibleRect(r);
                int height = player.getHeight();
                //必须是完全显示
                if (r.top == 0 && r.bottom == height) {
                    //高度完全一致
                    if (player.getVisibility() == View.VISIBLE) {
                        if (currentPlayer == null) {
                            currentPlayer = player;
                        } else if (currentPlayer != player) {
                            // The previous player is released before the new one takes its place;
                            // finding the same player again keeps it without a release.
                            currentPlayer.release();
                            currentPlayer = null;
                            currentPlayer = player;
                        }
                        isRun = true;
                        Logger.log("自动播放,有一个可播放的");
                        break;
                    }
                }
                Logger.log("自动播放,一个都没有");
            }
        }
        //可见view中有可播放的视频
        if (isRun) {
            // Pending start tasks are dropped first, so repeated idle events queue at most one
            // start.
            handler.removeCallbacksAndMessages(null);
            handler.post(new AutoPlayRunnable());
        } else {
            if (currentPlayer != null) {
                // With no fully visible player, the current one is reset but stays as
                // currentPlayer.
                currentPlayer.onVideoReset();
            }
        }
    }
}
