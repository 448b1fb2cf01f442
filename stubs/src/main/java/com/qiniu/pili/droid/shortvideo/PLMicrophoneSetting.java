// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
    private boolean mBluetoothSCOEnabled;

    /**
     * This is only stored and opens no Bluetooth microphone here, unlike the SDK.
     */
    public PLMicrophoneSetting setBluetoothSCOEnabled(boolean enabled) {
        mBluetoothSCOEnabled = enabled;
        return this;
    }
}
