/*
 * Maps a group event's numeric type to the SyncHandler subclass that processes it, so a caller can
 * run any event through syncIfNeeded without knowing its type. Unknown types are logged as a
 * warning and get an EmptyTask.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.util.Logger;

public class HandlerFactory {
    private static final String UNKNOWN_TYPE_PREFIX;
    private static final String TAG;

    /**
     * Every branch assigns task, so the result is never null. For example, type 9 yields a
     * GroupMemberExitHandler and type 11 a GroupMemberRemovedHandler, while types with no case,
     * such as 3 or 4, fall to the default branch.
     */
    public static SyncHandler createHandler(GroupEvent request) {
        SyncHandler task = null;

        // The switch is on the raw int from the event, so supporting a new type means adding a
        // case here.
        switch(request.getEventType()) {
            case 1:
                task = new UserStateTask(request);
                break;

            case 2:
                task = new PasswordChangeTask(request);
                break;

            case 5:
                task = new SessionResetTask(request);
                break;

            case 6:
                task = new EventType6Handler(request);
                break;

            case 7:
                task = new ContactNotifyHandler(request);
                break;

            case 8:
                task = new EmptyListHandler(request);
                break;

            case 9:
                task = new GroupMemberExitHandler(request);
                break;

            case 10:
                task = new EventType10Handler(request);
                break;

            case 11:
                task = new GroupMemberRemovedHandler(request);
                break;

            case 12:
                task = new EventType12Handler(request);
                break;

            case 37:
                task = new NoDisturbListTask(request);
                break;

            case 38:
                task = new BlacklistSyncTask(request);
                break;

            case 39:
                task = new BlockedGroupsSyncTask(request);
                break;

            case 40:
                task = new ContactClearTask(request);
                break;

            case 55:
                task = new EventType55Handler(request);
                break;

            case 65:
                task = new GroupSilenceTask(request);
                break;

            case 80:
                task = new GroupKeeperChangedTask(request);
                break;

            case 82:
                task = new GroupOwnerChangedTask(request);
                break;

            case 85:
                task = new GroupNicknameHandler(request);
                break;

            // For example, type 50 logs UNKNOWN_TYPE_PREFIX followed by 50 and still returns a
            // handler, so the caller's sync flow stays the same for unsupported types.
            default:
                Logger.logWarning(TAG, new StringBuilder(UNKNOWN_TYPE_PREFIX).append(request.getEventType()).toString());
                task = new EmptyTask(request);
        }

        return task;
    }

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // each character is XOR-decoded with a key that repeats every five positions
        while (index < chars.length) {
            int position = index % 5;
            chars[index] ^= position == 0 ? 17 : position == 1 ? 80 : position == 2 ? 3 : position == 3 ? 113 : 105;
            index++;
        }

        // Static initialization completes before createHandler can run, so the prefix is always
        // set when the warning is built.
        UNKNOWN_TYPE_PREFIX = new String(chars).intern();
        TAG = HandlerFactory.class.getSimpleName();
    }
}
