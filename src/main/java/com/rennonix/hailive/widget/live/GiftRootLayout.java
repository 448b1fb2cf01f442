/*
 * Coordinates two gift banner slots and a queue of waiting gifts. showGift merges a gift into a
 * showing slot with the same sender and title, or queues it, and showNextGift puts the queued gift
 * with the largest id into the first idle slot. When a slot's timer expires, onSlotReady plays a
 * slide-out animation, and its end calls showNextGift again. The queue therefore drains one gift
 * each time a slot is released.
 */
package com.rennonix.hailive.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.live.LiveCommentData;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 礼物显示总布局
 */
public class GiftRootLayout extends LinearLayout implements Animation.AnimationListener, GiftSlotListener {

    private Animation secondInAnim; //两个预设动画，切换
    private Animation secondOutAnim;
    private Animation firstInAnim;//两个预设动画，切换
    private Animation firstOutAnim;
    private GiftItemLayout firstItem;
    private GiftItemLayout secondItem;


    /**
     * Keys are gift ids in descending order, so firstEntry holds the largest; for example, ids 5,
     * 9 and 7 leave in the order 9, 7, 5.
     */
    private final TreeMap<Long, LiveCommentData> pendingGifts = new TreeMap<Long, LiveCommentData>(new Comparator<Long>() {
        @Override
        public int compare(Long o1, Long o2) {
            return o2.compareTo(o1);
        }
    });

    public GiftRootLayout(Context context) {
        super(context);
        initAnimations(context);
    }


    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations(context);
    }


    //加载预设动画
    private void initAnimations(Context context) {
        //获取预设动画
        firstInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_anim_slide_in_down);
        firstInAnim.setFillAfter(true);
        firstOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_anim_slide_out_up);
        firstOutAnim.setFillAfter(true);
        secondInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_anim_slide_in_down);
        secondInAnim.setFillAfter(true);
        secondOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_anim_slide_out_up);
        secondOutAnim.setFillAfter(true);
        // Only the slide-out animations report back, and their end drives showNextGift.
        firstOutAnim.setAnimationListener(this);
        secondOutAnim.setAnimationListener(this);
    }


    @Override
    public void onSlotReady(int index) {
        // Index 0 slides secondItem out and index 1 slides firstItem out, and any other value does
        // nothing.
        if (index == 0) {
            secondItem.startAnimation(secondOutAnim);//滑出
        } else if (index == 1) {
            firstItem.startAnimation(firstOutAnim);
        }
    }


    //发送礼物
    public void enqueue(LiveCommentData data) {
        if (pendingGifts == null) {
            return;
        }
        // Only an empty queue makes the gift show at once; otherwise it waits until a slot
        // finishes sliding out.
        if (pendingGifts.size() == 0) {//显示礼物
            pendingGifts.put(data.getLongGiftId(), data);
            showNextGift();
        } else {
            for (Long key : pendingGifts.keySet()) {
                LiveCommentData liveCommentData = pendingGifts.get(key);
                String tagNow = data.getUser_name() + data.getGift_title();
                String tagAgo = liveCommentData.getUser_name() + liveCommentData.getGift_title();

                if (tagNow.equals(tagAgo)) { //已经存在，则累计数字
                    // A queued gift with the same sender and title is replaced by the new one,
                    // keyed by the new id, with its group one higher. Returning right after the
                    // remove ends the iteration before it can fail on the changed map.
                    data.group = liveCommentData.group + 1;
                    pendingGifts.remove(liveCommentData.getLongGiftId());
                    pendingGifts.put(data.getLongGiftId(), data);
                    return;
                }
            }
            //在treemap中不存在，则添加
            pendingGifts.put(data.getLongGiftId(), data);
        }
    }


    //判断礼物是否为空
    public boolean isEmpty() {
        return pendingGifts == null || pendingGifts.size() == 0;
    }


    public void showGift(LiveCommentData data) {
        if (pendingGifts == null) {
            return;
        }

        String tag = data.getUser_name() + data.getGift_title();
        // State 1 is set only by startSlideIn after setData, so myTag is already set when it is
        // compared. Both items must already have been found in onLayout.
        if (firstItem.getState() == 1 && firstItem.getMyTag().equals(tag)) {
            firstItem.addGiftCount(data.group);
            return;
        }
        if (secondItem.getState() == 1 && secondItem.getMyTag().equals(tag)) {
            secondItem.addGiftCount(data.group);
            return;
        }
        enqueue(data);
    }



    @Override
    public void onAnimationEnd(Animation animation) { //滑出动画结束后，显示下一个礼物
        showNextGift();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }


    /**
     * The first item is filled before the second, and if both are busy the gift stays queued.
     * Exceptions are printed and swallowed.
     */
    public void showNextGift() { //显示下一个礼物
        try {
            if (isEmpty()) {
                return;
            }
            if (firstItem.getState() == 0) {
                firstItem.setData(getGift());
                firstItem.setVisibility(View.VISIBLE);
                firstItem.startAnimation(firstInAnim);
                firstItem.startSlideIn();
            } else if (secondItem.getState() == 0) {
                secondItem.setData(getGift());
                secondItem.setVisibility(View.VISIBLE);
                secondItem.startAnimation(secondInAnim);
                secondItem.startSlideIn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes and returns the gift with the largest id, or returns null when the queue is empty.
     */
    public LiveCommentData getGift() {
        LiveCommentData data = null;
        try {
            if (pendingGifts.size() != 0) {
                Map.Entry<Long, LiveCommentData> mapEntry = pendingGifts.firstEntry();
                data = mapEntry.getValue();
                pendingGifts.remove(pendingGifts.firstKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    @Override
    protected void onLayout(boolean isChange, int l, int t, int r, int b) {
        super.onLayout(isChange, l, t, r, b);
        // The two items are looked up only on a changed layout that has children, so they stay
        // null until then.
        if (isChange) {
            if (getChildCount() == 0) {
                return;
            }
            //得到礼物布局
            firstItem = (GiftItemLayout) this.findViewById(R.id.firstItem);
            firstItem.setAnimListener(this);
            secondItem = (GiftItemLayout) this.findViewById(R.id.secondItem);
            secondItem.setAnimListener(this);
        }
    }



}
