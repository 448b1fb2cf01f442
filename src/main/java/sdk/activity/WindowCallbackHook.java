/*
 * Replaces an activity window's callback with a WindowCallbackWrapper built around the original,
 * reaching the Window's private mCallback field through reflection.
 */
package sdk.activity;

import android.app.Activity;

import e.h.a.util.Logger;
import sdk.window.WindowCallbackWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WindowCallbackHook {
    public static void hookWindowCallback(Activity activity) {
        try {
            Method getWindowMethod = Activity.class.getDeclaredMethod("getWindow");
            android.view.Window window = (android.view.Window) getWindowMethod.invoke(activity);

            Logger.logErrorWithTag("mListenerInfo-->>", window.toString());
            // 用包装类替换Window原有的回调
            Class<?> clazz_view_window = Class.forName("android.view.Window");
            Field callbackField = clazz_view_window.getDeclaredField("mCallback");
            callbackField.setAccessible(true);

            android.view.Window.Callback callback = (android.view.Window.Callback) callbackField.get(window);
            callbackField.set(window, new WindowCallbackWrapper(callback));
        } catch (Exception e) {
            // Any failure, such as a missing field, is printed and leaves the original callback in
            // place.
            e.printStackTrace();
        }

    }
}
