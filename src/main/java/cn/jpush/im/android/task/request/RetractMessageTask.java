/*
 * Asks the server to retract a message by its server id, then updates local state when the server
 * agrees. onResponse reads the code and message, then runs a background job on AsyncExecutor. On
 * code 0 the job swaps the message for a retract prompt in the conversation and, if that message
 * was the conversation's latest, writes it back as the latest. ResultHandler then reports the code
 * and text on getExecutor(), whatever the code.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.network.protocol.message.RetractMessageRequest;
import cn.jpush.im.android.database.ConversationStore;

import java.util.concurrent.Callable;

public class RetractMessageTask extends RequestTask {
	private static final String TAG = RetractMessageTask.class.getSimpleName();
	private static final String content = decode("", 121, 43, 115, 22, 99);
	
	@Expose
	long messageId;
	ConversationImpl conversation;
	MessageImpl message;
	
	public RetractMessageTask(long id, long requestId, long priority, ConversationImpl conversation, MessageImpl message) {
		super(55, requestId, priority);
		this.messageId = id;
		this.conversation = conversation;
		this.message = message;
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
		RetractMessageRequest.Builder pb = RetractMessageRequest.newBuilder().setMessageId(messageId);
		return new Packet(55, 1, requestId, token, pb.build());
	}

	@Override
	public final void execute() {
	    fail(871201, content);
	}      

	@Override
	public final void onResponse(Packet packet) {
		int code = packet.response.getCode();
		final String text = packet.response.getMessage().toStringUtf8();
		// The job runs off the calling thread, and the result is only reported after it finishes,
		// through continueWith.
		AsyncExecutor.call(new Callable() {
			private final String promptText = decode("", 39, 72, 53, 2, 76);

			@Override
			public final Object call() throws Exception {
				// Any non-zero code leaves the conversation untouched, but ResultHandler still
				// forwards that code and text.
				if(code == 0) {
					PromptContent promptContent = new PromptContent(promptText, PromptContent.PromptType.message_retract);
					conversation.retractMessage(message, promptContent);
					// Compares server message ids, so the store's latest entry is rewritten only
					// when the retracted message is the current latest.
					if(message.getServerMessageId().equals(conversation.getLatestMessage().getServerMessageId())) {
						ConversationStore.getInstance().updateLatestMessage(conversation.getType(), conversation.getTargetId(), conversation.getTargetAppKey(), message);
					}
				}
				return null;
			}}).continueWith(new ResultHandler(this, code, text), getExecutor());
	}

	@Override
	public final void onLoginError(String text) {
	    fail(871300, text);
	}

}
