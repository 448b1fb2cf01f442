/*
 * Container that inflates tc_heartlayout, sizes its floating hearts from the like drawable, and
 * builds one HeartFloatAnimator from the view's attributes. addHeart and addDefaultHeart each
 * create an ImageView and hand it to that animator, which adds it to this layout and later removes
 * it.
 */
package com.rennonix.hailive.widget.like;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.EmojiUtils;

import java.util.Random;

/**
 * 漂浮气泡的父布局
 */
public class TCHeartLayout extends RelativeLayout {


    private int offsetX;//默认起始位置与底部的距离
    private int startOffset;//默认起始横坐标
    private int drift;//漂移距离，左右浮动距离
    //顺移图片宽高
    private int bitmapWidth;
    private int bitmapHeight;
    private int defStyleAttr = 0;
    private BaseHeartAnimator heartAnimator; //动画
    private Random random = new Random();


    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        initConfig(attrs, defStyleAttr);
    }


    //初始化布局
    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tc_heartlayout, this);

        // Decodes the bitmap only to read its size, then recycles it.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.like);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // offsetX becomes the config's default bottomMargin; for example, a 60 px wide image at
        // scaledDensity 3 gives 30 + 60 = 90.
        offsetX = bitmapWidth / 2 + spToPx(getContext(), 20);
        drift = bitmapHeight;

        bitmap.recycle();
    }


    private static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 20 sp at 1.33 gives 27.1
        // and then 27 rather than 26.
        return (int) (spValue * fontScale + 0.5f);
    }


    private void initConfig(AttributeSet attrs, int defStyle) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyle, 0);

        startOffset = 30;
        // drift starts as the bitmap height and is then adjusted. Values from 0 to 30 lose 10,
        // values from -30 to -1 gain 10, and anything else becomes 30; so a height of 90 gives 30
        // and a height of 25 gives 15. The result is passed in as baseX.
        if (drift > 30 || drift < 0) {
            if (drift < -30 || drift > 0) {
                drift = 30;
            } else
                drift += 10;
        } else {
            drift -= 10;
        }

        // 创建气泡动画管理类
        heartAnimator = new HeartFloatAnimator(BaseHeartAnimator.HeartConfig.fromTypedArray(ta, startOffset, offsetX, drift, bitmapHeight, bitmapWidth));
        ta.recycle();
    }


    public void addDefaultHeart() {
        ImageView imageView = new ImageView(getContext());
        int heartId = EmojiUtils.randomEmojiResId();
        // A resource id of 0 means no image matched, so no view is added.
        if (heartId == 0) {
            return;
        }
        imageView.setImageResource(heartId);
        heartAnimator.animate(imageView, this);
    }

    public void addHeart(String emojiStr) {
        ImageView imageView = new ImageView(getContext());
        int heartId = EmojiUtils.emojiToResId(emojiStr);
        if (heartId == 0) {
            return;
        }
        imageView.setImageResource(heartId);
        heartAnimator.animate(imageView, this);
    }


    @Override
    public void clearAnimation() {
        // Stops every child's animation, then removes all children, including whatever
        // tc_heartlayout inflated.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }
        removeAllViews();
    }

}
