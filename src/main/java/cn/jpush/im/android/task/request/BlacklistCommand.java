/*
 * Wraps a blacklist request for one user id as a RequestTask of type 64. buildRequest packs the id
 * into a BlacklistRequest inside a Packet with the session id and token. Any server reply is
 * passed on to fail as its code and UTF-8 message, and execute does nothing.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.net.protocol.blacklist.BlacklistRequest;

public final class BlacklistCommand extends RequestTask {

	@Expose
	long userId;

	public BlacklistCommand(long userId, long requestId, long serverId) {
		super(64, serverId, requestId);
		this.userId = userId;
	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		BlacklistRequest request = BlacklistRequest.newBuilder().setUserId(userId).build();
		return new Packet(type, 64,
			sessionId, token, request);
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
