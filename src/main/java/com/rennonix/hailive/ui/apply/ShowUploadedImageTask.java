/*
 * Posted through a Handler after a successful upload, it shows the uploaded image in the slot for
 * the callback's imageType. For 1001 it reveals iv_left and hides the front placeholder; for 1002
 * it does the same with iv_right and the back placeholder. ImageLoader then loads imageUrl into
 * the revealed view, and any other type does nothing.
 */
package com.rennonix.hailive.ui.apply;

import android.view.View;

import com.rennonix.hailive.util.ImageLoader;

class ShowUploadedImageTask implements Runnable {
    final String imageUrl;
    final UploadResultCallback callback;

    ShowUploadedImageTask(UploadResultCallback callback, String imageUrl) {
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        if (callback.imageType == 1001) {
            callback.fragment.iv_left.setVisibility(View.VISIBLE);
            callback.fragment.ll_zhengmian.setVisibility(View.GONE);
            ImageLoader.loadDefault(callback.fragment.getActivity(), imageUrl, callback.fragment.iv_left);
        } else if (callback.imageType == 1002) {
            callback.fragment.iv_right.setVisibility(View.VISIBLE);
            callback.fragment.ll_fanmian.setVisibility(View.GONE);
            ImageLoader.loadDefault(callback.fragment.getActivity(), imageUrl, callback.fragment.iv_right);
        }
    }
}
