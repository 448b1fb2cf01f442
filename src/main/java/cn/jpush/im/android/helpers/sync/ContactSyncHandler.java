/*
 * Turns pushed contact events into prompt messages in their conversations. Each onExecute call
 * adds the senders' uids to a shared set. onFinish then fetches user info for all of them, groups
 * the events by one-to-one or group target, and creates a prompt message per event. It deletes the
 * handled events from ImDatabase and reports the result to the callback. collectOnly decides
 * whether prompts are posted one at a time or gathered into one OfflineMessageEvent per
 * conversation.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.ImDatabase;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ContactSyncHandler extends SyncTask {
	
	private static final String tag;
	/**
	 * Drops repeated senders and keeps first-seen order; events from uids 5, 5 and 7 yield {5, 7}.
	 */
	private Set<Long> userIds = new LinkedHashSet<Long>();
	
	private boolean collectOnly;
	
	/** Constructor Method
	 * @param collectOnly 是否只收集生成的消息，
	 * true：收集生成的通知消息，最后统一以离线消息事件发出。
	 * false: 先检查事件对应的消息是否本地已存在，如果存在，直接返回。
	 * 			如果不存在，则拉回用户信息之后，直接发生成的对应消息。
	 *
	 */
	public ContactSyncHandler(boolean collectOnly) {
		super();
		this.collectOnly = collectOnly;
	}
	
	/**
	 * True only for 999.
	 */
	static boolean isOfflineCode(int status) {
		return status == 999;
	}
	
	@Override
	protected final void onExecute(String text, List<GroupEvent> messages, int rid) {
		for (GroupEvent event : messages) {
			userIds.add(event.getFromUid());
		}
	}

	@Override
	protected final void onFinish(final List<GroupEvent> messages, final BasicCallback callback) {
		// Only the first event's id is checked; if it was already handled, the callback gets code
		// 0 and nothing is fetched.
		if (!collectOnly && ImDatabase.getInstance().isEventHandled(0L, messages.get(0).getEventId())) {
			Logger.logDetail(tag, strings[1] + messages.get(0).getEventId());
			CallbackHelper.dispatchResult(callback, 0, strings[0]);
			return;
		}
		
		UserInfoFetcher.fetchUserInfos(userIds, new GetUserInfoListCallback() {
			// Filled by the instance initializer below, once per callback object.
			private final String[] callbackStrings;

			{
				// 按位异或还原字符串常量
				String[] encoded = new String[] { "", "" };
				String[] decoded = new String[encoded.length];
				for (int n = 0; n < encoded.length; n++) {
					char[] data = encoded[n].toCharArray();
					for (int k = 0; k < data.length; k++) {
						int keyIndex = k % 5;
						switch (keyIndex) {
						case 0:
							data[k] = (char) (data[k] ^ 89);
							break;
						case 1:
							data[k] = (char) (data[k] ^ 81);
							break;
						case 2:
							data[k] = (char) (data[k] ^ 34);
							break;
						case 3:
							data[k] = (char) (data[k] ^ 15);
							break;
						default:
							data[k] = (char) (data[k] ^ 53);
						}
					}
					decoded[n] = new String(data).intern();
				}
				callbackStrings = decoded;
			}

			@Override
			public final void gotResult(int status, String desc, List<UserInfo> infos) {
				// The fetch must return one info per distinct sender; with senders {5, 7}, a list
				// of one entry fails with 871105.
				if (infos == null || infos.size() != userIds.size()) {
					CallbackHelper.dispatchResult(callback, 871105, callbackStrings[0]);
					return;
				}
				Map<String, List<GroupEvent>> events = new HashMap<String, List<GroupEvent>>();
				for (GroupEvent e : messages) {
					String key = null;
					// A toGid of 0 marks a one-to-one event, keyed by the sender's uid plus a
					// suffix; any other value keys by group id, so all events of one group share a
					// list.
					if (e.getToGid() == 0L) {
						key = e.getFromUid() + strings[4];
					} else {
						key = e.getToGid() + "";
					}
					List<GroupEvent> value = events.get(key);
					if (value == null) {
						value = new ArrayList<GroupEvent>();
					}
					value.add(e);
					events.put(key, value);
				}
				Set<Entry<String, List<GroupEvent>>> entry = events.entrySet();
				Iterator<Entry<String, List<GroupEvent>>> it = entry.iterator();
				while (it.hasNext()) {
					Entry<String, List<GroupEvent>> partEntry = it.next();
					sendOfflinePrompts(partEntry.getKey(), partEntry.getValue());
					// The events are deleted even when sendOfflinePrompts found no conversation
					// and created nothing.
					ImDatabase.getInstance().deleteMessages(0L, partEntry.getValue());
				}
				// Success is reported after every group is processed; the fetch status itself is
				// not checked.
				CallbackHelper.dispatchResult(callback, 0, callbackStrings[1]);
			}
		});
	}
	
	private void sendOfflinePrompts(String targetId, List<GroupEvent> events) {
		String[] parts = targetId.split("");
		UserEntity user = null;
		ConversationImpl conv = null;
		// A key that splits into more than one part is handled as a one-to-one key whose first
		// part is the user's uid; otherwise the single part is parsed as a group id.
		if (parts.length > 1) {
			user = ContactStore.getInstance().getUser(Long.parseLong(parts[0]));
			if (user != null) {
				conv = ConversationStore.getInstance().getConversation(user.getUserName(), user.getAppKey());
			}
		} else {
			conv = ConversationStore.getInstance().getGroupConversation(Long.parseLong(parts[0]));
		}
		// Without a conversation, no prompts are made for these events.
		if (conv == null)
			return;

		List<Message> list = new ArrayList<Message>();
		for (GroupEvent event : events) {
			Logger.logInfoDetail(tag, strings[2] + event.getEventId());
			UserEntity fromUser = null;
			// In a one-to-one conversation every event has the same sender, so the user found
			// above is reused; group events look up each sender.
			if (parts.length > 1) {
				fromUser = user;
			} else {
				fromUser = ContactStore.getInstance().getUser(event.getFromUid());
			}
			String promptStr = null;
			String fromId = null;
			String appKey = null;
			// If the sender is unknown, the name, id and app key stay null.
			if (fromUser != null) {
				promptStr = fromUser.getDisplayName();
				fromId = fromUser.getUserName();
				appKey = fromUser.getAppKey();
			}
			Message m = conv.createMessage(new PromptContent(promptStr + strings[3], PromptContent.PromptType.app_rprbs), 
					"", fromId, appKey, event.getCtime(), event.getEventId(), "");
			// Immediate mode posts each prompt at once; collect mode gathers them for a single
			// event below.
			if (!collectOnly) {
				MessageDispatcher.getInstance().postMessageEvent(0, strings[0], m);
			} else {
				list.add(m);
			}
		}
		
		// Always empty when collectOnly is false, so only collect mode posts an
		// OfflineMessageEvent.
		if (!list.isEmpty()) {
			EventBus.getDefault().post(new OfflineMessageEvent(conv, list));
		}
	}
	
	static {
		// 按位异或还原字符串常量
		String[] encoded = new String[] { "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] data = encoded[n].toCharArray();
			for (int k = 0; k < data.length; k++) {
				int keyIndex = k % 5;
				switch (keyIndex) {
				case 0:
					data[k] = (char) (data[k] ^ 90);
					break;
				case 1:
					data[k] = (char) (data[k] ^ 89);
					break;
				case 2:
					data[k] = (char) (data[k] ^ 64);
					break;
				case 3:
					data[k] = (char) (data[k] ^ 3);
					break;
				default:
					data[k] = (char) (data[k] ^ 38);
				}
			}
			decoded[n] = new String(data).intern();
		}
		strings = decoded;
        tag = ContactSyncHandler.class.getSimpleName();
    }
	
	private static final String[] strings;

}
