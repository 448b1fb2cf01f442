/*
 * One gift banner showing the avatar, sender name, gift title, gift image and count. After
 * startSlideIn the avatar slides in and then the count pops in. Three seconds after that pop, the
 * handler marks the slot idle and tells the GiftSlotListener its index is free, and addGiftCount
 * restarts that wait by replaying the pop. state is 0 when idle and 1 while a gift is showing, and
 * myTag, sender name plus gift title, lets the parent match repeat gifts.
 */
package com.rennonix.hailive.widget.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.util.ImageLoader;

/**
 * 礼物布局
 */
public class GiftItemLayout extends LinearLayout implements Animation.AnimationListener {
    public final String TAG = GiftItemLayout.class.getSimpleName();


    private ImageView userIcon;//头像
    private TextView userNameView;//用户名
    private TextView giftTitleView;//礼物信息
    private ImageView giftImageView;//礼物图片
    private GiftCountTextView countView;//礼物个数


    private Animation slideInAnimation;//动画
    private Animation scaleAnimation;//放大动画


    private GiftSlotListener animListener;
    /**
     * Slot number passed to onSlotReady, set from the XML attribute or by setIndex.
     */
    public int index;
    public String myTag;
    public int state = 0;
    private LiveCommentData commentData;


    /**
     * Built without a Looper argument, so it runs on the thread that constructed the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Drops every other queued message before the slot is marked free.
                handler.removeCallbacksAndMessages(null);
                state = 0;
                if (animListener != null) {
                    animListener.onSlotReady(index);
                }
            }
        }
    };


    public GiftItemLayout(Context context) {
        super(context);
        initView(context, null);
    }


    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GiftItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.gift_item_layout, this);
        userIcon = (ImageView) findViewById(R.id.userIcon);
        userNameView = (TextView) findViewById(R.id.userName);
        giftTitleView = (TextView) findViewById(R.id.giftTitle);
        giftImageView = (ImageView) findViewById(R.id.giftImage);
        countView = (GiftCountTextView) findViewById(R.id.giftCountAnimator);

        initSlideAnimation();
        initScaleAnimation();
        if (attrs == null) {
            return;
        }
        //解析自定义属性
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.GiftItemLayout, 0, 0);
        if (t == null) {
            return;
        }
        index = t.getInteger(0, 0);
        t.recycle();
    }

    private void initScaleAnimation() {
        // Grows the view from half size to full size around its center in 200 ms.
        scaleAnimation = new ScaleAnimation(0.5F, 1F, 0.5F, 1F,

                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(this);
    }

    private void initSlideAnimation() { //动画构造函数
        slideInAnimation = new TranslateAnimation(-300F, 0F, 0F, 0F);
        //(float fromX, float toX, float fromY, float toY)  这是动画播放的x,y坐标。开始的时候在屏幕外，看不见，水平移动到指定位置
        slideInAnimation.setDuration(200); //播放时间
        slideInAnimation.setFillAfter(true); //停留在最后一帧
        slideInAnimation.setAnimationListener(this); //用回调接口来实现链式动画
    }

    public void addGiftCount(int num) {
        // Cancels the pending idle message, and the end of the scale animation schedules a fresh 3
        // s one. setData must come first because commentData is dereferenced here. Example: a
        // group of 3 plus num 2 shows 5.
        handler.removeMessages(0);
        commentData.group += num;
        countView.setNum(commentData.group);
        countView.startAnimation(scaleAnimation);
    }


    public void startSlideIn() {
        userIcon.startAnimation(slideInAnimation);
        // Marks the slot busy as soon as the slide starts, so showNextGift skips it and showGift
        // can merge into it.
        state = 1;
    }

    public GiftSlotListener getAnimListener() {
        return this.animListener;
    }

    public int getIndex() {
        return this.index;
    }

    public String getMyTag() {
        return this.myTag;
    }

    public int getState() {
        return this.state;
    }

    public void onAnimationEnd(Animation animation) {
        // When the slide ends, the avatar's kept final frame is cleared and the count pop starts.
        // When the pop ends, whether started here or by addGiftCount, the idle message is
        // scheduled.
        if (animation == slideInAnimation) {
            userIcon.clearAnimation();//清除动画
            countView.startAnimation(scaleAnimation);//放大动画
        } else {
            handler.sendEmptyMessageDelayed(0, 3000L);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void setAnimListener(GiftSlotListener listener) {
        this.animListener = listener;
    }

    public void setData(LiveCommentData data) {
        commentData = data;
        // The tag must match the one GiftRootLayout builds, sender name plus gift title, for
        // repeat gifts to merge.
        myTag = data.getUser_name() + data.getGift_title();
        userNameView.setText(data.getUser_name());
        giftTitleView.setText("送出" + data.getGift_title());
        countView.setNum(data.group);
        ImageLoader.loadPlaceholder(getContext(), data.getUser_icon(), userIcon);
        ImageLoader.loadImage(getContext(), data.getGift_img(), giftImageView, R.drawable.ic_default_cover);

    }

    public void setIndex(int index) {
        this.index = index;

    }

    public void setMyTag(String tag) {
        this.myTag = tag;

    }

    public void setState(int state) {
        this.state = state;

    }


}
