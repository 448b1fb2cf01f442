/*
 * Wraps Glide requests for views: plain and placeholder loads, circle avatars, rounded and GIF
 * images, and a two-stage radio-button icon. Many loads add a grayscale transform when
 * DataInfo.isBlackWhite is set. For URLs carrying a size token, loadSizedImage sizes the view's
 * layout params from the aspect ratio. loadSizedRounded then crops to that box, and
 * appendResizeParam asks the image host for a height no larger than the box. stripResizeParam
 * removes that query again.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载类
 */
public class ImageLoader {

    // 清除图片裁切等参数，获取原图地址
    public static String stripResizeParam(String imageUrl) {
        // Only URLs on the fixed resize-capable host are touched. Cutting at the "?imageView2/"
        // marker undoes what appendResizeParam adds: a path ending "/a.jpg?imageView2/0/h/456"
        // becomes "/a.jpg". A null URL throws inside the try and comes back as null.
        try {
            if (imageUrl.startsWith("http://pili-vod.api.videoapp.example")) {
                // 0 serves as the not-found value, because on a URL that starts with the host
                // prefix the marker can never sit at index 0.
                int imageView2Index = imageUrl.contains("?imageView2/") ? imageUrl.indexOf("?imageView2/") : 0;
                if (imageView2Index != 0) {
                    imageUrl = imageUrl.substring(0, imageView2Index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    // 解析图片地址中带的宽高信息
    public static int[] parseImageSize(String imageUrl) {
        int[] imageSize = new int[] {0, 0};
        try {
            if (!StringUtils.isEmpty(imageUrl) && imageUrl.contains("size_") && imageUrl.contains("_size")) {
                // Takes the text from "size_" up to the first "_size" after it. For
                // "x_size_640x480_size.jpg" this is "size_640x480", and dropping the
                // five-character prefix leaves "640x480".
                String sizeStr = imageUrl.substring(imageUrl.indexOf("size_"), imageUrl.indexOf("_size", imageUrl.indexOf("size_")));
                sizeStr = sizeStr.substring(5);
                String[] sizeB = sizeStr.split("x");
                // A missing "_size" after "size_", no "x", or non-numeric parts throw and are
                // swallowed. That leaves 0 in one or both slots, which both callers here treat as
                // unknown size.
                imageSize[0] = Integer.parseInt(sizeB[0]);
                imageSize[1] = Integer.parseInt(sizeB[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageSize;
    }

    // 为图片加载设置占位图，默认图
    public static void loadImage(Context context, Object option, ImageView target, int defaultResId) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            // Only a placeholder is set, so a failed load leaves the placeholder showing; with a
            // null context nothing is loaded at all.
            requestOptions.placeholder(defaultResId);
            if (context != null) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                                                               .load(option)
                                                               .apply(requestOptions);
                if (DataInfo.isBlackWhite) {
                    requestBuilder.apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()));
                }
                requestBuilder.into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载图片，以默认头像为占位图
    public static void loadDefault(Context context, String imageUrl, ImageView target) {
        loadImage(context, imageUrl, target, R.drawable.touxiang_default);
    }

    // 加载占位图
    public static void loadPlaceholder(Context context, String imageUrl, ImageView target) {
        // Goes through loadCenterCrop, so the result is circle-cropped and the news placeholder
        // also serves as the error image.
        loadCenterCrop(context, imageUrl, target, R.mipmap.img_placeholder_news);
    }

    // 为图片加载设置圆形裁切以及默认图
    public static void loadCenterCrop(Context context, String imageUrl, ImageView target, int defaultResId) {
        // Returning early on a null context keeps Glide.with from being called without a context;
        // the same resource shows while loading and on failure.
        if (context == null) return;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(defaultResId)
                      .error(defaultResId);

        MultiTransformation multiTransformation;
        if (DataInfo.isBlackWhite) {
            multiTransformation = new MultiTransformation(new CircleCrop(), new GrayscaleTransformation());
        } else {
            multiTransformation = new MultiTransformation(new CircleCrop());
        }
        Glide.with(context)
             .load(imageUrl)
             .apply(RequestOptions.bitmapTransform(multiTransformation))
             .apply(requestOptions)
             .into(target);
    }

    // 加载GIF
    public static void loadGif(Context context, String imageUrl, ImageView target, RequestListener<GifDrawable> listener) {
        // asGif makes Glide decode the source as an animated GIF, and the listener receives
        // GifDrawable success or failure callbacks; a null context skips the load.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.touxiang_default);
        if (context != null) {
            Glide.with(context)
                 .asGif()
                 .load(imageUrl)
                 .apply(requestOptions)
                 .listener(listener)
                 .into(target);
        }
    }

    public static void loadConversationAvatar(Context context, Conversation conversation, ImageView target) {
        // One-to-one chats use the target user's head_img extra. Any other conversation type gets
        // no URL and the female image. A null conversation, or any exception such as a target that
        // is not a UserInfo, keeps male with no URL.
        boolean isMale = true;
        String extra = null;
        if (conversation != null) {
            try {
                if (conversation.getType().equals(ConversationType.single)) {
                    UserInfo targetInfo = (UserInfo) conversation.getTargetInfo();
                    extra = targetInfo.getExtra("head_img");
                } else {
                    isMale = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null URL makes the load fail, so the error image picked by isMale is what shows.
        loadCircleAvatar(context, extra, target, isMale);
    }

    // 负载圆环形图像
    public static void loadCircleAvatar(Context context, String url, ImageView target, boolean male) {
        // No placeholder is set, only a gender-chosen error image; the final transform pair
        // center-crops to the view and then cuts a circle.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .error(male ? R.mipmap.bg_placeholder_man
                              : R.mipmap.bg_placeholder_woman)
                .transform(new CenterCrop(), new CircleCrop());
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .apply(myOptions)
                    .into(target);
        }
    }

    // 加载用户的头像
    public static void loadUserAvatar(Context context, UserInfo userInfo, ImageView target) {
        String headImage = null;
        try {
            if (userInfo != null) {
                // A null userInfo leaves headImage null, so the male error image appears.
                headImage =  userInfo.getExtra("head_img");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadCircleAvatar(context, headImage, target, true);
    }

    public static void loadFile(Context context, File file, ImageView target) {
        // A null file or an empty path returns without starting a load, so the view keeps whatever
        // it showed before.
        if (file != null) {
            String imageUrl = file.getAbsolutePath();
            if (!StringUtils.isEmpty(imageUrl)) {
                loadRoundedCorners(context, imageUrl, target);
            }
        }
    }

    public static void loadRoundedCorners(Context context, String imageUrl, ImageView target) {
        // Corners are a fixed 8dp after a center crop, with no grayscale step and no placeholder.
        MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation(StringUtils.dpToPx(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));
        if (context != null) {
            Glide.with(context)
                 .load(imageUrl)
                 .apply(RequestOptions.bitmapTransform(multiTransformation))
                 .into(target);
        }
    }

    public static void loadSizedImage(Context context, String imageUrl, ImageView target) {
        // 解析图片大小
        int[] imageSize = parseImageSize(imageUrl);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        final int MAX_INTERESTING_IMAGE_WIDTH = StringUtils.dpToPx(context, 228);
        final int MAX_INTERESTING_IMAGE_HEIGHT = StringUtils.dpToPx(context, 128);
        final int MAX_USEFUL_IMAGE_WIDTH = StringUtils.dpToPx(context, 307);
        final int MAX_USEFUL_IMAGE_HEIGHT = StringUtils.dpToPx(context, 173);
        // With no usable size token, the view becomes a square using the 228dp constant for both
        // sides, and the image is center-cropped since there is no ratio to fit.
        if ( imageSize == null
                || imageSize.length != 2
                || imageSize[0] == 0
                || imageSize[1] == 0) {
            params.width = MAX_INTERESTING_IMAGE_WIDTH;
            params.height = MAX_INTERESTING_IMAGE_WIDTH;
            target.setLayoutParams(params);
            loadSizedRounded(context, imageUrl, target, 4, false);
        } else {
            // The box follows the aspect ratio with 16:9 (about 1.78) as the cut-off. A 1200x800
            // image has ratio 1.5, so it gets 228dp wide and 152dp high; a wider one is capped at
            // 128dp high. Portrait images get 307dp high and are either 173dp wide past 16:9 or
            // 307dp divided by the ratio.
            float imageRatio;
            if (imageSize[0] >= imageSize[1]) {
                imageRatio = (float) imageSize[0] / imageSize[1];
                params.width = MAX_INTERESTING_IMAGE_WIDTH;
                if (imageRatio > 16f/9) {
                    params.height = MAX_INTERESTING_IMAGE_HEIGHT;
                } else {
                    params.height = (int) (MAX_INTERESTING_IMAGE_WIDTH / imageRatio);
                }
            } else {
                imageRatio = (float) imageSize[1] / imageSize[0];
                params.height = MAX_USEFUL_IMAGE_WIDTH;
                if (imageRatio > 16f/9) {
                    params.width = MAX_USEFUL_IMAGE_HEIGHT;
                } else {
                    params.width = (int) (MAX_USEFUL_IMAGE_WIDTH / imageRatio);
                }
            }
            // fitViewToImage repeats the same sizing on the same params object and reports whether
            // the image is tall, which switches loadSizedRounded from a center crop to a
            // top-anchored crop.
            boolean isLongImage = fitViewToImage(context, imageSize[0], imageSize[1], target);
            loadSizedRounded(context, imageUrl, target, 4, isLongImage);
        }
    }

    public static void loadRadioButtonIcon(Context context,
                                           Object checkedImageOption,
                                           Object uncheckedImageOption,
                                           RadioButton target,
                                           final int iconSize) {
        // The state list is filled across two chained loads, checked image first and unchecked
        // second. Only the second stage sets it on the button, with iconSize as its side in dp.
        final StateListDrawable stateListDrawable = new StateListDrawable();
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                                                       .asDrawable()
                                                       .load(checkedImageOption);
        if (DataInfo.isBlackWhite) {
            requestBuilder.apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()));
        }
        requestBuilder.into(new CheckedStateTarget(stateListDrawable, context, uncheckedImageOption, iconSize, target));
    }

    public static void loadRoundedAll(Context context, String imageUrl, ImageView target, final int radius) {
        loadRoundedWithCorners(context, imageUrl, target, radius, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void loadRoundedWithCorners(Context context, String imageUrl, ImageView target, final int radius, RoundedCornersTransformation.CornerType cornerType) {
        // The radius is given in dp and converted both for the corner transform and for the
        // placeholder, so the light-grey placeholder has the same rounded shape as the final
        // image.
        MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation(StringUtils.dpToPx(context, radius), 0, cornerType));
        if (DataInfo.isBlackWhite) {
            multiTransformation = new MultiTransformation(new CenterCrop(),
                    new RoundedCornersTransformation(StringUtils.dpToPx(context, radius), 0, cornerType),
                    new GrayscaleTransformation());
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xfff7f7f7);
        drawable.setCornerRadius(StringUtils.dpToPx(context, radius));
        RequestOptions options = new RequestOptions().placeholder(drawable);
        Glide.with(context)
             .load(imageUrl)
             .apply(RequestOptions.bitmapTransform(multiTransformation))
             .apply(options)
             .into(target);
    }

    public static String appendResizeParam(Context context, String targetImageUrl, ImageView target) {
        try {
            int[] imageSize = parseImageSize(targetImageUrl);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (imageSize == null
                    || imageSize.length != 2
                    || imageSize[0] == 0
                    || imageSize[1] == 0) {
            } else {
                // Compares the image's shorter side with the view's shorter side in pixels. A
                // non-positive width or height, such as MATCH_PARENT or WRAP_CONTENT, falls back
                // to 111dp.
                int originImageLength = Math.min(imageSize[0], imageSize[1]);
                int targetImageLength = Math.min(params.width, params.height);
                if (params.width <= 0 || params.height <= 0) {
                    targetImageLength = StringUtils.dipToPx(context, 111.0F);
                }
                // Appends only on the resize-capable host, only when the URL has no query yet, and
                // only when it shrinks the image. For example, a 1080x720 image in a 684x456px
                // view gives 456 < 720 and the suffix "?imageView2/0/h/456".
                if (!StringUtils.isEmpty(targetImageUrl)
                        && targetImageUrl.startsWith("http://pili-vod.api.videoapp.example")
                        && !targetImageUrl.contains("?")
                        && targetImageLength < originImageLength) {
                    targetImageUrl = targetImageUrl + "?imageView2/0/h/" + targetImageLength;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null view or null layout params, is logged, and the URL is
            // returned as built so far.
            e.printStackTrace();
        }
        Logger.d("rul:" + targetImageUrl);
        return targetImageUrl;
    }

    public static ArrayList<String> resizeUrls(Context context, ArrayList<String> imageUrls, ImageView target) {
        ArrayList<String> resizedUrls = new ArrayList<>();
        try {
            // Every URL is sized against the same view's layout params, and output order matches
            // input order; a null list ends in the catch and yields an empty list.
            for (String imageUrl : imageUrls) {
                String url = appendResizeParam(context, imageUrl, target);
                resizedUrls.add(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizedUrls;
    }

    public static void loadSizedRounded(Context context, String imageUrl, ImageView target, final int radius, boolean fitViewToImage) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        MultiTransformation multiTransformation;
        // A top-anchored crop to the exact box is used only when the caller asked for it and the
        // box already has positive pixel sizes; otherwise the image is center-cropped. Both paths
        // then round all corners by radius dp and optionally gray the result.
        if ( fitViewToImage && params.width > 0 && params.height > 0) {
            multiTransformation = new MultiTransformation(new CropTransformation(params.width, params.height, CropTransformation.CropType.TOP),
                    new RoundedCornersTransformation(StringUtils.dpToPx(context, radius), 0, RoundedCornersTransformation.CornerType.ALL));
            if (DataInfo.isBlackWhite) {
                multiTransformation = new MultiTransformation(new CropTransformation(params.width, params.height, CropTransformation.CropType.TOP),
                        new RoundedCornersTransformation(StringUtils.dpToPx(context, radius), 0, RoundedCornersTransformation.CornerType.ALL),
                        new GrayscaleTransformation());
            }
        } else {
            multiTransformation = new MultiTransformation(new CenterCrop(),
                    new RoundedCornersTransformation(StringUtils.dpToPx(context, radius), 0, RoundedCornersTransformation.CornerType.ALL));
            if (DataInfo.isBlackWhite) {
                multiTransformation = new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(StringUtils.dpToPx(context, radius), 0, RoundedCornersTransformation.CornerType.ALL),
                        new GrayscaleTransformation());
            }
        }
        // This runs after the caller has set the layout params, so the resize query asks for a
        // height matching the final box.
        imageUrl = appendResizeParam(context, imageUrl, target);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xfff7f7f7);
        drawable.setCornerRadius(StringUtils.dpToPx(context, radius));
        RequestOptions options = new RequestOptions().placeholder(drawable);
        Logger.d("loadRoundedLiaoba:" + imageUrl);
        Glide.with(context)
             .load(imageUrl)
             .apply(RequestOptions.bitmapTransform(multiTransformation))
             .apply(options)
             .into(target);
    }

    // 按图片宽高比调整控件尺寸，返回是否为长图
    public static boolean fitViewToImage(Context context, int width, int height, ImageView target) {
        // 尽量展开
        ViewGroup.LayoutParams params = target.getLayoutParams();
        float imageRatio;
        final int MAX_INTERESTING_IMAGE_WIDTH = StringUtils.dpToPx(context, 228);
        final int MAX_INTERESTING_IMAGE_HEIGHT = StringUtils.dpToPx(context, 128);
        final int MAX_USEFUL_IMAGE_WIDTH = StringUtils.dpToPx(context, 307);
        final int MAX_USEFUL_IMAGE_HEIGHT = StringUtils.dpToPx(context, 173);
        // Each branch mirrors the sizing in loadSizedImage; square images take this path with
        // ratio 1, giving a 228dp by 228dp box.
        if (width >= height) {
            imageRatio = (float) width / height;
            params.width = MAX_INTERESTING_IMAGE_WIDTH;
            if (imageRatio > 16f/9) {
                params.height = MAX_INTERESTING_IMAGE_HEIGHT;
            } else {
                params.height = (int) (MAX_INTERESTING_IMAGE_WIDTH / imageRatio);
            }
        } else {
            // A 900x1200 image has ratio about 1.33, so the height is the 307dp constant and the
            // width about 230dp. A 600x1200 image has ratio 2, past 16:9, so the box is 307dp by
            // 173dp and true is returned.
            imageRatio = (float) height / width;
            params.height = MAX_USEFUL_IMAGE_WIDTH;
            if (imageRatio > 16f/9) {
                // 长图直接返回，不调用 setLayoutParams
                params.width = MAX_USEFUL_IMAGE_HEIGHT;
                // params is still changed in place here, since it is the view's own LayoutParams
                // object, but no new layout is requested through setLayoutParams.
                return true;
            }
            params.width = (int) (MAX_USEFUL_IMAGE_WIDTH / imageRatio);
        }
        target.setLayoutParams(params);
        return false;
    }
}
