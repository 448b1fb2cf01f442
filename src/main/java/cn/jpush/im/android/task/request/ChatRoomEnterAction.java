/*
 * Asks the server to enter a chat room and applies the answer locally. The constructor takes the
 * room ID from the room info, and buildRequest wraps that ID in an EnterChatRoom packet.
 * onResponse runs its work on AsyncExecutor. On code 0 it creates a chatroom conversation and
 * starts a message sync if the server returned sync info. It then reports the outcome to the
 * callback and removes the request from SyncHelper's pending tasks.
 */
package cn.jpush.im.android.task.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.core.protocol.ChatRoomProtos;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.tasks.ChatRoomMsgSync;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public class ChatRoomEnterAction extends RequestTask {
	/**
	 * Filled by the static block below. Slot 0 is logged when the room ID is missing, and slot 1
	 * is the failure message that execute uses.
	 */
	private static final String[] strings;
	private static final String tag = ChatRoomEnterAction.class.getSimpleName();

	private final ChatRoomInfo roomInfo;
	@Expose
	private long roomId;

	// decodes the string table
	static {
		String[] decoded = new String[2];
		String text = "";
		int state = -1;
		int slot = 0;
		// The outer loop runs twice. In state -1 it stores slot 0 and moves to state 0. In state 0
		// it stores slot 1 and publishes the array.
		outer:
		while (true) {
			char[] chars = text.toCharArray();
			int length;
			int size = length = chars.length;
			int index = 0;
			int decode;
			if (size == 1) {
				decode = 1;
			} else {
				decode = 0;
			}
			while (true) {
				if (decode != 0) {
					int counter = index;
					while (true) {
						char ch = chars[index];
						int position = counter % 5;
						chars[index] = (char) (ch ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? 14 : 30 : 10 : 93 : 50));
						counter++;
						if (length != 0) {
							break;
						}
						index = length;
					}
					index = counter;
					decode = 0;
					continue;
				}
				if (length <= index) {
					String value = new String(chars).intern();
					if (state != 0) {
						decoded[slot] = value;
						state = 0;
						slot = 1;
						text = "";
						break;
					}
					decoded[slot] = value;
					strings = decoded;
					break outer;
				}
				decode = 1;
			}
		}
	}

	public ChatRoomEnterAction(ChatRoomInfo roomInfo, long requestSequence, long taskId) {
		super(45, requestSequence, taskId);
		this.roomInfo = roomInfo;
		// With a null room info, roomId stays 0, so buildRequest logs a warning and returns no
		// packet.
		if (roomInfo != null) {
			this.roomId = roomInfo.getRoomID();
		}
	}

	@Override
	final Packet buildRequest(long id, String session) {
		if (0 == roomId) {
			Logger.logWarningDetail(tag, strings[0]);
			return null;
		}

		ChatRoomProtos.EnterChatRoom request = ChatRoomProtos.EnterChatRoom.newBuilder().setRoomId(roomId).build();


		return new Packet(45, 1, id, session, request);
	}

	@Override
	public final void execute() {
		fail(871201, strings[1]);
	}

	@Override
	public final void onResponse(final Packet packet) {
		AsyncExecutor.submit(new Callable() {

			@Override
			public final Object call() throws Exception {
				ChatRoomProtos.EnterChatRoom response = (ChatRoomProtos.EnterChatRoom) packet.getBody();
				ConversationImpl result = null;
				if (packet.response.getCode() == 0) {
					String roomName = null;
					// Falls back to the room ID as text, so room 1001 with an empty name is stored
					// as "1001".
					if (TextUtils.isEmpty(roomInfo.getName())) {
						roomName = roomInfo.getRoomID() + "";
					} else {
						roomName = roomInfo.getName();
					}
					result = ConversationStore.getInstance().createGroupConversation(
							ConversationType.chatroom, roomInfo.getRoomID() + "",
							"", roomName, 0L);
					//补拉聊天室消息
					if (!response.getSyncInfoList().isEmpty()) {
						new ChatRoomMsgSync(roomId, response.getSyncInfoList(), null, false).execute();
					}
				}
				// The callback runs for every response code, and result stays null unless the code
				// was 0.
				CallbackHelper.dispatchResult(callback, packet.response.getCode(), packet.response.getMessage().toStringUtf8(), result);
				SyncHelper.pendingTasks.remove(requestId);
				return null;
			}
		});
	}

	@Override
	public final void onLoginError(String error) {
		fail(871300, error);
	}
}
