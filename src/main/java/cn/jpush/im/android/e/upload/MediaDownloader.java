/*
 * Downloads the media behind a message (full image, thumbnail, voice clip or file) into a
 * per-conversation directory and hands the resulting File to a DownloadCompletionCallback. Each
 * public download method first runs shouldDownload, which rejects a null message or finishes early
 * with a local file that already exists. It then builds the target File, wraps it in a
 * DownloadHandler, and passes the source string to resolveUrl, which turns it into a URL according
 * to its first segment and calls enqueue. enqueue runs DownloadClient either on the shared static
 * executor or on the calling thread. The handler's callbacks report progress, check an optional
 * checksum, retry with growing delays and finally unregister and notify, reading the outer
 * instance's callback, url, retryCount and thumbnail fields.
 */
package cn.jpush.im.android.e.upload;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.jmessage.support.qiniu.android.utils.Crc32;
import cn.jmessage.support.qiniu.android.utils.Etag;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.common.download.DownloadClient;
import cn.jpush.im.android.common.download.FileDownloader;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.ExecutorFactory;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.CallbackRegistry;
import cn.jpush.im.android.util.FileStore;
import cn.jpush.im.android.util.ImageUtils;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Holds the state of the download in flight; starting another download on the same instance
 * overwrites callback and url and carries on the same retryCount.
 */
public class MediaDownloader {
    /**
     * Lookup table of log tags, messages and path tokens; it is filled once by the static
     * initializer below and read only by index.
     */
    private static final String[] strings;
    /**
     * One executor shared by every instance; enqueue submits asynchronous downloads and their
     * retries to it.
     */
    public static final ExecutorService executor;
    /**
     * Set by each public download method before resolveUrl, so errors from resolveUrl and results
     * from the handler both reach the most recent caller.
     */
    private DownloadCompletionCallback callback;
    /**
     * Counts failed attempts across retries; retry increments it before comparing with 3, so at
     * most three re-downloads follow the first attempt.
     */
    private int retryCount = 0;
    /**
     * Chooses both the thumbnail directory in shouldDownload and the thumbnail URL form in
     * resolveUrl; only downloadThumbnail sets it.
     */
    private boolean thumbnail = false;
    /**
     * Last URL built by resolveUrl; retry re-enqueues this value instead of rebuilding it.
     */
    private String url;

    static {
        // Decodes the obfuscated string table.
        String[] decoded = new String[21];
        String encoded = "";
        int state = -1;
        int slot = 0;
        // Each pass turns the current source string into a char array, XORs every char with a key
        // chosen by its index modulo 5, interns the result and stores it in the current slot.
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int charCount = length = chars.length;
            int pos = 0;
            int pending;
            if (charCount == 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyPos = keyIndex % 5;
                        chars[pos] = (char) (ch ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? 38 : 1 : 47 : 119 : 29));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // Starting from state -1, the default branch fills slot 0, and each case
                    // stores into its slot and moves state and slot up by one, so slots 0 to 20
                    // are filled in order.
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            continue decode;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            continue decode;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            continue decode;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            continue decode;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            continue decode;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            continue decode;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            continue decode;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            continue decode;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            state = 9;
                            slot = 10;
                            continue decode;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            state = 10;
                            slot = 11;
                            continue decode;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            state = 11;
                            slot = 12;
                            continue decode;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            state = 12;
                            slot = 13;
                            continue decode;
                        case 12:
                            decoded[slot] = value;
                            encoded = "";
                            state = 13;
                            slot = 14;
                            continue decode;
                        case 13:
                            decoded[slot] = value;
                            encoded = "";
                            state = 14;
                            slot = 15;
                            continue decode;
                        case 14:
                            decoded[slot] = value;
                            encoded = "";
                            state = 15;
                            slot = 16;
                            continue decode;
                        case 15:
                            decoded[slot] = value;
                            encoded = "";
                            state = 16;
                            slot = 17;
                            continue decode;
                        case 16:
                            decoded[slot] = value;
                            encoded = "";
                            state = 17;
                            slot = 18;
                            continue decode;
                        case 17:
                            decoded[slot] = value;
                            encoded = "";
                            state = 18;
                            slot = 19;
                            continue decode;
                        case 18:
                            decoded[slot] = value;
                            slot = 20;
                            encoded = "";
                            state = 19;
                            continue decode;
                        case 19:
                            decoded[slot] = value;
                            // The table and the executor are assigned only in the last state, so
                            // both are ready together once class initialization finishes.
                            strings = decoded;
                            executor = ExecutorFactory.newExecutor();
                            break decode;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            continue decode;
                    }
                }
                pending = 1;
            }
        }
    }

    /**
     * Returns the local File a download is written to, inside the directory FileStore gives for
     * the message's target type, ID and app key, named after the last segment of the source
     * string; for any other content type it returns null.
     */
    private static File buildFilePath(MessageImpl message2, ContentType contentType, String str, String str2) {
        String str3;
        switch (contentType) {
            case image:
                // str2 is read only for images: downloadImage passes strings[0] itself, which
                // picks the media directory, and any other value picks the thumbnail directory.
                if (str2.equals(strings[0])) {
                    str3 = FileStore.getMediaDir(message2.getTargetType(), message2.getTargetID(), message2.getTargetAppKey());
                    break;
                } else {
                    str3 = FileStore.getThumbDir(message2.getTargetType(), message2.getTargetID(), message2.getTargetAppKey());
                    break;
                }
            case voice:
                str3 = FileStore.getVoiceDir(message2.getTargetType(), message2.getTargetID(), message2.getTargetAppKey());
                break;
            case file:
                str3 = FileStore.getFileDir(message2.getTargetType(), message2.getTargetID(), message2.getTargetAppKey());
                break;
            default:
                return null;
        }
        // Only the last path segment is kept, so two sources ending in the same segment map to the
        // same local file in a given directory.
        return FileStore.createFile(str3, StringUtils.getLastSegment(str));
    }

    /**
     * Returns true when a download should start; in every false case it has already reported to
     * the callback, so callers just stop.
     */
    private boolean shouldDownload(MessageImpl message2, String str, DownloadCompletionCallback downloadCompletionCallback) {
        // When the precondition check fails, nothing is dispatched here and the caller is simply
        // told not to proceed.
        if (!CallbackHelper.checkPrecondition(strings[4], downloadCompletionCallback)) {
            return false;
        }
        if (message2 == null) {
            Logger.logWarningDetail(strings[5], strings[2]);
            // A null message is reported with code 871101 through dispatchResult, the same path
            // resolveUrl uses for a bad URL.
            CallbackHelper.dispatchResult(downloadCompletionCallback, 871101, strings[6]);
            return false;
        }
        String path = null;
        // The path is built exactly as buildFilePath would build it, so a file found here is the
        // file a download would have written; content types not listed leave path null and a
        // download is attempted.
        switch (message2.getContentType()) {
            case image:
                if (!this.thumbnail) {
                    path = new StringBuilder().append(FileStore.getMediaDir(message2.getTargetType(), message2.getTargetID(), message2.getTargetAppKey())).append(File.separator).append(StringUtils.getLastSegment(str)).toString();
                    break;
                } else {
                    path = new StringBuilder().append(FileStore.getThumbDir(message2.getTargetType(), message2.getTargetID(), message2.getTargetAppKey())).append(File.separator).append(StringUtils.getLastSegment(str)).toString();
                    break;
                }
            case voice:
                path = new StringBuilder().append(FileStore.getVoiceDir(message2.getTargetType(), message2.getTargetID(), message2.getTargetAppKey())).append(File.separator).append(StringUtils.getLastSegment(str)).toString();
                break;
            case file:
                path = new StringBuilder().append(FileStore.getFileDir(message2.getTargetType(), message2.getTargetID(), message2.getTargetAppKey())).append(File.separator).append(StringUtils.getLastSegment(str)).toString();
                break;
        }
        if (path == null || !new File(path).exists()) {
            return true;
        }
        // An existing file counts as success: code 0 and the File are delivered through
        // dispatchCallback and no network work is done.
        CallbackHelper.dispatchCallback(true, downloadCompletionCallback, 0, strings[3], new Object[]{new File(path)});
        return false;
    }

    /**
     * i and i2 are the full image's width and height; z chooses whether the download runs on the
     * shared executor or on the calling thread.
     */
    public final void downloadThumbnail(MessageImpl message2, int i, int i2, String str, DownloadCompletionCallback downloadCompletionCallback, boolean z) {
        if (shouldDownload(message2, str, downloadCompletionCallback)) {
            ContentType contentType = ContentType.image;
            this.callback = downloadCompletionCallback;
            this.thumbnail = true;
            // The Options object only carries the dimensions into calculateSampleSize; no bitmap
            // is decoded here.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = i;
            options.outHeight = i2;
            // The thumbnail size is the original size divided by the sample size; for example, if
            // 1200x800 gives a sample size of 4, the URL asks for 300x200.
            int sampleSize = ImageUtils.calculateSampleSize(options, 150);
            int i4 = options.outWidth / sampleSize;
            int i5 = options.outHeight / sampleSize;
            // strings[9] is passed as the kind, so for this image the thumbnail directory is
            // chosen unless that value equals strings[0]; no checksum is given, so onComplete
            // accepts the file unchecked.
            DownloadHandler downloadHandler = new DownloadHandler(buildFilePath(message2, contentType, str, strings[9]), message2, null);
            downloadHandler.runAsync = z;
            // The scaled width and height are used only by the URL form that takes size
            // parameters; the other forms ignore them.
            resolveUrl(str, contentType, this.thumbnail, i4, i5, downloadHandler);
        }
    }

    public final void downloadVoice(MessageImpl message2, String str, DownloadCompletionCallback downloadCompletionCallback, boolean z) {
        if (shouldDownload(message2, str, downloadCompletionCallback)) {
            ContentType contentType = ContentType.voice;
            this.callback = downloadCompletionCallback;
            // The suffix is appended before both the local path and the URL are built, so the
            // saved file name and the requested resource both carry it.
            String voiceUrl = new StringBuilder().append(str).append(strings[8]).toString();
            // buildFilePath ignores its fourth argument for voice, so strings[7] has no effect on
            // the directory.
            DownloadHandler downloadHandler = new DownloadHandler(buildFilePath(message2, contentType, voiceUrl, strings[7]), message2, null);
            downloadHandler.runAsync = z;
            resolveUrl(voiceUrl, contentType, this.thumbnail, 0, 0, downloadHandler);
        }
    }

    /**
     * Full-size images always download on the calling thread and are checked against the given
     * checksum when it is not null.
     */
    public final void downloadImage(MessageImpl message2, String str, FileChecksum fileChecksum, DownloadCompletionCallback downloadCompletionCallback) {
        if (shouldDownload(message2, str, downloadCompletionCallback)) {
            ContentType contentType = ContentType.image;
            this.callback = downloadCompletionCallback;
            DownloadHandler downloadHandler = new DownloadHandler(buildFilePath(message2, contentType, str, strings[0]), message2, fileChecksum);
            // runAsync false makes enqueue call DownloadClient directly and notifyCallback use
            // dispatchResult instead of dispatchCallback.
            downloadHandler.runAsync = false;
            resolveUrl(str, contentType, this.thumbnail, 0, 0, downloadHandler);
        }
    }

    /**
     * Same flow as downloadImage, but the file goes to the file directory and resolveUrl uses the
     * file suffix.
     */
    public final void downloadFile(MessageImpl message2, String str, FileChecksum fileChecksum, DownloadCompletionCallback downloadCompletionCallback) {
        if (shouldDownload(message2, str, downloadCompletionCallback)) {
            ContentType contentType = ContentType.file;
            this.callback = downloadCompletionCallback;
            // As with voice, buildFilePath ignores strings[1] for this content type.
            DownloadHandler downloadHandler = new DownloadHandler(buildFilePath(message2, contentType, str, strings[1]), message2, fileChecksum);
            downloadHandler.runAsync = false;
            resolveUrl(str, contentType, this.thumbnail, 0, 0, downloadHandler);
        }
    }

    /**
     * Expected checksum of a downloaded file; verify compares crc when it is non-zero and falls
     * back to the etag when crc is 0.
     */
    public static final class FileChecksum {
        public long crc = 0;
        public String etag = "";
    }

    /**
     * Receives DownloadClient's progress, error and completion events for one target file and
     * turns them into callback dispatches, retries or checksum checks.
     */
    final class DownloadHandler extends FileDownloader {
        private static final String[] strings;
        /**
         * Chosen by the download method; it decides both where enqueue runs the download and how
         * notifyCallback delivers the result.
         */
        boolean runAsync;
        /**
         * Highest fraction delivered so far; progress below or equal to it is dropped, so
         * listeners see values that only rise.
         */
        private double lastProgress = 0.0d;
        private MessageImpl message;
        /**
         * Null for thumbnails and voice, which makes onComplete skip verification.
         */
        private FileChecksum checksum;

        static {
            // Decodes the obfuscated string table.
            String[] decoded = new String[7];
            String encoded = "";
            int state = -1;
            int slot = 0;
            // Same decoding scheme as the outer table with a different five-entry key; the state
            // chain fills slots 0 to 6 in order and publishes the array in state 5.
            decode: while (true) {
                char[] chars = encoded.toCharArray();
                int length;
                int charCount = length = chars.length;
                int pos = 0;
                int pending;
                if (charCount == 1) {
                    pending = 1;
                } else {
                    pending = 0;
                }
                while (true) {
                    if (pending != 0) {
                        int keyIndex = pos;
                        while (true) {
                            char ch = chars[pos];
                            int keyPos = keyIndex % 5;
                            chars[pos] = (char) (ch ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? 106 : 36 : 94 : 92 : 121));
                            keyIndex++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = keyIndex;
                        pending = 0;
                        continue;
                    }
                    if (length <= pos) {
                        String value = new String(chars).intern();
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        if (state != 4) {
                                            if (state == 5) {
                                                decoded[slot] = value;
                                                strings = decoded;
                                                break decode;
                                            }
                                            decoded[slot] = value;
                                            encoded = "";
                                            state = 0;
                                            slot = 1;
                                        } else {
                                            decoded[slot] = value;
                                            slot = 6;
                                            encoded = "";
                                            state = 5;
                                        }
                                    } else {
                                        decoded[slot] = value;
                                        encoded = "";
                                        state = 4;
                                        slot = 5;
                                    }
                                } else {
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 3;
                                    slot = 4;
                                }
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                state = 2;
                                slot = 3;
                            }
                        } else {
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                        }
                        break;
                    }
                    pending = 1;
                }
            }
        }

        public DownloadHandler(File file, MessageImpl message2, FileChecksum fileChecksum) {
            super(file);
            this.message = message2;
            this.checksum = fileChecksum;
        }

        /**
         * Both success and final failure end here, so the progress listeners registered under this
         * message's target ID, app key and message ID are removed before the result is delivered.
         */
        private void notifyCallback(int i, String str, File file) {
            CallbackRegistry.unregister(this.message.getTargetID(), this.message.getTargetAppKey(), this.message.getId());
            // Async downloads go through dispatchCallback with its first argument true,
            // synchronous ones through dispatchResult, matching how the request was made.
            if (this.runAsync) {
                CallbackHelper.dispatchCallback(true, MediaDownloader.this.callback, i, str, new Object[]{file});
            } else {
                CallbackHelper.dispatchResult(MediaDownloader.this.callback, i, str, file);
            }
        }

        /**
         * Runs after an error or a failed checksum; retryCount goes 1, 2, 3 with waits of 2, 4 and
         * 8 seconds, and the fourth failure reports 871404 with a null file.
         */
        private void retry() {
            // The logged count is the value before incrementing, so it counts the failures before
            // this one.
            Logger.logWarning(strings[3], new StringBuilder(strings[5]).append(MediaDownloader.this.retryCount).toString());
            MediaDownloader.this.retryCount = MediaDownloader.this.retryCount + 1;
            if (MediaDownloader.this.retryCount <= 3) {
                try {
                    // The sleep blocks the thread that delivered the error or completion event; if
                    // interrupted, the trace is printed and the retry still goes ahead.
                    Thread.sleep((long) (Math.pow(2.0d, (double) MediaDownloader.this.retryCount) * 1000.0d));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The same handler is reused, so the retry writes to the same target file and
                // keeps the same runAsync mode and checksum.
                MediaDownloader.this.enqueue(MediaDownloader.this.url, this);
                return;
            }
            notifyCallback(871404, strings[6], null);
        }

        /**
         * Returns true only when the downloaded file matches the expected checksum; an IOException
         * while reading the file counts as a mismatch and leads to a retry.
         */
        private boolean verify(File file) {
            boolean verified = false;
            try {
                if (this.checksum.crc == 0) {
                    String etag = Etag.file(file);
                    // The etag comparison ignores case, and a null etag from Etag.file fails the
                    // check.
                    if (etag != null && etag.equalsIgnoreCase(this.checksum.etag)) {
                        verified = true;
                    }
                } else if (this.checksum.crc == Crc32.file(file)) {
                    verified = true;
                }
            } catch (IOException e) {
            }
            return verified;
        }

        @Override
        public final void onProgress(long j, long j2) {
            // Both counts are converted to double before dividing, so a zero total yields NaN or
            // Infinity instead of throwing.
            double d = ((double) j) / ((double) j2);
            // Listeners are looked up on every progress event, so one registered mid-download gets
            // the following updates.
            Collection<ProgressUpdateCallback> secondProgressCallbacks = CallbackRegistry.getSecondProgressCallbacks(this.message.getTargetID(), this.message.getTargetAppKey(), this.message.getId());
            if (secondProgressCallbacks != null) {
                for (final ProgressUpdateCallback next : secondProgressCallbacks) {
                    final double d2 = d;
                    // Each listener gets its own task on the UI executor or the background
                    // executor, according to its isRunInUIThread setting.
                    AsyncExecutor.submit(new Callable<Object>() {
                        private static final String[] strings;

                        static {
                            // Decodes the obfuscated string table.
                            String[] decoded = new String[3];
                            String encoded = "";
                            int state = -1;
                            int slot = 0;
                            decode: while (true) {
                                char[] chars = encoded.toCharArray();
                                int length;
                                int charCount = length = chars.length;
                                int pos = 0;
                                int pending;
                                if (charCount == 1) {
                                    pending = 1;
                                } else {
                                    pending = 0;
                                }
                                while (true) {
                                    if (pending != 0) {
                                        int keyIndex = pos;
                                        while (true) {
                                            char ch = chars[pos];
                                            int keyPos = keyIndex % 5;
                                            chars[pos] = (char) (ch
                                                    ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? 71 : 125 : 5 : 58 : 37));
                                            keyIndex++;
                                            if (length != 0) {
                                                break;
                                            }
                                            pos = length;
                                        }
                                        pos = keyIndex;
                                        pending = 0;
                                        continue;
                                    }
                                    if (length <= pos) {
                                        String value = new String(chars).intern();
                                        if (state != 0) {
                                            if (state == 1) {
                                                decoded[slot] = value;
                                                strings = decoded;
                                                break decode;
                                            }
                                            decoded[slot] = value;
                                            encoded = "";
                                            state = 0;
                                            slot = 1;
                                        } else {
                                            decoded[slot] = value;
                                            encoded = "";
                                            state = 1;
                                            slot = 2;
                                        }
                                        break;
                                    }
                                    pending = 1;
                                }
                            }
                        }

                        private Void deliverProgress() throws Exception {
                            try {
                                // Because lastProgress is one field for the whole handler, this
                                // compares against the highest value already delivered to any
                                // listener.
                                if (DownloadHandler.this.lastProgress < d2) {
                                    CallbackHelper.dispatchCallback(true, next, 0, strings[2], new Object[]{Double.valueOf(d2)});
                                    DownloadHandler.this.lastProgress = d2;
                                }
                            } catch (Throwable th) {
                                // A failing listener is logged and swallowed, so the task still
                                // returns null and later progress updates still run.
                                Logger.logDetailWithThrowable(strings[1], strings[0], th);
                            }
                            return null;
                        }

                        @Override
                        public final Object call() throws Exception {
                            return deliverProgress();
                        }
                    }, next.isRunInUIThread() ? AsyncExecutor.UI_THREAD_EXECUTOR : AsyncExecutor.BACKGROUND_EXECUTOR);
                }
            }
        }

        /**
         * Any error code from DownloadClient is logged with its number and handled the same way:
         * by retry.
         */
        @Override
        public final void onError(int i) {
            Logger.logWarningDetail(strings[3], new StringBuilder(strings[4]).append(i).toString());
            retry();
        }

        @Override
        public final void onComplete(File file) {
            // A missing checksum means the file is accepted as downloaded; otherwise a mismatch
            // goes to retry instead of being reported.
            if (this.checksum == null || verify(file)) {
                Logger.logInfo(strings[3], new StringBuilder(strings[1]).append(file).toString());
                // Success is reported with code 0 and the downloaded File.
                notifyCallback(0, strings[0], file);
                return;
            }
            Logger.logDebug(strings[3], strings[2]);
            retry();
        }
    }

    /**
     * Async handlers run the download on the shared static executor and return at once;
     * synchronous ones block the caller, including when retry calls this from inside a handler
     * callback.
     */
    private void enqueue(final String str, final DownloadHandler downloadHandler) {
        if (downloadHandler.runAsync) {
            AsyncExecutor.submit(new Callable<Object>() {
                @Override
                public final Object call() throws Exception {
                    // The return value of getCacheInstance is not used; the call only runs before
                    // every download.
                    CallbackHelper.getCacheInstance();
                    DownloadClient.download(str, downloadHandler);
                    return null;
                }
            }, executor);
        } else {
            CallbackHelper.getCacheInstance();
            DownloadClient.download(str, downloadHandler);
        }
    }

    /**
     * Builds this.url from the source string according to its first segment, compared
     * case-insensitively with three table entries, then enqueues it; any failure is reported with
     * 871101 through dispatchResult.
     */
    private void resolveUrl(String str, ContentType contentType, boolean z, int i, int i2, DownloadHandler downloadHandler) {
        // url is reset here so a value from an earlier call is never reused when no branch below
        // assigns it.
        this.url = "";
        String firstSegment = StringUtils.getFirstSegment(str);
        if (!TextUtils.isEmpty(firstSegment)) {
            if (firstSegment.equalsIgnoreCase(strings[20])) {
                // The thumbnail form passes a token, the width and the height to joinPath with
                // empty strings between them; the full form passes no extra parts.
                this.url = z ? StringUtils.joinPath(str, new String[]{strings[19], "", "", String.valueOf(i), "", String.valueOf(i2)}) : StringUtils.joinPath(str, new String[0]);
            } else if (firstSegment.equalsIgnoreCase(strings[10])) {
                if (contentType.equals(ContentType.image)) {
                    // Images use the image suffix, plus an extra part when a thumbnail is wanted;
                    // voice and file use their own suffixes, and other content types leave url
                    // unset.
                    this.url = z ? StringUtils.buildSuffixedPath(str, strings[14], strings[18]) : StringUtils.buildSuffixedPath(str, strings[14], null);
                } else if (contentType.equals(ContentType.voice)) {
                    this.url = StringUtils.buildSuffixedPath(str, strings[16], null);
                } else if (contentType.equals(ContentType.file)) {
                    this.url = StringUtils.buildSuffixedPath(str, strings[11], null);
                }
            } else if (firstSegment.equalsIgnoreCase(strings[17])) {
                // For this form the thumbnail flag is passed straight to resolveDensityPath, which
                // builds the whole URL.
                this.url = StringUtils.resolveDensityPath(str, z);
            }
            Logger.logDebug(strings[5], new StringBuilder(strings[12]).append(this.url).toString());
            // An unmatched first segment or an unhandled content type reaches this check with url
            // still as reset at the top.
            if (StringUtils.isEmptyChars((CharSequence) this.url)) {
                Logger.logWarningDetail(strings[5], strings[15]);
                CallbackHelper.dispatchResult(this.callback, 871101, strings[6]);
                return;
            }
            // The handler's runAsync value, set by the caller before this call, decides where the
            // download runs.
            enqueue(this.url, downloadHandler);
            return;
        }
        // A source string whose first segment is empty never gets a URL and is reported with the
        // same code as a bad URL.
        Logger.logWarningDetail(strings[5], strings[13]);
        CallbackHelper.dispatchResult(this.callback, 871101, strings[6]);
    }
}
