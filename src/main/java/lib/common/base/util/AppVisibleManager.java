/*
 * Decides whether the app is in the foreground by finding this process's pid among the running app
 * processes and checking how important the system ranks it.
 */
package lib.common.base.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app is in the foreground (its process is the one the user sees).
 */
public class AppVisibleManager {

    /**
     * Returns false when there is no ActivityManager or no process list, or when this pid is not
     * listed. It also returns false when the importance is anything other than exactly foreground,
     * so a process ranked only as visible counts as not visible.
     */
    public static boolean isAppVisible(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
