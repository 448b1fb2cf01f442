/*
 * Provides input restrictions for EditText fields: a TextWatcher that keeps a decimal amount to
 * two fraction digits and a sensible leading zero, and InputFilters that strip spaces, reject
 * special characters or cap the text by a byte-style length. The get methods return filters for
 * the caller to combine, while the set methods install one filter through setFilters, which
 * replaces any filters the field already had.
 */
package com.rennonix.hailive.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText输入框工具类
 * 主要功能:设置输入框输入限制
 */
public class EditTextUtils {

    /**
     * 限制输入框最多两位小数,以小数点开头时前面补0,0开头时只能接小数点
     */
    public static void limitDecimalInput(final EditText editText) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than two characters after the first dot are cut off; e.g. "3.14159" becomes
                // "3.14" with the cursor at the end. setText re-enters this watcher with the
                // shorter text, which then passes the check.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone dot becomes "0." and the cursor moves after it.
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    // A leading 0 may only be followed by a dot; e.g. typing "05" leaves "0".
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(watcher);
    }

    /**
     * 过滤空格输入
     */
    public static InputFilter getNoSpaceFilter() {
        InputFilter noSpaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Spaces are removed from the inserted text, including pasted text.
                String text = source.subSequence(start, end).toString();
                if (text.contains(" ")) {
                    return text.replace(" ", "");
                }
                // Returning null tells the framework to keep the inserted text as typed.
                return null;
            }
        };
        return noSpaceFilter;
    }

    /**
     * 过滤特殊字符输入
     */
    public static InputFilter getSpecialCharFilter() {
        InputFilter specialCharFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                // A match anywhere rejects the whole insertion, not just the matching character,
                // so pasting "ab@c" inserts nothing.
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        return specialCharFilter;
    }

    /**
     * unicode 按字节计算长度
     * @param length 最大字节数
     */
    public static InputFilter getByteLengthFilter(final int length) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                // Counts each char below 128 as 1 and any other char as 2, first over the existing
                // text and then over the inserted text.
                int tmp_length = 0;
                int destIndex;
                // The loop stops once the running total passes the limit, leaving destIndex one
                // past the char that crossed it.
                for (destIndex = 0; tmp_length <= length && destIndex < dest.length(); destIndex++) {
                    if (dest.charAt(destIndex) < 128) {
                        tmp_length += 1;
                    } else {
                        tmp_length += 2;
                    }
                }
                if(tmp_length > length){
                    destIndex -=1;
                    // When the existing text alone is already over the limit, a prefix of it
                    // ending before the crossing char is returned as the replacement.
                    return dest.subSequence(0, destIndex);
                }

                // 继续累加输入内容的长度
                int srcIndex;
                for (srcIndex = 0; tmp_length <= length && srcIndex < src.length(); srcIndex++) {
                    if (src.charAt(srcIndex) < 128) {
                        tmp_length += 1;
                    } else {
                        tmp_length += 2;
                    }
                }
                // The char that pushed the total over is dropped; e.g. with length 10, existing
                // "abcdefgh" counts 8, "中" brings it to 10 and "文" to 12, so from "中文" only "中" is
                // inserted.
                return src.subSequence(0, tmp_length > length ? srcIndex - 1 : srcIndex);
            }
        };
    }


    public static void setNoSpaceFilter(EditText editText) {
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion equal to a single space is rejected; a pasted run that
                // contains spaces along with other text passes through.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }};
        editText.setFilters(filters);
    }


    /**
     * 过滤特殊字符输入
     */
    public static void setSpecialCharFilter(EditText editText) {
        // Applies the same pattern check as getSpecialCharFilter, but as the field's only filter.
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        }};
        editText.setFilters(filters);
    }
}
