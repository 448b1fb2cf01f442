/*
 * Turns an avatar's media id into a file that exists and then into a decoded bitmap delivered to a
 * callback. Each lookup goes through FileStore and yields null for a null id or for a path with
 * nothing on it. The bitmap methods pass that file to sendBitmap, so a missing file and an
 * undecodable one both report 871403, and only a successful decode reports 0.
 */
package cn.jpush.im.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.FileStore;

/** Avatars kept on the device: the small one in the cache, the big one in storage, both named after the media id. */
public final class AvatarHelper {
    private AvatarHelper() {
    }

    /**
     * Returns null rather than a File for an absent path, so callers test absence with one null
     * check.
     */
    private static File existing(String path) {
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static File getAvatarFile(String mediaId) {
        return mediaId == null ? null : existing(FileStore.getCacheFile(mediaId));
    }

    public static File getBigAvatarFile(String mediaId) {
        return mediaId == null ? null : existing(FileStore.getStorageFile(mediaId));
    }

    private static void sendBitmap(File file, GetAvatarBitmapCallback callback) {
        if (file == null) {
            CallbackHelper.dispatchResult(callback, 871403, "avatar not found");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which is reported
        // as 871403 with that null bitmap; success sends 0, an empty message and the bitmap.
        CallbackHelper.dispatchResult(callback, bitmap == null ? 871403 : 0, bitmap == null ? "avatar unreadable" : "", bitmap);
    }

    public static void getAvatarBitmap(String mediaId, GetAvatarBitmapCallback callback) {
        sendBitmap(getAvatarFile(mediaId), callback);
    }

    public static void getBigAvatarBitmap(String mediaId, GetAvatarBitmapCallback callback) {
        sendBitmap(getBigAvatarFile(mediaId), callback);
    }
}
