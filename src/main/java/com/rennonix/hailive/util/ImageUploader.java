/*
 * Compresses local images when needed and uploads them with the Qiniu UploadManager, reporting
 * progress and the resulting URL or error through callbacks. Single uploads usually go through
 * fetchTokenAndUploadFile, which asks ShopModel or InteractionModel for a token depending on the
 * mall flag and then calls compressAndUpload. Batch uploads fetch one token, then
 * uploadFilesSequentially starts each next file from the previous file's completion callback.
 * Images held as bytes are first saved into the cache directory so every upload works from a file
 * path, and compressImage decides whether a file is shrunk before upload.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.rennonix.hailive.bean.mall.MallQiniuInfo;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.imagevideoselect.util.BitmapSaver;
import com.rennonix.imagevideoselect.entry.Image;

import com.orhanobut.logger.Logger;
import id.zelory.compressor.Compressor;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {

    /**
     * In compressAndUpload the key passed to progress is a stage label, not the storage key.
     */
    public interface UploadCallback {
        /** 进度回调 */
        void progress(String key, double progress);
        /** 完成回调，成功时为url，失败时为错误信息 */
        void onComplete(boolean success, String url);
    }

    public interface BatchUploadCallback {
        /** 进度回调 */
        void onProgress(int index, String key, double progress);
        /** 完成回调，列表为url */
        void onSuccess(List<String> urlList);
        /**
         * index is the position of the failing file, or -1 when the failure happened while getting
         * the token.
         */
        void onFailure(int index, String msg);
    }

    /**
     * Decodes only the image bounds, not the pixels, and joins the current time, a hash of a
     * random number below 32 and the width and height between size_ markers. It returns null when
     * the file cannot be read as an image, and string concatenation in the caller then turns that
     * into the text null.
     */
    private static String buildUploadKey(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int o_width = options.outWidth;
        int o_height = options.outHeight;
        if(o_width > 0 && o_height > 0) {
            return "img"+System.currentTimeMillis()+ HashUtils.hash(""+new Random().nextInt(32))+"size_" + o_width + "x" + o_height + "_size";
        }
        return null;
    }

    /**
     * Uses the given token when it is non-empty, otherwise fetches a non-mall token first.
     */
    public static void uploadFile(final Context activity, final String path, String token, final UploadCallback callback) {
        dispatchUpload(activity, path, token, callback, false);
    }

    /**
     * An empty token triggers a token request. A supplied token goes straight to compression with
     * a newly created UploadManager.
     */
    private static void dispatchUpload(final Context context, final String path, final String token, final UploadCallback callback, boolean mall) {
        if(StringUtils.isEmpty(token)) {
            fetchTokenAndUploadFile(context, path, callback, mall);
        } else {
            compressAndUpload(context, null, token, path, callback);
        }
    }

    public static void uploadImages(Context context, List<Image> imageList, BatchUploadCallback callback) {
        uploadImages(context, imageList, callback, false);
    }

    /**
     * Builds the path list in the same order as paths, so the indices reported to batchCallback
     * match positions in the input list. Images with bytes are decoded and saved under a
     * time-stamped name in the cache directory, and the others use their stored path.
     */
    public static void uploadImages(final Context activity, final List<Image> paths, final BatchUploadCallback batchCallback, boolean mall) {
        List<String> pathList = new ArrayList<String>();
        for(Image image : paths) {
            if(image.getBytes() != null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(image.getBytes(), 0, image.getBytes().length);
                pathList.add(BitmapSaver.saveBitmap(bmp, activity.getCacheDir().getPath()
                        + File.separator + "image_select" + System.currentTimeMillis()));
            } else {
                pathList.add(image.getPath());
            }
        }

        fetchTokenAndUploadBatch(activity, pathList, batchCallback, mall);
    }

    /**
     * Returns without any request when callback is null, because every outcome is reported only
     * through it.
     */
    private static void fetchTokenAndUploadBatch(final Context context, final List<String> paths, final BatchUploadCallback callback, boolean mall) {
        if(callback == null) {
            return;
        }

        // The mall flag picks the token endpoint and how the reply is read: mall replies carry
        // qn_token inside the JSON data field, while other replies carry upload_token at the top
        // level.
        ObservableHelper.getInstance().subscribeRefresh(mall ? new ShopModel().get_qn_info() : new InteractionModel().getToken(), new RefreshObserver<ResponseBody>(false) {

            @Override
            protected void _dialogDismiss() {
            }

            @Override
            protected void _showDialog() {
            }

            @Override
            protected void _onNext(ResponseBody body) {
                try {
                    JSONObject json= new JSONObject(body.string());
                    // Any status other than 200 is reported through onFailure.
                    if(json.getInt("status") == 200) {
                        String token = "";
                        if (mall) {
                            MallQiniuInfo info = JSON.parseObject(json.getString("data"), MallQiniuInfo.class);
                            token = info.getQn_token();
                        } else{
                           token = json.getString("upload_token");
                        }
                        uploadFilesSequentially(context, token, paths, callback);
                    } else {
                        callback.onFailure(-1, "token获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors while reading or parsing the body, such as a missing field, end here
                    // as onFailure with index -1.
                    callback.onFailure(-1, "token解析失败");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onError() {
                callback.onFailure(-1, "token获取失败");
            }
        });
    }

    /**
     * Uploads paths one at a time through one shared UploadManager, starting each file only after
     * the previous one completes. An empty list or a null callback returns silently, so onSuccess
     * is not called for zero files.
     */
    private static void uploadFilesSequentially(final Context context, final String token, final List<String> paths, final BatchUploadCallback callback) {
        if(paths==null || paths.size() < 1) {
            return;
        }
        if(callback == null) {
            return;
        }

        final List<String> urls = new ArrayList<>();
        // Held in an array so the anonymous callback can advance it. It always points at the file
        // currently uploading.
        final int[] index = {0};
        final UploadManager uploader = new UploadManager();
        UploadCallback singleCallback = new UploadCallback() {
            @Override
            public void progress(String key, double progress) {
                callback.onProgress(index[0], key, progress);
            }

            @Override
            public void onComplete(boolean success, String url) {
                if(success) {
                    urls.add(url);
                    // The last file is done when index reaches size minus one. For three paths,
                    // success at index 2 passes 2 >= 2 and delivers the URLs in upload order.
                    if(index[0] >= paths.size() - 1) {
                        callback.onSuccess(urls);
                    } else {
                        // The pre-increment moves index before the next upload starts, so that
                        // upload's progress and failure reports carry the new position. Passing
                        // this reuses the same callback for the whole chain.
                        compressAndUpload(context, uploader, token, paths.get(++index[0]), this);
                        Logger.d("开始上传第" + (index[0] + 1) + "张");
                    }
                } else {
                    // The first failure ends the chain: later files are not uploaded and the URLs
                    // gathered so far are not delivered.
                    callback.onFailure(index[0], url);
                    Logger.d("失败信息:" + url);
                }
            }
        };

        compressAndUpload(context, uploader, token, paths.get(index[0]), singleCallback);
    }

    public static void uploadImage(final Context activity, Image image, UploadCallback callback) {
        uploadImage(activity, image, callback, false);
    }

    /**
     * Handles bytes or a path the same way as the batch version, then always fetches a fresh token
     * for this single file.
     */
    public static void uploadImage(final Context activity, Image image, UploadCallback callback, boolean mall) {
        String path;
        if(image.getBytes() != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(image.getBytes(), 0, image.getBytes().length);
            path = BitmapSaver.saveBitmap(bmp, activity.getCacheDir().getPath()
                    + File.separator + "image_select" + System.currentTimeMillis());
        } else {
            path = image.getPath();
        }

        fetchTokenAndUploadFile(activity, path, callback, mall);
    }

    /**
     * Always requests a non-mall token, unlike uploadFile, which can reuse a token it is given.
     */
    public static void uploadFileWithDefaults(final Context activity, final String path, final UploadCallback callback) {
        fetchTokenAndUploadFile(activity, path, callback, false);
    }

    /**
     * On status 200 it uploads path with a new UploadManager. A failed request, another status or
     * a parse error is reported as onComplete(false, message).
     */
    public static void fetchTokenAndUploadFile(final Context context, final String path, final UploadCallback callback, boolean mall) {
        if(callback == null) {
            return;
        }

        ObservableHelper.getInstance().subscribeRefresh(mall ? new ShopModel().get_qn_info() : new InteractionModel().getToken(), new RefreshObserver<ResponseBody>(false) {

            @Override
            protected void _dialogDismiss() {
            }

            @Override
            protected void _showDialog() {
            }

            @Override
            protected void _onNext(ResponseBody body) {
                try {
                    JSONObject json= new JSONObject(body.string());
                    if(json.getInt("status") == 200) {
                        String token = "";
                        if (mall) {
                            MallQiniuInfo info = JSON.parseObject(json.getString("data"), MallQiniuInfo.class);
                            token = info.getQn_token();
                        }else{
                            token = json.getString("upload_token");
                        }
                        compressAndUpload(context, null, token, path, callback);
                    } else {
                        callback.onComplete(false, "token获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onComplete(false, "token解析失败");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onError() {
                callback.onComplete(false, "token获取失败");
            }
        });
    }
    /**
     * Reports the compression stage at 0.1 and then 1, then the upload fraction, and the URL from
     * the response's url field on success. A supplied UploadManager is reused so a batch shares
     * one instance; otherwise a new one is created.
     */
    public static void compressAndUpload(final Context activity, UploadManager uploadManager, String token2, String path, final UploadCallback callback) {
        if(callback == null) {
            return;
        }
        final UploadManager uploadManager2 = uploadManager != null? uploadManager: new UploadManager(); // 上传控制
        UploadOptions options = new UploadOptions(null, null, false,
                new UpProgressHandler() {

                    @Override
                    public void progress(String key, double percent) {
                        // Only a reported fraction of exactly 0.95 is turned into 1; every other
                        // value passes through unchanged.
                        if(percent == 0.95) {
                            percent = 1;
                        }

                        callback.progress("上传", percent);
                    }

                }, null);

        callback.progress("压缩", 0.1);
        Object[] result = compressImage(activity, path);
        // compressImage leaves the file slot null only for oversized images, and puts the reason
        // in the second slot.
        if(result[0] == null) {
            callback.onComplete(false, (String)result[1]);
            return;
        }

        File fildNew = (File)result[0];
        callback.progress("压缩", 1);
        // The key is buildUploadKey of the compressed file plus the extension, so a 1080x1920 PNG
        // gives img, then the time and hash, then size_1080x1920_size.png.
        uploadManager2.put(
                fildNew,
                buildUploadKey(fildNew.getAbsolutePath())+(String)result[1],
                token2,
                new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Logger.d("HzbUpLoadManager:--response" + response + ""
                                + "--key:" + key + "--info" + info.toString());
                        // A failed response and an OK response without url both end as
                        // onComplete(false, ...), each with its own message.
                        if (info.isOK()) {
                            try {
                                String url = response.getString("url");
                                callback.onComplete(true, url);
                            } catch (JSONException e) {
                                callback.onComplete(false, "图片解析异常");
                                e.printStackTrace();
                            }
                        } else {
                            callback.onComplete(false, "图片上传失败");
                        }
                    }
                }, options);
    }
    /**
     * Returns two slots: slot 0 is the File to upload and slot 1 is the extension, such as .jpg.
     * When slot 0 is null, slot 1 holds the error message instead. Files of 500 KB or less are
     * returned unchanged, and an IOException during compression falls back to the source file.
     */
    public static Object[] compressImage(Context context, String sourcePath) {
        File imageFile = null;
        Object[] result = new Object[2];
        result[0] = null;
        result[1] = "";
        try {
            imageFile = new File(sourcePath);

            // 解析图片信息
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            int o_width = options.outWidth;
            int o_height = options.outHeight;

            // Refuses the image before any pixel decoding. For example, 10000x16000 is 160 million
            // pixels and is rejected even though both sides are under 30000.
            if(o_width > 30000 || o_height > 30000|| o_width*o_height>150000000) {//跳过超大图片
                result[0] = null;
                result[1] = "图片尺寸过大";
                return result;
            }

            Logger.d("image type -> " + options.outMimeType);
            String type = "";
            try {
                // image/png becomes .png. A failed bounds decode leaves outMimeType null, and the
                // exception that follows is caught, so the type stays empty.
                if(options.outMimeType.contains("image/")) {
                    type = options.outMimeType.replace("image/", ".");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result[1] = type;

            int max_width = 720*2;
            int max_height = 720*2;
            {
                // Integer division: 3000x1000 gives 3, which caps only the height at 1440 and
                // leaves the width unlimited. 2000x1000 gives 2 and keeps both caps at 1440. Tall
                // images are treated the same way the other way round.
                int pro = o_width/o_height;
                if(pro > 2) {
                    max_height = 720*2;
                    max_width = Integer.MAX_VALUE;
                } else if(o_height/o_width > 2) {
                    max_height = Integer.MAX_VALUE;
                    max_width = 720*2;
                }

                long b = imageFile.length();
                float bytes = b / 1024;
                float bili = bytes/500;
                // Quality drops by 0.2 for each 500 KB, so a 5000 KB file gives bili 10 and q 97.
                int q = 99 - (int)(0.2F * bili);
                Log.d("HzbUpLoadManager", "bili:" + bili + "--q:"+q+"--ro:"+(99-q));
                // Only files above 500 KB are recompressed.
                if (b / 1024 > 500) {
                    boolean png = false;
                    try {
                        if(type.equals(".png")) {
                            // PNG output is kept only for PNG files under 5 MB; larger PNGs and
                            // every other type are written as JPEG.
                            if ((b / 1024) >= 5*1024) {
                                png = false;
                            }else{
                                png = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The compressed copy is written into the directory returned by
                    // PicSaver.ensureSaveDir, and that new file is what gets uploaded.
                    imageFile = new Compressor(context)
                            .setMaxWidth(max_width)
                            .setMaxHeight(max_height)
                            .setQuality(q)
                            .setCompressFormat(png?Bitmap.CompressFormat.PNG:Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(PicSaver.ensureSaveDir())
                            .compressToFile(imageFile);
                }



            }

        } catch (IOException e) {
            e.printStackTrace();
            // 压缩失败直接上传原文件
            imageFile = new File(sourcePath);
        }

        if(imageFile == null) {
            Logger.d("压缩失败");
            imageFile = new File(sourcePath);
        }
        result[0] = imageFile;
        return result;
    }

}
