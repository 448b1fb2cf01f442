// Stand-in for GlideImageView 2.x (com.sunfusheng, sunfusheng/GlideImageView), which no Maven registry serves.
package com.sunfusheng.progress;

public interface OnProgressListener {
    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
