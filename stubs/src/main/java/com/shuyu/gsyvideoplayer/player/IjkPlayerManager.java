// Stand-in for GSYVideoPlayer 7.x (com.shuyu.gsyvideoplayer, CarGuo/GSYVideoPlayer), which no Maven registry serves: no decoding, the player keeps its url, position and state.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    private static int sLogLevel;

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }
}
