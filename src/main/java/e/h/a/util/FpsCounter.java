package e.h.a.util;

/**
 * Keeps the last 30 frame times in a ring buffer and recomputes the frame rate each time a frame
 * is added; the state is static and shared by all callers.
 */
public class FpsCounter {

    private static float[] samples = new float[30];
    private static float fps = -1;
    private static int sampleIndex = 0;
    private static boolean sampleFull;

    // Frames per second from the average of the last 30 frame times (ms), or -1 until enough samples exist
    public static float computeFps() {
        if (!sampleFull) {
            return -1;
        }
        float sum = 0.0f;
        for (float f : samples) {
            sum += f;
        }

        if (sum == 0.0f) {
            return -1f;
        }
        // Thirty frames of 20 ms sum to 600 and average 20 ms, giving 1000 / 20 = 50 fps.
        return 1000 / (sum / samples.length);
    }

    public static void addFrame(float timeTaken) {
        samples[sampleIndex] = timeTaken;
        sampleIndex++;

        // Once the index wraps, the buffer stays full and each new time overwrites the oldest one.
        if (sampleIndex > 29) {
            if (!sampleFull) {
                sampleFull = true;
            }
            sampleIndex = 0;
        }

        fps = computeFps();
    }

    public static float getFps() {
        return fps;
    }
}
