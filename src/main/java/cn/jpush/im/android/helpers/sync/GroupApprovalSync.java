/*
 * Turns group approval events of types 56 to 58 into app events posted on the default EventBus.
 * applyEvents gathers every sender and recipient uid into one set. syncRemote fetches user info
 * for that set, and in the fetch's callback it walks the events in list order, skips those already
 * marked handled, builds and posts one event per type, and marks each one handled. applyEvents
 * must run first so that the fetch covers every user the events name.
 */
package cn.jpush.im.android.helpers.sync;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.database.ImDatabase;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalSync extends BaseSync {

    private final static String TAG = GroupApprovalSync.class.getSimpleName();

    /**
     * Read by position: entry 2 is passed to checkInitialized, entry 5 is the JSON key read for
     * type 58, and the rest are log text.
     */
    private final static String[] STRINGS = {
            decode("", 126, 108, 2, 54, 84),
            decode("", 126, 108, 2, 54, 84),
            decode("", 126, 108, 2, 54, 84),
            decode("", 126, 108, 2, 54, 84),
            decode("", 126, 108, 2, 54, 84),
            decode("", 126, 108, 2, 54, 84)
    };

    /**
     * Description sent with status 0 to the caller's callback when the loop in syncRemote ends.
     */
    private final static String RESULT_DESC = decode("", 46, 15, 27, 114, 25);

    /**
     * The set drops duplicates, so an admin who appears in three events is fetched once; insertion
     * order is kept.
     */
    private final Set<Long> approvedUserIds = new LinkedHashSet<Long>();

    // XOR-decodes an obfuscated string constant with a five-step key
    private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = k0;
                    break;
                case 1:
                    key = k1;
                    break;
                case 2:
                    key = k2;
                    break;
                case 3:
                    key = k3;
                    break;
                default:
                    key = k4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected final void applyEvents(String json, List<MessageProtos.GroupEvent> events, int proto) {
        // The json and proto arguments are not used; only uids are collected here.
        for (MessageProtos.GroupEvent event : events) {
            approvedUserIds.add(event.getFromUid());
            approvedUserIds.addAll(event.getToUidList());
        }
    }

    @Override
    protected final void syncRemote(final List<MessageProtos.GroupEvent> events, final BasicCallback
            callback) {

        // The result arguments are never read; the callback only serves to run the dispatch after
        // the fetch returns, whatever its status.
        UserInfoFetcher.fetchUserInfos(approvedUserIds, new GetUserInfoListCallback(false) {
            @Override
            public void gotResult(int i, String s, List<UserInfo> list) {
                for (MessageProtos.GroupEvent event : events) {
                    // Checked once per event; when the check fails the event is logged and left
                    // unmarked.
                    if (CallbackHelper.checkInitialized(STRINGS[2])) {
                        Logger.logInfo(TAG, STRINGS[4] + event.getEventId());
                        // An event already recorded as handled is skipped, so it is not posted a
                        // second time.
                        if (ImDatabase.getInstance().isEventHandled(0, event.getEventId())) {
                            Logger.logVerbose(TAG, STRINGS[1] + event.getEventId());
                            continue;
                        }

                        switch (event.getEventType()) {
                            case 56:
                                GroupApprovalEvent.Builder approvalEventBuilder
                                        = new GroupApprovalEvent.Builder();
                                // The builder is filled and the fetch started only when toUidList
                                // is non-empty; otherwise nothing is posted, yet the event is
                                // still marked handled.
                                if (event.getToUidList() != null && !event.getToUidList().isEmpty()) {
                                    approvalEventBuilder.setcTime(event.getCtime()).setDesc(event.getDesc()
                                            .toStringUtf8()).setEventId(event.getEventId())
                                            .setEventType(event.getEventType()).setExtra(event.getExtra())
                                            .setGid(event.getGid()).setFromUid(event.getFromUid()).setToUidList(event
                                            .getToUidList())
                                            .setFromGid(event.getFromGid()).setReturnCode(event.getReturnCode());
                                    // Posting is deferred to GroupApprovalCallback, which adds the
                                    // sender's name and app key once that user's info arrives.
                                    UserInfoFetcher.fetchUserInfo(event.getFromUid(), new GroupApprovalCallback(approvalEventBuilder));
                                }
                                break;
                            case 57:
                                GroupApprovalRefuseEvent.Builder builder = new GroupApprovalRefuseEvent
                                        .Builder();
                                builder.setcTime(event.getCtime()).setDesc(event.getDesc()
                                        .toStringUtf8()).setEventId(event.getEventId())
                                        .setEventType(event.getEventType()).setExtra(event.getExtra())
                                        .setGid(event.getGid()).setFromUid(event.getFromUid()).setToUidList(event
                                        .getToUidList())
                                        .setFromGid(event.getFromGid()).setReturnCode(event.getReturnCode());
                                // Unlike type 56 there is no toUidList check; the event is posted
                                // by GroupApprovalRefuseCallback after the sender's info arrives.
                                UserInfoFetcher.fetchUserInfo(event.getFromUid(), new GroupApprovalRefuseCallback(builder));
                                break;
                            case 58://被同意的邀请通知
                                // adminUid stays 0 when desc is empty or lacks the key; this event
                                // is posted at once, with no user fetch.
                                long adminUid = 0;
                                String desc = event.getDesc().toStringUtf8();
                                if (!TextUtils.isEmpty(desc)) {
                                    JsonObject jsonObject = JsonUtils.fromJson(desc, JsonObject.class);
                                    if (jsonObject.has(STRINGS[5])) {
                                        adminUid = jsonObject.getAsJsonPrimitive(STRINGS[5]).getAsLong();
                                    }
                                }
                                GroupApprovedNotificationEvent groupApprovedNotificationEvent = new
                                        GroupApprovedNotificationEvent(false, adminUid, event.getFromGid(), event.getFromUid(),
                                        event.getToUidList());
                                EventBus.getDefault().post(groupApprovedNotificationEvent);
                                break;
                            default:
                                // Unknown types are logged but still marked handled below.
                                Logger.logError(TAG, STRINGS[3] + event.getEventType());
                                break;
                        }
                        // Marked with the event's ctime right after dispatch; for types 56 and 57
                        // the EventBus post may come later, once the fetch returns.
                        ImDatabase.getInstance().markEventHandled(0, event.getEventId(), event.getCtime());

                    } else {
                        Logger.logError(TAG, STRINGS[0]);
                    }
                }
                // Always reports 0, even if the fetch failed or some events were skipped or left
                // unmarked.
                CallbackHelper.invokeCallback(callback, 0, RESULT_DESC);
            }
        });
    }


    /**
     * True only for 56, 57 and 58, the same types that syncRemote's switch handles.
     */
    static boolean isApprovalEvent(int proto) {
        if (proto == 56 || proto == 57 || proto == 58) {
            return true;
        }
        return false;
    }
}
