/*
 * Shows one image in a zoomable PhotoView, reading its URL and a finish-on-tap flag from arguments
 * built by newInstance. initView registers a one-shot layout listener, so loadImage runs only once
 * the PhotoView has a measured size, which it needs to compute zoom levels for very tall images.
 * loadImage either loads the URL straight into the PhotoView with a progress ring, or, when
 * stripping the resize parameter changes the URL, shows the given URL as a preview in a
 * placeholder view while the stripped URL loads.
 */
package com.rennonix.hailive.widget.pictureviewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.R;
import com.sunfusheng.progress.CircleProgressView;
import com.sunfusheng.progress.OnProgressListener;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.image.ImageLoader;

import com.orhanobut.logger.Logger;
import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * Description:<图片显示> <br>
 */
public class ImageDetailFragment extends BaseFragment {
    @BindView(R.id.image)
    PhotoView mImageView;
    @BindView(com.rennonix.hailive.R.id.imv_placeHolder)
    ImageView imv_placeHolder;
    @BindView(com.rennonix.hailive.R.id.mProgressBar)
    CircleProgressView mProgressBar;

    private String url;
    /**
     * Static, so one value is shared by every instance; the PhotoView shows this resource when the
     * URL is empty.
     */
    public static int placeholderResId;
    public static boolean startedFlag = false;

    public ImageDetailFragment() {

    }

    /**
     * True only when loadImage found a tall image and set a medium scale above 1; it then triggers
     * the auto-zoom after loading and the top crop of the preview.
     */
    boolean mediumScaleSet = false;

    /**
     * @param finishOnClick 点击图片是否销毁activity
     */
    public static ImageDetailFragment newInstance(String imgUrl, boolean finishOnClick) {
        // Arguments live in a Bundle, so the URL and the flag survive fragment re-creation and are
        // read back in initView and the tap listener.
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imgUrl);
        args.putBoolean("finish", finishOnClick);
        f.setArguments(args);
        return f;
    }

    private String cachedUrl = null;

    private void loadImage() {
        if (TextUtils.isEmpty(url)) {
            mImageView.setImageResource(placeholderResId);
            return;
        }
        Logger.d("rul:" + url);
        final ImageLoader imageLoader = ImageLoader.with(mImageView);
        boolean largeNeedRecyle = false;
        // Width and height are parsed from the URL string itself; a missing, malformed or zero
        // size only allows up to eightfold zoom.
        int[] imageSize = com.rennonix.hailive.util.ImageLoader.parseImageSize(url);
        if (imageSize == null || imageSize.length != 2 || imageSize[0] == 0 || imageSize[1] == 0) {
            mImageView.setMaximumScale(8);
        } else {
            int width = imageSize[0];
            int height = imageSize[1];
            if (height > width) {
                int defHeight = mImageView.getHeight();
                int defWidth = mImageView.getWidth();
                // Zoom is tuned only for images taller than 16:9 and taller than the view.
                // Example: a 1000 by 4000 image in a 1080 by 1920 view fits at 480 pixels wide
                // (4000/1920 ≈ 2.083, 1000/2.083 = 480), so scale is 1080/480 = 2.25, the zoom
                // that fills the view width; medium becomes 2.25 and maximum 4.5.
                if ((height / (float) width > 16f / 9) && height > defHeight) {
                    float scale = defWidth / ((width / ((height / (float) defHeight))));
                    Logger.d("计算出来的scale:" + scale);
                    if (scale > 1.0f) {
                        mImageView.setMaximumScale(2 * scale);
                        mImageView.setMediumScale(scale);
                        mediumScaleSet = true;
                    }
                }
            }

            // A bare Canvas is used only to read the largest bitmap size it reports; a bigger
            // image is flagged so it loads without progress tracking.
            Canvas canvas = new Canvas();
            // 超出 Canvas 可绘制的最大位图尺寸
            if (width > canvas.getMaximumBitmapWidth() || height > canvas.getMaximumBitmapHeight()) {
                ToastUtils.showShortToast(getActivity(), "原图过大!!!");
                largeNeedRecyle = true;
            }
        }

        mImageView.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                Logger.d("啊哈哈哈哈" + mImageView.getAttacher().getScale());

            }
        });

        RequestOptions options = new RequestOptions().override(Integer.MIN_VALUE);
        // When stripping leaves the URL empty or unchanged, the given URL is the only one to load;
        // otherwise url serves as the preview and realUrl as the full image.
        String realUrl = com.rennonix.hailive.util.ImageLoader.stripResizeParam(url);
        if (TextUtils.isEmpty(realUrl) || realUrl.equals(url)) {
            // 原图过大时直接加载，不监听进度
            if (largeNeedRecyle) {
                mProgressBar.setVisibility(View.GONE);
                Glide.with(this).load(url).into(mImageView);
                return;
            }
            // The listener's first argument is treated as completion: it hides the ring and, for
            // tall images, animates to the medium scale 300 ms later around point 0,0, keeping the
            // top-left corner in place.
            imageLoader.listenProgress(url, new OnProgressListener() {
                @Override
                public void onProgress(boolean b, int i, long l, long l1) {
                    mProgressBar.setProgress(i);
                    mProgressBar.setVisibility(b ? View.GONE : View.VISIBLE);
                    if (mediumScaleSet && b)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mImageView.getAttacher().setScale(mImageView.getMediumScale(), 0, 0, true);
                            }
                        }, 300);
                }

            }).display(url, 0, null);

        } else {
            imv_placeHolder.setVisibility(View.VISIBLE);
            Logger.d("rul:realUrl:" + realUrl);
            // The placeholder copies the PhotoView's size, which is known because loadImage runs
            // from the layout listener.
            ViewGroup.LayoutParams lp = imv_placeHolder.getLayoutParams();
            lp.width = mImageView.getWidth();
            lp.height = mImageView.getHeight();
            // 设置预览的图片大小
            if (mediumScaleSet && lp.width > 0 && lp.height > 0) {
                // 如果是特长图，则按宽高裁剪，显示顶端的图片
                MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                        new CropTransformation(lp.width, lp.height, CropTransformation.CropType.TOP));
                Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(transformation)).into(imv_placeHolder);
            } else
                Glide.with(this).load(url).into(imv_placeHolder);
            // 原图过大时直接加载，不监听进度
            if (largeNeedRecyle) {
                imv_placeHolder.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                Glide.with(this).load(realUrl).into(mImageView);
                return;
            }
            // On completion the placeholder is hidden 300 ms later, or for tall images 300 ms
            // after the delayed zoom starts, so the preview covers the full image while it zooms.
            imageLoader.listenProgress(realUrl, new OnProgressListener() {
                @Override
                public void onProgress(boolean b, int i, long l, long l1) {
                    mProgressBar.setProgress(i);
                    mProgressBar.setVisibility(b ? View.GONE : View.VISIBLE);
                    if (b) {
                        if (mediumScaleSet)
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mImageView.getAttacher().setScale(mImageView.getMediumScale(), 0, 0, true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            imv_placeHolder.setVisibility(View.GONE);
                                        }
                                    }, 300);
                                }
                            }, 300);
                        else
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imv_placeHolder.setVisibility(View.GONE);
                                }
                            }, 300);
                    }
                }
            }).display(realUrl, 0, null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return com.rennonix.hailive.R.layout.fragment_image_detail;
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initArgs() {
    }

    @Override
    protected void initView(View view) {

        // A tap finishes the host activity only when newInstance was called with finishOnClick
        // true.
        mImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (getArguments().getBoolean("finish")) {
                    activity.finish();
                }
            }
        });
        // Missing arguments leave url null, which loadImage treats like an empty URL.
        url = getArguments() != null ? getArguments().getString("url") : null;
        // The listener removes itself on its first call, so loadImage runs once, after the first
        // layout pass gives the PhotoView its width and height.
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadImage();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
