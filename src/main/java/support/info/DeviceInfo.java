package support.info;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Chat state of this device: the number of unread messages over all conversations.
 */
public class DeviceInfo {

    /**
     * Counts unread messages over every conversation of the IM account signed in now, not of a
     * single chat.
     */
    public static int getUnreadCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }
}
