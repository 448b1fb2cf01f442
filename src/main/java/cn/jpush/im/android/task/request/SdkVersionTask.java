/*
 * Reports the client's app key to the server with a ClientInfoRequest under command 23. When the
 * server answers with code 0, onResponse saves the running SDK version string through
 * ClientIdentity. execute and login errors take no action.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.network.protocol.client.ClientInfoRequest;

public final class SdkVersionTask extends RequestTask {
	@Expose
	String appKey;

	public SdkVersionTask(String appKey, long priority, long requestId){
		super(23, requestId, priority);
		this.appKey = appKey;
	}
	
	@Override
	final Packet buildRequest(long rid, String sid) {
		ClientInfoRequest.Builder pb = ClientInfoRequest.newBuilder();
		// A null app key leaves the field unset, so the request still goes out without one.
		if (appKey != null) {
			ByteString bs = ByteString.copyFromUtf8(appKey);
			pb.setAppKey(bs);
		}
		return new Packet(23, 1, rid, sid, pb.build());
	}

	@Override
	public final void execute() {
		// nothing;
	}

	@Override
	public final void onResponse(Packet packet) {
		int code = packet.response.getCode();
		// Any non-zero code saves nothing, so the stored version stays unchanged.
		if (code == 0) {
			ClientIdentity.saveSdkVersion(JMessageClient.getSdkVersionString());
		}
	}

	@Override
	public final void onLoginError(String text) {
		// nothing.
	}


}
