// Stand-in for the Qiniu PLDroidPlayer SDK (com.pili.pldroid.player), which no Maven registry serves: nothing is decoded.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
