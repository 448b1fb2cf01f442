/*
 * Static helpers that build keys, ids lists and file paths from app keys and hashes, turn bytes
 * into hex and MD5 digests, pull segments out of paths, and read fields from JSON notification
 * text. Nearly every method reads the shared strings table and hexDigits, which the static block
 * fills by running decode over fixed literals. Because those fields are set during class
 * initialization, they are ready before any method can run. resolveDensityPath is the most
 * involved: it parses a path, picks a density suffix and passes the result to a class loaded by
 * reflection.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;

import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.core.protocol.task.codec.Base64Encoder;
import cn.jpush.im.android.tasks.JsonModels;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Pattern;

public final class StringUtils {
    private static final String[] hexPairs = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    private static String hexDigits;

    /**
     * Joins both app keys, Base64-encodes their bytes in the platform default charset, and
     * prefixes the result with table entry 21.
     */
    public static String buildHashKey(String appKey, String targetAppKey) {
        String key = appKey + "" + targetAppKey;
        StringBuilder sb = new StringBuilder(strings[21]);
        sb.append(String.valueOf(Base64Encoder.encode(key.getBytes())));
        return sb.toString();
    }

    /**
     * Builds entry 3 + hash + entry 4 + type, and appends sub_type only when it is non-null.
     */
    public static String buildSuffixedPath(String type, String hash, String sub_type) {
        StringBuilder sb = new StringBuilder(strings[3]);
        sb.append(hash).append(strings[4]).append(type);
        String path = sb.toString();
        if (sub_type != null) {
            path = path + "" + sub_type;
        }
        return path;
    }

    public static String joinIds(String appKey, Collection<Long> uids) {
        // A null or empty collection gives null rather than an empty string, so callers must check
        // for it; otherwise the ids follow appKey and entry 5 in the collection's iteration order.
        if (uids == null || uids.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(appKey);
        sb.append(strings[5]);
        Iterator<Long> it = uids.iterator();
        while (it.hasNext()) {
            Long uid = it.next();
            sb.append(uid);
            sb.append(it.hasNext() ? "" : "");
        }
        return sb.toString();
    }

    public static String resolveDensityPath(String path, boolean high_definition) {
        String ret = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The path needs at least five segments or indexing throws. For example, "/a/b/c/d.png"
        // splits to ["", "a", "b", "c", "d.png"], giving type "c" and tail "d.png"; tail starts at
        // the first occurrence of that fifth segment's text.
        String[] splits = path.split(File.separator);
        String type = splits[3];
        String tail = path.substring(path.indexOf(splits[4]));
        String suffix = "";
        if (high_definition) {
            float density = ImageUtils.displayMetrics.density;
            float diff_15 = Math.abs(1.5f - density);
            float diff_20 = Math.abs(2.0f - density);
            float diff_30 = Math.abs(3.0f - density);
            // The nearest of 1.5, 2.0 and 3.0 wins, and ties go to 2.0, then 3.0. Density 2.625
            // gives diffs 1.125, 0.625 and 0.375, so it picks entry 11. Density 1.75 ties 1.5 and
            // 2.0 at 0.25 and picks entry 12. Density 1.0 picks entry 16.
            float smallest = Math.min(Math.min(diff_15, diff_20), diff_30);
            Logger.logDebug(strings[2], new StringBuilder(strings[19]).append(density).append(strings[15]).append(smallest).toString());
            if (smallest == diff_20) {
                suffix = strings[12];
            } else if (smallest == diff_30) {
                suffix = strings[11];
            } else {
                suffix = strings[16];
            }
        }
        // When the tail contains the marker, the suffix is inserted before the marker's last
        // occurrence; otherwise it is appended.
        if (tail.contains("")) {
            tail = tail.substring(0, tail.lastIndexOf("")) + suffix + tail.substring(tail.lastIndexOf(""));
        } else {
            tail += suffix;
        }
        Logger.logDebug(strings[2], new StringBuilder(strings[13]).append(path).append(strings[20]).append(type).append(strings[14]).append(tail).toString());
        // The final path is produced by a class that is looked up by name at runtime.
        try {
            Class<?> fileUtils = Class.forName(strings[18]);
            // The constructor must take (String, int) and receives the resolver settings held by
            // AppContextHolder; the method named by entry 17 takes a single String[] of {type,
            // tail}.
            Object fileUtils0 = fileUtils.getConstructor(new Class[]{String.class, Integer.TYPE}).newInstance(new Object[]{AppContextHolder.resolverKey, AppContextHolder.resolverMode});
            ret = (String) fileUtils.getDeclaredMethod(strings[17], new Class[]{(new String[0]).getClass()}).invoke(fileUtils0, new Object[]{new String[]{type, tail}});
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String joinPath(String root, String... paths) {
        // The result starts with entry 10 and then root. The first path is joined by a fixed
        // literal and later ones by File.separator, so with no paths the result is just the prefix
        // plus root.
        StringBuilder sb = new StringBuilder(strings[10]);
        sb.append(root);
        String retval = sb.toString();
        for(int i = 0; i <= paths.length - 1; i++) {
            if(i == 0) {
                retval = retval + "" + paths[i];
            } else {
                retval = retval + File.separator + paths[i];
            }
        }
        return retval;
    }

    /**
     * Null gives an empty string. Each byte becomes two hex digits followed by a space, so the
     * result ends with a space; the buffer size is only an initial capacity.
     */
    public static String toHexString(byte[] b) {
        if(b == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHexByte(sb, b[i]);
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * The parameter hides the static table, which is why the table is reached as
     * StringUtils.strings. Each element except the last is followed by entries 9 and 7 and a
     * space, the last by entry 8, and an empty input gives "".
     */
    public static String joinWithSpaces(String... strings) {
        String seperater = StringUtils.strings[7];
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int size = strings.length;
        while (i < size) {
            if (i == size - 1) {
                builder.append(strings[i]);
                builder.append(StringUtils.strings[8]);
            } else {
                builder.append(strings[i]);
                builder.append(StringUtils.strings[9]);
                builder.append(seperater);
                builder.append(" ");
            }
            i++;
        }
        return builder.toString();
    }

    /**
     * Masking with 15 removes the sign extension of the shift. Byte -1 gives (-1 >> 4) & 15 = 15
     * and -1 & 15 = 15, so it uses hexDigits[15] twice; hexDigits must hold at least 16 chars.
     */
    private static void appendHexByte(StringBuffer sb, byte b) {
        sb.append(hexDigits.charAt((b >> 4) & 15));
        sb.append(hexDigits.charAt(b & 15));
    }

    public static boolean isEmptyChars(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Also true for strings made only of characters that trim removes, such as spaces and tabs.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        return str.trim().length() == 0;
    }

    /**
     * Null or empty input and a missing algorithm (entry 6) all give null; the bytes come from the
     * platform default charset.
     */
    public static String md5Hex(String source) {
        if (source == null || "".equals(source)) {
            return null;
        }
        try {
            MessageDigest MD5 = MessageDigest.getInstance(strings[6]);
            MD5.update(source.getBytes());
            byte[] byteArray = MD5.digest();
            if (byteArray == null) {
                return "";
            }
            StringBuffer sb = new StringBuffer(byteArray.length * 2);
            for (byte b : byteArray) {
                appendHexByte(sb, b);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Uses the hexPairs table, not hexDigits. Negative bytes are shifted into 0..255, so -1
     * becomes 255 and appends hexPairs[15] twice. Any exception is printed and gives null.
     */
    public static String md5HexOfBytes(byte[] source) {
        try {
            byte[] btInput = source;
            byte[] digest = MessageDigest.getInstance(strings[6]).digest(btInput);
            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int i2 = digest[i];
                if (i2 < 0) {
                    i2 += 256;
                }
                hash.append(hexPairs[i2 / 16] + hexPairs[i2 % 16]);
            }
            return hash.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateUniqueName(String suffix) {
        // Mixes the client id, the current time in milliseconds and a random int in 0..999, then
        // hashes the result with md5Hex.
        String temp = String.valueOf(ClientIdentity.getClientId() + System.currentTimeMillis() + new Random().nextInt(1000));
        String uniqueName = md5Hex(temp);
        // A null or whitespace-only suffix returns the bare hash; otherwise the suffix follows a
        // fixed joiner.
        if (suffix == null || TextUtils.isEmpty(suffix.trim())) {
            return uniqueName;
        }
        return uniqueName + "" + suffix;
    }

    public static String getFirstSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The separator is quoted, so it is matched literally. A leading separator makes the first
        // segment empty: "/a/b" gives "" while "a/b" gives "a".
        return path.split(Pattern.quote(File.separator))[0];
    }

    public static String getSecondSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Unlike getFirstSegment this split is not quoted. "/a/b" gives "a", and a path without a
        // separator gives null.
        String[] segments = path.split(File.separator);
        if (segments.length > 1) {
            return segments[1];
        }
        return null;
    }

    public static String getNameAfterLastSeparator(String path) {
        // The path must be non-null. The method returns the text after the last occurrence of the
        // marker, or null when there is none.
        int lastSeparatorPosition = path.lastIndexOf("");
        if (lastSeparatorPosition == -1) {
            return null;
        }
        return path.substring(lastSeparatorPosition + 1);
    }

    public static String getLastSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // split drops trailing empty strings, so "a/b/" gives "b", and a path made only of
        // separators has no segments and gives null.
        String[] segments = path.split(Pattern.quote(File.separator));
        if (segments.length > 0) {
            return segments[segments.length - 1];
        }
        return null;
    }

    public static boolean hasSchemePrefix(String username) {
        // Null gives false; otherwise the text before the first occurrence of the marker is
        // compared with entry 22.
        return !(username == null) ? strings[22].equals(username.substring(0, username.indexOf(""))) : false;
    }

    public static long parseNewOwnerId(String content) {
        // Returns 0 both for empty content and for a missing new_owner, so callers cannot tell the
        // two apart; the log line runs before the null check.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        JsonModels.NewOwnerDescription desc = JsonUtils.fromJson(content, JsonModels.NewOwnerDescription.class);
        Logger.logDebug(strings[2], new StringBuilder(strings[1]).append(content).append(strings[0]).append(desc.new_owner).toString());
        if (desc.new_owner == null) {
            return 0;
        }
        return desc.new_owner.longValue();
    }

    public static JsonModels.UpdateEntity parseUpdateEntity(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JsonModels.UpdateEntity entity = JsonUtils.fromJson(content, JsonModels.UpdateEntity.class);
            Logger.logDebug(strings[2], new StringBuilder(strings[26]).append(content).append(strings[27]).append(entity).toString());
            return entity;
        } catch (Exception e) {
            Logger.logWarning(strings[2], new StringBuilder(strings[28]).append(e.getMessage()).toString());
            return null;
        }
    }

    public static String parseNickname(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // nickname itself can be null when the JSON lacks it; parse failures are logged and
            // give null.
            JsonModels.NicknameDescription nicknameDescription = JsonUtils.fromJson(content, JsonModels.NicknameDescription.class);
            Logger.logDebug(strings[2], new StringBuilder(strings[23]).append(content).append(strings[25]).append(nicknameDescription.nickname).toString());
            return nicknameDescription.nickname;
        } catch (Exception e) {
            Logger.logWarning(strings[2], new StringBuilder(strings[24]).append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * Holds 29 entries whose indices are fixed across all methods. It is allocated before the
     * static block runs because static initializers run in textual order.
     */
    private static final String[] strings = new String[29];

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        // strings[i] is filled from encoded[i], so the two arrays must keep the same order and
        // length.
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        hexDigits = decode("");
    }

    // Reverses the XOR obfuscation of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int ch = index % 5;
            // Each char is XORed with one of five constants chosen by its index mod 5; index 7
            // gives 7 % 5 = 2 and uses 26. The length is kept and the result is interned.
            chars[index] = (char) (chars[index] ^ (ch == 0 ? 4 : (ch == 1 ? 105 : (ch == 2 ? 26 : (ch == 3 ? 106 : 65)))));
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Private so that no instances exist; every member is static.
     */
    private StringUtils() {
    }
}
