/*
 * Shows a progress bar with a label that slides along it to the fill point, styled either gray or
 * active. setProgress stores the value and posts refreshProgressStyle to run after the pending
 * layout; that method swaps the drawables, sets the bar and calls alignTextToProgress, which moves
 * the label container by a left margin. setGray only stores a flag, read at the next refresh.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.StringUtils;

public class DuoDuoFloatView extends LinearLayout{

    private Context context;
    private int progress;
    private boolean gray;

    private ProgressBar progressBar;
    private View progressBackground;
    private LinearLayout textContainer;
    private TextView textView;
    private GradientDrawable cornerBackground;

    public DuoDuoFloatView(Context context) {
        this(context, null);
    }

    public DuoDuoFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two layouts are inflated in order into this vertical container, so the bar sits above
     * the label; initViews needs both inflated first.
     */
    public DuoDuoFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_duoduo_progress_bar, this, true);
        LayoutInflater.from(context).inflate(R.layout.layout_duoduo_float, this, true);
        initViews();
    }

    private void initViews() {
        cornerBackground = new GradientDrawable();
        cornerBackground.setCornerRadius(StringUtils.dip2px(context, 2.0F));
        textContainer = findViewById(R.id.text_container);
        textView = findViewById(R.id.tv_budget);
        progressBackground = findViewById(R.id.progress_bg);
        progressBar = findViewById(R.id.pb_budget);
    }

    /**
     * Centers the label on the fill end and clamps it to the view edges. With a width of 300 and a
     * label 60 wide: progress 50 gives offset 150 and margin 120; progress 5 gives offset 15,
     * below the half width of 30, so the margin is 0; progress 95 gives 285 + 30 > 300, so the
     * margin is 240. Returns early while either width is still 0, before layout.
     */
    private void alignTextToProgress(){
        //waiting layout rebuild
        if (getWidth() == 0 || textView.getWidth() == 0){
            return;
        }
        float percent = progress / 100F;
        float offset = getWidth() * percent;

        float leftMargin;
        float half = textView.getWidth() / 2;
        if (progress == 0 || offset < half){
            leftMargin = 0;
        }else{
            if (offset + half > getWidth()){
                leftMargin = getWidth() - textView.getWidth();
            }else {
                leftMargin = offset - half;
            }
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
        params.setMargins((int) leftMargin, 0, 0, 0);
        textContainer.setLayoutParams(params);
    }

    private void refreshProgressStyle(){
        // Zero progress gets the same look as the gray state.
        if (progress == 0 || gray){
            cornerBackground.setColor(0xFFE2E2E2);
            progressBackground.setBackgroundResource(R.drawable.shape_bg_activity_progress_gary);
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.layer_list_duoduo_gray_progress_bar));
        }else {
            cornerBackground.setColor(0xFFFF8339);
            progressBackground.setBackgroundResource(R.drawable.shape_bg_activity_progress);
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.layer_list_duoduo_active_progress_bar));
        }

        // View.setBackground exists only from API 16, so older devices keep the label's default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            textView.setBackground(cornerBackground);
        }

        progressBar.setProgress(progress);
        alignTextToProgress();
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    /**
     * Posting defers the refresh until the view has been laid out, so alignTextToProgress can read
     * real widths.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        post(new Runnable() {
            @Override
            public void run() {
                refreshProgressStyle();
            }
        });
    }

    public void setText(String content) {
        // Empty or null content leaves the current label unchanged.
        if (!TextUtils.isEmpty(content)){
            textView.setText("剩余" +content +"元");
        }
    }

}
