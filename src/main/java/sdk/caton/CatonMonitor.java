package sdk.caton;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import e.h.a.util.SendDataFactory;
import sdk.report.EventDispatcher;

/**
 * Times every message the main thread dispatches (through the main Looper's log printer); a
 * message that kept the main thread busy longer than BLOCK_THRESHOLD_MS is reported as a block.
 */
public class CatonMonitor {

    private static final long BLOCK_THRESHOLD_MS = 700;

    public static void start() {
        // Replaces any printer already set on the main Looper, since only one can be installed.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private long startMs;

            @Override
            public void println(String line) {
                // Relies on the Looper's log text: ">>>>> Dispatching" before each message and
                // "<<<<< Finished" after it.
                if (line.startsWith(">>>>> Dispatching")) {
                    startMs = SystemClock.uptimeMillis();
                } else if (line.startsWith("<<<<< Finished") && startMs != 0) {
                    // Example: a 900 ms message is reported, but one of exactly 700 ms is not.
                    long blockMs = SystemClock.uptimeMillis() - startMs;
                    startMs = 0;
                    if (blockMs > BLOCK_THRESHOLD_MS) {
                        EventDispatcher.getInstance().dispatch(SendDataFactory.createTimingData(blockMs));
                    }
                }
            }
        });
    }
}
