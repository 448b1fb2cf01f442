/*
 * Turns a batch of group events into local member-state changes and notification messages,
 * treating the batch as belonging to the group of its first event. onExecute sorts the events by
 * time and folds them into instance state: user ids to fetch names for, net added members, owner,
 * keeper, silence and nickname edits on an in-memory member map, and flags for self involvement,
 * removal and a needed server refresh. onFinish relies on that state having been built: it fetches
 * display names and then calls syncGroup. syncGroup either refreshes the group from the server or
 * saves the edited member map, then marks the events handled and calls postGroupEvents, which
 * posts notification messages and nickname changes on the EventBus.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.GroupMemberTable;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.database.ImDatabase;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.GroupMember;
import cn.jpush.im.android.group.NotificationFactory;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.StringUtils;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.JsonModels;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance builds up state in onExecute and nothing here clears it, so one instance carries
 * exactly one batch's state into onFinish.
 */
public class GroupEventHandler extends SyncTask {

    /**
     * Eleven entries set by the static initializer; they serve as log prefixes, as the success
     * description in syncGroup, as the key passed to ContactDao.queryInt and as an argument to
     * createMessage.
     */
    private static final String[] STRINGS;
    private static final String TAG = GroupEventHandler.class.getSimpleName();

    /**
     * New owner id seen in the batch; 0 means no owner change, and syncGroup then leaves owner
     * types alone.
     */
    private long ownerId = 0;
    /**
     * Net result of type 10 additions minus type 9 and 11 removals, applied in time order;
     * onExecute checks it for the current user.
     */
    private final Set<Long> memberIds = new LinkedHashSet<Long>();
    /**
     * Every user id mentioned by any event, kept in first-seen order without duplicates, so
     * onFinish fetches each name only once.
     */
    private final Set<Long> userIds = new LinkedHashSet<Long>();
    /**
     * Set by any type 12 event; syncGroup then starts a server group-info fetch without waiting
     * for it.
     */
    private boolean needGroupInfo = false;
    /**
     * Decided only by the last event in time order: a type 9 event whose user ids contain the
     * current user.
     */
    private boolean removedFromGroup = false;
    /**
     * Once true it stays true; set when an event names the current user or dissolves the group,
     * and lets postGroupEvents handle events even when the stored relationship is not 0.
     */
    private boolean selfInvolved = false;
    /**
     * Stays true only if every event is a type 12 max-member-count update; any other event clears
     * it. While true, postGroupEvents will not create a missing conversation.
     */
    private boolean firstBatch = true;
    /**
     * Loaded from GroupMemberTable in onExecute and changed in place by each event; syncGroup
     * hands it to GroupSilenceStore. It may be null, and every use checks for that.
     */
    private Map<Long, GroupMember> memberInfos;

    // decodes the obfuscated string table
    static {
        // Fills slots 0 to 10 in order. The state starts at -1, so the default branch stores slot
        // 0 and moves to state 0; each state k then stores slot k+1 and moves on, until state 9
        // stores slot 10 and publishes the array as STRINGS.
        String[] decoded = new String[11];
        String encoded = "";
        int state = -1;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int charCount = length = chars.length;
            int index = 0;
            int pending;
            if (charCount == 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int position = index;
                    while (true) {
                        char current = chars[index];
                        int keyIndex = position % 5;
                        // Each character is XORed with one of five constants chosen by its
                        // position modulo 5, so the key pattern repeats every five characters.
                        chars[index] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 20 : 111 : 12 : 112 : 102));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    pending = 0;
                    continue;
                }
                // When the index reaches the length, the whole array has been processed and
                // becomes one interned entry.
                if (length <= index) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            break;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            break;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            break;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            break;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            break;
                        case 8:
                            decoded[slot] = value;
                            slot = 10;
                            encoded = "";
                            state = 9;
                            break;
                        case 9:
                            decoded[slot] = value;
                            STRINGS = decoded;
                            break decode;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    /**
     * The forced path trusts the server and drops the member map edited in onExecute. The local
     * path saves that map instead. On both paths the events are marked handled and posted only on
     * success, and the callback always gets exactly one result.
     */
    private void syncGroup(final long groupId, final List<GroupEvent> events, final boolean forceRefresh,
                           final BasicCallback callback) {
        if (forceRefresh) {
            new GetGroupInfoTask(groupId, new GetGroupInfoCallback(false) {
                @Override
                public final void gotResult(int status, String desc, GroupInfo groupInfo) {
                    // On a non-zero status the events are neither marked handled nor posted; only
                    // the failure status reaches the callback.
                    if (status == 0) {
                        ImDatabase mImDb = ImDatabase.getInstance();
                        mImDb.markEventsHandled(groupId, events);
                        postGroupEvents(groupId, events);
                    }
                    CallbackHelper.dispatchResult(callback, status, desc);
                }
            }, true, false, false).execute();
        } else {
            if (needGroupInfo) {
                // Fire-and-forget: with a null callback, the local save and the callback below do
                // not wait for this fetch.
                new GetGroupInfoTask(groupId, null, false, false).execute(); //ignore the result for now.
            }
            if (null != memberInfos) {
                // If the current user is no longer a key in the map, the stored member list for
                // the group is set to null rather than saved.
                if (!memberInfos.containsKey(ClientIdentity.getUid())) {
                    GroupSilenceStore.getInstance().setMembers(groupId, null);
                } else {
                    // Demote before promote, so if ownerId equals the stored owner, for example
                    // both 100, that member ends as group_owner. With old owner 100 and ownerId
                    // 200, 100 becomes group_member and 200 becomes group_owner; an id missing
                    // from the map is skipped.
                    if (0 != ownerId) {
                        long oldOwnerId = GroupMemberTable.getOwnerId(groupId);
                        GroupMember oldOwner = memberInfos.get(oldOwnerId);
                        if (null != oldOwner) {
                            oldOwner.setType(GroupMemberInfo.Type.group_member.getValue());
                        }
                        GroupMember newOwner = (memberInfos.get(ownerId));
                        if (null != newOwner) {
                            newOwner.setType(GroupMemberInfo.Type.group_owner.getValue());
                        }
                    }
                    GroupSilenceStore.getInstance().setMembers(groupId, memberInfos);
                }
            }
            ImDatabase mImDb = ImDatabase.getInstance();
            mImDb.markEventsHandled(groupId, events);
            postGroupEvents(groupId, events);

            CallbackHelper.dispatchResult(callback, 0, STRINGS[5]);
        }
    }

    /**
     * Builds one notification message per usable event inside the group's conversation. The
     * conversation is created if needed and deleted again if nothing usable results. All messages
     * go out in a single OfflineMessageEvent, and nickname changes go out as a separate event.
     */
    private void postGroupEvents(long groupId, List<GroupEvent> events) {
        ConversationImpl c = ConversationStore.getInstance().getConversation(groupId);
        int relationship = ContactDao.queryInt(groupId, STRINGS[7]);

        //only create the conversation when we're in this group.
        boolean hasConv = true;
        // Creation also needs the group not to have removed us last and the batch not to be only
        // max-member-count updates. hasConv=false records that the conversation was made here, so
        // it can be undone below.
        if (null == c && (!removedFromGroup) && (relationship == 0||selfInvolved) && !firstBatch) {
            c = ConversationStore.getInstance().createGroupConversation(ConversationType.group,
                            String.valueOf(groupId), "", null, 0);
            hasConv = false;
        }

        if (null != c && (relationship == 0||selfInvolved)) {
            List<Message> messages = new ArrayList<Message>();
            // Current member ids from the table, passed only to the members-added notification.
            Set<Long> involvedIds = GroupMemberTable.getMemberIds(groupId);
            List<GroupMemNicknameChangedEvent.ChangeEntity> nicknameChangeList =
                    new ArrayList<GroupMemNicknameChangedEvent.ChangeEntity>();
            for (GroupEvent event : events) {
                List<Long> involvedMembers = new ArrayList<Long>(event.getUserIds());
                List<String> involvedUsernames = new ArrayList<String>();
                for (Long involvedId : event.getUserIds()) {
                    // Id 0 is kept in involvedMembers but gets no display name. A non-zero id
                    // whose display name is null is removed by value (a Long, not an index),
                    // because onFinish fetched names before syncGroup ran.
                    if (0 != involvedId) {
                        if (UserInfoFetcher.getDisplayName(involvedId) == null) {
                            involvedMembers.remove(involvedId);
                            continue;
                        }
                        involvedUsernames.add(UserInfoFetcher.getDisplayName(involvedId));
                    }
                }
                // Types 9 and 12 are kept even with no named members, since dissolve and
                // info-update events may name nobody. For example, a type 11 event whose only user
                // has no display name is logged and skipped.
                if ((12 != event.getEventType())
                        && involvedMembers.isEmpty() && (9 != event.getEventType())) {
                    Logger.logDebug(TAG, STRINGS[6] + event.getEventType());
                    continue;
                }

                // With a non-zero relationship, selfInvolved let the batch through, but each event
                // must still name the current user or dissolve the group.
                if (relationship != 0 && !event.getUserIds().contains(ClientIdentity.getUid())
                        && !isDissolveEvent(event)) {
                    // skip events that neither involve me nor dissolve the group
                    continue;
                }
                //generate notification from group events.
                NotificationFactory notificationFactory = null;
                switch (event.getEventType()) {
                    case 9: // group dissolved or member exited
                        // A target id of 0 marks a dissolve (see isDissolveEvent); any other
                        // target is a member leaving.
                        if (event.getTargetUserId() == 0){
                            notificationFactory = new NotificationFactory(
                                    groupId, event.getTargetUserId(),
                                    EventNotificationType.group_dissolved, null,
                                    null, true, null);
                        }else {
                            notificationFactory = NotificationFactory.create(
                                    groupId,
                                    event.getTargetUserId(),
                                    EventNotificationType.group_member_exit,
                                    involvedMembers, involvedUsernames, null);
                        }
                        break;
                    case 10: // members added
                        // The approval event is sent before the notification is built, and for
                        // every type 10 event that gets this far.
                        GroupApprovedNotificationEvent.processAndSendGroupApprovedEvent(event);
                        notificationFactory = NotificationFactory.create(groupId, event.getTargetUserId(),
                                EventNotificationType.group_member_added, involvedMembers,
                                involvedUsernames, involvedIds);
                        notificationFactory.setExtra(event.getDescription().toStringUtf8());
                        break;
                    case 11: // members removed
                        notificationFactory = NotificationFactory.create(groupId, event.getTargetUserId(),
                                EventNotificationType.group_member_removed, involvedMembers, involvedUsernames, null);
                        break;
                    case 12: // group info updated
                        String extra = "";
                        EventNotificationType type = EventNotificationType.group_info_updated;
                        JsonModels.UpdateEntity updateEntity = StringUtils.parseUpdateEntity(event.getContent().toStringUtf8());
                        // If parsing fails, the notification stays group_info_updated with an
                        // empty extra; sub-types other than the two below also keep
                        // group_info_updated.
                        if (updateEntity != null) {
                            extra = updateEntity.result;
                            JsonModels.UpdateEntity.Type updateType = JsonModels.UpdateEntity.Type.getTypeFromValue(updateEntity.type);
                            if (updateType != null){
                                switch (updateType){
                                    case group_type_changed:
                                        type = EventNotificationType.group_type_changed;
                                        break;
                                    case group_max_member_count_changed:
                                        type = EventNotificationType.group_max_member_count_changed;
                                        break;
                                }
                            }
                        }
                        notificationFactory = new NotificationFactory(
                                groupId, event.getTargetUserId(), type, false, extra);
                        break;
                    case 80: // keepers changed
                        EventNotificationType keepType = null;
                        if (event.getRole() == 1){
                            keepType = EventNotificationType.group_keeper_added;
                        } else if (event.getRole() == 2){
                            keepType = EventNotificationType.group_keeper_removed;
                        }
                        // Roles other than 1 and 2 give no notification, only a debug log.
                        if (null == keepType){
                            Logger.logDebug(TAG, STRINGS[10]);
                        } else {
                            notificationFactory = NotificationFactory.create(
                                    groupId,
                                    event.getTargetUserId(),
                                    keepType,
                                    involvedMembers, involvedUsernames, null);
                        }
                        break;
                    case 65: // member silence changed
                        keepType = null;
                        if (event.getRole() == 1){
                            keepType = EventNotificationType.group_member_keep_silence;
                        } else if (event.getRole() == 2){
                            keepType = EventNotificationType.group_member_keep_silence_cancel;
                        }
                        notificationFactory = NotificationFactory.create(
                                groupId,
                                event.getTargetUserId(),
                                keepType,
                                involvedMembers, involvedUsernames, null);
                        break;
                    case 82: // owner changed
                        notificationFactory = NotificationFactory.create(
                                groupId,
                                event.getTargetUserId(),
                                EventNotificationType.group_owner_changed,
                                involvedMembers, involvedUsernames, null);
                        break;
                    case 85: // member nickname changed
                        // Nickname changes make no message; they are collected and posted together
                        // after the loop.
                        String nickName = StringUtils.parseNickname(event.getContent().toStringUtf8());
                        nicknameChangeList.add(new GroupMemNicknameChangedEvent.ChangeEntity(event.getTargetUserId(),
                                event.getUserIds(), nickName, event.getTime()));
                        break;
                    default:
                        Logger.logWarningDetail(TAG, STRINGS[9] + event.getEventType());
                        break;
                }

                // Only events that produced a factory add a message; each message carries the
                // event's time and message id.
                if (null != notificationFactory) {
                    Message m = c.createMessage(notificationFactory, "", STRINGS[8], "", event.getTime(), event.getMsgId(), "");
                    messages.add(m);
                }
            }

            if (!messages.isEmpty()) {
                EventBus.getDefault().post(new OfflineMessageEvent(c, messages));
            } else {
                //if there are no valid events, we shouldn't create the conversation.
                if (!hasConv) {
                    // Removes the conversation created above for this batch when none of its
                    // events produced a message; a conversation that already existed is left
                    // alone.
                    JMessageClient.deleteGroupConversation(groupId);
                }
            }
            // Posted whether or not any messages were produced or the new conversation was
            // deleted.
            if (!nicknameChangeList.isEmpty()) {
                EventBus.getDefault().post(new GroupMemNicknameChangedEvent(groupId, nicknameChangeList));
            }
        }
    }


    @Override
    protected final void onExecute(String tag, final List<GroupEvent> events, int success) {
        long myId = ClientIdentity.getUid();
        //order by time asc, events of the same time in arrival order, so we can get the newest last.
        List<GroupEvent> groupEvents = new ArrayList<GroupEvent>(events);
        Collections.sort(groupEvents, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        // Taken from the unsorted first event; every later step uses this one group's map.
        memberInfos = GroupMemberTable.getMembers(events.get(0).getGroupId());

        int i = 0;
        for (GroupEvent event : groupEvents) {
            Logger.logDebug(TAG, STRINGS[3] + event.getMsgId() + STRINGS[1] + event.getTime() +
                    STRINGS[4] + event.getEventType() + STRINGS[0] + event.getUserIds());
            //whether we've been delete in the group's latest operation.
            if (++i == groupEvents.size()) {
                removedFromGroup = (event.getEventType() == 9)
                        && (event.getUserIds().contains(ClientIdentity.getUid()));
            }
            List<Long> userIds = event.getUserIds();
            this.userIds.addAll(userIds);
            if (!selfInvolved) {
                // The short-circuit keeps the first true value; later events cannot reset it.
                selfInvolved = userIds.contains(ClientIdentity.getUid()) || isDissolveEvent(event);
            }
            // Once any event is not a max-member-count update, firstBatch turns false and this
            // block is not run again.
            if (this.firstBatch) {
                boolean resetMax = false;
                if (event.getEventType() == 12) {
                    JsonModels.UpdateEntity updateEntity = StringUtils.parseUpdateEntity(
                            event.getContent().toStringUtf8());
                    if (updateEntity != null) {
                        if (updateEntity.type == JsonModels.UpdateEntity.Type.group_max_member_count_changed.getValue()) {
                            resetMax = true;
                        }
                    }
                }
                if (!resetMax) {
                    this.firstBatch = false;
                }
            }
            switch (event.getEventType()) {
                case 10: // members added
                    memberIds.addAll(userIds);
                    // New GroupMember entries are added only to a map that is present and not
                    // empty. The join time is the event time integer-divided by 1000, for example
                    // 5123 gives 5.
                    if (null != memberInfos && !memberInfos.isEmpty()) {
                        //create the group members.
                        for (Long userId : userIds) {
                            memberInfos.put(userId, new GroupMember(userId, (event.getTime()/1000)));
                        }
                    }
                    break;
                case 9: // member exited or group dissolved
                case 11: // members removed
                    // Removal happens in time order, so being added at time 2 after being removed
                    // at time 1 leaves the user in memberIds, while the reverse order removes
                    // them.
                    this.memberIds.removeAll(userIds);
                    if (null != memberInfos) {
                        memberInfos.keySet().removeAll(userIds);
                    }
                    // Each type 9 or 11 event overwrites ownerId with whatever the content parses
                    // to, replacing an earlier owner change in the batch.
                    ownerId = StringUtils.parseNewOwnerId(event.getContent().toStringUtf8());
                    break;
                case 12: // group info updated
                    //fetch result from server instead of calculate from local data.
                    needGroupInfo = true;
                    break;
                case 82: // owner changed
                    // The first user id is taken as the new owner; with no user ids, ownerId
                    // becomes 0, so syncGroup skips owner updates.
                    long newOwnerId = userIds.isEmpty() ? 0 : userIds.get(0);
                    ownerId = newOwnerId;
                    break;
                case 85: // member nickname changed
                    String nickName = StringUtils.parseNickname(event.getContent().toStringUtf8());
                    long nicknameOwnerId = userIds.isEmpty() ? 0 : userIds.get(0);
                    // Only members already in the map get the nickname; unknown ids are ignored.
                    if (null != memberInfos && memberInfos.containsKey(nicknameOwnerId)) {
                        memberInfos.get(nicknameOwnerId).setNickname(nickName);
                    }
                    break;
                case 80: // keepers changed
                    Integer type = null;
                    // Role 1 makes targets keepers and role 2 makes them plain members; other
                    // roles leave the map unchanged.
                    if (event.getRole() == 1){
                        type = GroupMemberInfo.Type.group_keeper.getValue();
                    } else if (event.getRole() == 2){
                        type = GroupMemberInfo.Type.group_member.getValue();
                    }
                    if (null != type){
                        for (Long target : userIds){
                            long targetId = target;
                            if (null != memberInfos && memberInfos.containsKey(targetId)){
                                memberInfos.get(targetId).setType(type);
                            }
                        }
                    }
                    break;
                case 65: // member silence changed
                    Boolean isSilence = null;
                    // Role 1 silences targets and role 2 unsilences them; other roles change
                    // nothing.
                    if (event.getRole() == 1){
                        isSilence = true;
                    } else if (event.getRole() == 2){
                        isSilence = false;
                    }
                    if (null != isSilence){
                        for (Long target : userIds){
                            long targetId = target;
                            if (null != memberInfos && memberInfos.containsKey(targetId)){
                                memberInfos.get(targetId).setKeepSilence(isSilence);
                            }
                        }
                    }
                    break;
            }
        }
        //if I'm still a member, force a server side fatch.
        if (memberIds.contains(myId)) {
            this.forceRefresh = true;
        }
        Logger.logDebug(TAG, STRINGS[2] + forceRefresh);
    }

    /**
     * True only for a type 9 event with target user id 0, which postGroupEvents turns into a
     * group_dissolved notification.
     */
    private static boolean isDissolveEvent(GroupEvent event){
        return event.getEventType() == 9 &&
                event.getTargetUserId() == 0;
    }

    @Override
    protected final void onFinish(final List<GroupEvent> events, final BasicCallback callback) {
        // Uses the first event's group, like onExecute. This relies on onExecute having filled
        // userIds and forceRefresh.
        final long groupId = events.get(0).getGroupId();
        if (!userIds.isEmpty()) {
            // Names are fetched before syncGroup because postGroupEvents drops any involved id
            // whose display name is null. On a fetch failure the callback gets that status, and
            // the events are neither synced nor marked handled.
            UserInfoFetcher.fetchUserNames(userIds, new UserInfoFetcher.UserInfoCallback() {
                @Override
                public final void gotResult(int status, String desc, List<String> displayNames) {
                    if (0 != status) {
                        CallbackHelper.dispatchResult(callback, status, desc);
                    } else {
                        syncGroup(groupId, events, forceRefresh, callback);
                    }
                }
            });
        } else {
            syncGroup(groupId, events, forceRefresh, callback);
        }
    }
}
