// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    void onUploadProgress(String fileName, double percent);
}
