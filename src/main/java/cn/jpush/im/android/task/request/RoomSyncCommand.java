/*
 * Builds a room sync request of type 39 that nests three parts: a user part with the user id and
 * flag, a friend part with the friend id, and a group part with the group id. All three parts are
 * set on every request, whatever their values. execute, onLoginError and onResponse are empty, so
 * this class does nothing further once the request is built.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.net.protocol.sync.RoomSyncFriend;
import cn.jpush.im.android.net.protocol.sync.RoomSyncGroup;
import cn.jpush.im.android.net.protocol.sync.RoomSyncRequest;
import cn.jpush.im.android.net.protocol.sync.RoomSyncUser;

public final class RoomSyncCommand extends RequestTask {

	@Expose
	long userId;
	@Expose
	long friendId;
	@Expose
	long groupId;
	@Expose
	int  flag;

	public RoomSyncCommand(long userId, long friendId, long groupId, int flag, long requestId,
						   long serverId) {
		super(39, serverId, requestId);
		this.userId = userId;
		this.friendId = friendId;
		this.groupId = groupId;
		this.flag = flag;
	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		// Sub-builders are passed directly, and protobuf builds each one as it is set on the outer
		// builder.
		RoomSyncRequest request = RoomSyncRequest.newBuilder()
			.setUser(RoomSyncUser.newBuilder()
				.setUserId(userId).setFlag(flag))
			.setFriend(RoomSyncFriend.newBuilder().setFriendId(
				friendId))
			.setGroup(RoomSyncGroup.newBuilder().setGroupId(
				groupId)).build();
		return new Packet(39, 1,
			sessionId, token, request);
	}

    @Override
    public final void execute() {
    }

    @Override
    public final void onLoginError(String errorMessage) {
    }

    @Override
    public final void onResponse(Packet packet) {
    }

}
