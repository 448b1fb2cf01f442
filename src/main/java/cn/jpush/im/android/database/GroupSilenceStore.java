/*
 * Keeps group records and their member lists in step between the database and an in-memory LRU
 * cache of GroupInfoImpl objects, reached through one lazily created shared instance. Each write
 * goes to storage first, through ContactDao, GroupMemberTable or a DbOperations transaction, and
 * the cached object, if one exists, is patched only after that write reports success. Only
 * getGroupInfo fills the cache, by loading from ContactDao on a miss; the update methods never add
 * entries, so a group that has not been read stays uncached. Member changes that succeed also call
 * refreshConversationTitle, which may rewrite the title of an unnamed group's conversation.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.group.GroupInfoImpl;
import cn.jpush.im.android.group.GroupMember;
import cn.jpush.im.android.helpers.lru.ConversationMap;
import cn.jpush.im.android.helpers.lru.bitmap.CountLruCache;
import cn.jpush.im.android.util.Logger;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupSilenceStore {
    /**
     * Holds ten strings filled in order by the static initializer; entries serve as the log
     * message and as ContentValues keys.
     */
    private static final String[] stringTable;
    private static final String tag;
    private static GroupSilenceStore instance = null;
    /**
     * Cached GroupInfoImpl objects are shared and mutated in place by the update methods below, so
     * callers holding one see those changes.
     */
    private ConversationMap<Long, GroupInfoImpl> groupCache = new CountLruCache<>();

    private GroupSilenceStore() {
    }

    /**
     * The method lock and the inner class lock both guard the same check, so only one instance is
     * ever created.
     */
    public static synchronized GroupSilenceStore getInstance() {
        GroupSilenceStore groupSilenceStore;
        synchronized (GroupSilenceStore.class) {
            if (instance == null) {
                instance = new GroupSilenceStore();
            }
            groupSilenceStore = instance;
        }
        return groupSilenceStore;
    }

    /**
     * Reads the cache only, with no database fallback, so the update methods below patch a group
     * only if it is already cached.
     */
    private GroupInfoImpl getCachedGroup(long groupId) {
        return this.groupCache.get(Long.valueOf(groupId));
    }

    /**
     * Calls getGroupInfo rather than the cache, so a group that is not cached is loaded from the
     * database and cached as a side effect.
     */
    private void refreshConversationTitle(long groupId) {
        GroupInfoImpl groupInfo = getGroupInfo(groupId);
        Conversation conversation = ConversationStore.getInstance().getGroupConversation(groupId);
        // A group that has its own name keeps its title; only unnamed groups get a generated one.
        if (groupInfo == null || !TextUtils.isEmpty(groupInfo.getGroupName())) {
            return;
        }
        // The title is rebuilt when it is empty, equals the target id ignoring case, or the group
        // has five or fewer members; for example, a six-member group already titled with a custom
        // string is left alone.
        if (conversation != null && (TextUtils.isEmpty(conversation.getTitle()) || conversation.getTitle().equalsIgnoreCase(conversation.getTargetId()) || groupInfo.getMemberIds().size() <= 5)) {
            Logger.logInfo(tag, stringTable[0]);
            ConversationStore.getInstance().updateTitle(ConversationType.group, String.valueOf(groupId), "", groupInfo.getDefaultName(conversation.getTitle()));
        }
    }

    /**
     * On a miss, the loaded object is cached under its own getGroupID value, not the argument; a
     * null load is not cached, so the next call queries the database again.
     */
    public final synchronized GroupInfoImpl getGroupInfo(long groupId) {
        GroupInfoImpl groupInfoImpl;
        groupInfoImpl = getCachedGroup(groupId);
        if (groupInfoImpl == null) {
            groupInfoImpl = ContactDao.loadGroup(groupId);
            if (groupInfoImpl != null) {
                this.groupCache.put(Long.valueOf(groupInfoImpl.getGroupID()), groupInfoImpl);
            }
        }
        return groupInfoImpl;
    }

    /**
     * Returns true once the database save succeeds, whether or not a cached copy existed; the two
     * flags are passed unchanged to both the save and copyFrom, so the cache receives only the
     * parts that were written.
     */
    public final boolean saveGroupInfo(GroupInfoImpl groupInfo, boolean saveMembers, boolean saveSettings) {
        if (groupInfo != null && ContactDao.saveGroupSettings(groupInfo, saveMembers, saveSettings)) {
            GroupInfoImpl cachedInfo = getCachedGroup(groupInfo.getGroupID());
            if (cachedInfo == null) {
                return true;
            }
            cachedInfo.copyFrom(groupInfo, saveMembers, saveSettings);
            return true;
        }
        return false;
    }

    /**
     * A null map clears the group's members from both the table and the cache, while a non-null
     * map replaces them only when the table save succeeds.
     */
    public final void setMembers(long groupID, Map<Long, GroupMember> members) {
        GroupInfoImpl cachedInfo = getCachedGroup(groupID);
        if (members != null) {
            if (!GroupMemberTable.isSilenced(groupID) || GroupMemberTable.isNotSilenced(groupID)) {
                if (GroupMemberTable.saveMembers(groupID, members.values())) {
                    if (cachedInfo != null) {
                        // After the member map is replaced, resetOwnerId is called so the cached
                        // owner is derived from the new members.
                        cachedInfo.setMembers(members);
                        cachedInfo.resetOwnerId();
                    }
                    refreshConversationTitle(groupID);
                    return;
                }
                return;
            }
            return;
        }
        GroupMemberTable.deleteMembers(groupID);
        if (cachedInfo != null) {
            cachedInfo.setMembers(null);
        }
    }

    /**
     * Each id becomes a GroupMember with 0L as its second value; the LinkedHashMap keeps input
     * order, and repeated ids collapse to one entry. The list must be non-null because it is
     * iterated directly.
     */
    public final void updateMemberList(long groupId, List<Long> memberIds) {
        Map<Long, GroupMember> members = new LinkedHashMap<>();
        for (long memberId : memberIds) {
            members.put(memberId, new GroupMember(memberId, 0L));
        }
        setMembers(groupId, members);
    }

    /**
     * A null collection does nothing.
     */
    public final void removeMembers(long groupId, Collection<Long> memberIds) {
        if (memberIds != null) {
            GroupInfoImpl groupInfo = getCachedGroup(groupId);
            // When the current user's uid is among the removed ids, every member row of the group
            // is deleted and the cached list is cleared, instead of removing only the listed ids.
            if (memberIds.contains(ClientIdentity.getUid())) {
                GroupMemberTable.deleteMembers(groupId);
                if (groupInfo != null) {
                    groupInfo.setMembers(null);
                    return;
                }
                return;
            }
            // The cache is changed only when the table removal reports success.
            if (GroupMemberTable.removeMembers(groupId, memberIds) && groupInfo != null) {
                groupInfo.removeMembers(memberIds);
            }
        }
    }

    public final void addMembers(long groupID, Map<Long, GroupMember> members) {
        // The members map is dereferenced only after the first GroupMemberTable check passes; the
        // cache is updated and the title refreshed only when the save also succeeds.
        if (GroupMemberTable.isSilenced(groupID) && GroupMemberTable.saveMembers(groupID, members.values())) {
            GroupInfoImpl cachedInfo = getCachedGroup(groupID);
            if (cachedInfo != null) {
                cachedInfo.addMembers(members);
            }
            refreshConversationTitle(groupID);
        }
    }

    /**
     * A failed row update returns false and leaves the cache untouched; on success, only keys
     * present in values are copied to the cached object.
     */
    public final boolean updateGroupInfo(long groupID, ContentValues values) {
        if (!ContactDao.updateGroupRow(groupID, values)) {
            return false;
        }
        GroupInfoImpl cachedInfo = getCachedGroup(groupID);
        if (cachedInfo != null) {
            if (values.containsKey(stringTable[6])) {
                cachedInfo.setGroupName(values.getAsString(stringTable[6]));
            }
            if (values.containsKey(stringTable[4])) {
                cachedInfo.setGroupDescription(values.getAsString(stringTable[4]));
            }
            if (values.containsKey(stringTable[8])) {
                // Indexes 8, 5 and 7 are unboxed with intValue, while index 2 is passed to
                // setGroupBlocked as a boxed Integer.
                cachedInfo.setNoDisturb2(values.getAsInteger(stringTable[8]).intValue());
            }
            if (values.containsKey(stringTable[2])) {
                cachedInfo.setGroupBlocked(values.getAsInteger(stringTable[2]));
            }
            if (values.containsKey(stringTable[3])) {
                cachedInfo.setAvatarMediaId(values.getAsString(stringTable[3]));
            }
            if (values.containsKey(stringTable[5])) {
                cachedInfo.setGroupFlag(values.getAsInteger(stringTable[5]).intValue());
            }
            if (values.containsKey(stringTable[7])) {
                cachedInfo.setMaxMemberCount(values.getAsInteger(stringTable[7]).intValue());
            }
        }
        return true;
    }

    public final void updateMemberNickname(long groupID, long memberID, String nickName) {
        if (nickName == null) {
            return;
        }
        if (GroupMemberTable.updateNickname(groupID, memberID, nickName)) {
            GroupInfoImpl cachedInfo = getCachedGroup(groupID);
            if (cachedInfo != null) {
                cachedInfo.updateNickname(memberID, nickName);
            }
        }
    }

    public final void updateGroupOwner(long groupId, long ownerID) {
        // If the stored owner already equals ownerID, nothing is written.
        long originOwnerId = GroupMemberTable.getOwnerId(groupId);
        if (originOwnerId == ownerID) {
            return;
        }
        // The transaction result is cast to Boolean, and a null result counts as failure, so the
        // cache keeps the old owner.
        Boolean success = (Boolean) DbOperations.executeTransaction(new GroupOwnerTransaction(groupId, ownerID, originOwnerId));
        if (success == null ? false : success.booleanValue()) {
            GroupInfoImpl groupInfo = getCachedGroup(groupId);
            if (groupInfo != null) {
                // Both the old and new owner ids are passed so the cached object can move owner
                // status from one member to the other.
                groupInfo.updateOwner(originOwnerId, ownerID);
            }
        }
    }

    /**
     * A null or empty list does nothing; otherwise one ContentValues with the key at index 1 is
     * applied to every listed member.
     */
    public final void updateMemberSilence(long groupId, List<Long> members, boolean isSilence) {
        if (members != null) {
            if (members.size() > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(stringTable[1], Boolean.valueOf(isSilence));
                if (GroupMemberTable.updateMembers(groupId, members, contentValues)) {
                    GroupInfoImpl groupInfo = getCachedGroup(groupId);
                    if (groupInfo != null) {
                        groupInfo.updateMemberSilence(members, isSilence);
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as updateMemberSilence, but writes memberType under the key at
     * index 9 and updates member types in the cache.
     */
    public final void updateMemberType(long groupId, List<Long> members, int memberType) {
        if (members != null) {
            if (members.size() > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(stringTable[9], Integer.valueOf(memberType));
                if (GroupMemberTable.updateMembers(groupId, members, contentValues)) {
                    GroupInfoImpl groupInfo = getCachedGroup(groupId);
                    if (groupInfo != null) {
                        groupInfo.updateMemberTypes(members, memberType);
                    }
                }
            }
        }
    }

    /**
     * After eviction, the next getGroupInfo call reloads from the database, and until then the
     * update methods patch nothing in memory.
     */
    public final void clearCache() {
        this.groupCache.evictAll();
    }

    static {
        // Fills the table through a small state machine: starting at i = -1 and id = 0, the
        // default branch stores slot 0, then cases 0 to 7 store slots 1 to 8 in turn, and case 8
        // stores slot 9 and leaves the loop.
        String[] temp = new String[10];
        String part0 = "";
        int i = -1;
        int id = 0;
        decode:
        while (true) {
            char[] value = part0.toCharArray();
            // XOR-decodes the entry
            int pos = 0;
            while (pos < value.length) {
                // Each character is XORed with a key chosen by its position modulo 5, from the
                // cycle 124, 47, 44, 14 and 66; for example, position 7 gives 7 % 5 = 2 and key
                // 44.
                int k = pos % 5;
                value[pos] = (char) (value[pos] ^ (k == 0 ? 124 : k == 1 ? 47 : k == 2 ? 44 : k == 3 ? 14 : 66));
                pos++;
            }
            // Interning makes equal decoded strings share one String object.
            String str = new String(value).intern();
            switch (i) {
                case 0:
                    temp[id] = str;
                    part0 = "";
                    i = 1;
                    id = 2;
                    break;
                case 1:
                    temp[id] = str;
                    part0 = "";
                    i = 2;
                    id = 3;
                    break;
                case 2:
                    temp[id] = str;
                    part0 = "";
                    i = 3;
                    id = 4;
                    break;
                case 3:
                    temp[id] = str;
                    part0 = "";
                    i = 4;
                    id = 5;
                    break;
                case 4:
                    temp[id] = str;
                    part0 = "";
                    i = 5;
                    id = 6;
                    break;
                case 5:
                    temp[id] = str;
                    part0 = "";
                    i = 6;
                    id = 7;
                    break;
                case 6:
                    temp[id] = str;
                    part0 = "";
                    i = 7;
                    id = 8;
                    break;
                case 7:
                    temp[id] = str;
                    part0 = "";
                    i = 8;
                    id = 9;
                    break;
                case 8:
                    temp[id] = str;
                    break decode;
                default:
                    temp[id] = str;
                    part0 = "";
                    i = 0;
                    id = 1;
                    break;
            }
        }
        stringTable = temp;
        // The log tag is the class's simple name, GroupSilenceStore.
        tag = GroupSilenceStore.class.getSimpleName();
        // This runs after the field initializer for instance, so it leaves instance at null until
        // the first getInstance call.
        instance = null;
    }
}
