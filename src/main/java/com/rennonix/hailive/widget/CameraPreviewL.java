/*
 * A SurfaceView that shows a camera preview and saves pictures. The screen opens the camera and
 * passes it to setCamera, and the preview is attached and started once both the camera and the
 * surface exist, whichever arrives last. The preview stops when the surface is destroyed.
 * takePicture captures using the degree the screen last set. save writes the JPEG under the cache
 * folder "camera" with an EXIF orientation worked out from that degree and the camera's sensor
 * orientation, and the path then goes to the PathCallback.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Preview for a camera the screen opens and hands over with setCamera. takePicture writes the JPEG
 * into the cache folder "camera", marked (EXIF) with the rotation that turns it upright for the
 * degree the screen set, and reports its path.
 */
public class CameraPreviewL extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Value given to Camera.getCameraInfo in save; the orientation and facing that come back
     * decide the EXIF rotation.
     */
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    private Camera camera;
    private int degree;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview is attached only while it
     * holds.
     */
    private boolean surfaceReady;
    private PathCallback pathCallback;

    public CameraPreviewL(Context context) {
        this(context, null);
    }

    public CameraPreviewL(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        // Before the surface exists only the camera is kept; surfaceCreated calls back here to
        // attach it.
        if (camera != null && surfaceReady) {
            try {
                camera.setPreviewDisplay(getHolder());
                applyCameraParameters();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public SurfaceHolder getLouisSurfaceHolder() {
        return getHolder();
    }

    /**
     * Portrait display, continuous focus when offered, the largest picture size; then the preview
     * (re)starts.
     */
    public void applyCameraParameters() {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null && !sizes.isEmpty()) {
            // The largest size is chosen by pixel count: 4000×3000 (12M) beats 4160×2340 (about
            // 9.7M).
            Camera.Size largest = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (size.width * size.height > largest.width * largest.height) largest = size;
            }
            parameters.setPictureSize(largest.width, largest.height);
        }
        parameters.setJpegQuality(100);
        camera.setParameters(parameters);
        // This turns only the preview to portrait, not the saved JPEG bytes, which is why save
        // writes an EXIF orientation.
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    public int getDegree() {
        return degree;
    }

    /**
     * How far the screen's controls are turned (0, 90, 180 or 270), used for the next picture.
     */
    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setOnPathCallback(PathCallback pathCallback) {
        this.pathCallback = pathCallback;
    }

    public void takePicture() {
        if (camera == null) return;
        // The degree is copied now, so a setDegree call made before the picture arrives does not
        // change its orientation.
        final int shotDegree = degree;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                String path = save(data, shotDegree);
                // Nothing is reported when saving failed (null path) or no callback is set.
                if (path != null && pathCallback != null) {
                    pathCallback.onPath(path);
                }
            }
        });
    }

    private String save(byte[] data, int shotDegree) {
        File dir = new File(getContext().getCacheDir(), "camera");
        // A folder that cannot be created gives null, so no callback runs.
        if (!dir.exists() && !dir.mkdirs()) return null;
        // Files are named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraFacing, info);
        // The screen's degree is turned into a rotation the other way round: 90 becomes 270, and 0
        // stays 0.
        int deviceRotation = (360 - shotDegree) % 360;
        // Back camera with sensor orientation 90: degree 0 gives 90 (ROTATE_90), and degree 90
        // gives (90 + 270) % 360 = 0 (NORMAL). A front camera subtracts instead, because its image
        // is mirrored: orientation 270 with degree 0 gives 270.
        int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation - deviceRotation + 360) % 360
                : (info.orientation + deviceRotation) % 360;
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(rotation == 90 ? ExifInterface.ORIENTATION_ROTATE_90
                    : rotation == 180 ? ExifInterface.ORIENTATION_ROTATE_180
                    : rotation == 270 ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_NORMAL));
            exif.saveAttributes();
        } catch (IOException e) {
            // If the tag cannot be written, the file is still kept and its path returned.
            e.printStackTrace();
        }
        return file.getPath();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        setCamera(camera);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // Only the preview stops; the camera is not released here and stays with the screen
            // that opened it.
            camera.stopPreview();
        }
    }

    public interface PathCallback {
        void onPath(String path);
    }
}
