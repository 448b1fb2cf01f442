package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.net.protocol.friend.FriendRequest;

public final class FriendRequestCommand extends RequestTask {

	@Expose
	long userId;

	public FriendRequestCommand(long userId, long requestId, long serverId) {
		super(61, serverId, requestId);
		this.userId = userId;
	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		FriendRequest request = FriendRequest.newBuilder().setUserId(userId).build();
		return new Packet(type, 1, sessionId, token, request);
	}

    @Override
    public final void execute() {
    }

    @Override
    public final void onLoginError(String errorMessage) {
        fail(871300, errorMessage);
    }

    @Override
    public final void onResponse(Packet packet) {
        fail(packet.response.getCode(), packet.response.getMessage().toStringUtf8());
    }

}
