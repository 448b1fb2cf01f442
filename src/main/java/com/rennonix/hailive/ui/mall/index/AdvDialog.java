/*
 * Shows a centred, cancelable pop-up that holds a single image. showAdvert loads the image and
 * stores a link, and tapping the image routes that link through DeepLinkRouter and then closes the
 * dialog. Nothing is shown when the image URL is empty, and the earlier image and link stay in
 * place.
 */
package com.rennonix.hailive.ui.mall.index;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.StringUtils;

public class AdvDialog extends Dialog {
    private Context context;
    private ImageView closeView;
    private String linkUrl;

    public AdvDialog(@NonNull Context context) {
        super(context, R.style.simple_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_adv);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        window.setAttributes(attributes);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        closeView = findViewById(R.id.image);

        // The click reads linkUrl only when the image is tapped, so it uses whatever showAdvert
        // stored last. A routing exception is printed and swallowed, so dismiss() still runs.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DeepLinkRouter.route(linkUrl, context);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                dismiss();
            }
        });
    }

    public void showAdvert(String imageUrl, String linkUrl) {
        if (StringUtils.isEmpty(imageUrl)) {
            return ;
        }

        // The link is stored before show(), so it is already set by the time the image can be
        // tapped.
        ImageLoader.loadDefault(context, imageUrl, closeView);
        this.linkUrl = linkUrl;
        super.show();
    }
}
