/*
 * Holds one group's profile fields and a lazily loaded cache of its members. It also turns
 * group-management requests into server calls whose results are written back into that cache.
 * Member reads go through loadMembers, which fills the members map from GroupMemberTable when the
 * map is empty and may start a background GetGroupMembersTask whose callback merges the table's
 * rows again. Most changes check their preconditions, send a request through SyncHelper, and pass
 * a callback that updates local state on success before forwarding the status to the caller. Owner
 * id, no-disturb, block state and max member count are cached in fields and read from storage on
 * first use.
 */
package cn.jpush.im.android.group;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.helpers.cache.lru.LruValue;
import cn.jpush.im.android.helpers.group.member.GroupMemberOperations;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.GroupMemberTable;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.util.FileStore;
import cn.jpush.im.android.utils.AvatarHelper;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.InputValidator;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.android.utils.upload.AvatarUploader;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The profile fields used here (groupID, groupName, groupFlag, noDisturb, isGroupBlocked and
 * others) come from GroupInfo and are written directly. The members map, ownerId and sortMembers
 * are the only state declared in this class.
 */
public class GroupInfoImpl extends GroupInfo implements GroupMemberOperations, LruValue {
    /**
     * Decoded once when the class initialises and then addressed by index everywhere below.
     * Inserting or removing an entry shifts the meaning of every later index.
     */
    private static final String[] STRINGS = decode(new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
    }, new int[] { 60, 70, 98, 85, 11 });

    /**
     * Insertion-ordered and wrapped for synchronized access. An empty map means "not loaded yet":
     * loadMembers reloads from the database only when the size is 0, so putting a partial set into
     * an empty map would stop the full load.
     */
    protected Map<Long, GroupMember> members = Collections.synchronizedMap(new LinkedHashMap<Long, GroupMember>());

    /**
     * -1 means "not resolved". getOwnerId then reads the owner from GroupMemberTable, and
     * resetOwnerId puts the sentinel back to force a fresh read.
     */
    private long ownerId = -1l;
    /**
     * Filled from GroupMemberTable.isSilenced. When true, member lists are sorted with
     * GroupMemberJoinComparator, and a non-empty cache is not refreshed from the server.
     */
    private boolean sortMembers = false;

    // 文本以5位循环密钥异或编码存储
    private static String[] decode(String[] encoded, int[] key) {
        // A new array of the same length is built, so the input array is left unchanged.
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // The key repeats cyclically. With a five-entry key, character index 5 is XORed
                // with key[0] again and index 7 with key[2].
                chars[i] = (char) (chars[i] ^ key[i % key.length]);
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }

    private void changeKeepers(List<UserInfo> members, boolean isAdd, BasicCallback callback) {
    	// The precondition label depends on the direction, so an add and a remove report failures
    	// under different entries.
    	if (!CallbackHelper.checkPrecondition(isAdd ? STRINGS[36] : STRINGS[38], callback)) return;
    	
		// 检查参数
		if (members == null || members.isEmpty()) {
			Logger.logError(STRINGS[0], STRINGS[37]);
			CallbackHelper.dispatchResult(callback, 871301, STRINGS[35]);
			return;
		}

		// Null entries are skipped. For the list [null, user 7], userIds becomes [7], and only
		// that id is sent.
		List<Long> userIds = new ArrayList<Long>();
		for (UserInfo info : members) {
			if (info != null) {
				userIds.add(info.getUserID());
			}
		}

		// A non-empty list that held only nulls gets the same error result as an empty list.
		if (userIds.isEmpty()) {
			Logger.logError(STRINGS[0], STRINGS[37]);
			CallbackHelper.dispatchResult(callback, 871301, STRINGS[35]);
			return;
		}

	    // 转换群成员对象
		GroupMemberInfo.Type type = isAdd ? GroupMemberInfo.Type.group_keeper : GroupMemberInfo.Type.group_member;
		AddMembersCallback proxy = new AddMembersCallback(userIds, type.getValue(), callback);
		Context context = AppContextHolder.context;
		if (isAdd) {
			SyncHelper.addGroupKeepers(groupID, userIds, CallbackHelper.nextId(), proxy);
		} else {
			SyncHelper.removeGroupKeepers(groupID, userIds, CallbackHelper.nextId(), proxy);
		}
	}

    /**
     * Synchronized with reloadMembers so two callers cannot both see an empty map and load twice.
     * With a filled cache, needRequest=true starts a server fetch only when sortMembers is false.
     * With needRequest=false, nothing beyond the cache is touched.
     */
    private synchronized void loadMembers(boolean needRequest) {
        if (members.size() == 0) {
            reloadMembers(needRequest);
        } else {
            if (!sortMembers) {
                if (needRequest) {
                    Logger.logInfo(STRINGS[32], STRINGS[31]);
                    fetchMembersFromServer();
                }
            }
        }
    }

    private synchronized void reloadMembers(boolean needRequest) {
        // The map is cleared first, so an empty or missing table result leaves the cache empty.
        // The next loadMembers call will then try the database again.
        members.clear();
        Map<Long, GroupMember> allFromDb = GroupMemberTable.getMembers(groupID);
        sortMembers = GroupMemberTable.isSilenced(groupID);
        if (allFromDb == null || allFromDb.isEmpty()) {
            if (needRequest) {
                Logger.logInfo(STRINGS[32], STRINGS[40]);
                fetchMembersFromServer();
            }
        } else {
            // The server fetch runs asynchronously, so the database rows are put into the cache
            // right away. The fetch result is merged later by the callback in
            // fetchMembersFromServer.
            if (!sortMembers) {
                if (needRequest) {
                    Logger.logInfo(STRINGS[32], STRINGS[31]);
                    fetchMembersFromServer();
                }
            }
            // 只添加DB中的数据，要么是从服务器获取的；要么是本地update的；
            members.putAll(allFromDb);
        }
    }

    /**
     * Unlike getMember, this passes needRequest=true, so a lookup may also trigger a background
     * refresh from the server.
     */
    private GroupMemberInfo findMember(long userId) {
        loadMembers(true);
        return members.get(userId);
    }

    private synchronized void fetchMembersFromServer() {
        GetGroupMembersCallback proxy = new GetGroupMembersCallback() {
            private final String[] memberStrings = decode(new String[] { "", "" }, new int[] { 78, 53, 17, 7, 62 });

            @Override
            public void gotResult(int status, String desc, List<UserInfo> mbInfos) {
                if (status == 0) {
                    // 只添加DB中的数据，要么是从服务器获取的；要么是本地update的；
                    // 丢弃掉请求期间服务器返回新的群成员数据
                    Map<Long, GroupMember> allFromDb = GroupMemberTable.getMembers(groupID);
                    sortMembers = GroupMemberTable.isSilenced(groupID);
                    if (allFromDb != null) {
                        members.putAll(allFromDb);
                    }
                } else {
                    // On failure the cache is left as it was, and the failure is only logged.
                    Logger.logWarning(memberStrings[0], memberStrings[1]);
                }
            }
        };
        // The two false flags are passed through to GetGroupMembersTask unchanged; execute()
        // starts it, and this method returns without waiting.
        GetGroupMembersTask task = new GetGroupMembersTask(groupID, proxy, false, false);
		task.execute();
    }

    public final void resetOwnerId() {
        ownerId = -1l;
    }

    public final void setId(int id) {
        this._id = id;
    }

    public final void setGroupId(long groupID) {
        this.groupID = groupID;
    }
    
    /**
     * Does nothing when the cache is empty; ownerId is then also left unchanged. Otherwise the old
     * owner becomes group_member and the new one group_owner, each only if present in the cache.
     */
    public final synchronized void updateOwner(long origOwnerId, long newOwnerId) {
    	if (members.size() > 0) {
	    	GroupMember origOwner = members.get(origOwnerId);
	    	if (origOwner != null) origOwner.setType(GroupMemberInfo.Type.group_member.getValue());
	    	GroupMember newOwner = members.get(newOwnerId);
	    	if (newOwner != null) newOwner.setType(GroupMemberInfo.Type.group_owner.getValue());
	    	this.ownerId = newOwnerId;
    	}
    }
    
    public final void updateNickname(long userId, String nickname) {
    	// A null nickname or an empty cache leaves everything unchanged.
    	if (members.size() > 0 && nickname != null) {
    		GroupMember member = members.get(userId);
    		if (member != null) member.setNickname(nickname);
    	}
    }

    /**
     * Copies profile fields only. The members map, ownerId and _id keep their values, and
     * noDisturb and the block flag are copied only when the matching argument is true.
     */
    public final void copyFrom(GroupInfoImpl other, boolean needNoDisturb, boolean needBlock) {
        this.groupID = other.groupID;
        this.maxMemberCount = other.maxMemberCount;
        this.groupDescription = other.groupDescription;
        this.groupFlag = other.groupFlag;
        this.groupLevel = other.groupLevel;
        this.groupName = other.groupName;
        this.avatarMediaID = other.avatarMediaID;
        if (needNoDisturb) {
            this.noDisturb = other.noDisturb;
        }
        if (needBlock) {
            this.isGroupBlocked = other.isGroupBlocked;
        }
    }

    public final void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    /**
     * A null collection is ignored. Ids that are not cached are simply not found by remove.
     */
    public final synchronized void removeMembers(Collection<Long> memberIds) {
        if (memberIds != null) {
            for (long id : memberIds) {
                members.remove(id);
            }
        }
    }

    /**
     * Applies the raw type value to each listed member that is cached. Unknown ids are skipped,
     * and nothing happens when the cache is empty.
     */
    public final synchronized void updateMemberTypes(List<Long> memberIds, int type) {
        if (memberIds != null && members.size() > 0) {
            for (long id : memberIds) {
                GroupMember member = members.get(id);
                if (member != null) {
                    member.setType(type);
                }
            }
        }
    }
    
    public final synchronized void updateMemberSilence(List<Long> memberIds, boolean silence) {
        if (memberIds != null && members.size() > 0) {
            for (long id : memberIds) {
                GroupMember member = members.get(id);
                if (member != null) {
                    member.setKeepSilence(silence);
                }
            }
        }
    }

    /**
     * Replaces the whole cache. Passing null leaves the map empty, which makes the next
     * loadMembers reload from the database.
     */
    public final synchronized void setMembers(Map<Long, GroupMember> members) {
        this.members.clear();
        if (members != null) {
            this.members.putAll(members);
        }
    }

    @Override
    public void addGroupKeeper(List<UserInfo> members, BasicCallback callback) {
    	// 添加群管理员
        changeKeepers(members, true, callback);
    }

    /**
     * Uses needRequest=false, so it never starts a server fetch. It only loads from the database
     * when the cache is empty.
     */
    public final GroupMemberInfo getMember(long userID) {
        loadMembers(false);
        return members.get(userID);
    }
    
	public final Set<Long> getMemberIds() {
		loadMembers(false);
		// Returns a copy of the keys in cache order, so later changes to the cache do not show
		// through the returned set.
		return new LinkedHashSet<Long>(members.keySet());
	}

    public final void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public final void setGroupName(String name) {
        this.groupName = name;
    }

    public final synchronized void addMembers(Map<Long, GroupMember> memberInfos) {
        if (memberInfos != null) {
            // An empty cache is left empty, so a later loadMembers still performs the full
            // database load.
            if (members.size() > 0) {  // 这个方法应该只能在原始members数据存在的时候被调用
                members.putAll(memberInfos);
            }
        }
    }
    
    public final long getOwnerId() {
        // Resolved lazily. Once a value other than -1 is stored, later calls return it without
        // reading the table again.
        if (-1l == ownerId) {
            ownerId = GroupMemberTable.getOwnerId(groupID);
        }
        return ownerId;
    }

    public final void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public final void setGroupDescription(String description) {
        this.groupDescription = description;
    }

    @Override
    public void changeGroupAdmin(final String newAdminUsername, final String appKey, final BasicCallback callback) {
		// The precondition is checked on the caller's thread. The user lookup and the member load
		// run later on AsyncExecutor.
		if (!CallbackHelper.checkPrecondition(STRINGS[30], callback)) return;

		if (!InputValidator.isValidUsername(newAdminUsername)) {
			CallbackHelper.dispatchResult(callback, 871303, STRINGS[5]);
			return;
		}
		
		AsyncExecutor.execute(new Runnable() {
			public void run() {
				// The new owner's id is resolved before the members are loaded, so the member
				// lookup below can use it directly.
				long newOwnerId = UserInfoFetcher.getUserId(newAdminUsername, appKey);
	
				// 检查权限不足；这个需要先拉取好数据
				loadMembers(true);
				
				// The owner lookup goes through getOwnerMemberInfo, so a null result can mean
				// either no owner id or an owner who is not in the cached members.
				GroupMember owner = (GroupMember)getOwnerMemberInfo();
				if (owner == null) {
					CallbackHelper.dispatchResult(callback, 871502, Constants.E_REC_NO_OWNER);
					Logger.logError(STRINGS[0], "owner对象为空");
					return;
				}
				// The owner's appId must match AppContextHolder.appId; otherwise the request stops
				// here with 871501.
				if (AppContextHolder.appId != owner.appId) {
					CallbackHelper.dispatchResult(callback, 871501, Constants.E_REC_OWNER_TO_CHG);
					Logger.logError(STRINGS[0], Constants.E_REC_OWNER_TO_CHG);
					return;
				}
	
				// The cache was filled just above, so this lookup reads only the cache.
				GroupMember newOwner = (GroupMember)getMember(newOwnerId);
				if (newOwner == null) {
					CallbackHelper.dispatchResult(callback, 871505, Constants.E_REC_GCM_NO_MEMBER);
					Logger.logError(STRINGS[0], Constants.E_REC_GCM_NO_MEMBER);
					return;
				}
				
				// ChangeOwnerCallback swaps the cached member types and ownerId only after the
				// server reports success.
				SyncHelper.changeGroupOwner(owner.userID, newOwnerId, groupID, owner.nickname,
						newAdminUsername, CallbackHelper.nextId(), new ChangeOwnerCallback(owner.userID, newOwnerId, callback));
			}
		});
    }
    
	/**
	 * 更新群组类型
	 * @param groupType 目标群组类型
	 * @param callback BasicCallback
	 */
	@Override
	public void changeGroupType(GroupBasicInfo.Type groupType, final BasicCallback callback) {
		// The group type is validated before the precondition check. A null or unknown type
		// therefore gets 871301 even when the precondition would also fail.
		if (groupType == null || groupType == GroupBasicInfo.Type.unknown) {
			CallbackHelper.dispatchResult(callback, 871301, STRINGS[3]);
    		return;
    	}
    	
    	if (!CallbackHelper.checkPrecondition(STRINGS[45], callback)) return;

		int typeInt = groupType.getValue();
		Context context = AppContextHolder.context;
		// On success, ChangeTypeCallback stores the type value in groupFlag.
		SyncHelper.changeGroupType(groupID, typeInt, CallbackHelper.nextId(), new ChangeTypeCallback(typeInt, callback));
	}

    public final void setMaxMemberCount(int maxCount) {
        this.maxMemberCount = maxCount;
    }

    public final void setAvatarMediaId(String id) {
        this.avatarMediaID = id;
    }

    public final boolean isSortMembers() {
        return sortMembers;
    }
    
    /**
     * Loads without a server fetch. When sortMembers is true, the members are sorted by join order
     * before the first five are taken. For seven members, only the display names of the first five
     * are joined.
     */
    public final String getDefaultName(String defaultName) {
		StringBuilder builder = new StringBuilder();
		loadMembers(false);
		List<GroupMemberInfo> tempMembers = new ArrayList<GroupMemberInfo>(members.values());
		if (tempMembers.size() > 0 && sortMembers) {
			Collections.sort(tempMembers, new CallbackHelper.GroupMemberJoinComparator());
		}
		// 默认名称最多取前5个成员
		if (tempMembers.size() > 5) {
			tempMembers = tempMembers.subList(0, 5);
		}
		if (tempMembers != null && tempMembers.size() > 0) {
			int i = 0;
			int cnt = tempMembers.size();
			for (; i < cnt; i++) {
				builder.append(tempMembers.get(i).getDisplayName());
				if (i + 1 < cnt) {
					builder.append("");
				}
			}
		} else {
			// With no cached members, a non-empty defaultName is returned as is. Otherwise the
			// group id is used, turned into text by the StringBuilder.
			if (!TextUtils.isEmpty(defaultName)) {
				Logger.logWarning(STRINGS[0], STRINGS[6]);
				return defaultName;
			} else {
				Logger.logWarning(STRINGS[0], STRINGS[7]);
				builder.append(getGroupID());
			}
		}
		return builder.toString();
    }

	public final void setNoDisturb2(int noDisturb) {
		this.noDisturb = noDisturb;
	}
	
	public final void setGroupBlocked(int groupBlocked) {
		this.isGroupBlocked = groupBlocked;
	}
	
    @Override
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        AvatarHelper.getAvatarBitmap(avatarMediaID, callback);
    }

    @Override
    public File getAvatarFile() {
		return AvatarHelper.getAvatarFile(avatarMediaID);
    }

    @Override
    public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
        AvatarHelper.getBigAvatarBitmap(avatarMediaID, callback);
    }

    @Override
    public File getBigAvatarFile() {
		return AvatarHelper.getBigAvatarFile(avatarMediaID);
    }

    @Override
    public List<GroupMemberInfo> getGroupKeeperMemberInfos() {
    	// Returns null when the argument check fails. A non-null result is a new list, so callers
    	// may change it freely.
    	if (!CallbackHelper.checkArgs(STRINGS[14], null)) return null;
    	
        loadMembers(true);
        
        List<GroupMemberInfo> keepers = new ArrayList<GroupMemberInfo>();
        for (GroupMemberInfo info : members.values()) {
            // Only members whose type is exactly group_keeper are included; the owner is not.
            if (info.getType() == GroupMemberInfo.Type.group_keeper) {
                keepers.add(info);
            }
        }
        if (keepers.size() > 0 && sortMembers) {
            Collections.sort(keepers, new CallbackHelper.GroupMemberJoinComparator());
        }
        return keepers;
    }

    @Override
    public List<UserInfo> getGroupKeepers() {
    	if (!CallbackHelper.checkArgs(STRINGS[43], null)) return null;
    	
        List<GroupMemberInfo> members = getGroupKeeperMemberInfos();
        List<UserInfo> infos = new ArrayList<UserInfo>();
        // Maps each keeper entry to its UserInfo in the same order, sorted or not.
        for (GroupMemberInfo member : members) {
            infos.add(member.getUserInfo());
        }
        return infos;
    }

    @Override
    public GroupMemberInfo getGroupMember(String username, String appKey) {
    	if (!CallbackHelper.checkArgs(STRINGS[18], null)) return null;
    	
		// A null username returns null after logging. An empty or null appKey falls back to
		// JCoreInterface.getAppKey().
		if (username == null) {
    		Logger.logError(STRINGS[0], STRINGS[19]);
			return null;
		}
    	if (TextUtils.isEmpty(appKey)) appKey = JCoreInterface.getAppKey();
		
    	long uid = UserInfoFetcher.getUserId(username, appKey);
    	// findMember loads with needRequest=true, so this call may also start a background member
    	// refresh.
    	GroupMemberInfo member = findMember(uid);
	    if (member == null) {
            Logger.logDebug(STRINGS[0], STRINGS[17]);
        }
	    return member;
    }

    @Override
    public UserInfo getGroupMemberInfo(String username) {
        // Always uses the default app key.
        return getGroupMemberInfo(username, JCoreInterface.getAppKey());
    }

    @Override
    public UserInfo getGroupMemberInfo(String username, String appKey) {
    	if (!CallbackHelper.checkArgs(STRINGS[46], null)) return null;
    	
    	GroupMemberInfo member = getGroupMember(username, appKey);
        if (member == null) {
            return null;
        } else {
            return member.getUserInfo();
        }
    }

    @Override
    public List<GroupMemberInfo> getGroupMemberInfos() {
    	if (!CallbackHelper.checkArgs(STRINGS[42], null)) return null;
    	
        loadMembers(true);
        
        // A copy of the cached values, in insertion order unless sortMembers requires sorting by
        // join order.
        List<GroupMemberInfo> mbs = new ArrayList(members.values());
        if (mbs.size() > 0 && sortMembers) {
            Collections.sort(mbs, new CallbackHelper.GroupMemberJoinComparator());
        }
        return mbs;
    }

    @Override
    public List<UserInfo> getGroupMembers() {
    	if (!CallbackHelper.checkArgs(STRINGS[41], null)) return null;
    	
        List<GroupMemberInfo> members = getGroupMemberInfos();
        List<UserInfo> infos = new ArrayList<UserInfo>();
        for (GroupMemberInfo member : members) {
            infos.add(member.getUserInfo());
        }
        return infos;
    }

    @Override
    public String getGroupOwner() {
        // Both this and getOwnerAppkey resolve through getOwnerId, so they may read the owner id
        // from the table on first use.
        return UserInfoFetcher.getUsername(getOwnerId());
    }

    @Override
    public String getOwnerAppkey() {
        return UserInfoFetcher.getAppKey(getOwnerId());
    }

    @Override
    public List<GroupMemberInfo> getGroupSilenceMemberInfos() {
    	if (!CallbackHelper.checkArgs(STRINGS[44], null)) return null;
    	
        loadMembers(true);

        List<GroupMemberInfo> silenceMembers = new ArrayList<GroupMemberInfo>();
        for (GroupMemberInfo member : members.values()) {
            // Filters on each member's isKeepSilence flag, the same flag that SetSilenceCallback
            // updates.
            if (member.isKeepSilence()) {
                silenceMembers.add(member);
            }
        }
        if (silenceMembers.size() > 0 && sortMembers) {
            Collections.sort(silenceMembers, new CallbackHelper.GroupMemberJoinComparator());
        }
        return silenceMembers;
    }

    @Override
    public List<UserInfo> getGroupSilenceMembers() {
    	if (!CallbackHelper.checkArgs(STRINGS[16], null)) return null;
    	
        List<UserInfo> infos = new ArrayList<UserInfo>();
        for (GroupMemberInfo member : getGroupSilenceMemberInfos()) {
            infos.add(member.getUserInfo());
        }
        return infos;
    }

    @Override
    public int getMaxMemberCount() {
    	// Zero means "unknown". The database value is tried first. If that is also zero, a
    	// GetGroupInfoTask runs in the background and stores the server's value when it succeeds.
    	if (maxMemberCount == 0) {
			maxMemberCount = ContactDao.getMaxMemberCount(groupID);
			if (maxMemberCount == 0) {
				Logger.logWarning(STRINGS[0], STRINGS[39]);
				GetGroupInfoTask task = new GetGroupInfoTask(groupID, new GetGroupInfoCallback() {
					@Override
					public void gotResult(int status, String desc, GroupInfo mbInfos) {
						if (status == 0) maxMemberCount = mbInfos.getMaxMemberCount();
					}
				}, false, false, false);
				task.execute();
			}
        }
        // Zero falls back to 500. The first call may return 500 while the task is still running,
        // and a later call returns the stored value, for example 200 once the server has answered.
        return maxMemberCount != 0 ? maxMemberCount : 500;
    }

    @Override
    public int getNoDisturb() {
        // -1 means "not loaded"; the stored integer is read from ContactDao once and then cached.
        if (-1 == noDisturb) {
			noDisturb = ContactDao.queryInt(groupID, STRINGS[13]);
        }
        return noDisturb;
    }

    @Override
    public GroupMemberInfo getOwnerMemberInfo() {
    	if (!CallbackHelper.checkArgs(STRINGS[33], null)) return null;
    	
        // The owner id may come from the table, and findMember may start a server refresh of the
        // members.
        return findMember(getOwnerId());
    }

    @Override
    public int isGroupBlocked() {
    	// Uses the same -1 sentinel pattern as getNoDisturb, reading from ContactDao only until a
    	// value is cached.
    	if (-1 == isGroupBlocked) {
			isGroupBlocked = ContactDao.queryInt(groupID, STRINGS[10]);
    	}
    	return isGroupBlocked;
    }

    @Override
    public boolean isKeepSilence(String username, String appKey) {
    	if (!CallbackHelper.checkArgs(STRINGS[8], null)) return false;
    	
		GroupMemberInfo member = getGroupMember(username, appKey);
		// A member who is not found is reported as not silenced: the method returns false after
		// logging.
		if (member != null) {
			return member.isKeepSilence();
		} else {
			Logger.logInfo(STRINGS[0], STRINGS[9]);
			return false;
		}
    }

    @Override
    public void removeGroupKeeper(List<UserInfo> users, BasicCallback callback) {
    	// 移除群管理员
    	changeKeepers(users, false, callback);
    }

    @Override
    public void setBlockGroupMessage(int block, BasicCallback callback) {
        // Only the value 1 blocks. Any other value, for example 0 or 2, unblocks, and
        // SetBlockCallback then records 0.
        if (block == 1) {
            Context context = AppContextHolder.context;
            SyncHelper.blockGroupMessage(groupID, CallbackHelper.nextId(), new SetBlockCallback(block, callback));
        } else {
            Context context = AppContextHolder.context;
            SyncHelper.unblockGroupMessage(groupID, CallbackHelper.nextId(), new SetBlockCallback(block, callback));
        }
    }

    @Override
    public void setGroupMemSilence(final String memberUsername, final String appKey,
    		final boolean isSilence, final BasicCallback callback) {

		if (!CallbackHelper.checkPrecondition(STRINGS[4], callback)) return;
    	
		// 检查参数
		if (!InputValidator.isValidUsername(memberUsername)) {
			CallbackHelper.dispatchResult(callback, 871303, STRINGS[5]);
			return;
		}

		// The username is validated on the caller's thread. The member lookup and the request run
		// on AsyncExecutor.
		AsyncExecutor.execute(new Runnable() {
			public void run() {
				loadMembers(true);
				
				GroupMember member = (GroupMember)getGroupMember(memberUsername, appKey);
				if (member == null) {
					CallbackHelper.dispatchResult(callback, 871505, Constants.E_REC_GCM_NO_MEMBER);
					Logger.logError(STRINGS[0], Constants.E_REC_GCM_NO_MEMBER);
					return;
				}

				List<Long> userIds = new ArrayList<Long>();
				userIds.add(member.userID);
				// The silence flag is sent as 1 or 0 together with a one-element id list.
				// SetSilenceCallback updates the same member's flag locally on success.
				SyncHelper.setMemberSilence(groupID, isSilence ? 1 : 0, userIds, CallbackHelper.nextId(), new SetSilenceCallback(userIds, isSilence, callback));
			}
		});
    }

    @Override
    public void setMemNickname(final String memberUsername, final String appKey,
									   String nickname, final BasicCallback callback) {

		if (!CallbackHelper.checkPrecondition(STRINGS[12], callback)) return;

		// 检查参数
		if (!InputValidator.isValidUsername(memberUsername)) {
			CallbackHelper.dispatchResult(callback, 871303, STRINGS[5]);
			return;
		}
		// Both the username and the nickname are validated before any background work starts.
		if (!InputValidator.isValidName(nickname)) {
			CallbackHelper.dispatchResult(callback, 871305, STRINGS[11]);
			return;
		}

    	// The nickname parameter is not final, so this final copy is what the Runnable and the
    	// callback capture.
    	final String nickname0 = nickname;
		AsyncExecutor.execute(new Runnable() {
			public void run() {
				loadMembers(true);
				GroupMember member = (GroupMember)getGroupMember(memberUsername, appKey);
				if (member == null) {
					CallbackHelper.dispatchResult(callback, 871505, Constants.E_REC_GCM_NO_MEMBER);
					Logger.logError(STRINGS[0], Constants.E_REC_GCM_NO_MEMBER);
					return;
				}

				// The member's numeric id is captured here, so the cache update on success targets
				// the same member that was sent to the server.
				BasicCallback proxy = new SetNicknameCallback(member.userID, nickname0, callback);
				SyncHelper.setMemberNickname(groupID, member.userID, nickname0, CallbackHelper.nextId(), proxy);
			}
		});
    }

    @Override
    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        // Only 1 enables no-disturb. Any other value disables it, and SetNoDisturbCallback then
        // records 0.
        if (1 == noDisturb) {
            Context context = AppContextHolder.context;
            SyncHelper.enableNoDisturb(groupID, CallbackHelper.nextId(), new SetNoDisturbCallback(noDisturb, callback));
        } else {
            Context context = AppContextHolder.context;
            SyncHelper.disableNoDisturb(groupID, CallbackHelper.nextId(), new SetNoDisturbCallback(noDisturb, callback));
        }
    }

    @Override
    public String toString() {
        // Prints the raw ownerId field, which is -1 until getOwnerId or updateOwner has set it.
        // getGroupType() is called for the type.
        return new StringBuilder(STRINGS[21])
                .append(_id)
                .append(STRINGS[23]).append(groupID)
                .append(STRINGS[27]).append(ownerId).append('\'')
                .append(STRINGS[20]).append(groupName).append('\'')
                .append(STRINGS[25]).append(groupDescription).append('\'')
                .append(STRINGS[26]).append(groupLevel)
                .append(STRINGS[28]).append(groupFlag)
                .append(STRINGS[29]).append(maxMemberCount)
                .append(STRINGS[22]).append(avatarMediaID)
                .append(STRINGS[24]).append(getGroupType())
                .append('}').toString();
    }

    @Override
    public void updateAvatar(final File file, final String path, final BasicCallback callback) {
		// The file is checked after the precondition. A null or missing file returns 871301
		// without any upload.
		if (!CallbackHelper.checkPrecondition(STRINGS[1], callback)) return;

		// 检查头像文件参数
		if (file == null || !file.exists()) {
			Logger.logError(STRINGS[0], STRINGS[2]);
			CallbackHelper.dispatchResult(callback, 871301, STRINGS[3]);
			return;
		}
		
    	final File avatar = file;
		// Two server steps: first the file is uploaded, then the returned media id is written into
		// the group profile. The caller's callback is invoked exactly once, after whichever step
		// ends the chain.
		new AvatarUploader().upload(file, path, new AvatarUploader.UploadCallback() {
			@Override
			public void gotResult(int status, String desc, final String mediaId) {
				if (status == 0 && mediaId != null) {
					Context context = AppContextHolder.context;
					SyncHelper.updateGroupInfo(groupID, null, null,
							mediaId, CallbackHelper.nextId(), new BasicCallback(false) {
						private final String[] avatarStrings = decode(new String[] { "", "" }, new int[] { 125, 6, 23, 26, 12 });

						@Override
						public void gotResult(int status, String desc) {
							if (status == 0) {
								// The new media id is stored locally only after the profile update
								// succeeds.
								setAvatarMediaId(mediaId);
								// 将上传的文件复制到新头像的缓存路径
								try {
									// The uploaded file is copied to the cache location for the
									// new media id. A failed copy is only logged, and the server
									// status still reaches the caller.
									FileStore.copyFile(avatar,
											new File(FileStore.getCacheFile(mediaId)));
								} catch (IOException e) {
									Logger.logErrorWithThrowable(avatarStrings[0], avatarStrings[1], e);
								}
							}
							CallbackHelper.dispatchResult(callback, status, desc);
						}
					});
				} else {
					// When the upload fails or returns no media id, the upload's own status and
					// description are passed to the caller.
					CallbackHelper.dispatchResult(callback, status, desc);
				}
			}
		});
    }

    @Override
    public void updateDescription(final String description, final BasicCallback callback) {
        if (!CallbackHelper.checkPrecondition(STRINGS[34], callback)) return;
		// The empty check runs after the precondition check. The byte limit is applied only to a
		// non-empty description.
		if (!CallbackHelper.checkNotEmpty(STRINGS[15], new String[] { description })) {
    		CallbackHelper.dispatchResult(callback, 871301, STRINGS[3]);
    		return;
    	}
    	// 检查群简介
    	if (!InputValidator.isWithinByteLimit(description)) {
    		CallbackHelper.dispatchResult(callback, 871306, STRINGS[35]);
    		return;
    	}
    	
		Context context = AppContextHolder.context;
		// Only the description argument is non-null, so this call changes only the description.
		// The local field is set only on status 0.
		SyncHelper.updateGroupInfo(groupID, null, description, null, CallbackHelper.nextId(), new BasicCallback() {
			@Override
			public void gotResult(int status, String desc) {
				if (status == 0) {
					setGroupDescription(description);
				}
				CallbackHelper.dispatchResult(callback, status, desc);
			}
		});
    }

    @Override
    public void updateName(final String name, final BasicCallback callback) {
        if (!CallbackHelper.checkPrecondition(STRINGS[15], callback)) return;
        // The name must be non-empty and pass isValidName before any request is sent.
        if (!CallbackHelper.checkNotEmpty(STRINGS[15], new String[] { name })) {
            CallbackHelper.dispatchResult(callback, 871301, STRINGS[3]);
            return;
        }
        // 检查群名称
        if (!InputValidator.isValidName(name)) {
            CallbackHelper.dispatchResult(callback, 871305, STRINGS[11]);
            return;
        }
        Context context = AppContextHolder.context;
        // Only the name argument is non-null. The cached groupName changes only when the server
        // reports status 0.
        SyncHelper.updateGroupInfo(groupID, name, null, null, CallbackHelper.nextId(),
                new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        if (status == 0) {
                            setGroupName(name);
                        }
                        CallbackHelper.dispatchResult(callback, status, desc);
                    }
                });
    }

    /**
     * Used by both keeper add and removal. On success it writes the requested type to each listed
     * member that is cached, then always forwards the status.
     */
    private final class AddMembersCallback extends BasicCallback {
    	private List<Long> members;
    	private int type;
    	private BasicCallback callback;

        AddMembersCallback(List<Long> members, int type,
				BasicCallback callback) {
			super();
			this.members = members;
			this.type = type;
			this.callback = callback;
		}

		@Override
        public void gotResult(int status, String desc) {
            if (status == 0) {
            	updateMemberTypes(members, type);
            }
            CallbackHelper.dispatchResult(callback, status,desc);
        }
    }

    /**
     * On success, updates the cached nickname through updateNickname, which does nothing if the
     * cache is empty or the member is missing.
     */
    final class SetNicknameCallback extends BasicCallback {
		private long memberId;
		private String nickname;
		private BasicCallback callback;

		SetNicknameCallback(long memberId, String nickname,
				BasicCallback callback) {
			this.memberId = memberId;
			this.nickname = nickname;
			this.callback = callback;
		}

		@Override
        public void gotResult(int status, String desc) {
            if (status == 0) {
            	updateNickname(memberId, nickname);
			}
            CallbackHelper.dispatchResult(callback, status, desc);
        }
    }

	/**
	 * Holds both ids so updateOwner can demote the previous owner and promote the new one once the
	 * server has agreed.
	 */
	final class ChangeOwnerCallback extends BasicCallback {
		private long previousOwnerId;
		private long newOwnerId;
		private BasicCallback callback;

		ChangeOwnerCallback(long previousOwnerId, long newOwnerId,
				BasicCallback callback) {
			this.previousOwnerId = previousOwnerId;
			this.newOwnerId = newOwnerId;
			this.callback = callback;
		}

		@Override
        public void gotResult(int status, String desc) {
            if (status == 0 ) {
            	updateOwner(previousOwnerId, newOwnerId);
            }
            CallbackHelper.dispatchResult(callback, status, desc);
        }
    }
	
    /**
     * Holds the same id list that was sent to the server, so the local silence flags change for
     * exactly those members.
     */
    final class SetSilenceCallback extends BasicCallback {
		private List<Long> userIds;
		private boolean silence;
		private BasicCallback callback;

		public SetSilenceCallback(List<Long> userIds, boolean silence, BasicCallback callback) {
			this.userIds = userIds;
			this.silence = silence;
			this.callback = callback;
		}

		@Override
        public void gotResult(int status, String desc) {
            if (status == 0) {
            	updateMemberSilence(userIds, silence);
			}
            CallbackHelper.dispatchResult(callback, status, desc);
        }
    }


	/**
	 * The group type value is stored through setGroupFlag, so groupFlag carries the type after a
	 * successful change.
	 */
	private final class ChangeTypeCallback extends BasicCallback {
		private int type;
		private BasicCallback callback;

		ChangeTypeCallback(int type, BasicCallback callback) {
			super();
			this.type = type;
			this.callback = callback;
		}

		@Override
        public void gotResult(int status, String desc) {
            if (status == 0) {
            	setGroupFlag(type);
            }
            CallbackHelper.dispatchResult(callback, status,desc);
        }
    }
	
	private final class SetBlockCallback extends BasicCallback {
		private int blockValue;
		private BasicCallback callback;

		SetBlockCallback(int blockValue, BasicCallback callback) {
			super();
			this.blockValue = blockValue;
			this.callback = callback;
		}

		@Override
        public void gotResult(int status, String desc) {
            // When blocking, status 0 or 840003 records blocked as 1. When unblocking, status 0 or
            // 841001 records 0. Any other status leaves the cached value unchanged, but it is
            // still forwarded.
            if (blockValue == 1) {
                if (status == 0 || 840003 == status) {
                	setGroupBlocked(1);
                }
            } else {
                if (status == 0 || 841001 == status) {
                	setGroupBlocked(0);
                }
            }
            CallbackHelper.dispatchResult(callback, status, desc);
        }
    }
	
	private final class SetNoDisturbCallback extends BasicCallback {
		private int noDisturbValue;
		private BasicCallback callback;

		SetNoDisturbCallback(int noDisturbValue, BasicCallback callback) {
			super();
			this.noDisturbValue = noDisturbValue;
			this.callback = callback;
		}

		@Override
        public void gotResult(int status, String desc) {
            // Same scheme as SetBlockCallback. For enabling, status 0 or 833003 stores 1; for
            // disabling, status 0 or 834001 stores 0. The status always reaches the caller
            // unchanged.
            if (1 == noDisturbValue) {
                if (status == 0 || 833003 == status) {
                	setNoDisturb2(1);
                }
            } else {
                if (status == 0 || 834001 == status) {
                	setNoDisturb2(0);
                }
            }
            CallbackHelper.dispatchResult(callback, status, desc);
        }
    }
}
