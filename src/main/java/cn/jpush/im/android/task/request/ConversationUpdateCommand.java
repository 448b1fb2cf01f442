/*
 * Sends a conversation update of type 7 for one user id, with an optional name and remark, and on
 * reply saves the accepted values locally. buildRequest encodes only the non-null strings as UTF-8
 * bytes. onResponse runs a background Callable that logs the reply and, on code 0, writes the name
 * and remark to ContactStore, then continues with a ResultHandler on the task's executor. execute
 * reports error 871201, and a login error reports 871300.
 */
package cn.jpush.im.android.task.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.net.protocol.chat.ConversationUpdate;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public final class ConversationUpdateCommand extends RequestTask {

	/**
	 * Message text that execute passes to fail; the static block below sets it once.
	 */
	private static final String DECODED_TEXT;
	@Expose
	long   userId;
	@Expose
	String name;
	@Expose
	String remark;

	// Decodes the obfuscated text by XOR with a five-value key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int position = index % 5;
			chars[index] = (char) (chars[index] ^ (position == 0 ? 57 : position == 1 ? 97
				: position == 2 ? 66 : position == 3 ? 20 : 59));
			index++;
		}
		DECODED_TEXT = new String(chars).intern();
	}

	public ConversationUpdateCommand(long userId, String name, String remark, long requestId,
								  long serverId) {
		super(7, serverId, requestId);
		this.userId = userId;
		this.name = name;
		this.remark = remark;
	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		ConversationUpdate.Builder builder = ConversationUpdate.newBuilder().setUserId(userId);
		// A null name or remark stays unset in the builder, while an empty but non-null string is
		// still sent.
		if (name != null) {
			builder.setName(ByteString.copyFromUtf8(name));
		}
		if (remark != null) {
			builder.setRemark(ByteString.copyFromUtf8(remark));
		}
		return new Packet(7, 1, sessionId, token,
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
	    // Code and message are read once here, so the Callable and the ResultHandler see the same
	    // values.
	    final int code = packet.response.getCode();
	    final String message = packet.response.getMessage().toStringUtf8();
	    AsyncExecutor.execute(new Callable() {
		    private static final String[] DECODED_TEXTS;

		    // Decodes the obfuscated texts by XOR with a five-value key
		    static {
			    String[] encoded = {"", "", ""};
			    String[] decoded = new String[encoded.length];
			    for (int item = 0; item < encoded.length; item++) {
				    char[] chars = encoded[item].toCharArray();
				    int index = 0;
				    while (index < chars.length) {
					    int position = index % 5;
					    chars[index] = (char) (chars[index] ^ (position == 0 ? 66 : position == 1 ? 14
						    : position == 2 ? 3 : position == 3 ? 123 : 42));
					    index++;
				    }
				    decoded[item] = new String(chars).intern();
			    }
			    DECODED_TEXTS = decoded;
		    }

		    @Override
		    public Object call() throws Exception {
			    Logger.logDebug(DECODED_TEXTS[1],
						    DECODED_TEXTS[2] + packet.response.getCode() + DECODED_TEXTS[0] + packet.response.getMessage().toStringUtf8());
			    // Local copies change only on code 0, and null or empty strings are not written.
			    // For example, remark "" with code 0 is sent to the server but leaves the stored
			    // note text unchanged.
			    if (code == 0) {
				    if (!TextUtils.isEmpty(name)) {
					    ContactStore.getInstance().updateNoteName(userId, name);
				    }
				    if (!TextUtils.isEmpty(remark)) {
					    ContactStore.getInstance().updateNoteText(userId, remark);
				    }
			    }
			    return null;
		    }
	    }).continueWith(new ResultHandler(this, code, message), getExecutor());
    }

}
