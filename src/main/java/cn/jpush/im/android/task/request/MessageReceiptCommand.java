/*
 * Sends a receipt of type 57 for one message id, with a receipt type and text content.
 * buildRequest encodes the content as UTF-8 and returns null instead of a Packet when that
 * encoding is too large. Replies go to fail with their code and message, execute reports 871201,
 * and login errors report 871300.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.net.protocol.message.MessageReceipt;

public final class MessageReceiptCommand extends RequestTask {

	private static final String DECODED_TEXT;
	@Expose
	long  msgId;
	/**
	 * Receipt type, written to the message's type field.
	 */
	@Expose
	int   type3;
	@Expose
	String content;

	// Decodes the obfuscated text by XOR with a five-value key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int position = index % 5;
			chars[index] = (char) (chars[index] ^ (position == 0 ? 34 : position == 1 ? 115
				: position == 2 ? 30 : position == 3 ? 7 : 98));
			index++;
		}
		DECODED_TEXT = new String(chars).intern();
	}

	public MessageReceiptCommand(long msgId, int type3, String content, long requestId,
								long serverId) {
		super(57, serverId, requestId);
		this.msgId = msgId;
		this.type3 = type3;
		this.content = content;
	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		MessageReceipt.Builder builder = MessageReceipt.newBuilder();
		builder.setMsgId(msgId);
		builder.setType(type3);
		builder.setContent(ByteString.copyFromUtf8(content));
		Packet packet = new Packet(57, 1, sessionId,
			token, builder.build());

		// The limit is 7 * 1024 = 7168 bytes of UTF-8, not characters. So 3000 characters of three
		// bytes each (9000 bytes) give null, while 7168 ASCII characters still pass.
		if (ByteString.copyFromUtf8(content).size() > 7 * 1024) {
			return null;
		}
		return packet;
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
	    fail(packet.response.getCode(), packet.response.getMessage().toStringUtf8());
    }

}
