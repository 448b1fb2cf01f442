/*
 * Chat room description whose fields subclasses fill; only the id and name have getters here, and
 * owner details come back asynchronously through getOwnerInfo's callback.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;

public abstract class ChatRoomInfo {
    protected long roomID;
    protected String name;
    protected String appkey;
    protected long ownerUID;
    protected int maxMemberCount;
    protected String desc;
    protected int totalMemberCount;
    protected int createTime;

    public long getRoomID() {
        return roomID;
    }

    public String getName() {
        return name;
    }

    public abstract void getOwnerInfo(GetUserInfoCallback callback);
}
