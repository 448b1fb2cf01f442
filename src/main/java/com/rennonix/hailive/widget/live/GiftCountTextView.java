/*
 * Shows a gift count as a row of digit images after a fixed leading icon. setNum grows the row to
 * fit the number's digits and assigns an image to each digit, and setDigitImage maps one character
 * to its drawable.
 */
package com.rennonix.hailive.widget.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.hailive.R;

import util.log.core.Logger;

/**
 * 礼物数量展示
 */
@SuppressLint("AppCompatCustomView")
public class GiftCountTextView extends LinearLayout {
    private ImageView iconView;


    public GiftCountTextView(Context context) {
        super(context);
        initViews();
    }

    public GiftCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GiftCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Child 0 is always this icon, and the digits occupy children 1 onward.
        iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.gift_animation_dot);
        addView(iconView);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    private void setDigitImage(ImageView image, char digit) {
        if (digit == '0') {
            image.setImageResource(R.drawable.gift_animator_0);
        } else if (digit == '1') {
            image.setImageResource(R.drawable.gift_animator_1);
        } else if (digit == '2') {
            image.setImageResource(R.drawable.gift_animator_2);
        } else if (digit == '3') {
            image.setImageResource(R.drawable.gift_animator_3);
        } else if (digit == '4') {
            image.setImageResource(R.drawable.gift_animator_4);
        } else if (digit == '5') {
            image.setImageResource(R.drawable.gift_animator_5);
        } else if (digit == '6') {
            image.setImageResource(R.drawable.gift_animator_6);
        } else if (digit == '7') {
            image.setImageResource(R.drawable.gift_animator_7);
        } else if (digit == '8') {
            image.setImageResource(R.drawable.gift_animator_8);
        } else if (digit == '9') {
            image.setImageResource(R.drawable.gift_animator_9);
        } else {
            // Any character that is not a digit clears the image with resource 0.
            image.setImageResource(0);
        }
    }

    public void setNum(int num) {
        // Logs every received count, including counts that are then ignored.
        Logger.log("收到的礼物个数" + num);
        // A count of zero or less leaves the current display unchanged.
        if (num <= 0) {
            return;
        }

        CharSequence str = String.valueOf(num);

        // Digit views are added but never removed, so the row only grows.
        int diff = str.length() - (getChildCount() - 1);
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                ImageView image = new ImageView(getContext());
                addView(image);
            }
        }

        try {
            for (int i = 1; i < getChildCount(); i++) {
                char digit = 'w';
                try {
                    // Slots past the last digit throw here and keep 'w', which clears their image.
                    // Example: after 123, setNum(7) adds nothing, shows 7 in slot 1 and blanks
                    // slots 2 and 3.
                    digit = str.charAt(i - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDigitImage((ImageView) getChildAt(i), digit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
