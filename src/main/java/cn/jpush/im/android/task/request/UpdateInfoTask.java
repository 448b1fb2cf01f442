/*
 * Sends a user's new text for a target, under command 85, and updates the local group member
 * nickname when the server accepts it. buildRequest packs the user id, target id and text as UTF-8
 * into an UpdateInfoRequest. onResponse runs a background job that writes the nickname through
 * GroupSilenceStore on code 0 and otherwise logs the code. ResultHandler then reports the code and
 * message on getExecutor().
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.network.protocol.update.UpdateInfoRequest;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public class UpdateInfoTask extends RequestTask {
	private static String TAG = UpdateInfoTask.class.getSimpleName();
	private static final String content = decode("", 81, 33, 122, 106, 74);

	@Expose
	long userId;
	@Expose
	long targetId;
	@Expose
	String text;

	public UpdateInfoTask(long userId, long targetId, String text, long priority, long requestId) {
		super(85, requestId, priority);
		this.userId = userId;
		this.targetId = targetId;
		this.text = text;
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
	final Packet buildRequest(long rid, String sid) {

		// text must be non-null, because ByteString.copyFromUtf8 needs a string to encode.
		UpdateInfoRequest pbc = UpdateInfoRequest.newBuilder().setUserId(userId).setTargetId(targetId).setText(ByteString.copyFromUtf8(text)).build();

		return new Packet(85, 1, rid, sid, pbc);
	}

	@Override
	public final void execute() {
        // Goes through fail with code 871201; login errors use 871300 instead.
        fail(871201, content);
	}

	@Override
	public final void onResponse(Packet packet) {

		AsyncExecutor.call(new Callable() {
			private final String logPrefix = decode("", 73, 119, 43, 79, 66);

			@Override
			public final Object call() throws Exception {
				int code = packet.response.getCode();
				if (code == 0) {
					// targetId and userId are passed in this order: the group first, then the
					// member whose nickname is updated.
					GroupSilenceStore.getInstance().updateMemberNickname(targetId, userId, text);
				} else {
					// A failed update only logs the code here, and the same code still reaches
					// ResultHandler.
					Logger.logDebug(TAG, logPrefix + code);
				}
				return null;
			}
		}).continueWith(new ResultHandler(this, packet.response.getCode(), packet.response.getMessage().toStringUtf8()), getExecutor());
	}

	@Override
	public final void onLoginError(String text) {
		fail(871300, text);
	}

}
