/*
 * Keeps the local contact lists, blacklist, no-disturb settings and blocked-group flags in step
 * with contact events from the server. In incremental mode applyEvents sorts the events by
 * creation time and folds each one into add and remove id sets for users and for groups, plus
 * pending contact notes, while in full-sync mode it only records the list type. syncRemote then
 * either starts a whole-list task for that type, or fetches user names and group info for the
 * collected ids and, on success, writes the sets to ContactStore or ContactDao. applyEvents must
 * run before syncRemote, because syncRemote reads the sets and listType it leaves behind.
 */
package cn.jpush.im.android.helpers.sync;

import android.content.ContentValues;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.database.ImDatabase;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetBlockedGroupsTask;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTaskMng;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;
import cn.jpush.im.android.tasks.JsonModels;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactSync extends BaseSync {

    private final static String TAG = ContactSync.class.getSimpleName();

    /**
     * Entries are read by position, so reordering them changes the text used at each call site;
     * entries 0 and 1 also serve as ContentValues column keys for the group updates in syncRemote.
     */
    private final static String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * User ids whose latest event put them on the list; the LinkedHashSet drops duplicates and
     * keeps first-insertion order, and mergeIdSet never leaves an id in both this set and
     * userRemoveIds.
     */
    private final Set<Long> userAddIds = new LinkedHashSet<Long>();

    /**
     * User ids whose latest event took them off the list; kept disjoint from userAddIds by
     * mergeIdSet.
     */
    private final Set<Long> userRemoveIds = new LinkedHashSet<Long>();

    /**
     * Pending contact notes keyed by uid: filled by events with extra 7, emptied per uid by extra
     * 6, and written by updateContactNotes only when listType is 100.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfos = new HashMap<Long,
			JsonModels.ContactInfoEntity>();

    /**
     * Group ids to mark with 0 in syncRemote; kept disjoint from groupRemoveIds by mergeIdSet.
     */
    private final Set<Long> groupAddIds = new LinkedHashSet<Long>();

    /**
     * Group ids to mark with 1 in syncRemote; kept disjoint from groupAddIds by mergeIdSet.
     */
    private final Set<Long> groupRemoveIds = new LinkedHashSet<Long>();

    /**
     * Type of the last event applied, or the type parsed in full-sync mode; it picks the task or
     * the store writes in syncRemote for every collected id at once.
     */
    private int listType;

    // XOR-decodes an obfuscated string constant with a five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Accepts exactly 100 to 103 inclusive, the four types that syncRemote handles.
     */
    static boolean isContactListType(int listType) {
        if (listType >= 100 && listType <= 103) {
            return true;
        }
        return false;
    }

    /**
     * Despite the parameter names, the first flag picks the user sets (true) or the group sets
     * (false), and the second flag picks the remove side (true) or the add side (false). Each id
     * moves out of one set and into the other, so the latest event wins: (true, false, [7]) and
     * then (true, true, [7]) leave userAddIds empty and userRemoveIds holding 7.
     */
    private void mergeIdSet(boolean isAdd, boolean isRemove, List<Long> idList) {
        if (isAdd && isRemove) {
            userAddIds.removeAll(idList);
            userRemoveIds.addAll(idList);
        } else if (isAdd) {
            userAddIds.addAll(idList);
            userRemoveIds.removeAll(idList);
        } else if (isRemove) {
            groupAddIds.removeAll(idList);
            groupRemoveIds.addAll(idList);
        } else {
            groupAddIds.addAll(idList);
            groupRemoveIds.removeAll(idList);
        }
    }

    /**
     * False only for 103, so with that list type extras 1 and 2 route their ids to the group sets
     * instead of the user sets.
     */
    private static boolean isNotBlockedGroupType(int listType) {
        return 103 != listType;
    }

    @Override
    protected final void applyEvents(String json, List<MessageProtos.GroupEvent> events, int proto) {
        // In full-sync mode no id sets are touched; only listType is taken from index 1 of the
        // split json, and if parsing fails it keeps its earlier value.
        if (fullSync) {
            Logger.logDebug(TAG, STRINGS[16]);
            if (json != null) {
                try {
                    this.listType = Integer.parseInt(json.split("")[1]);
                } catch (NumberFormatException e) {
                    Logger.logError(TAG, STRINGS[12]);
                }
            }
            return;
        }

        // Sorting a copy leaves the caller's list in its order; ascending ctime lets later events
        // override earlier ones in the sets, and because Collections.sort is stable, events with
        // equal ctime keep their arrival order.
        List<MessageProtos.GroupEvent> sortedEvents = new ArrayList<MessageProtos.GroupEvent>(events);
        Collections.sort(sortedEvents, (a, b) -> Long.compare(a.getCtime(), b.getCtime()));

        for (MessageProtos.GroupEvent event : sortedEvents) {
            // Events sent by the current user are skipped and do not change listType.
            if (JCoreInterface.getUid() == event.getFromUid()) {
                Logger.logWarning(TAG, STRINGS[6]);
                continue;
            }
            Logger.logDebug(TAG, STRINGS[14] + event.getEventId() + STRINGS[13] + event.getCtime() + STRINGS[7] + event
                    .getEventType() + STRINGS[5] + event.getExtra() + STRINGS[15] + event.getDesc().toStringUtf8() +
                        STRINGS[11] + event.getToUidList());

            List<Long> uidList = event.getToUidList();
            // Overwritten on every applied event, so after the loop it holds the type of the last
            // event that was not skipped.
            this.listType = event.getEventType();

            // Extras 1 and 2 depend on the list type: extra 2 with type 100 adds to userAddIds,
            // while with type 103 it adds to groupAddIds. The others are fixed: 5, 31 and 7 go to
            // userRemoveIds, 32 and 6 to userAddIds, 33 to groupRemoveIds and 34 to groupAddIds.
            // Any other extra is ignored.
            switch (event.getExtra()) {
                case 2:
                    mergeIdSet(isNotBlockedGroupType(this.listType), false, uidList);//add
                    break;
                case 1:
                    mergeIdSet(isNotBlockedGroupType(this.listType), true, uidList);//remove
                    break;
                case 5:
                case 31:
                    mergeIdSet(true, true, uidList);
                    break;
                case 33:
                    mergeIdSet(false, true, uidList);
                    break;
                case 32:
                    mergeIdSet(true, false, uidList);
                    break;
                case 34:
                    mergeIdSet(false, false, uidList);
                    break;
                case 7:
                    mergeIdSet(true, true, uidList);
                    // The note parsed from desc is tied to the first uid only; if a note is
                    // already pending for it, only non-null memo fields overwrite it, so a later
                    // event carrying just memo_name keeps the earlier memo_others.
                    long uid = uidList.get(0);
                    JsonModels.ContactInfoEntity contactInfoEntity = JsonUtils.fromJson(event.getDesc()
                            .toStringUtf8(), JsonModels.ContactInfoEntity.class);
                    JsonModels.ContactInfoEntity newContactInfo = contactInfos.get(uid);
                    if (newContactInfo != null) {
                        if (contactInfoEntity.memo_name != null) {
                            newContactInfo.memo_name = contactInfoEntity.memo_name;
                        }
                        if (contactInfoEntity.memo_others != null) {
                            newContactInfo.memo_others = contactInfoEntity.memo_others;
                        }
                    } else {
                        contactInfos.put(uid, contactInfoEntity);
                    }
                    break;
                case 6:
                    mergeIdSet(true, false, uidList);
                    // Drops any pending note for these uids, so a note queued by an earlier event
                    // is not written.
                    for (Long uid1 : uidList) {
                        contactInfos.remove(uid1);
                    }
                    break;
                case 35:
                    // Extras 35 and 36 only set ClientIdentity's flag to 1 or 0 and leave the sets
                    // alone.
                    ClientIdentity.setFlag(1);
                    break;
                case 36:
                    ClientIdentity.setFlag(0);
                    break;
            }
        }

        Logger.logDebug(TAG, STRINGS[17] + proto + STRINGS[19] + this.listType + STRINGS[18] + this
                .userRemoveIds + STRINGS[8] + this.userAddIds + STRINGS[9] + this.groupRemoveIds +
                STRINGS[4] + this.groupAddIds + STRINGS[10]);
    }

    @Override
    protected final void syncRemote(List<MessageProtos.GroupEvent> events, final BasicCallback callback) {
        // The whole-list task is started but not awaited: the callback reports 0 at once and the
        // events are marked handled. A listType outside 100 to 103 starts nothing but still
        // reports 0.
        if (fullSync) {
            Logger.logDebug(TAG, STRINGS[3] + this.listType);
            AbstractTask task;
            switch (this.listType) {
                case 100:
                    task = new GetFriendListTask(null, false);
                    task.execute();
                    break;
                case 101:
                    task = new GetBlackListTask(null, false);
                    task.execute();
                    break;
                case 102:
                    task = new GetNoDisturbListTask(false);
                    task.execute();
                    break;
                case 103:
                    task = new GetBlockedGroupsTask(null, false);
                    task.execute();
                    break;
                default:
                    break;
            }
            CallbackHelper.invokeCallback(callback, 0, STRINGS[2]);
            ImDatabase.getInstance().markEventsHandled(0, events);
            return;
        }

        // Removed ids come first, then added ids; since mergeIdSet keeps each pair disjoint, no id
        // appears twice.
        List<Long> uids = new ArrayList<Long>(this.userRemoveIds);
        uids.addAll(this.userAddIds);

        List<Long> gids = new ArrayList<Long>(this.groupRemoveIds);
        gids.addAll(this.groupAddIds);

        // With nothing to fetch the callback reports 0 and the method returns before
        // markEventsHandled, so on this path the events are not marked handled.
        if (uids.isEmpty() && gids.isEmpty()) {
            CallbackHelper.invokeCallback(callback, 0, STRINGS[2]);
            return;
        }

        // Counts the fetches started, 1 or 2. Each result decrements it, and the one that reaches
        // 0 invokes the callback with its own status: if the user fetch returns 0 first, pending
        // drops to 1 and nothing fires; if the group fetch then returns 5, the caller receives 5.
        final AtomicInteger pending = new AtomicInteger((uids.isEmpty() ? 0 : 1) + (gids.isEmpty() ? 0 : 1));
        if (!uids.isEmpty()) {
            UserInfoFetcher.fetchUserNames(uids, new UserInfoFetcher.UserInfoCallback() {
                @Override
                public void gotResult(int status, String desc, List<String> successUids) {
                    // On success the writes follow listType. 100 saves notes and friends; 101
                    // flags removed ids true and added ids false in the blacklist; 103 sets the
                    // STRINGS[0] column; 102 does both user no-disturb and the STRINGS[1] group
                    // column. The shared ContentValues is re-put with the same key, so the second
                    // updateGroups sees 0 instead of 1.
                    if (status == 0) {
                        ContentValues values = new ContentValues();
                        switch (listType) {
                            case 100:
                                ContactStore.getInstance().updateContactNotes(contactInfos);
                                ContactStore.getInstance().saveFriends(userAddIds);
                                break;
                            case 101:
                                ContactStore.getInstance().updateBlacklist(userRemoveIds, true);
                                ContactStore.getInstance().updateBlacklist(userAddIds, false);
                                break;
                            case 103:
                                values.put(STRINGS[0], 1);
                                ContactDao.updateGroups(groupRemoveIds, values);
                                values.put(STRINGS[0], 0);
                                ContactDao.updateGroups(groupAddIds, values);
                                break;
                            case 102:
                                ContactStore.getInstance().updateNoDisturb(userRemoveIds, true);
                                ContactStore.getInstance().updateNoDisturb(userAddIds, false);
                                values.put(STRINGS[1], 1);
                                ContactDao.updateGroups(groupRemoveIds, values);
                                values.put(STRINGS[1], 0);
                                ContactDao.updateGroups(groupAddIds, values);
                                break;
                            default:
                                break;
                        }
                    }
                    // Decremented whatever the status, so a failed fetch still counts toward
                    // completion.
                    if (pending.decrementAndGet() == 0)
                        CallbackHelper.invokeCallback(callback, status, desc);
                }
            });
        }

        if (!gids.isEmpty()) {

            // The LinkedHashMap keeps gid order, and each entity starts with only its gid and null
            // for the rest.
            Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups = new LinkedHashMap<Long,
                    GetGroupInfoListTaskMng.GroupEntity>();
            for (long gid : gids) {
                GetGroupInfoListTaskMng.GroupEntity entity =
                        new GetGroupInfoListTaskMng.GroupEntity(gid, null);
                groups.put(gid, entity);
            }

            new GetGroupInfoListTask(ClientIdentity.getUid(), groups,
                    new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
                        @Override
                        public void gotResult(int status, String desc,
                                              Map<Long, GetGroupInfoListTaskMng.GroupEntity>
                                                  groups) {
                            // Runs the same list-type writes as the user-fetch callback, so they
                            // happen whenever this fetch succeeds, even if no user ids were
                            // collected.
                            if (status == 0) {
                                ContentValues values = new ContentValues();
                                switch (listType) {
                                    case 100:
                                        ContactStore.getInstance().updateContactNotes(contactInfos);
                                        ContactStore.getInstance().saveFriends(userAddIds);
                                        break;
                                    case 101:
                                        ContactStore.getInstance().updateBlacklist(userRemoveIds, true);
                                        ContactStore.getInstance().updateBlacklist(userAddIds, false);
                                        break;
                                    case 103:
                                        values.put(STRINGS[0], 1);
                                        ContactDao.updateGroups(groupRemoveIds, values);
                                        values.put(STRINGS[0], 0);
                                        ContactDao.updateGroups(groupAddIds, values);
                                        break;
                                    case 102:
                                        ContactStore.getInstance().updateNoDisturb(userRemoveIds, true);
                                        ContactStore.getInstance().updateNoDisturb(userAddIds, false);
                                        values.put(STRINGS[1], 1);
                                        ContactDao.updateGroups(groupRemoveIds, values);
                                        values.put(STRINGS[1], 0);
                                        ContactDao.updateGroups(groupAddIds, values);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            if (pending.decrementAndGet() == 0)
                                CallbackHelper.invokeCallback(callback, status, desc);
                        }
                    }, false).execute();
        }

        // The events are marked handled as soon as the fetches are started, not after they
        // complete.
        ImDatabase.getInstance().markEventsHandled(0, events);
    }
}
