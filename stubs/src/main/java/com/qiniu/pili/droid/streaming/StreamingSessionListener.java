// Stand-in for the Qiniu PLDroidMediaStreaming SDK (com.qiniu.pili.droid.streaming), which no Maven registry serves: no camera, encoder or RTMP connection; it keeps the settings and reports the states a push goes through.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int code);

    boolean onRestartStreamingHandled(int code);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> list);

    int onPreviewFpsSelected(List<int[]> list);
}
