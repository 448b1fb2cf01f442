/*
 * Sends a message of type 3 to one target id, with content, notification and delivery options
 * taken from a MessageSendingOptions. It extends SendMessageTask, and the inherited
 * notifySendFailed and send receive the held Message. execute and login errors report codes 871201
 * and 871300 against that message, and a reply is handed to send together with the options.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.net.protocol.message.MessageContent;
import cn.jpush.im.android.net.protocol.message.MessageOptions;
import cn.jpush.im.android.net.protocol.message.Notification;
import cn.jpush.im.android.net.protocol.message.SendMessage;

public final class SendMessageCommand extends SendMessageTask {

	private static final String DECODED_TEXT;
	@Expose
	long            targetId;
	@Expose
	String          content;
	/**
	 * May be null at construction; buildRequest replaces it with a default instance, and that same
	 * object is later passed to send.
	 */
	MessageSendingOptions sendingOptions;
	private Message      message;

	// Decodes the obfuscated text by XOR with a five-value key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int position = index % 5;
			chars[index] = (char) (chars[index] ^ (position == 0 ? 80 : position == 1 ? 70
				: position == 2 ? 108 : position == 3 ? 54 : 104));
			index++;
		}
		DECODED_TEXT = new String(chars).intern();
	}

	public SendMessageCommand(long targetId, String content, long requestId, long serverId, MessageSendingOptions options, Message message) {
		super(3, serverId, requestId);
		this.targetId = targetId;
		this.content = content;
		this.sendingOptions = options;
		this.message = message;

	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		SendMessage.Builder builder = SendMessage.newBuilder()
			.setTargetId(targetId);
		if (sendingOptions == null) {
			sendingOptions = new MessageSendingOptions();
		}
		// With null content the request carries only the target id, with no content, notification
		// or options.
		if (content!=null) {
			// The custom-notification switch, the notification text and the title are taken from
			// the options, with the strings copied as UTF-8.
			Notification notification = Notification.newBuilder().setCustomNotification(sendingOptions.isCustomNotficationEnabled()).
				setNotificationText(ByteString.copyFromUtf8(sendingOptions.getNotificationText())).setNotificationTitle(ByteString.copyFromUtf8(sendingOptions.getNotificationTitle())).build();
			MessageContent msgContent = MessageContent.newBuilder().setContent(
				ByteString.copyFromUtf8(content)).setNotification(notification).build();
			// Two flags are inverted: retainOffline true gives noOffline false, and
			// showNotification true gives noNotification false, while needReadReceipt is copied
			// unchanged.
			MessageOptions msgOption
				= MessageOptions.newBuilder().setNoOffline(!sendingOptions.isRetainOffline())
				.setNoNotification(!sendingOptions.isShowNotification())
				.setNeedReceipt(sendingOptions.isNeedReadReceipt()).build();
			builder.setContent(msgContent);
			builder.setOptions(msgOption);
		}
		return new Packet(3,
			1,
			sessionId, token,
			builder.build());
	}

    @Override
    public final void execute() {
	    notifySendFailed(message, 871201, DECODED_TEXT);
    }

    @Override
    public final void onLoginError(String errorMessage) {
	    notifySendFailed(message, 871300, errorMessage);
    }

    @Override
    public final void onResponse(Packet packet) {
	    send(packet, message, sendingOptions);
    }

}
