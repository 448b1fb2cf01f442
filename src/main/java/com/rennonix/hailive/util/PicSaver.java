/*
 * Saves a network image to device storage and supplies a cache directory path. savePicture asks
 * for storage permissions through RxPermissions. Once they are granted, a new thread loads the
 * image as a Bitmap with Glide, writes it as a JPEG and tells the media scanner about the file.
 * ensureSaveDir is separate and only makes sure SAVE_PIC_DIR exists.
 */
package com.rennonix.hailive.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rennonix.hailive.App;

import util.log.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

public class PicSaver {

    /**
     * Computed when the class loads, so App.getInstance() must already return the application by
     * then.
     */
    public static final String SAVE_PIC_DIR = App.getInstance().getCacheDir() + "/savePic";

    private static final String sdRootPath = Environment.getExternalStorageState()
            .equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";

    /**
     * Creates the directory and any missing parents on first use and returns the path either way.
     */
    public static String ensureSaveDir() {
        File file = new File(SAVE_PIC_DIR);
        if (!file.exists()) {
            file.mkdirs();
            Logger.info("创建目录成功");
        }
        return SAVE_PIC_DIR;
    }

    @SuppressLint("CheckResult")
    public static void savePicture(final Activity activity, final String imageUrl) {
        // The cast requires the caller to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    // aBoolean is true only when both requested permissions were granted.
                    if (aBoolean) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // submit().get() blocks until Glide finishes, which is why
                                    // this work runs on its own thread instead of the main thread;
                                    // load failures arrive as ExecutionException.
                                    Bitmap bmp = Glide.with(activity)
                                            .asBitmap()
                                            .load(imageUrl)
                                            .submit()
                                            .get();
                                    String fileName;
                                    File file;
                                    // Uses the haizhibo folder on mounted external storage,
                                    // otherwise a folder under the fixed app data path.
                                    if (Environment.getExternalStorageState().equals(
                                            Environment
                                                    .MEDIA_MOUNTED)) {
                                        fileName = Environment.getExternalStorageDirectory() + "/haizhibo/";
                                    } else {
                                        fileName = "/data/data/" + "com.rennonix.haizhibo" + "/haizhibo/";
                                    }
                                    file = new File(fileName);

                                    // mkdir creates only the last folder, so its parent must
                                    // already exist.
                                    if (!file.exists()) file.mkdir();
                                    // Naming by the current time in milliseconds keeps repeated
                                    // saves from overwriting each other, e.g. 12345.jpg.
                                    String picName = System.currentTimeMillis() + ".jpg";

                                    File savePicFile = new File(fileName, picName);
                                    OutputStream fos = new FileOutputStream(savePicFile);
                                    // Quality 100 is the highest JPEG setting.
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                    // 通知图库更新
                                    activity.sendBroadcast(new Intent(Intent
                                            .ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile
                                            (new File(savePicFile.getPath()))));
                                    ToastUtils.showShortToast(activity, "图片已保存到" + fileName);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    ToastUtils.showShortToast(activity, "保存失败");
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    ToastUtils.showShortToast(activity, "保存失败");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.showShortToast(activity, "保存失败");
                                }
                            }
                        }).start();
                    } else {
                        ToastUtils.showShortToast(activity, "请在设置中打开权限，才能保存图片");
                    }
                });
    }
}
