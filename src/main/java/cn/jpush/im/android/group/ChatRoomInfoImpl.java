/*
 * Models a chat room that starts with only its id, takes its other fields from a fetched instance
 * through copyFrom, and looks up its owner on request. getOwnerInfo first fetches the room when no
 * owner uid is known and keeps the uid it finds. Otherwise it asks UserInfoFetcher directly, and
 * both paths answer through the caller's callback.
 */
package cn.jpush.im.android.group;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.tasks.GetChatRoomInfoTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.UserInfoFetcher;

import java.util.Collections;
import java.util.List;

public class ChatRoomInfoImpl extends ChatRoomInfo {
    /**
     * This key is passed to CallbackHelper.checkArgs in getOwnerInfo and is decoded once when the
     * class loads.
     */
    private static final String ownerInfoKey = decode("", 56, 9, 83, 14, 108);

    public ChatRoomInfoImpl(long roomID) {
        this.roomID = roomID;
    }

    /**
     * roomID is not copied, so the target keeps its own id.
     */
    final void copyFrom(ChatRoomInfoImpl another) {
        this.name = another.name;
        this.appkey = another.appkey;
        this.ownerUID = another.ownerUID;
        this.maxMemberCount = another.maxMemberCount;
        this.desc = another.desc;
        this.totalMemberCount = another.totalMemberCount;
        this.createTime = another.createTime;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public void getOwnerInfo(final GetUserInfoCallback callback) {
        if (!CallbackHelper.checkArgs(ownerInfoKey, callback))
            return;

        // A uid of 0 means the owner is not yet known, so the room is fetched first to learn it.
        if (0L == ownerUID) {
            new GetChatRoomInfoTask(Collections.singleton(roomID), new RequestCallback() {
                @Override
                @SuppressWarnings("unchecked")
                public final void gotResult(int status, String desc, Object content) {
                    List<ChatRoomInfo> roomInfos = (List<ChatRoomInfo>) content;
                    // Any non-empty result is used whatever the status; a null or empty list
                    // passes status and desc on with a null user.
                    if (roomInfos != null && roomInfos.size() > 0) {
                        ChatRoomInfoImpl roomInfo = (ChatRoomInfoImpl) roomInfos.get(0);
                        // The uid is kept so later calls go straight to UserInfoFetcher.
                        ChatRoomInfoImpl.this.ownerUID = roomInfo.ownerUID;
                        new GetUserInfoTask(roomInfo.ownerUID, callback, true, false, false).execute();
                    } else
                        CallbackHelper.dispatchResult(callback, status, desc, (UserInfo) null);
                }
            }, false).execute();
        } else
            UserInfoFetcher.fetchUserInfo(
                    ownerUID,
                    new GetUserInfoListCallback() {
                        @Override
                        public final void gotResult(int status, String desc, List<UserInfo> userInfos) {
                            // The first user is reported, or null when the list is null or empty;
                            // status and desc are passed on unchanged.
                            UserInfo userInfo =
                                    userInfos == null || userInfos.isEmpty() ? null : userInfos.get(0);
                            CallbackHelper.dispatchResult(
                                    callback, status, desc, userInfo);
                        }
                    });
    }

    // XOR-decodes a string with a key that repeats every five characters
    private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int pos = i % 5;
            // Position i uses key k(i % 5); for example, i = 6 uses k1.
            int key = pos == 0 ? k0 : pos == 1 ? k1 : pos == 2 ? k2 : pos == 3 ? k3 : k4;
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
