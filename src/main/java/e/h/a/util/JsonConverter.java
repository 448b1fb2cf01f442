/*
 * Turns any object into a JSON string through one shared Gson instance.
 */
package e.h.a.util;

import com.google.gson.Gson;

public class JsonConverter {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
