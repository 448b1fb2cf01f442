/*
 * Merges read-count update events and applies them as conversation read times. process parses each
 * event's UTF-8 JSON content into a ReadCntUpdateEntity and stamps it with the event's timestamp.
 * It keeps only the newest entity per target in entities and skips events sent by the current
 * user. processWithCallback then updates the read time of each existing single (type 3) or group
 * (type 4) conversation. It calls finish when an AtomicInteger countdown over the entities reaches
 * zero. process must run first; otherwise entities is empty and finish is called at once.
 */
package cn.jpush.im.android.helpers.readstate;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.enums.ConversationType;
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

public class ReadCountTask extends ReceiptBaseTask {
    // strings are stored XOR-encoded with this repeating key
    private static final char[] KEY = {60, 33, 49, 84, 88};
    /**
     * Log and result texts by index: 0 is the success message given to finish, 2 the warning for
     * own events, and 1, 3 and 4 prefixes for logged entities.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
    private static final String tag = ReadCountTask.class.getSimpleName();

    /**
     * Keyed by target id and filled by process; each value is the newest update seen for that
     * target.
     */
    private Map<Long, JsonModels.ReadCntUpdateEntity> entities = new HashMap<>();

    public ReadCountTask(List<MessageProtos.GroupEvent> messages) {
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
            // Events sent by the current user are skipped and never reach entities.
            if (JCoreInterface.getUid() == msg.getFromUid()) {
                Logger.logWarning(tag, strings[2]);
                continue;
            }
            String json = msg.getContent().toStringUtf8();
            JsonModels.ReadCntUpdateEntity newEntity =
                    JsonUtils.fromJson(json, JsonModels.ReadCntUpdateEntity.class);
            // Any time in the JSON is replaced by the event timestamp, so the comparison below
            // uses event times.
            newEntity.mTime = msg.getTimestamp();
            JsonModels.ReadCntUpdateEntity entity =
                    this.entities.get(newEntity.target);
            Logger.logInfo(tag, strings[4] + newEntity);
            // Only a strictly newer update replaces the stored one. Example: target 42 seen at
            // time 100 and then at 90 keeps 100. An equal time keeps the first.
            if (entity == null || entity.mTime < newEntity.mTime) {
                this.entities.put(newEntity.target, newEntity);
            }
        }

        Logger.logInfo(tag, strings[3] + entities);

    }

    @Override
    public final void processWithCallback(final BasicCallback cb) {
        // With nothing to apply, finish still runs with code 0, so the batch's stored messages are
        // deleted as well.
        if (entities.isEmpty()) {
            finish(cb, 0, strings[0]);
            return;
        }
        // Starts at the number of targets and is decremented in the type 3 and type 4 branches.
        // The handler that brings it to zero calls finish; being atomic lets the fetch callbacks
        // count down alongside the loop.
        final AtomicInteger pending = new AtomicInteger(entities.size());
        for (final JsonModels.ReadCntUpdateEntity updateEntity : entities.values()) {
            Logger.logInfo(tag, strings[1] + updateEntity);
            switch (updateEntity.type) {
                case 3:
                    // Type 3 targets are user ids, so the username is fetched first and the update
                    // is applied in the callback.
                    UserInfoFetcher.fetchUserInfo(updateEntity.target,
                            new UserInfoFetcher.UserInfoCallback(false) {
                                @Override
                                public final void gotResult(int status, String desc,
                                                            List<String> result) {
                                    // A null or empty result skips the update but still counts
                                    // down below.
                                    if (result != null && !result.isEmpty()) {
                                        String username = result.get(0);
                                        String appKey = UserInfoFetcher.getAppKey(updateEntity
                                                .target);
                                        // Only conversations that already exist get a new read
                                        // time; none is created here.
                                        if (ConversationStore.getInstance().getConversation(
                                                ConversationType.single, username, appKey) != null) {
                                            ConversationStore.getInstance().updateReadTime(
                                                    ConversationType.single, username,
                                                    appKey, updateEntity.mTime);
                                        }
                                    }

                                    // The status and desc of whichever callback finishes last are
                                    // reported, so a failed final fetch reports failure even if
                                    // earlier ones succeeded.
                                    if (pending.decrementAndGet() == 0)
                                        ReadCountTask.this.finish(cb, status, desc);
                                }
                            });
                    break;
                case 4:
                    // Group conversations are looked up by the target id as a string with an empty
                    // app key.
                    String gid = String.valueOf(updateEntity.target);
                    if (ConversationStore.getInstance().getConversation(
                            ConversationType.group, gid, "") != null) {
                        ConversationStore.getInstance().updateReadTime(ConversationType.group,
                                gid, "", updateEntity.mTime);

                    }
                    // The group branch always reports code 0 when it is the last to count down.
                    if (pending.decrementAndGet() == 0)
                        finish(cb, 0, strings[0]);
                    break;
            }
        }
    }
}
