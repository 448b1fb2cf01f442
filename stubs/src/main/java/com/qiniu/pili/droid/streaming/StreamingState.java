// Stand-in for the Qiniu PLDroidMediaStreaming SDK (com.qiniu.pili.droid.streaming), which no Maven registry serves: no camera, encoder or RTMP connection; it keeps the settings and reports the states a push goes through.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR, SENDING_BUFFER_EMPTY, SENDING_BUFFER_FULL,
    AUDIO_RECORDING_FAIL, OPEN_CAMERA_FAIL, DISCONNECTED, TORCH_INFO, UNKNOWN
}
