/*
 * Builds file paths under the app's internal files directory, and reads, writes, copies and
 * deletes files there. The static block sets the cache and storage roots once from
 * AppContextHolder.context, so that context must be set before this class is first touched. Each
 * per-conversation directory comes from buildPath. It roots the path at the current ClientIdentity
 * client id, then appends the caller's client id, a type-plus-target folder and optional
 * sub-folders. The dir getters only compute strings, while createFile, saveBitmap and copyFile
 * create missing parent folders when they need them.
 */
package cn.jpush.im.android.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.enums.ConversationType;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileStore {

    private static final String cachePath;
    private static final String storagePath;
    public static final String filesDir;
    public static String externalStorage;

    // String table is stored XOR-encoded and decoded at class load.
    private static final String[] strings = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    static {
        filesDir = AppContextHolder.context.getFilesDir().getAbsolutePath();
        // The cache and storage roots share the prefix filesDir/strings[0] and differ only in
        // their last segment.
        cachePath = filesDir + File.separator + strings[0] + File.separator + decode("");
        storagePath = filesDir + File.separator + strings[0] + File.separator + decode("");

        // Concatenating with an empty string turns the File from Environment into its path string.
        // The field is public and not final, so other code can replace it.
        externalStorage = Environment.getExternalStorageDirectory() + "";
    }

    private static String decode(String encoded) {
        final int[] key = {87, 90, 122, 99, 1};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    /**
     * 将生成的bitmap保存到本地.
     *
     * @param bmp  Bitmap
     * @param path String
     */
    public static File saveBitmap(Bitmap bmp, String path) {
        // A null bitmap or path returns null without touching disk. An IOException is only logged
        // and the File is still returned, so a non-null result does not prove the write worked.
        if (bmp != null && path != null) {
            BufferedOutputStream fos = null;
            File savefile = new File(path);
            try {
                if (!savefile.exists()) {
                    // 递归创建父目录
                    savefile.getParentFile().mkdirs();
                }
                fos = new BufferedOutputStream(new FileOutputStream(savefile));
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (IOException e) {
                Logger.logWarningWithThrowable(strings[5], strings[9], e);
            } finally {
                try {
                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    Logger.logErrorWithThrowable(strings[5], e.getMessage(), e);
                }
            }
            return savefile;
        } else {
            return null;
        }
    }

    /**
     * 创建文件对象,并在创建之前检查文件夹是否存在,不存在则新建文件夹.
     *
     * @param dir      含有File.separator的字符串,文件夹路径
     * @param fileName 文件名
     * @return 文件对象
     */
    public static File createFile(String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Only the folder is created on disk; the file this names may not exist yet.
        return new File(dir, fileName);
    }

    public static String getStoragePath() {
        return storagePath;
    }

    /**
     * 依次拼装路径合成完整的路径字符串.
     *
     * @param str 可变参数字符串
     * @return 完整路径字符串
     */
    private static String buildPath(String... str) {
        // The root always holds the current client id from ClientIdentity, whatever clientId
        // argument the caller also passes as a segment.
        String path = filesDir + File.separator + strings[3] + File.separator + ClientIdentity.getClientId();
        for (String aStr : str) {
            // Null or empty segments are skipped, so buildPath("u1", null, "x") gives root/u1/x
            // with no doubled separator.
            if (!TextUtils.isEmpty(aStr)) {
                path += File.separator + aStr;
            }
        }
        return path;
    }

    public static void deleteConversation(ConversationType conversationType, String targetId, String clientId) {
        String path = "";
        if (!TextUtils.isEmpty(targetId) && conversationType != null) {
            // The type's string form is joined to targetId with no separator, which gives one
            // folder name per conversation.
            String id = conversationType + "" + targetId;
            path = buildPath(clientId, id);
        }
        // With an empty targetId or a null type, the path stays empty, so the delete attempt on
        // File("") fails and is only logged.
        File files = new File(path);
        deleteRecursively(files);
    }

    private static void deleteRecursively(File file) {
        // Children go first because File.delete removes a directory only once it is empty.
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                deleteRecursively(f);
            }
        }
        if (!file.delete()) {
            // A failed delete is logged at debug level and otherwise ignored, so callers never
            // learn of it.
            Logger.logDebug(strings[5], strings[4] + file);
        }
    }

    private static final int BUFFER_SIZE = 1024;

    public static void copyFile(File source, File dst) throws IOException {
        Logger.logDebug(strings[5], strings[8] + source + strings[7] + dst);
        // Parent folders are created only when dst is missing. An existing dst is truncated and
        // overwritten by FileOutputStream.
        if (!dst.exists()) {
            dst.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        FileInputStream is;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            byte buffer[] = new byte[1024];
            int read = 0;
            // The whole file is buffered in memory. A FileNotFoundException or IOException prints
            // its trace, and the method returns null instead of throwing.
            while ((read = is.read(buffer)) != -1) {
                bytestream.write(buffer, 0, read);
            }
            is.close();
            bytestream.close();
            return bytestream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCachePath() {
        return cachePath;
    }

    public static String getMediaDir(ConversationType type, String targetId, String clientId) {
        String path = "";
        if (!TextUtils.isEmpty(targetId) && type != null) {
            String id = type + "" + targetId;
            // Media and thumbnail folders share the strings[0] sub-folder and differ in the last
            // segment. Like the other dir getters, this returns an empty string when targetId is
            // empty or type is null.
            path = buildPath(clientId, id, strings[0], strings[1]);
        }
        return path;
    }

    public static String getStorageFile(String key) {
        // The part of key that StringUtils.getLastSegment returns becomes the file name, placed
        // directly under storagePath; getCacheFile does the same under cachePath.
        return storagePath + File.separator + StringUtils.getLastSegment(key);
    }

    public static String getThumbDir(ConversationType type, String targetId, String clientId) {
        String path = "";
        if (!TextUtils.isEmpty(targetId) && type != null) {
            String id = type + "" + targetId;
            path = buildPath(clientId, id, strings[0], strings[2]);
        }
        return path;
    }

    public static String getCacheFile(String key) {
        return cachePath + File.separator + StringUtils.getLastSegment(key);
    }

    public static String getVoiceDir(ConversationType type, String targetId, String clientId) {
        String path = "";
        if (!TextUtils.isEmpty(targetId) && type != null) {
            String id = type + "" + targetId;
            // Voice files sit one level below the conversation folder, while media and thumbnails
            // sit two levels down.
            path = buildPath(clientId, id, strings[6]);
        }
        return path;
    }

    public static String getFileDir(ConversationType type, String targetId, String clientId) {
        String path = "";
        if (!TextUtils.isEmpty(targetId) && type != null) {
            String id = type + "" + targetId;
            path = buildPath(clientId, id, strings[10]);
        }
        return path;
    }
}
