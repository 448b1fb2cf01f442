/*
 * Crops the first entry of the shared `DataInfo.SELECTIMAGES` list. `initContent` requires at
 * least one entry and requires the first to be a still image (duration 0 or less). It reads the
 * aspect ratio from the intent and configures the `CropView` with it. On confirm, the cropped
 * bitmap is compressed to JPEG at quality 100 and the bytes are stored on that same `Image`.
 * Callers read the crop from the shared list, since the result intent carries only `RESULT_OK`.
 */
package com.rennonix.hailive.ui.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.imagevideoselect.widget.crop.CropView;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 *
 * 照片裁切Activity
 */
public class CropPhotoActivity extends BaseActivity {


    @BindView(R.id.iv_img)
    CropView iv_img;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Defaults of 25:14. `initContent` overwrites both from the intent extras before `showImage`
     * uses them.
     */
    public int ratioX = 25;//裁切比例
    public int ratioY = 14;//裁切比例

    /**
     * Uses request code 20 and the default 25:14 ratio.
     */
    public static void start(Activity context){
        startForResult(context,20,25,14);
    }

    /**
     * `currentIndex` is passed as the request code, so the caller's `onActivityResult` receives it
     * back.
     */
    public static void startForResult(Activity context,int currentIndex,int ratioX,int ratioY){
        Intent intent = new Intent(context, CropPhotoActivity.class);
        intent.putExtra("def_w",ratioX);
        intent.putExtra("def_h",ratioY);
        context.startActivityForResult(intent,currentIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_photo;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void showImage(Image img) {

        // Output width is the screen width, and height follows the ratio with integer division.
        // For example, 1080 px at 25:14 gives 1080*14/25 = 604, truncated from 604.8.
        iv_img.setImagePath(img.getPath()).setAspectRatio(ratioX, ratioY).setOutputSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels * ratioY / ratioX).init(context);

    }

    @Override
    protected void initContent() {

        // A positive duration marks a video, which is refused just like an empty or null list.
        if (DataInfo.SELECTIMAGES == null || DataInfo.SELECTIMAGES.size() < 1  || DataInfo.SELECTIMAGES.get(0).getDuration() > 0){
            ToastUtils.showShortToast(this,"请先选择一张图片");
            finish();
            return;
        }

        StatusBarUtils.setColor(this,getResources().getColor(R.color.color_black));

        try {
            // `getIntExtra` falls back to 25 and 14 when the extras are missing.
            ratioX = getIntent().getIntExtra("def_w",25);
            ratioY = getIntent().getIntExtra("def_h",14);
            Logger.d("预设裁切比例:"+ratioX+"--"+ratioY);
        }catch (Exception e){
            e.printStackTrace();
            ratioX = 25;
            ratioY = 14;
        }

        showImage(DataInfo.SELECTIMAGES.get(0));

    }

    @OnClick({R.id.tv_confirm,R.id.iv_close})
    void onClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
                finish();
            break;
            case R.id.tv_confirm:

                // The same first entry that `initContent` displayed, so the crop is written back
                // onto the image it came from.
                Image image = DataInfo.SELECTIMAGES.get(0);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                iv_img.getOutput().compress(Bitmap.CompressFormat.JPEG, 100,bos);
                LogUtil.printBytes(bos.toByteArray());

                // `toByteArray` returns a fresh array each call, so the bytes logged above and the
                // bytes stored here are separate arrays.
                image.setCropData(bos.toByteArray());

                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
