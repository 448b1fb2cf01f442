package lib.config.storage;

import com.rennonix.hailive.App;

import java.io.File;

/**
 * Folders the app keeps temporary files in.
 */
public class CacheDirs {

    /**
     * Where recorded video sections are kept until they are joined (inside the app's cache dir).
     */
    public static final String VIDEO_CACHE_DIR = new File(App.getInstance().getCacheDir(), "video_record").getPath();
}
