package com.rennonix.hailive.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.hailive.R;

/**
 * Title bar with a back group on the left, a centred title and a text group on the right.
 * Style 0 is a transparent bar with white content (over a header image), style 1 a white bar
 * with dark content. The back group finishes the activity unless a listener is set.
 */
public class TitleBar extends RelativeLayout {
    private LinearLayout leftGroup;
    private LinearLayout rightGroup;
    private ImageView back_iv;
    private TextView center_tv;
    private TextView right_tv;

    public interface OnLeftClickListener {
        void onClick(View view);
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftGroup = findViewById(R.id.ll_title_left);
        rightGroup = findViewById(R.id.ll_title_right);
        back_iv = findViewById(R.id.iv_title_back);
        center_tv = findViewById(R.id.tv_title_center);
        right_tv = findViewById(R.id.tv_title_right);
        // Falls back to white only when the layout gave no background.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        leftGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default back action calls onBackPressed, only when the context is an
                // Activity. Otherwise the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /**
     * Replaces the default back action. A null listener throws on click.
     */
    public void setLeftClike(final OnLeftClickListener listener) {
        leftGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void setCenterText(String text) {
        center_tv.setText(text);
    }

    public void setRight_text(String text) {
        right_tv.setText(text);
        // The right text is shown from the first call on, even for empty text.
        right_tv.setVisibility(VISIBLE);
    }

    /**
     * Both the group and the text are switched, so neither reacts while disabled.
     */
    public void setRightEnabled(boolean enabled) {
        rightGroup.setEnabled(enabled);
        right_tv.setEnabled(enabled);
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE keeps the group's space, so the layout does not shift.
        leftGroup.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * style 0: transparent bar, white content; style 1: white bar, dark content. With
     * statusBarFollows the status bar icons of the activity turn dark on the white bar.
     */
    public void setStyle(int style, boolean statusBarFollows) {
        // Any style other than 0 is treated as style 1.
        int content = style == 0 ? Color.WHITE : Color.parseColor("#333333");
        setBackgroundColor(style == 0 ? Color.TRANSPARENT : Color.WHITE);
        center_tv.setTextColor(content);
        right_tv.setTextColor(content);
        back_iv.setColorFilter(content);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. On older versions the status bar is
        // left alone.
        if (statusBarFollows && getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = ((Activity) getContext()).getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes; the other flags are kept.
            decor.setSystemUiVisibility(style == 0 ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** mode 0: transparent over the header, otherwise opaque; the status bar is left alone. */
    public void setModeAlpha(int mode) {
        // Any mode other than 0 gives the white bar.
        setStyle(mode, false);
    }

    public View getLeftGroup() {
        return leftGroup;
    }

    public View getRightGroup() {
        return rightGroup;
    }

    public TextView getCenter_tv() {
        return center_tv;
    }

    public TextView getRight_tv() {
        return right_tv;
    }
}
