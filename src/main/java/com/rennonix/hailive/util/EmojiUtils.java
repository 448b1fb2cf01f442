/*
 * Converts between emoji views, bracketed text tokens such as "[ku]", and image resources.
 * resIdToEmoji takes a view id from R.id, while emojiToResId returns an R.mipmap image id, so the
 * two are not inverses over the same ints. Both switches use the same seven tokens, so a token
 * produced by the first maps to an image in the second. randomEmojiResId picks from a different
 * set of eight images.
 */
package com.rennonix.hailive.util;

import com.rennonix.hailive.R;

import java.util.Random;

public class EmojiUtils {
    public static String resIdToEmoji(int resId) {
        // An id outside the seven cases returns the empty string.
        String emoji = "";
        switch (resId) {
            case R.id.iv_emoji_chijing:
                emoji = "[chijing]";
                break;
            case R.id.iv_emoji_fennu:
                emoji = "[fennu]";
                break;
            case R.id.iv_emoji_ku:
                emoji = "[ku]";
                break;
            case R.id.iv_emoji_wen:
                emoji = "[wen]";
                break;
            case R.id.iv_emoji_xd:
                emoji = "[xd]";
                break;
            case R.id.iv_emoji_xieyanxiao:
                emoji = "[xieyanxiao]";
                break;
            case R.id.iv_emoji_xin:
                emoji = "[xin]";
                break;

        }
        return emoji;
    }

    public static int emojiToResId(String emoji) {
        // 0 is returned for empty input before the switch and for any unmatched token. A string
        // switch compares with equals, so case and brackets must match exactly.
        int resId = 0;
        if (StringUtils.isEmpty(emoji)) {
            return resId;
        }
        switch (emoji) {
            case "[chijing]":
                resId = R.mipmap.chijing;
                break;
            case "[fennu]":
                resId = R.mipmap.fennu;
                break;
            case "[ku]":
                resId = R.mipmap.ku;
                break;
            case "[wen]":
                resId = R.mipmap.wen;
                break;
            case "[xd]":
                resId = R.mipmap.xd;
                break;
            case "[xieyanxiao]":
                resId = R.mipmap.xieyanxiao;
                break;
            case "[xin]":
                resId = R.mipmap.xin;
                break;

        }
        return resId;
    }

    public static int randomEmojiResId() {
        // nextInt(8) yields 0 to 7 and each value has a case, so the result is never the initial
        // 0.
        int n = new Random().nextInt(8);
        int resId = 0;
        switch (n) {
            case 0:
                resId = R.mipmap.bishi;
                break;
            case 1:
                resId = R.mipmap.jianxiao;
                break;
            case 2:
                resId = R.mipmap.kuxiao;
                break;
            case 3:
                resId = R.mipmap.ouxiao;
                break;
            case 4:
                resId = R.mipmap.xiaoku;
                break;
            case 5:
                resId = R.mipmap.xiaoxiao;
                break;
            case 6:
                resId = R.mipmap.zhadao;
                break;
            case 7:
                resId = R.mipmap.zhayan;
                break;
        }
        return resId;
    }
}
