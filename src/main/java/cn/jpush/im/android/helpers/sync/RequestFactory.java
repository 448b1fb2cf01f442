/*
 * Picks the SyncTask subclass for a sync request from its sync type and event code, logging both
 * first. Sync types 3, 6, 7, 8 and 9 map to the group event, group approval, contact, blacklist
 * and contact sync handlers. For 6 through 9, a matching event code also selects the same handler,
 * with the checks tried in that order. Anything else falls back to MessageSyncTask. Every call
 * returns a new instance.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.util.Logger;

public class RequestFactory {
    private static final String[] strings;
    private static final String TAG;

    public static SyncTask create(int syncType, int eventCode) {
        String tag = TAG;
        StringBuilder builder = (new StringBuilder()).append(strings[1]).append(syncType);
        String separator = strings[0];
        StringBuilder fullBuilder = builder.append(separator).append(eventCode);
        String text = fullBuilder.toString();
        Logger.logDebug(tag, text);
        Object task;
        // Type 3 is decided by the type alone; its event code is never checked.
        if (3 == syncType) {
            task = new GroupEventHandler();
        } else if (6 != syncType && !GroupApprovalSync.isApprovalEvent(eventCode)) {
            if (7 != syncType && !ContactSync.isContactListType(eventCode)) {
                if (8 != syncType && !BlacklistSyncDispatcher.isSuccessCode(eventCode)) {
                    boolean exactType;
                    // Example: type 5 with a code that none of the predicates accept ends up as a
                    // MessageSyncTask.
                    if (9 != syncType && !ContactSyncHandler.isOfflineCode(eventCode)) {
                        task = new MessageSyncTask();
                    } else {
                        // exactType is true only for type 9 itself. Example: type 2 with a code
                        // accepted by isOfflineCode gives a ContactSyncHandler built with false.
                        if (9 == syncType) {
                            exactType = true;
                        } else {
                            exactType = false;
                        }

                        task = new ContactSyncHandler(exactType);
                    }
                } else {
                    task = new BlacklistSyncDispatcher();
                }
            } else {
                task = new ContactSync();
            }
        } else {
            task = new GroupApprovalSync();
        }

        return (SyncTask)task;
    }

    // Builds the string table at class load.
    static {
        // Two slots; TAG is set only after both are filled.
        String[] decoded = new String[2];
        String encoded = "";
        int step = -1;
        int index = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean pending = length == 1;
            while (true) {
                if (pending) {
                    int next = position;
                    while (true) {
                        char ch = chars[position];
                        int key;
                        switch (next % 5) {
                            case 0:
                                key = 82;
                                break;
                            case 1:
                                key = 50;
                                break;
                            case 2:
                                key = 13;
                                break;
                            case 3:
                                key = 6;
                                break;
                            default:
                                key = 71;
                        }
                        chars[position] = (char) (ch ^ key);
                        next++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = next;
                    pending = false;
                    continue;
                }
                if (length <= position) {
                    String value = new String(chars).intern();
                    if (step != 0) {
                        decoded[index] = value;
                        step = 0;
                        index = 1;
                        encoded = "";
                        break;
                    }
                    decoded[index] = value;
                    strings = decoded;
                    // TAG is the class's simple name and is used for the debug log in create.
                    TAG = RequestFactory.class.getSimpleName();
                    break outer;
                }
                pending = true;
            }
        }
    }
}
