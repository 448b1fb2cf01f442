package e.h.a.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

public class ParseUtils {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ParseUtils instance = new ParseUtils();

    public static ParseUtils getInstance() {
        return instance;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static int countOccurrences(String text, String part) {
        int count = 0;
        // Matches do not overlap, because the search resumes after each match: "aaaa" holds "aa"
        // twice, not three times.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            count++;
        }
        return count;
    }

    /**
     * @return the number, or null when the text is not one
     */
    public static Double parseDouble(String text) {
        try {
            // Accepts what Double.valueOf does, such as "1e3", "NaN" and surrounding spaces. A
            // null text throws NullPointerException rather than returning null.
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return the number, or null when the text is not one
     */
    public static Long parseLong(String text) {
        // Out of range ("9223372036854775808") or null text gives null; "+5" parses as 5.
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The printed stack trace of the throwable, causes included.
     */
    public StringWriter getStackTrace(Throwable throwable) {
        // The writer is returned; callers take its text with toString().
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer;
    }

    /**
     * The throwable as JSON: class, message and stack frames.
     */
    public JSONObject serialize(Throwable throwable) {
        JSONObject json = new JSONObject();
        try {
            // A JSON error is only printed, and the object filled so far is still returned.
            json.put("name", throwable.getClass().getName());
            // A null message leaves the "message" key out.
            json.put("message", throwable.getMessage());
            JSONArray frames = new JSONArray();
            // Only this throwable's own frames; causes are not included, unlike getStackTrace.
            for (StackTraceElement element : throwable.getStackTrace()) {
                frames.put(element.toString());
            }
            json.put("stackTrace", frames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
