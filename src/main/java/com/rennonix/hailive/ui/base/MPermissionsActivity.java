package com.rennonix.hailive.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for every screen: requestAppPermissions asks for what is not granted yet and
 * answers through onPermissionGranted or onPermissionDenied with the request code. Also holds the
 * full-screen helpers and the load and restart hooks that subclasses override.
 */
public class MPermissionsActivity extends AppCompatActivity {

    /**
     * Request code of checkPermissions, which asks for camera, microphone and storage.
     */
    public static final int REQUEST_CODE_CHECK = 0x99;
    /**
     * REQUEST_CODE_CHECK is 0x99, which is 153.
     */
    private static final String[] MEDIA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Only permissions that are not granted are requested. When all are already granted, or the
     * array is empty, onPermissionGranted runs at once and no system dialog appears.
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            onPermissionGranted(requestCode);
        } else {
            // The system answers later through onRequestPermissionsResult with this same request
            // code.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), requestCode);
        }
    }

    public void checkPermissions() {
        requestAppPermissions(MEDIA_PERMISSIONS, REQUEST_CODE_CHECK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled, and it is treated as a refusal.
        if (grantResults.length == 0) {
            onPermissionDenied(requestCode);
            return;
        }
        // A single refused permission fails the whole request, and onPermissionDenied runs only
        // once.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onPermissionDenied(requestCode);
                return;
            }
        }
        onPermissionGranted(requestCode);
    }

    /**
     * Every permission of the request is granted.
     */
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * At least one permission of the request was refused.
     */
    public void onPermissionDenied(int requestCode) {
    }

    /**
     * Whether the screen runs without status bar; subclasses apply it with setFullScreen or
     * hideBottomUIMenu.
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Whether the screen asks for its permissions again when it comes back.
     */
    protected boolean needsPermissionCheck() {
        return false;
    }

    /**
     * Whether the screen loads its data again in onRestart.
     */
    protected boolean reloadOnRestart() {
        return false;
    }

    /**
     * loadData always starts again from page 1.
     */
    public void loadData() {
        onLoadData(1);
    }

    public void onLoadData(int currentPage) {
    }

    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideBottomUIMenu() {
        // With IMMERSIVE_STICKY, a swipe shows the bars only for a moment. They hide again without
        // the app resetting these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
