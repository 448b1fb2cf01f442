/*
 * Shows a bottom sheet offering the camera or the photo picker, then launches the chosen screen
 * with the configured media type, maximum count and selection mode and closes itself. The setters
 * must be called before a choice is tapped, since the values are read at tap time. show() only
 * opens the sheet for logged-in users.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.ui.imageselect.CameraActivity;
import com.rennonix.hailive.ui.imageselect.SelectPhotoActivity;
import com.rennonix.hailive.ui.user.LoginActivity;

/**
 * 选择媒体类型Dialog
 */

public class ImageVideoDialog extends Dialog {

    private TextView cameraText;
    private TextView albumText;
    /**
     * Cast to Activity when launching, so the dialog must be created with an Activity context.
     */
    private Context context;
    /**
     * Passed unchanged to both launchers; the camera takes (mediaType, maxCount) while the picker
     * takes (maxCount, mediaType, selectMode), and only the picker receives selectMode.
     */
    private int mediaType = 0;
    private int maxCount = 18;
    private int selectMode = 1;
    public ImageVideoDialog(Context context) {
        super(context, R.style.activitdialog);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_image_video);
        Window window = getWindow();
        window.setWindowAnimations(R.style.share_animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width but only as tall as its content, anchored to the bottom of the screen.
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        cameraText = findViewById(R.id.tv_image);
        albumText = findViewById(R.id.tv_video);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera launcher argument order is media type, then count.
                CameraActivity.startPhotoCamera((Activity) context,mediaType,maxCount);
                dismiss();
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker argument order is count, media type, then selection mode.
                SelectPhotoActivity.start((Activity) context,maxCount,mediaType,selectMode);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setSelectMode(int mode) {
        selectMode = mode;
    }

    public void setMaxCount(int count){
        maxCount = count;
    }

    public void setMediaType(int type) {
        mediaType = type;
    }


    @Override
    public void show() {
        // Logged-out users are sent to LoginActivity and the sheet is never displayed.
        if (!UserSession.isLoggedIn()){
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        super.show();
    }
}
