/*
 * Centered icon-and-text dialog showing whether an item was added to or removed from favourites,
 * able to close itself after a delay. A setter picks the icon and text, then showThenDismiss shows
 * the dialog and schedules the close.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;

public class CollectDialog extends Dialog {
    private Context context;
    private ImageView iconView;
    private TextView titleText;
    private Handler handler;

    public CollectDialog(Context context) {
        super(context, R.style.full_alpha_dialog);
        initViews();
        this.context = context;
    }

    private void initViews() {
        setContentView(R.layout.toast_center_icon);
        final Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        titleText = (TextView) findViewById(R.id.pop_toast);
        iconView = (ImageView) findViewById(R.id.pop_icon);
        // The no-argument Handler binds to the looper of the thread that builds the dialog, and
        // the delayed close runs there.
        handler = new Handler();
    }

    public void setCollectState(boolean isFav) {
        if (isFav) {
            iconView.setImageResource(R.mipmap.pop_collect);
            titleText.setText("收藏成功");
        } else {
            iconView.setImageResource(R.mipmap.pop_cancel_collect);
            titleText.setText("已取消收藏");
        }
    }

    /**
     * Same texts as setCollectState; only the icon for the added state differs.
     */
    public void setFavoriteState(boolean isFav) {
        if (isFav) {
            iconView.setImageResource(R.mipmap.pop_favorited);
            titleText.setText("收藏成功");
        } else {
            iconView.setImageResource(R.mipmap.pop_cancel_collect);
            titleText.setText("已取消收藏");
        }
    }

    //显示后延时关闭
    public void showThenDismiss(int millis) {
        show();
        if(null != handler) {
            // Clearing pending callbacks makes a repeated call restart the timer instead of
            // stacking several closes.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The event is posted only when this run closes a dialog that was still
                        // showing; any exception is logged and swallowed.
                        if(isShowing()) {
                            dismiss();
                            EventBus2.post(new EventMessage<>(21));
                        }
                    } catch (Exception e) {e.printStackTrace();}
                }
            }, millis);
        }
    }
}
