/*
 * A centered dialog with a close button, title, message and image, used in three forms: message
 * only, title plus message, or a fixed cover example with an image. Each show method fills only
 * the views it needs and calls show() itself, so a caller builds the dialog and then calls one of
 * them.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.StringUtils;

public class MessageDialog extends Dialog {

    private Button close;
    private TextView title, message;
    private ImageView image;
    private Context context;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.MessageDialogStyle);
        // initView runs before the context field is set; it uses only the dialog's own views and
        // window.
        initView();
        this.context = context;
    }

    private void initView() {
        setContentView(R.layout.dialog_goods_message);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.CENTER);
        w.setAttributes(lp);

        close = (Button) findViewById(R.id.btnClose);
        close.setOnClickListener(new View.OnClickListener() { //关闭弹窗
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        title = (TextView) findViewById(R.id.tvTitle);
        message = (TextView) findViewById(R.id.tvMsg);
        image = (ImageView) findViewById(R.id.ivCover);
    }

    public void showContent(String content) {
        title.setVisibility(View.GONE);
        // Null or empty content becomes an empty string instead of being passed to setText.
        message.setText(StringUtils.isEmpty(content) ? "" : content);
        image.setVisibility(View.GONE);
        show();
    }

    public void showTitleAndContent(String t, String content) {
        title.setText(StringUtils.isEmpty(t) ? "" : t);
        message.setText(StringUtils.isEmpty(content) ? "" : content);
        image.setVisibility(View.GONE);
        show();
    }

    public void showCoverExample() {
        title.setText("封面示例图");
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.mipmap.cover_example);
        // Centered message gravity stays on this instance for any later show call, because the
        // other methods do not reset it.
        message.setGravity(Gravity.CENTER);
        message.setText("封面图请以浅灰色（#F8FAF9）为底色商品图位于中间");
        show();
    }
}
