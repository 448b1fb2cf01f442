/*
 * Supplies the tag that the inherited BaseLogger methods ask for, as a constant built once at
 * class load by passing a stored string through decode.
 */
package cn.jpush.im.android.util;

import cn.jiguang.api.BaseLogger;

public final class CommonLogger extends BaseLogger {
    // Tag is stored XOR-encoded and decoded at class load.
    private static final String commonTag = decode("");

    private static String decode(String encoded) {
        final int[] key = {72, 125, 54, 40, 75};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Index i uses key[i % 5], so the five key values repeat along the string.
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    @Override
    public final String getCommonTag() {
        return commonTag;
    }
}
