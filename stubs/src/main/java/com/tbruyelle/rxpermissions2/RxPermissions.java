// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, tbruyelle/RxPermissions), which no Maven registry serves.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

/** Answers with what the Android permission check says: true when every permission asked for is granted. */
public class RxPermissions {
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows no dialog, unlike the library; any ungranted permission gives false.
     */
    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) return Observable.just(false);
        }
        return Observable.just(true);
    }
}
