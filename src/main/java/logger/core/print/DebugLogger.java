package logger.core.print;

import util.log.core.Logger;

/**
 * Debug-level log line through the app's Logger.
 */
public class DebugLogger {

    public static void log(String message) {
        // The message goes on unchanged at debug level, with no tag added here.
        Logger.debug(message);
    }
}
