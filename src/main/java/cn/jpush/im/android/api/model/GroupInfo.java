/*
 * Abstract group model that adds owner, no-disturb and blocked fields to GroupBasicInfo.
 */
package cn.jpush.im.android.api.model;

public abstract class GroupInfo extends GroupBasicInfo {
    protected int _id;
    protected String groupOwner;
    protected int noDisturb;
    protected int isGroupBlocked;

    public abstract int getNoDisturb();

    public abstract int getMaxMemberCount();
}
