/*
 * Reads an image file into memory, posts it Base64-encoded inside a JSON body to /resources
 * through an AbstractTask, and reports the outcome to an UploadCallback. A file FileStore cannot
 * read is reported at once with 871309, and no task is created. On result code 0 the media id
 * comes from the response's media_id field; any other code passes a null id. UploadCallback folds
 * BasicCallback's result overloads into one three-argument gotResult.
 */
package cn.jpush.im.android.utils.upload;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.File;

import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.FileStore;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.api.BasicCallback;

/** Uploads an avatar image to the server's resource store; the callback gets the media id it was given. */
public class AvatarUploader {
    public void upload(File file, final String format, final UploadCallback callback) {
        // The whole file is held in memory and captured by the task below, so the request body is
        // built from these bytes and not from the file on disk.
        final byte[] data = FileStore.readFileBytes(file.getAbsolutePath());
        if (data == null) {
            CallbackHelper.dispatchResult(callback, 871309, "file unreadable");
            return;
        }
        new AbstractTask(false) {
            @Override
            protected Request buildRequest() {
                JsonObject body = new JsonObject();
                body.addProperty("type", "image");
                body.addProperty("format", format);
                // NO_WRAP keeps the Base64 text on one line, without the line breaks Android's
                // DEFAULT flag would insert.
                body.addProperty("data", Base64.encodeToString(data, Base64.NO_WRAP));
                return new Request("POST", "/resources", body.toString());
            }

            @Override
            protected void onResult(int code, String message, String body) {
                // The body is parsed only on code 0, so a failed response never has to be JSON.
                String mediaId = code == 0 ? JsonUtils.fromJson(body, JsonObject.class).get("media_id").getAsString() : null;
                CallbackHelper.dispatchResult(callback, code, message, mediaId);
            }
        }.execute();
    }

    public abstract static class UploadCallback extends BasicCallback {
        public abstract void gotResult(int status, String desc, String mediaId);

        @Override
        public void gotResult(int status, String desc) {
            // The two-argument form carries no result, so it forwards a null media id.
            gotResult(status, desc, (String) null);
        }

        @Override
        public void gotResult(int status, String desc, Object... result) {
            // A null or empty result array gives a null media id; otherwise the first element is
            // cast to String.
            gotResult(status, desc, result != null && result.length > 0 ? (String) result[0] : null);
        }
    }
}
