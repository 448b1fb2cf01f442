/*
 * A sync task whose execute step does nothing, so all of its work happens in onFinish. onFinish
 * walks the group events in list order, creates a handler for each through HandlerFactory and
 * calls syncIfNeeded on it. It then reports code 0 to the callback. Each event that fails the
 * check is skipped with a warning instead of stopping the loop.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.helpers.notify.HandlerFactory;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.Iterator;
import java.util.List;

public final class MessageSyncTask extends SyncTask {
    private static final String[] strings;

    public MessageSyncTask() {
    }

    @Override
    protected final void onExecute(String key, List<GroupEvent> events, int syncType) {
    }

    @Override
    protected final void onFinish(List<GroupEvent> events, BasicCallback callback) {
        // events must not be null, or this throws NullPointerException.
        Iterator iterator = events.iterator();

        while(iterator.hasNext()) {
            GroupEvent event = (GroupEvent)iterator.next();
            String name = strings[3];
            // The check runs against the same fixed string for every event. When it fails, only
            // this event is skipped and the later ones still run.
            if (!CallbackHelper.checkUid(name)) {
                String tag = strings[0];
                String text = strings[2];
                Logger.logWarningDetail(tag, text);
            } else {
                HandlerFactory.createHandler(event).syncIfNeeded();
            }
        }

        // Success code 0 is reported even if some or all events were skipped.
        String message = strings[1];
        CallbackHelper.dispatchResult(callback, 0, message);
    }

    // Builds the string table at class load.
    static {
        // Four slots, filled in order as step goes from -1 to 2. strings is set when slot 3 is
        // written.
        String[] decoded = new String[4];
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
                                key = 13;
                                break;
                            case 1:
                                key = 124;
                                break;
                            case 2:
                                key = 61;
                                break;
                            case 3:
                                key = 47;
                                break;
                            default:
                                key = 70;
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
                    switch (step) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            step = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            step = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            step = 0;
                            index = 1;
                    }
                    break;
                }
                pending = true;
            }
        }
    }
}
