package cn.jiguang.api;

import android.content.Context;

/** Stand-in for JCore's JAction: receives what the server pushes. */
public interface JAction {
    void dispatchMessage(Context context, Object message);
}
