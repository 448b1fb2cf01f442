package sdk.caton;

import android.view.Choreographer;

import e.h.a.util.FpsCounter;
import e.h.a.util.SendDataFactory;
import sdk.report.EventDispatcher;

/**
 * Watches frame times on the main thread: every frame feeds FpsCounter, and a frame that took
 * longer than BLOCK_THRESHOLD_MS is reported as a block.
 */
public class CatonMonitor {

    private static final long BLOCK_THRESHOLD_MS = 700;

    private static long lastFrameNanos;

    public static void start() {
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                if (lastFrameNanos != 0) {
                    long frameMs = (frameTimeNanos - lastFrameNanos) / 1000000L;
                    FpsCounter.addFrame(frameMs);
                    if (frameMs > BLOCK_THRESHOLD_MS) {
                        EventDispatcher.getInstance().dispatch(SendDataFactory.createTimingData(frameMs));
                    }
                }
                lastFrameNanos = frameTimeNanos;
                Choreographer.getInstance().postFrameCallback(this);
            }
        });
    }
}
