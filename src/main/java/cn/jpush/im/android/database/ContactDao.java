/*
 * Two process-wide concurrent maps keyed by group id: one keeps a single GroupInfoImpl per group,
 * the other a ContentValues row of named columns. Reads return the stored object, or 0 for a
 * missing column. Writes merge into what is already there, and a null update removes a group from
 * both maps. Nothing here is written outside the process's memory.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.group.GroupInfoImpl;

/** The signed-in user's groups and their settings columns (shielded, no-disturb, blocked, ...), kept in memory. */
public final class ContactDao {
    private static final Map<Long, GroupInfoImpl> groups = new ConcurrentHashMap<>();
    private static final Map<Long, ContentValues> settings = new ConcurrentHashMap<>();

    private ContactDao() {
    }

    public static GroupInfoImpl loadGroup(long groupId) {
        return groups.get(groupId);
    }

    public static boolean saveGroupSettings(GroupInfoImpl group, boolean withMembers, boolean withSettings) {
        // The first instance saved for an id becomes the kept one; later, different instances are
        // copied into it, so references callers already hold see the new data. Saving the kept
        // instance itself does nothing.
        GroupInfoImpl known = groups.get(group.getGroupID());
        if (known == null) {
            groups.put(group.getGroupID(), group);
        } else if (known != group) {
            known.copyFrom(group, withMembers, withSettings);
        }
        return true;
    }

    public static int queryInt(long groupId, String column) {
        ContentValues values = settings.get(groupId);
        Integer value = values == null ? null : values.getAsInteger(column);
        // A missing group or column reads as 0.
        return value == null ? 0 : value;
    }

    public static int getMaxMemberCount(long groupId) {
        return queryInt(groupId, "max_member_count");
    }

    /** Changes a group's columns; null forgets the group. */
    public static boolean updateGroupRow(long groupId, ContentValues values) {
        if (values == null) {
            settings.remove(groupId);
            // Returns whether a group object was held; the settings row is removed either way.
            return groups.remove(groupId) != null;
        }
        ContentValues row = settings.get(groupId);
        if (row == null) {
            row = new ContentValues();
            settings.put(groupId, row);
        }
        // Merges: columns in values overwrite existing ones, and other columns stay.
        row.putAll(values);
        return true;
    }

    /**
     * Applies the same values to each id; a null values forgets every listed group.
     */
    public static void updateGroups(Collection<Long> groupIds, ContentValues values) {
        for (long groupId : groupIds) {
            updateGroupRow(groupId, values);
        }
    }
}
