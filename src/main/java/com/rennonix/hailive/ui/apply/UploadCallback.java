/*
 * Receives ImageUploader's result for one image side and hands it back to CompanyApplyFragment.
 */
package com.rennonix.hailive.ui.apply;

import android.app.Dialog;
import android.os.Handler;

import com.rennonix.hailive.util.ImageUploader;

class UploadResultCallback implements ImageUploader.UploadCallback{


    final Dialog dialog;
    final int imageType;
    final CompanyApplyFragment fragment;

    UploadResultCallback(CompanyApplyFragment companyApplyFragment, int i, Dialog dialog) {
        fragment = companyApplyFragment;
        imageType = i;
        this.dialog =  dialog;
    }

    @Override
    public void progress(String key, double percent) {

    }

    @Override
    public void onComplete(boolean success, final String url) {
        // On success the URL goes into the field for the captured imageType, and the preview
        // update is posted through a Handler bound to the calling thread's looper; on failure both
        // URL fields keep their old values.
        if (success) {
            if (imageType == 1001) {
                fragment.frontImageUrl = url;
            } else if (imageType == 1002) {
                fragment.backImageUrl = url;
            }
            new Handler().post(new ShowUploadedImageTask(UploadResultCallback.this, url));
        }
        // The progress dialog is dismissed whether or not the upload succeeded.
        dialog.dismiss();
    }
}
