/*
 * Sends a caller-supplied protobuf payload as a request and passes whatever the server returns
 * back to the caller. buildRequest packs the payload and ack flag into a Packet under command
 * 0x3e8. onResponse gives the response code, UTF-8 message and body bytes to the task's callback,
 * then removes the task from SyncHelper.pendingTasks. execute and login errors both end in fail,
 * with codes 871201 and 871300.
 */
package cn.jpush.im.android.task.request;

import com.google.protobuf.ByteString;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.util.CallbackHelper;

public final class RawMessageTask extends RequestTask {

	private static final String content = decode("", 80, 119, 31, 25, 76);
	
	private ByteString payload;
	/**
	 * Defaults to true, but the constructor always overwrites it with the caller's value.
	 */
	private boolean needAck = true;

	public RawMessageTask(long requestId, long priority, boolean needAck, ByteString payload) {
		super(0x3e8, requestId, priority);
		this.payload = payload;
		this.needAck = needAck;
	}

	// XOR-decodes an obfuscated string constant with a five-value key
	private static String decode(String encoded, int... key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}
	
	@Override
	final Packet buildRequest(long requestId, String token) {
		// Uses the Packet constructor that takes the ack flag and raw bytes instead of a built
		// protobuf message.
		return new Packet(requestId, token, needAck, payload);
	}

	@Override
	public final void execute() {
	    fail(871201, content);
	}      

	@Override
	public final void onResponse(Packet packet) {
	    ByteString payload = (ByteString) packet.getBody();
		int code = packet.response.getCode();
		final String text = packet.response.getMessage().toStringUtf8();
		CallbackHelper.dispatchResult(callback, code, text, payload);
		// Runs only after the callback has been dispatched, so the entry is still registered while
		// the callback runs.
		SyncHelper.pendingTasks.remove(requestId);
	}

	@Override
	public final void onLoginError(String text) {
	    fail(871300, text);
	}

}
