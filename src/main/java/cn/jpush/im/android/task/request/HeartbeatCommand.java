/*
 * Builds a heartbeat of type 41 carrying one user id, which buildRequest wraps in a
 * HeartbeatRequest Packet with the session id and token. execute, onLoginError and onResponse are
 * empty, so neither a reply nor a login error triggers any action in this class.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.net.protocol.sync.HeartbeatRequest;

public final class HeartbeatCommand extends RequestTask {

	@Expose
	long userId;

	public HeartbeatCommand(long userId, long requestId, long serverId) {
		super(41, serverId, requestId);
		this.userId = userId;
	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		HeartbeatRequest request = HeartbeatRequest.newBuilder().setUserId(userId).build();
		return new Packet(type, 1, sessionId, token, request);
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
