/*
 * Holds a storage path under Android/data for this app's package, a folder name, and a Handler
 * that shows a short failure toast for message code 18 and does nothing for code 17.
 */
package com.rennonix.hailive.widget.pictureviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rennonix.hailive.App;

/**
 * Store picture.
 */
public class PictureSaver {
    public static final String DATA_DIR = "Android/data/"
            + App.getInstance().getPackageName();

    public static String folderName = "pictureviewer";
    /**
     * The handler builds its toast with this static context, so it must be set before message 18
     * arrives.
     */
    private static Context context;
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    break;
                case 18:
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
