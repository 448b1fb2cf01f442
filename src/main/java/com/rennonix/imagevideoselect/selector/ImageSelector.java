package com.rennonix.imagevideoselect.selector;

import android.app.Activity;

import com.rennonix.hailive.ui.imageselect.SelectPhotoActivity;

public class ImageSelector {

    /**
     * Opens the photo picker (photos only) for a result; the chosen images are left in the shared
     * selection.
     */
    public static void open(Activity activity, int requestCode, int maxSelectCount) {
        // The third argument is 1, which selects photos only, matching the comment above.
        SelectPhotoActivity.start(activity, requestCode, 1, maxSelectCount);
    }
}
