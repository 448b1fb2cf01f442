/*
 * Wraps two Gson instances for JSON conversion: gson maps every field, and exposedGson maps only
 * fields marked @Expose. toJsonTree and the Exposed methods use exposedGson, while fromJson,
 * fromJsonElement, parseStringMap and toJson use gson. A tree from toJsonTree therefore can carry
 * fewer fields than fromJsonElement's target class has. parseList runs a caller-supplied per-item
 * parser over the elements of an array parsed by gson.
 */
package cn.jpush.im.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class JsonUtils {
    private static Gson gson;
    private static Gson exposedGson;

    // String table is stored XOR-encoded and decoded at class load.
    private static final String[] strings = {
        decode(""),
        decode(""),
    };

    static {
        gson = new GsonBuilder().create();
        // excludeFieldsWithoutExposeAnnotation drops each field lacking @Expose, both when writing
        // and when reading.
        exposedGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    private static String decode(String encoded) {
        final int[] key = {67, 124, 87, 97, 106};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    public static JsonElement toJsonTree(Object object) {
        return exposedGson.toJsonTree(object);
    }

    public static <T> T fromJsonElement(JsonElement json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static <T> T fromJsonElement(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> Collection<T> parseList(String data, JsonItemParser<T> parser) {
        Collection<T> colls = null;
        try {
            // Gson returns null for empty input or a JSON null, and the whole result is then null.
            JsonArray array = JsonUtils.fromJson(data, JsonArray.class);
            if (array == null) {
                return null;
            }
            colls = new ArrayList<>();
            for (JsonElement element : array) {
                // Each element is turned back into a string so the parser sees standalone JSON.
                // One null item throws away the partial list and returns null.
                T item = parser.fromJson(element.toString());
                if (item == null) {
                    return null;
                }
                colls.add(item);
            }
            return colls;
        } catch (Exception e) {
            Logger.logErrorDetail(strings[1], strings[0] + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public interface JsonItemParser<T> {
        T fromJson(String json);
    }

    public static Map<String, String> parseStringMap(String json) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the Map<String, String> generic type for Gson.
        // Malformed input throws JsonSyntaxException to the caller.
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        return gson.fromJson(json, type) ;
    }

    public static <T> T fromJsonExposed(String json, TypeToken<T> typeToken) {
        return exposedGson.fromJson(json, typeToken.getType());
    }

    public static <T> T fromJsonExposed(String json, Class<T> clazz) {
        return exposedGson.fromJson(json, clazz);
    }

    public static String toJsonExposed(Object source) {
        return exposedGson.toJson(source);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
