/*
 * Collects read-receipt events and attaches their message ids to conversations. process parses
 * each event's JSON into a ReadReceiptEntity and takes its message ids from the event itself.
 * Entities for the same target are merged by adding ids to the first one, and events from the
 * current user are skipped. processWithCallback resolves each target to a conversation: type 3
 * through a user info fetch, type 4 directly by id. It adds the receipts and calls finish when an
 * AtomicInteger countdown reaches zero.
 */
package cn.jpush.im.android.helpers.readstate;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.tasks.JsonModels;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ReadReceiptTask extends ReceiptBaseTask {
    // strings are stored XOR-encoded with this repeating key
    private static final char[] KEY = {122, 55, 29, 107, 115};
    /**
     * Texts by index: 0 is the success message given to finish, 2 the warning for own events, and
     * 1 and 3 prefixes for logged entities.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
    private static final String tag = ReadReceiptTask.class.getSimpleName();

    /**
     * Keyed by target id; holds one merged entity per target, filled by process and read by
     * processWithCallback.
     */
    private Map<Long, JsonModels.ReadReceiptEntity> receipts = new HashMap<>();

    public ReadReceiptTask(List<MessageProtos.GroupEvent> messages) {
        super(messages);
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
    public final void process() {
        for (MessageProtos.GroupEvent msg : messages) {
            if (JCoreInterface.getUid() == msg.getFromUid()) {
                Logger.logWarning(tag, strings[2]);
                continue;
            }
            String json = msg.getContent().toStringUtf8();
            JsonModels.ReadReceiptEntity newEntity =
                    JsonUtils.fromJson(json, JsonModels.ReadReceiptEntity.class);
            // Message ids come from the event's msg id list, not from the JSON content.
            newEntity.setMsgIds(msg.getMsgIdList());
            JsonModels.ReadReceiptEntity entity = this.receipts.get(newEntity.target);
            Logger.logInfo(tag, strings[1] + newEntity);
            // The first entity for a target is kept, and later ids are merged into it through
            // addToMsgIdList; the other fields of later entities are dropped.
            if (entity == null) {
                this.receipts.put(newEntity.target, newEntity);
            } else {
                entity.addToMsgIdList(newEntity.getMsgIds());
            }
        }

        Logger.logInfo(tag, strings[3] + receipts);
    }

    @Override
    public final void processWithCallback(final BasicCallback cb) {
        if (this.receipts.isEmpty()) {
            finish(cb, 0, strings[0]);
            return;
        }
        // One count per target; the handler that brings it to zero calls finish.
        final AtomicInteger pending = new AtomicInteger(this.receipts.size());
        for (final JsonModels.ReadReceiptEntity entity : this.receipts.values()) {
            // Captured as a final local so the async callback can compute the app key.
            final Long targetId = entity.target;
            int type = entity.type;
            if (3 == type) {
                UserInfoFetcher.fetchUserInfo(entity.target,
                        new UserInfoFetcher.UserInfoCallback() {
                            @Override
                            public final void gotResult(int status, String desc, List<String> result) {
                                // A nonzero status skips adding receipts, but the count still goes
                                // down, so finish is still reached.
                                if (status == 0 && !result.isEmpty()) {
                                    String username = result.get(0);
                                    String appKey = UserInfoFetcher.getAppKey(targetId);
                                    // Single conversations are found by username and app key; a
                                    // missing one is skipped, not created.
                                    ConversationImpl target = ConversationStore.getInstance().
                                            getConversation(username, appKey);
                                    if (target != null) {
                                        target.addReceipts(entity.getMsgIds());
                                    }
                                }
                                // The last callback to finish supplies the status and desc
                                // reported to cb.
                                if (pending.decrementAndGet() == 0)
                                    ReadReceiptTask.this.finish(cb, status, desc);
                            }
                        });
            } else if (4 == type) {
                // Group conversations are looked up directly by the numeric target id.
                ConversationImpl target = ConversationStore.getInstance()
                        .getConversation(entity.target);
                if (target != null) {
                    target.addReceipts(entity.getMsgIds());
                }
                // The group branch reports code 0 when it is the last to count down.
                if (pending.decrementAndGet() == 0)
                    finish(cb, 0, strings[0]);
            }
        }
    }
}
