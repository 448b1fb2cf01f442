/*
 * Static checks applied to user input. They cover byte limits on message content (4096), extras
 * (512), usernames (4 to 128), short fields (250) and titles (64), regex tests, file and media
 * path shapes, and a hashed comparison with the current user's name. isValidName and
 * isValidShortField reject null and then defer to isValidTitle and isWithinByteLimit, which both
 * accept null. Regex sources and log texts come from a table decoded when the class loads. Both
 * regex checks overwrite the same static Pattern and Matcher fields.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    // 编码后的字符串, 加载类时解码
    private final static String[] STRINGS = decodeAll(7, 49, 15, 57, 123,
            "", "", "", "", "", "", "", "", "");

    private final static String TAG = InputValidator.class.getSimpleName();

    /**
     * Recompiled on every call to matchesPattern or isValidTitle; each call reassigns both fields
     * before reading them.
     */
    private static Pattern pattern = null;
    private static Matcher matcher = null;

    /**
     * @return True if the content's json is at most 4096 bytes, else false
     */
    public static boolean isMessageSizeValid(Message msg) {
        // A null message fails. Size is the byte count of the content's JSON in the default
        // charset, so 2000 three-byte characters make 6000 bytes and fail.
        if(msg != null) {
            String jsonText = msg.getContent().toJson();
            Logger.logDebug(TAG, STRINGS[0] + jsonText);
            int validSize = 4096;
            return jsonText.getBytes().length <= validSize ? true : false;
        }

        return false;
    }

    /**
     * 去掉首尾空白后, 用规则匹配字符串
     * @param str 源字符串
     * @return true, 找到匹配; 空字符串返回false
     */
    public static boolean matchesPattern(String str) {
        // Null and empty fail before trimming; a whitespace-only string trims to empty and is
        // still tested against the pattern.
        if(TextUtils.isEmpty(str)) {
            return false;
        }
        str = str.trim();
        pattern = Pattern.compile(STRINGS[4]);
        matcher = pattern.matcher(str);
        // find succeeds if the pattern occurs anywhere in the trimmed text, not only as a
        // whole-string match.
        return matcher.find();
    }

    /**
     * 校验extras长度
     * 将map转化成json string, 再转化成byte[]要小于等于512. 否则报错.
     */
    public static boolean isExtrasValid(Map<String, String> extras) {
        // A null map fails and is logged the same way as an oversize map; the limit applies to the
        // bytes of the map's JSON form.
        if(extras != null) {
            String jsonStr = JsonUtils.toJson(extras);
            if(jsonStr.getBytes().length <= 512) {
                return true;
            }
        }
        Logger.logErrorDetail(TAG, STRINGS[6] + extras);
        return false;
    }

    /**
     * username规范: 非空, 字节长度在4到128之间
     */
    public static boolean isValidUsername(String username) {
        if(TextUtils.isEmpty(username)) {
            return false;
        }
        // Length is counted in bytes, so a two-character name of three-byte characters (6 bytes)
        // passes, while "abc" (3 bytes) fails.
        if(username.getBytes().length < 4 || username.getBytes().length > 128) {
            return false;
        }
        return true;
    }

    /**
     * null 不通过, 其余按 isValidTitle 校验
     */
    public static boolean isValidName(String name) {
        if(name == null) {
            return false;
        }
        // The null check above is needed because isValidTitle accepts null.
        return InputValidator.isValidTitle(name);
    }

    /**
     * Null fails here, while isWithinByteLimit on its own accepts null.
     */
    public static boolean isValidShortField(String appkey) {
        if(appkey == null) {
            return false;
        }
        return InputValidator.isWithinByteLimit(appkey);
    }

    // 检验是不是当前用户
    public static boolean isCurrentUser(String otherName) {
        // Trims and hashes otherName and compares the result with the stored hash of the current
        // username. The result is false when no hash is stored, and otherName must not be null or
        // trim throws.
        String tmp = StringUtils.md5Hex((otherName.trim()));
        String current = ClientIdentity.getCurrentUsernameMd5();
        boolean isValid = false;
        if(current != null) {
            isValid = true;
            isValid = isValid && current.equals(tmp);
        }
        return isValid;
    }

    public static boolean isValidFilePath(String path) {
        // Needs a non-empty path that starts with one of three prefixes and splits on the
        // separator into at least three parts. With "/" as the separator, "/a/b" splits into "",
        // "a" and "b", which passes.
        if(!TextUtils.isEmpty(path) && (path.startsWith(STRINGS[2])
                                                || path.startsWith(STRINGS[1])
                                                || path.startsWith(STRINGS[3])) &&  path.split(File.separator).length >= 3 ) {
            return true;
        }
        return false;
    }

    public static boolean isValidMediaPath(String path){
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // The second path segment must equal the stored text, and the path must split into at
        // least three parts.
        if (String.valueOf(STRINGS[7]).equals(StringUtils.getSecondSegment(path)) &&
                path.split(File.separator).length >= 3) {
            return true;
        }
        return false;
    }

    public static boolean isWithinByteLimit(String content) {
        // Null passes, and only content over 250 bytes fails, so exactly 250 is accepted.
        if(content != null && content.getBytes().length > 250) {
            Logger.logErrorDetail(TAG, STRINGS[8]);
            return false;
        }
        return true;
    }

    public static boolean isValidTitle(String title) {
        if(null == title) {
            return true;
        }

        // Fails if the title is longer than 64 bytes or the pattern occurs anywhere in it; the
        // regex runs even when the length check has already failed.
        boolean exceed = title.getBytes().length > 64 ? true : false;
        pattern = Pattern.compile(STRINGS[5]);
        matcher = pattern.matcher(title);
        return !exceed && !matcher.find();
    }

    // 每个字符与按位置循环的五个密钥值异或, 还原编码字符串
    private static String[] decodeAll(int key0, int key1, int key2, int key3, int key4, String... encoded) {
        // Uses its own five keys, so these literals decode only through this class's call; the
        // output keeps the order of the literals.
        String[] decoded = new String[encoded.length];
        for(int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for(int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = key0;
                        break;
                    case 1:
                        key = key1;
                        break;
                    case 2:
                        key = key2;
                        break;
                    case 3:
                        key = key3;
                        break;
                    default:
                        key = key4;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }
}
