/*
 * Sends a user info update of type 12 for one user id, with an optional nickname, avatar and
 * signature, and on reply stores the accepted values locally. buildRequest adds each string only
 * when it is non-null. onResponse captures the reply code and message, and a background Callable
 * logs the code. On code 0 it puts each non-null value into ContentValues under a key from
 * DECODED_TEXTS and passes them with the user id to GroupSilenceStore.updateGroupInfo. A
 * ResultHandler then receives the code and message on the task's executor; execute reports 871201,
 * and login errors report 871300.
 */
package cn.jpush.im.android.task.request;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.net.protocol.user.UserInfo;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public final class UserInfoUpdateCommand extends RequestTask {

	private static final String DECODED_TEXT;
	@Expose
	long   userId;
	@Expose
	String nickname;
	@Expose
	String avatar;
	@Expose
	String signature;

	// Decodes the obfuscated text by XOR with a five-value key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int position = index % 5;
			chars[index] = (char) (chars[index] ^ (position == 0 ? 126 : position == 1 ? 107
				: position == 2 ? 23 : position == 3 ? 104 : 22));
			index++;
		}
		DECODED_TEXT = new String(chars).intern();
	}

	public UserInfoUpdateCommand(long userId, String nickname, String avatar, String signature,
							  long requestId, long serverId) {
		super(12, serverId, requestId);
		this.userId = userId;
		this.nickname = nickname;
		this.avatar = avatar;
		this.signature = signature;
	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		UserInfo.Builder builder = UserInfo.newBuilder().setUserId(userId);
		if (nickname != null) {
			builder.setNickname(ByteString.copyFromUtf8(nickname));
		}
		if (avatar != null) {
			builder.setAvatar(ByteString.copyFromUtf8(avatar));
		}
		if (signature != null) {
			builder.setSignature(ByteString.copyFromUtf8(signature));
		}

		return new Packet(12, 1, sessionId, token,
			builder.build());
	}

    @Override
    public final void execute() {
	    fail(871201, DECODED_TEXT);
    }

    @Override
    public final void onLoginError(String errorMessage) {
	    fail(871300, errorMessage);
    }

    @Override
    public final void onResponse(Packet packet) {
	    // Read once before the background work, so the Callable's log and the ResultHandler use
	    // the same code and message.
	    final int code = packet.response.getCode();
	    final String message = packet.response.getMessage().toStringUtf8();
	    AsyncExecutor.execute(new Callable() {
		    private static final String[] DECODED_TEXTS;

		    // Decodes the obfuscated texts by XOR with a five-value key
		    static {
			    String[] encoded = {"", "", "", "", ""};
			    String[] decoded = new String[encoded.length];
			    for (int item = 0; item < encoded.length; item++) {
				    char[] chars = encoded[item].toCharArray();
				    int index = 0;
				    while (index < chars.length) {
					    int position = index % 5;
					    chars[index] = (char) (chars[index] ^ (position == 0 ? 113 : position == 1 ? 126
						    : position == 2 ? 15 : position == 3 ? 59 : 83));
					    index++;
				    }
				    decoded[item] = new String(chars).intern();
			    }
			    DECODED_TEXTS = decoded;
		    }

		    @Override
		    public Object call() throws Exception{
			    Logger.logDebug(DECODED_TEXTS[3], DECODED_TEXTS[1] + code);
			    if (code == 0) {
				    // Only null values are skipped, so an empty string is stored, and if all three
				    // fields are null an empty ContentValues is still passed to updateGroupInfo.
				    ContentValues cv = new ContentValues();
				    if (nickname != null) {
					    cv.put(DECODED_TEXTS[4], nickname);
				    }
				    if (avatar != null) {
					    cv.put(DECODED_TEXTS[0], avatar);
				    }
				    if (signature != null) {
					    cv.put(DECODED_TEXTS[2], signature);
				    }
				    GroupSilenceStore.getInstance().updateGroupInfo(userId, cv);
			    }
			    return null;
		    }
	    })

	    .continueWith(new ResultHandler(this, code, message), getExecutor());
    }

}
