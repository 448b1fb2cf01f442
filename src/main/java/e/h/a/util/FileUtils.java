/*
 * Manages the SDK's crash folder and deletes files and folder trees. getCrashDir creates the
 * folder on demand, and deleteRecursive removes children before their parent, each removal going
 * through deleteFile.
 */
package e.h.a.util;

import com.distribution.sdk.CrashSdk;

import java.io.File;

public class FileUtils {

    public static File getCrashDir() {
        File file = CrashSdk.context.getExternalFilesDir("pgycrash");
        // Calling mkdirs on a null file would throw, so a null external dir falls back to internal storage.
        if (file == null) {
            file = new File(CrashSdk.context.getFilesDir(), "pgycrash");
        }
        if (!file.exists()) {
            // The mkdirs result is not checked, so the returned File may name a folder that does
            // not exist.
            file.mkdirs();
        }
        Logger.logDebug("checkpath--->>>>>>>>>",file.getPath());
        return file;
    }

    public static void deleteRecursive(File file) {
        if (file.isFile()) {
            deleteFile(file);
            return;
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null on an I/O error, so such a folder is deleted directly like an
            // empty one.
            if (files == null || files.length == 0) {
                deleteFile(file);
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i]);
            }
            // The folder is removed last, since a directory still holding entries cannot be
            // deleted.
            deleteFile(file);
        }
    }

    public static boolean deleteFile(File fileName) {
        if (fileName != null) {

            // 首先将文件重命名 rename
            String newName = fileName.getParent() + File.separator + System.currentTimeMillis();
            File newFileName = new File(newName);
            fileName.renameTo(newFileName);

            // The result comes from deleting the renamed path, so it is false when the rename did
            // not succeed.
            return newFileName.delete();

        }
        return false;

    }
}
