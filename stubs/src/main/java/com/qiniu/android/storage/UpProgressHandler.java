// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk), which no Maven registry serves: no upload host is contacted.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
