/*
 * Shows one image from the fragment arguments in a crop view with a 25:14 frame and an output
 * sized to the screen width; no presenter and no further loading.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.imagevideoselect.widget.crop.CropView;

public class ImageCropFragment extends BaseFragment {

    @BindView(R.id.mRL_crop)
    RelativeLayout mRL_crop;
    @BindView(R.id.iv_img)
    CropView iv_img;

    private Image image;


    @Override
    protected void initView(View self) {
        // The arguments must hold a parcelable image under "image", or the next line fails on
        // null.
        image = getArguments().getParcelable("image");
        // Output height is 0.56 of the screen width, the same 14/25 ratio as the frame; on a 1080
        // px wide screen that gives 1080 by 604, the product 604.8 truncated by the cast.
        iv_img.setImagePath(image.getPath())
                .setAspectRatio(25, 14)
                //设置裁剪的大小
                .setOutputSize(activity.getResources().getDisplayMetrics().widthPixels, (int) (activity.getResources().getDisplayMetrics().widthPixels * .56f))
                .init(activity);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
