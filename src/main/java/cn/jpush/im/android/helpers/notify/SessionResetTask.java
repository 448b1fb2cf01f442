/*
 * Refreshes contacts after a session event. Once BaseSessionTask calls onContactFetched, it acts
 * only when subType is 2 and status is 0, then refreshes the sender's contacts.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.util.Logger;

public class SessionResetTask extends BaseSessionTask {
    // strings are stored XOR-encoded with this repeating key
    private static final char[] KEY = {35, 66, 72, 96, 54};
    /**
     * Info text logged when a refresh is triggered.
     */
    private static final String message = decode("");
    private static final String tag = SessionResetTask.class.getSimpleName();

    public SessionResetTask(MessageProtos.GroupEvent e) {
        super(e);
    }

    /**
     * Each character is XORed with KEY[i % 5] and the result is interned.
     */
    private static String decode(String encoded) {
        char[] cs = encoded.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ KEY[i % KEY.length]);
        }
        return new String(cs).intern();
    }

    @Override
    protected final void onContactFetched() {
        // Any other subType, or a nonzero status, leaves contacts untouched; for example subType 2
        // with status 1 does nothing.
        if (2 == request.getSubType() &&
                request.getStatus() == 0) {
            Logger.logInfo(tag, message);
            // The sender uid selects whose contacts are refreshed; the second argument is passed
            // as true.
            ContactStore.getInstance().refreshContacts(request.getFromUid(), true);
        }
    }
}
