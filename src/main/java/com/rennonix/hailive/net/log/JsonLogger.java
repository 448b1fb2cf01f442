/*
 * Logs a message at debug level between two LogFormatter borders. When the message parses as a
 * JSON object or array, it is first pretty-printed with a four-space indent.
 */
package com.rennonix.hailive.net.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {
    public static void printJson(String tag, String msg, String headString) {
        String message;

        try {
            // Only the first character is checked, so leading whitespace skips pretty-printing,
            // and msg must be non-null. Text that starts like JSON but fails to parse is logged
            // unchanged.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);//最重要的方法，就一行，返回格式化的json字符串，其中的数字4是缩进字符数
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        LogFormatter.printBorder(tag, true);
        // The head line is joined first, so it gets the same ║ prefix as every split line.
        message = headString + LogUtil.LINE_SEPARATOR + message;
        String[] lines = message.split(LogUtil.LINE_SEPARATOR);

        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }

        LogFormatter.printBorder(tag, false);
    }
}
