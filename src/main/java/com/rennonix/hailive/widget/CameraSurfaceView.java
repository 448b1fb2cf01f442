/*
 * Shows a plain camera preview on a SurfaceView and can save JPEG captures to storage.
 * surfaceCreated opens the default camera and attaches the holder, surfaceChanged starts the
 * preview with the camera's current parameters, and surfaceDestroyed stops, releases and clears
 * it, so the camera field is set only while the surface lives. jpegCallback turns the capture 90
 * degrees, writes it under a millisecond-timestamp name and restarts the preview; it does not crop
 * the photo, scan the file or report the path.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    /**
     * Set only between surfaceCreated and surfaceDestroyed; surfaceChanged, jpegCallback and
     * surfaceDestroyed use it without a null check.
     */
    private Camera camera;
    private int screenWidth;
    private int screenHeight;
    private SurfaceHolder holder;
    public PathCallback pathCallback;
    private Context context;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the screen size, then registers this view for surface callbacks.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readScreenMetrics(context);
        initHolder();
    }

    private void readScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            Log.i("CameraSurfaceView", "shutter");
        }
    };

    /**
     * Rotates by the given degrees with filtering and logs the new height; turning a 1600x1200
     * image by 90 gives 1200 wide and 1600 high. On OutOfMemoryError it returns null. The input is
     * recycled whenever it is not the returned object, so callers must use only the return value.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
            Log.e("CameraSurfaceView", "" + ret.getHeight());
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        if (bitmap != ret) {
            bitmap.recycle();
        }
        return ret;
    }

    private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i("CameraSurfaceView", "raw");
        }
    };

    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
            //把图片旋转为正的方向
            b = rotateBitmap(b, 90);
            FileOutputStream fileOutputStream;
            try {
                // Uses a folder on mounted external storage, otherwise an app-data path; mkdir
                // creates only the last folder level.
                String filePath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() + "/haizhibo/" : "/data/data/com.rennonix.haizhibo/haizhibo/";
                File fileFolder = new File(filePath);
                if (!fileFolder.exists()) {
                    fileFolder.mkdir();
                }
                String savefileName = System.currentTimeMillis() + ".jpg";
                File saveFile = new File(filePath, savefileName);
                // A null bitmap from a failed rotation goes to the IOException handler, so no file
                // is opened.
                if (null == b) {
                    throw new IOException("bitmap is null");
                }
                fileOutputStream = new FileOutputStream(saveFile);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != b) {
                    b.recycle();
                }
                // Capturing stops the preview, so it is restarted whether or not the write
                // succeeded.
                CameraSurfaceView.this.camera.stopPreview();
                CameraSurfaceView.this.camera.startPreview();
            }
        }
    };

    /**
     * Only successful focus results are logged; a failure is dropped and focus is not retried.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            Log.i("CameraSurfaceView", "onAutoFocus success=" + success);
        }
    }

    public void setOnPathCallback(PathCallback pathCallback) {
        this.pathCallback = pathCallback;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("CameraSurfaceView", "surfaceChanged");
        camera.startPreview();
    }

    /**
     * Camera.open() takes the first back-facing camera, and the null check stops a second open. If
     * attaching the holder throws, the error is logged and the camera stays open.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("CameraSurfaceView", "surfaceCreated");
        if (null == camera) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the field lets the next surfaceCreated open the camera again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("CameraSurfaceView", "surfaceDestroyed");
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public interface PathCallback {

    }
}
