/*
 * Shared base for tasks that send chat messages; subclasses give the command and call its two
 * helpers. notifySendFailed marks a message send_fail in its conversation, reports the code to the
 * conversation callback and removes the task from SyncHelper.pendingTasks. send runs in two
 * stages. A background job reads the server id, timestamp and, for groups, the sequence from the
 * response and writes them into the conversation. A continuation then reports the result and
 * removes the pending task.
 */
package cn.jpush.im.android.task.request;

import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.network.protocol.chatroom.ChatRoomMessageResponse;
import cn.jpush.im.android.network.protocol.message.GroupMessageResponse;
import cn.jpush.im.android.network.protocol.message.SingleMessageResponse;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public abstract class SendMessageTask extends RequestTask
{
    private static final String[] STRINGS = {
            decode("", 126, 61, 68, 70, 63),
            decode("", 126, 61, 68, 70, 63),
            decode("", 126, 61, 68, 70, 63)};
	
    public SendMessageTask(int cmd, long requestId, long priority)
    {
        super(cmd, requestId, priority);
    }

    // XOR-decodes an obfuscated string constant with a five-value key
    private static String decode(String encoded, int... key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    /**
     * A null message only logs a warning, so no callback fires and the request stays in
     * pendingTasks.
     */
    final void notifySendFailed(Message message, int code, String text){
    	if(message == null){
    		Logger.logWarningDetail(STRINGS[1], STRINGS[2]);
    		return;
    	}
    	
    	ConversationImpl conv = 
    			ConversationStore.getInstance().getConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
    	// A missing conversation skips the status update, but the callback and the pendingTasks
    	// removal still happen.
    	if(conv!=null) {
    		conv.updateMessageStatus(message, MessageStatus.send_fail);
    	} else {
    		Logger.logWarningDetail(STRINGS[1], STRINGS[0]);
    	}
    	CallbackHelper.dispatchConversationResult(message.getTargetID(), message.getTargetAppKey(), message.getTargetType(), message.getId(), code, text);
    	SyncHelper.pendingTasks.remove(requestId);
    }
    /**
     * The packet body must match the message's target type: SingleMessageResponse for single,
     * GroupMessageResponse for group, ChatRoomMessageResponse for chatroom. Any other body fails
     * with a ClassCastException.
     */
    final void send(Packet packet, final Message message, final MessageSendingOptions options){
    	int code = packet.response.getCode();
    	final String text = packet.response.getMessage().toStringUtf8();
    	AsyncExecutor.call(new Callable() {
			private final String[] strings = {
					decode("", 36, 121, 32, 49, 82),
					decode("", 36, 121, 32, 49, 82),
					decode("", 36, 121, 32, 49, 82),
					decode("", 36, 121, 32, 49, 82),
					decode("", 36, 121, 32, 49, 82),
					decode("", 36, 121, 32, 49, 82)};
			
			@Override
			public final Object call() throws Exception {
				
				if(message == null){
		    		Logger.logWarningDetail(strings[2], strings[3]);
		    		return null;
		    	}
				// These defaults stay in place for any target type that no case handles. seq stays
				// 1 for single and chatroom messages, because only the group response carries a
				// sequence.
				Long ts = 0l;
				Long uid = 0l;
				int seq = 1;
				switch(message.getTargetType()) {
					case single:
						SingleMessageResponse msg = (SingleMessageResponse)packet.getBody();
						uid = msg.getMessageId();
						ts = msg.getTimestamp();
						break;
					case group:
						GroupMessageResponse groupMsg = (GroupMessageResponse)packet.getBody();
						uid = groupMsg.getMessageId();
						ts = groupMsg.getTimestamp();
						seq = groupMsg.getSequence();
						break;
					case chatroom:
						ChatRoomMessageResponse chatroomMsg = (ChatRoomMessageResponse)packet.getBody();
						uid = chatroomMsg.getMessageId();
						ts = chatroomMsg.getTimestamp();
						break;
				}
				
				ConversationImpl conv = 
		    			ConversationStore.getInstance().getConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
				if(conv==null) {
					Logger.logWarningDetail(strings[2], strings[0]);
				} else {
					// On success the local copy takes the status, server id and timestamp first,
					// then the optional read receipt, then the conversation's latest server
					// message marker.
					if(code == 0) {
						conv.updateMessageStatus(message, MessageStatus.send_success);
						conv.updateServerMessageId(message, uid);
						conv.updateMessageTimestamp(message, ts.longValue());
						// Read receipts are set only when options exist and ask for them. For
						// example, a group reply with sequence 5 and timestamp T calls
						// updateReadReceipt(message, 5, T).
						if(options!=null && options.isNeedReadReceipt()) {
							conv.updateReadReceipt(message, seq, ts.longValue());
						}
						conv.updateLatestServerMessage(uid.longValue(), ts.longValue());
						Logger.logDetail(strings[2], strings[5] + uid + strings[1] + ts);
					} else {
						conv.updateMessageStatus(message, MessageStatus.send_fail);
						Logger.logDebug(strings[2], strings[4] + code);
					}
					Message latestMessage = conv.getLatestMessage();
					if(latestMessage != null) {
						// This message becomes the stored latest if it already is the latest, or
						// if the latest was created at or before it. For example, a latest created
						// at 100 is replaced by this message created at 120.
						if(latestMessage.getId() == message.getId() || latestMessage.getCreateTime() <= message.getCreateTime()){
						    ConversationStore.getInstance().updateLatestMessage(conv.getType(), conv.getTargetId(), conv.getTargetAppKey(), (MessageImpl) message);
						}
					}
				}
				// Returning the message hands it to the continuation. The null return above makes
				// the continuation skip the callback.
				return message;
			}
		}).continueWith(new Continuation() {
			private final String[] strings = {
					decode("", 64, 5, 66, 17, 46),
					decode("", 64, 5, 66, 17, 46)};
			
			@Override
			public final Object then(AsyncExecutor task) throws Exception {
				Message message = (Message) task.getResult();
		    	// When the background stage returned null, the continuation only logs, and
		    	// pendingTasks keeps this request.
		    	if(message == null){
		    		Logger.logWarning(strings[0], strings[1]);
		    		return null;
		    	}
		    	CallbackHelper.dispatchConversationResult(message.getTargetID(), message.getTargetAppKey(), message.getTargetType(), message.getId(), code, text);
		    	// Removed only after the conversation was updated and the callback was dispatched.
		    	SyncHelper.pendingTasks.remove(requestId);
				return null;
			}
		});
    }
}
