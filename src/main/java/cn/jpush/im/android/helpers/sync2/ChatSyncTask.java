/*
 * Turns chat sync responses into per-conversation work and acknowledges them. One shared instance,
 * bound to the GetChatMsgTaskMng requester, reads the SyncResult payloads its parent SyncTask has
 * gathered in responses. It merges their conversation items by key into ConversationSync jobs and
 * runs each one. Each job finds or creates the local conversation, collects the ids of its normal
 * and pending messages, passes them through the conversation's filter and, if any remain, hands
 * them to the requester; every path ends in callback.onFinish with a status. The uid the round
 * started with is compared to ClientIdentity's current uid before acking and while syncing, so
 * work for a switched account stops early.
 */
package cn.jpush.im.android.helpers.sync2;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.network.proto.SyncProto.ConversationItem;
import cn.jpush.im.android.network.proto.SyncProto.MessageItem;
import cn.jpush.im.android.network.proto.SyncProto.SyncResult;
import cn.jpush.im.android.task.request.Packet;
import cn.jpush.im.android.tasks.GetChatMsgTaskMng;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatSyncTask extends SyncTask {

	/**
	 * Filled by the static block at the end of the class; ackMessage takes its log tag and texts
	 * from it.
	 */
	private static final String[] strings;
	private static ChatSyncTask instance;

	/**
	 * One job per conversation key. LinkedHashMap keeps first-seen order, so jobs run in the order
	 * their keys were met while walking responses.
	 */
	private Map<String, ConversationSync> conversations = new LinkedHashMap<String, ConversationSync>();

	private ChatSyncTask() {
		super(GetChatMsgTaskMng.getInstance());
	}

	/**
	 * Synchronized, so two threads making the first call still share one instance.
	 */
	public synchronized static ChatSyncTask getInstance() {
		if (instance == null) {
			instance = new ChatSyncTask();
		}
		return instance;
	}

	@Override
	protected int getMessageId(Packet response) {
		SyncResult result = (SyncResult) response.getBody();
		return result.getMessageId();
	}

	@Override
	protected void ackMessage(long messageId) {
		// If the logged-in account changed since this round began, the ack is dropped, so the
		// stored ack of a different uid is never moved.
		if (uid != ClientIdentity.getUid()) {
			Logger.logWarningDetail(strings[1], strings[0]);
			return;
		}
		Logger.logInfoDetail(strings[1], strings[2] + messageId);
		// The ack is stored locally first and then sent with a fresh callback id.
		ClientIdentity.updateSyncAck(ClientIdentity.getUid(), messageId);
		Context context = AppContextHolder.appContext;
		SyncHelper.syncAck(messageId, CallbackHelper.nextId());
	}

	@Override
	protected void loadConversations(BasicCallback callback) {
		// After the parent's work, the requester cache, counter and job map are emptied, so
		// nothing from an earlier round is counted or run again.
		super.loadConversations(callback);
		requester.clearCache();
		counter.set(0);
		conversations.clear();
		for (Object payload : responses.values()) {
			SyncResult result = (SyncResult) payload;
			// Zero means the response carries no latest id, so the last non-zero value wins:
			// responses with 40, 0 and 55 leave latestMsgId at 55.
			if (0 != result.getLatestMsgId()) {
				latestMsgId = result.getLatestMsgId();
			}
			for (ConversationItem conversation : result.getBody().getConversations()) {
				String key = conversation.getKey().toStringUtf8();
				List<MessageItem> messages = conversation.getMessages();
				List<MessageItem> pendingMessages = conversation.getPendingMessages();
				// Items sharing a key across responses merge into one job: key K with 3 messages
				// in one response and 2 in another gives a single job holding 5.
				ConversationSync task = conversations.get(key);
				if (task != null) {
					task.addMessages(messages);
					task.addPendingMessages(pendingMessages);
				} else {
					task = new ConversationSync(key, messages, pendingMessages, listener);
					conversations.put(key, task);
				}
			}
		}
		// Set before any job runs, so the total counts each distinct key once.
		setTotal(conversations.size());
		for (ConversationSync task : conversations.values()) {
			task.execute();
		}
	}

	@Override
	protected int getConversationCount() {
		// Distinct keys from the latest loadConversations; zero after reset.
		return conversations.size();
	}

	@Override
	protected int getMessageCount(Packet response) {
		SyncResult result = (SyncResult) response.getBody();
		// A response with no body counts as zero messages.
		if (result.getBody() == null) {
			return 0;
		}
		return result.getBody().getCount();
	}

	@Override
	protected long getLatestMsgId(Packet response) {
		SyncResult result = (SyncResult) response.getBody();
		// Same rule as in loadConversations: a zero leaves the previous latestMsgId in place.
		if (0 != result.getLatestMsgId()) {
			latestMsgId = result.getLatestMsgId();
		}
		return latestMsgId;
	}

	@Override
	public void reset() {
		super.reset();
		// Dropping the jobs keeps getConversationCount and a later round from seeing this round's
		// conversations.
		conversations.clear();
	}

	/**
	 * One conversation's share of a sync round. Its message lists are its own ArrayList copies, so
	 * merging later items never changes the response objects.
	 */
	private final class ConversationSync extends ConversationTask {
		private static final String[] strings;
		private List<MessageItem> messages;
		private List<MessageItem> pendingMessages;

		ConversationSync(String key, List<MessageItem> messages, List<MessageItem> pendingMessages, Listener listener) {
			super(key, listener);
			this.messages = new ArrayList<MessageItem>(messages);
			this.pendingMessages = new ArrayList<MessageItem>(pendingMessages);
		}

		@Override
		protected void execute() {
			final long uid = ClientIdentity.getUid();
			// Ends with 871300 when no one is logged in or the account differs from the one that
			// started the round.
			if (0 == uid || (ChatSyncTask.this.uid != uid)) {
				callback.onFinish(871300);
				return;
			}
			String[] members = key.split("");
			// single conversation
			if (members.length > 1) {
				// The peer is the last piece that differs from the current uid; with uid 5 and
				// pieces "5" and "9", targetId is 9. If every piece equals uid, targetId falls
				// back to uid.
				Long tmp = 0L;
				for (String member : members) {
					if (Long.parseLong(member) != uid) {
						tmp = Long.parseLong(member);
					}
				}
				final Long targetId = tmp == 0 ? uid : tmp;
				UserInfoFetcher.fetchUserInfo(targetId, new UserInfoFetcher.UserInfoCallback(false) {
					@Override
					public void gotResult(int status, String desc, List<String> usernames) {
						// A 898002 status, an empty name list or an empty first name ends the job
						// with -100.
						if (status == 898002 || usernames.isEmpty() || TextUtils.isEmpty(usernames.get(0))) {
							callback.onFinish(-100);
							return;
						}
						if (status == 0 && !usernames.isEmpty()) {
							String username = usernames.get(0);
							String appKey = UserInfoFetcher.getAppKey(targetId);
							// Looked up by name and app key and created as a single conversation
							// if absent; exist records whether it was already stored, which
							// decides deletion in syncConversation.
							ConversationImpl conversation = ConversationStore.getInstance().getConversation(username, appKey);
							boolean exist = true;
							if (conversation == null) {
								exist = false;
								conversation = ConversationStore.getInstance().createGroupConversation(ConversationType.single, username, appKey, null, 0L);
							}
							syncConversation(key, conversation, exist);
							return;
						}
						// Any other status is passed on unchanged as the job's result.
						callback.onFinish(status);
					}
				});
			} else if (members.length == 1) {
				// A single piece is read as a group id; a missing group conversation is created
				// with an empty app key.
				Long groupId = Long.parseLong(members[0]);
				ConversationImpl conversation = ConversationStore.getInstance().getConversation(groupId);
				boolean exist = true;
				if (conversation == null) {
					exist = false;
					conversation = ConversationStore.getInstance().createGroupConversation(ConversationType.group, members[0], "", null, 0);
				}
				syncConversation(key, conversation, exist);
			}
		}

		/**
		 * Used when another response repeats this key; a null list is ignored.
		 */
		void addMessages(List<MessageItem> messages) {
			if (null != messages) {
				this.messages.addAll(messages);
			}
		}

		void addPendingMessages(List<MessageItem> pendingMessages) {
			if (null != pendingMessages) {
				this.pendingMessages.addAll(pendingMessages);
			}
		}

		private void syncConversation(String key, ConversationImpl conversation, final boolean exist) {
			Logger.logInfoDetail(strings[1], strings[4] + key + strings[5] + messages.size() + strings[2] + pendingMessages.size());
			// Checked again because, for single chats, this can run later from the user-info
			// callback, after the account may have changed.
			if (ChatSyncTask.this.uid != ClientIdentity.getUid()) {
				Logger.logWarningDetail(strings[1], strings[8]);
				callback.onFinish(871300);
				return;
			}
			
			// durations takes the id of each message, normal or pending, whose sender is this
			// account, and goes to the requester with the two id lists.
			Collection<Long> durations = new ArrayList<Long>();
			List<Long> msgIds = new ArrayList<Long>();
			List<Long> pendingIds = new ArrayList<Long>();
			
			if (messages != null) {
				for (MessageItem message : messages) {
					long msgId = message.getId();
					Logger.logDebug(strings[1], strings[7] + msgId + strings[3] + message.getDetail());
					msgIds.add(msgId);
					if (ChatSyncTask.this.uid == message.getSenderId()) {
						durations.add(msgId);
					}
				}
			}
			if (pendingMessages != null) {
				for (MessageItem pendingMessage : pendingMessages) {
					long msgId = pendingMessage.getId();
					Logger.logDebug(strings[1], strings[9] + msgId + strings[6] + pendingMessage.getDetail());
					pendingIds.add(msgId);
					if (ChatSyncTask.this.uid == pendingMessage.getSenderId()) {
						durations.add(msgId);
					}
				}
			}
			// Both id lists go through the conversation's filter before the emptiness checks
			// below; durations is not filtered.
			conversation.filterMsgIds(msgIds);
			conversation.filterMsgIds(pendingIds);
			
			// A conversation created just now with nothing left to fetch is deleted again, so the
			// round leaves no empty conversation behind; the job still ends with -100.
			if (msgIds.isEmpty() && pendingIds.isEmpty() && !exist) {
				if (conversation.getType() == ConversationType.single) {
					JMessageClient.deleteSingleConversation(conversation.getTargetId(), conversation.getTargetAppKey());
				} else {
					JMessageClient.deleteGroupConversation(Long.parseLong(conversation.getTargetId()));
				}
				Logger.logDebug(strings[1], strings[10]);
				callback.onFinish(-100);
				return;
			}
			
			// An already stored conversation with nothing to fetch is kept, and the job ends with
			// -100.
			if (msgIds.isEmpty() && pendingIds.isEmpty()) {
				Logger.logDebug(strings[1], strings[0]);
				callback.onFinish(-100);
				return;
			}
			
			// The fetch is tied to this round's uid and current requestId; whatever status the
			// requester reports becomes this job's result.
			requester.prepareToRequest(ChatSyncTask.this.uid, requestId.get(), key, new GetChatMsgTaskMng.GetMessageContentCallback() {
				private static final String[] strings;

				// decodes the string table
				static {
					String[] decoded = new String[3];
					String encoded = "";
					int state = -1;
					int slot = 0;
					outer: for (;;) {
						char[] chars = encoded.toCharArray();
						int length = chars.length;
						int pos = 0;
						boolean decode = length == 1;
						for (;;) {
							if (decode) {
								int keyPos = pos;
								for (;;) {
									char c = chars[pos];
									int key = keyPos % 5;
									chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 24 : 29 : 123 : 124 : 74));
									keyPos++;
									if (length != 0) {
										break;
									}
									pos = length;
								}
								pos = keyPos;
								decode = false;
								continue;
							}
							if (length <= pos) {
								String value = new String(chars).intern();
								// The first value fills slot 0, the second slot 1 and the third
								// slot 2, after which the array is published as strings.
								if (state != 0) {
									if (state == 1) {
										decoded[slot] = value;
										strings = decoded;
										break outer;
									}
									decoded[slot] = value;
									encoded = "";
									state = 0;
									slot = 1;
								} else {
									decoded[slot] = value;
									encoded = "";
									state = 1;
									slot = 2;
								}
								break;
							}
							decode = true;
						}
					}
				}

				@Override
				public void gotResult(int status, String desc, GetChatMsgTaskMng.ConvEntity entity) {
					// Logs the status and entity, then ends the job with the fetch status.
					Logger.logDebug(strings[1], strings[2] + status + strings[0] + entity);
					callback.onFinish(status);
				}
				
			}, msgIds, pendingIds, durations);
		}

		// decodes the string table
		static {
			String[] decoded = new String[11];
			String encoded = "";
			int state = -1;
			int slot = 0;
			outer: for (;;) {
				char[] chars = encoded.toCharArray();
				int length = chars.length;
				int pos = 0;
				boolean decode = length == 1;
				for (;;) {
					if (decode) {
						int keyPos = pos;
						for (;;) {
							char c = chars[pos];
							int key = keyPos % 5;
							chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 86 : 116 : 125 : 61 : 6));
							keyPos++;
							if (length != 0) {
								break;
							}
							pos = length;
						}
						pos = keyPos;
						decode = false;
						continue;
					}
					if (length <= pos) {
						String value = new String(chars).intern();
						// Each state stores the current value in its slot and moves to the next;
						// state -1 fills slot 0, and state 9 fills slot 10 and publishes the
						// array.
						switch (state) {
						case 0:
							decoded[slot] = value;
							encoded = "";
							state = 1;
							slot = 2;
							break;
						case 1:
							decoded[slot] = value;
							encoded = "";
							state = 2;
							slot = 3;
							break;
						case 2:
							decoded[slot] = value;
							encoded = "";
							state = 3;
							slot = 4;
							break;
						case 3:
							decoded[slot] = value;
							encoded = "";
							state = 4;
							slot = 5;
							break;
						case 4:
							decoded[slot] = value;
							encoded = "";
							state = 5;
							slot = 6;
							break;
						case 5:
							decoded[slot] = value;
							encoded = "";
							state = 6;
							slot = 7;
							break;
						case 6:
							decoded[slot] = value;
							encoded = "";
							state = 7;
							slot = 8;
							break;
						case 7:
							decoded[slot] = value;
							encoded = "";
							state = 8;
							slot = 9;
							break;
						case 8:
							decoded[slot] = value;
							slot = 10;
							encoded = "";
							state = 9;
							break;
						case 9:
							decoded[slot] = value;
							strings = decoded;
							break outer;
						default:
							decoded[slot] = value;
							encoded = "";
							state = 0;
							slot = 1;
							break;
						}
						break;
					}
					decode = true;
				}
			}
		}

	}

	// decodes the string table
	static {
		String[] decoded = new String[3];
		String encoded = "";
		int state = -1;
		int slot = 0;
		outer: for (;;) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			boolean decode = length == 1;
			for (;;) {
				if (decode) {
					int keyPos = pos;
					for (;;) {
						char c = chars[pos];
						int key = keyPos % 5;
						chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 97 : 57 : 28 : 30 : 65));
						keyPos++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = keyPos;
					decode = false;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					// The first value fills slot 0, the second slot 1 and the third slot 2, after
					// which the array becomes the class's strings.
					if (state != 0) {
						if (state == 1) {
							decoded[slot] = value;
							strings = decoded;
							break outer;
						}
						decoded[slot] = value;
						encoded = "";
						state = 0;
						slot = 1;
					} else {
						decoded[slot] = value;
						encoded = "";
						state = 1;
						slot = 2;
					}
					break;
				}
				decode = true;
			}
		}
	}
}
