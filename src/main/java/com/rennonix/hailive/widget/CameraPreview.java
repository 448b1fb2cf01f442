/*
 * Shows a live preview from camera 0 on a surface and saves each captured JPEG to storage. The
 * surface callbacks drive the camera's life: surfaceCreated opens and configures it,
 * surfaceChanged starts the preview, and surfaceDestroyed stops, releases and clears it, so the
 * shared camera field is set only between those two calls. configureCamera picks 4:3 picture and
 * preview sizes and resizes the view to the photo's aspect. A tap asks for autofocus, and
 * jpegCallback rotates, crops and writes the photo, restarts the preview and hands the saved path
 * to pathCallback.
 */
package com.rennonix.hailive.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 相机预览控件
 */

@SuppressLint("NewApi")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.AutoFocusMoveCallback, View.OnClickListener {

    /**
     * Opened in surfaceCreated and nulled in surfaceDestroyed; onClick checks it for null, but
     * surfaceChanged, configureCamera, jpegCallback and surfaceDestroyed use it directly and
     * assume the surface is alive.
     */
    public Camera camera;
    /**
     * Read by jpegCallback: 1 turns the photo by 90 degrees, any other value by -90.
     */
    private int rotation = 1;
    /**
     * Filled by readScreenMetrics; only screenHeight shapes the layout, because configureCamera
     * just logs its width argument.
     */
    private int screenWidth;
    private int screenHeight;
    private SurfaceHolder holder;
    /**
     * Receives the full path after a photo is written; it may be null, which jpegCallback checks.
     */
    public PathCallback pathCallback;
    private Context context;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here: the screen size is read before the holder callback is
     * registered, so the metrics exist when surfaceCreated calls configureCamera.
     */
    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readScreenMetrics(context);
        initHolder();
    }

    /**
     * Returns the first size whose width/height, computed as a float, equals standardRatio
     * exactly; failing that, the first whose ratio equals 1.33f; null when neither matches or the
     * list is empty. No nearest match is tried, so callers must handle null.
     */
    private Camera.Size findSizeByRatio(List<Camera.Size> sizeList, float standardRatio) {
        Log.i("CameraSurfaceView", "screenRatio=" + standardRatio);
        Camera.Size size16By9 = null;
        for (Camera.Size size : sizeList) {
            float currentRatio = (float) size.width / size.height;
            float diffCompute = currentRatio - standardRatio;
            if (diffCompute == 0f) {
                size16By9 = size;
                break;
            }
        }
        if (null == size16By9) {
            for (Camera.Size size : sizeList) {
                float currentRatio = (float) size.width / size.height;
                if (currentRatio == 1.33f) {
                    size16By9 = size;
                    break;
                }
            }
        }
        return size16By9;
    }

    private void readScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Registers this view for surface callbacks and for clicks, which onClick turns into autofocus
     * requests; the push-buffers type is the one older platforms need for a camera preview.
     */
    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setOnClickListener(this);
    }

    /**
     * A shutter hook that only logs, in the form Camera.takePicture accepts as its first argument.
     */
    public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            Log.i("CameraSurfaceView", "shutter");
        }
    };


    /**
     * Makes every change on one Parameters copy and applies it once at the end, so nothing reaches
     * the camera before setParameters.
     */
    private void configureCamera(int width, int height) {
        Log.i("CameraSurfaceView", "setCameraParams  width=" + width + "  height=" + height);
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        for (Camera.Size size : pictureSizeList) {
            Log.i("CameraSurfaceView", "pictureSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        // If no 4:3 picture size matches, the camera's current picture size is kept, so
        // setPictureSize still gets a valid pair.
        Camera.Size size4By3 = findSizeByRatio(pictureSizeList, 1.33f);
        if (null == size4By3) {
            Log.i("CameraSurfaceView", "null == picSize");
            size4By3 = parameters.getPictureSize();
        }
        Log.i("CameraSurfaceView", "picSize.width=" + size4By3.width + "  picSize.height=" + size4By3.height);
        parameters.setPictureSize(size4By3.width, size4By3.height);

        Camera.Size preSize;
        // Width is derived from height so the view matches the portrait-turned photo: a 1600x1200
        // picture gives rate 0.75, and a height of 1920 yields a view 1440 pixels wide.
        float rate = (float) size4By3.height / size4By3.width;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (height * rate), height);
        //让宽度按照片比例适配高度
        setLayoutParams(layoutParams);
        // The preview size changes only when a 4:3 match exists; otherwise the camera's default
        // preview size stays.
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizeList) {
            Log.i("CameraSurfaceView", "previewSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        preSize = findSizeByRatio(previewSizeList, 1.33f);
        if (null != preSize) {
            Log.i("CameraSurfaceView", "preSize.width=" + preSize.width + "  preSize.height=" + preSize.height);
            parameters.setPreviewSize(preSize.width, preSize.height);
        }

        //设置照片质量
        parameters.setJpegQuality(100);

        //增加对聚焦模式的判断
        List<String> focusModeList = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when the camera lists it as supported; otherwise
        // the current mode stays.
        if (focusModeList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        //清理之前的聚焦任务
        camera.cancelAutoFocus();

        //设置屏幕的正确方向
        camera.setDisplayOrientation(90);
        // Parameters are applied last, after pending focus is cancelled and the preview is turned
        // 90 degrees; that turn affects only the screen image, so jpegCallback rotates the saved
        // photo itself.
        camera.setParameters(parameters);
    }

    /**
     * Rotates by rotate degrees, then keeps the top rows so that height is width / 1.3, truncated:
     * a 1600x1200 decode turned 90 becomes 1200x1600 and is cropped to 1200x923. On
     * OutOfMemoryError it returns null if the rotation failed, or the uncropped rotation if the
     * crop failed. The input is recycled whenever it is not the returned object, so callers must
     * use only the return value.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
            ret = Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), (int) (ret.getWidth() / 1.3));
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        if (bitmap != ret) {
            bitmap.recycle();
        }
        return ret;
    }

    /**
     * A raw-image hook that only logs.
     */
    private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i("CameraSurfaceView", "raw");
        }
    };

    /**
     * Decodes, rotates and writes the JPEG under a millisecond-timestamp name, then restarts the
     * preview, asks the media scanner to index the file and reports the path. The finally block
     * restarts the preview even when the write failed; only a written file is scanned and reported.
     */
    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
            //把图片旋转为正的方向
            b = rotateBitmap(b, rotation == 1 ? 90 : -90);
            FileOutputStream fileOutputStream;
            String saveFilePath = "";
            String savefileName = "";
            // Set only after the stream is closed, so the media scan and the callback in finally
            // run only for a fully written file.
            boolean saved = false;
            try {
                // Saves under a folder on mounted external storage, else under an app-data path;
                // both paths end in a slash, so appending the file name gives the full path used
                // later.
                String filePath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() + "/haizhibo/" : "/data/data/com.rennonix.haizhibo/haizhibo/";
                saveFilePath = filePath;
                File fileFolder = new File(filePath);
                if (!fileFolder.exists()) {
                    // If the folder cannot be made, opening the stream below fails with
                    // FileNotFoundException, which is caught.
                    fileFolder.mkdir();
                }
                savefileName = System.currentTimeMillis() + ".jpg";
                File saveFile = new File(saveFilePath, savefileName);
                if (null == b) {
                    // A null bitmap from a failed rotation goes to the IOException handler, so
                    // nothing is written and saved stays false.
                    throw new IOException("bitmap is null");
                }
                fileOutputStream = new FileOutputStream(saveFile);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != b) {
                    b.recycle();
                }
                // Taking a picture stops the preview, so it is restarted here even when saving
                // failed.
                CameraPreview.this.camera.stopPreview();
                CameraPreview.this.camera.startPreview();
                //通知系统图库刷新 广播
                if (saved) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(saveFilePath + savefileName)));
                    context.sendBroadcast(intent);
                    if (null != pathCallback) {
                        pathCallback.onPathReady(saveFilePath + savefileName);
                    }
                }
            }
        }
    };

    /**
     * On failure autofocus is requested again with this same callback, so it repeats until one
     * attempt succeeds.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!success) {
            //失败时重新聚焦
            camera.autoFocus(this);
        }
    }

    /**
     * When a continuous-focus move ends, the move callback is registered again on the same camera.
     */
    @Override
    @SuppressLint("NewApi")
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (!start) {
            camera.setAutoFocusMoveCallback(this);
        }
    }

    /**
     * Taps do nothing while no camera is open, that is, before surfaceCreated or after
     * surfaceDestroyed.
     */
    @Override
    public void onClick(View v) {
        //点击屏幕时：尝试聚焦
        if (null != camera) {
            camera.autoFocus(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setOnPathCallback(PathCallback pathCallback) {
        this.pathCallback = pathCallback;
    }

    /**
     * Expects surfaceCreated to have opened the camera; the preview starts on each size or format
     * change, and the sizes are not reconfigured.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("CameraSurfaceView", "surfaceChanged");
        camera.startPreview();
    }

    /**
     * Opens camera 0 once per surface life, and the null check stops a second open. The API 16
     * requirement covers setAutoFocusMoveCallback. If setPreviewDisplay throws, configuration is
     * skipped and the camera stays open.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("CameraSurfaceView", "surfaceCreated");
        if (null == camera) {
            camera = Camera.open(0);
            try {
                camera.setPreviewDisplay(holder);
                //监听自动聚焦的变化
                camera.setAutoFocusMoveCallback(this);
                configureCamera(screenWidth, screenHeight);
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

    /**
     * Receives the full path of each photo that was written successfully.
     */
    public interface PathCallback {
        void onPathReady(String filePath);
    }
}
