/*
 * Sizes a view's layout params from the width and height that ImageLoader.parseImageSize reads
 * from an image URL. Wide images fill the screen width less two 15dp margins, tall images get a
 * 307dp height, square ones get 228dp on each side, and unparsed sizes get a 349:193 box at full
 * width. The existing LayoutParams object is changed in place, so a view with no layout params
 * throws.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 根据图片实际尺寸设置View布局尺寸的工具类
 */
public class ImageLayoutUtils {
    
    /**
     * 根据图片URL的实际尺寸设置View的布局尺寸
     * 
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param view 需要设置尺寸的View
     */
    public static void setViewSizeByImage(Context context, String imageUrl, View view) {
        // 解析图片尺寸
        int[] imageSize = ImageLoader.parseImageSize(imageUrl);
        
        ViewGroup.LayoutParams params = view.getLayoutParams();
        
        if (imageSize != null && imageSize.length == 2 && imageSize[0] != 0 && imageSize[1] != 0) {
            int imageWidth = imageSize[0];
            int imageHeight = imageSize[1];
            
            if (imageWidth > imageHeight) {
                // 宽图 - 固定宽度，根据比例计算高度
                params.width = StringUtils.getScreenWidth(context) - StringUtils.dp2px(context, 15f) * 2;
                // Example: a 1980x990 image with 990px of available width gives a ratio of 2.0 and
                // a height of 495.
                float ratio = imageWidth / (float) params.width;
                params.height = (int) (imageHeight / ratio);
            } else if (imageHeight > imageWidth) {
                // 高图 - 固定高度，根据比例计算宽度
                params.height = StringUtils.dp2px(context, 307f);
                float ratio = imageHeight / (float) params.height;
                params.width = (int) (imageWidth / ratio);
            } else {
                // 方图 - 使用默认尺寸
                params.width = StringUtils.dp2px(context, 228f);
                params.height = StringUtils.dp2px(context, 228f);
            }
        } else {
            // 图片尺寸解析失败，使用默认比例
            params.width = StringUtils.getScreenWidth(context) - StringUtils.dp2px(context, 15f) * 2;
            // Example: a width of 990px gives 990 / 349 * 193 = 547.48, truncated to 547.
            params.height = (int) (params.width / 349f * 193f);
        }
    }
}
