/*
 * Clears the sender's star flag, note text and note name in ContactStore when a pushed contact
 * event arrives. The base class runs this after fetching the sender's info and before posting the
 * ContactNotifyEvent.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.util.Logger;

/**
 * 
 * 主要是用来清理用户星标和备注等
 *
 */
public class ContactClearTask extends BaseSessionTask {

	private static final String tag;
	public ContactClearTask(GroupEvent request) {
		super(request);
	}

	@Override
	protected final void onContactFetched() {
		Logger.logDebug(tag, text);
		// Each update is keyed by the sender's uid, so only that contact's fields are reset.
		ContactStore.getInstance().updateStarFlag(request.getFromUid(), false);
		ContactStore.getInstance().updateNoteText(request.getFromUid(), "");
		ContactStore.getInstance().updateNoteName(request.getFromUid(), "");
	}
	
	static {
		// 按位异或还原字符串常量
        char[] data = "".toCharArray();
		for (int i = 0; i < data.length; i++) {
			int keyIndex = i % 5;
			switch (keyIndex) {
			case 0:
				data[i] = (char) (data[i] ^ 51);
				break;
			case 1:
				data[i] = (char) (data[i] ^ 30);
				break;
			case 2:
				data[i] = (char) (data[i] ^ 50);
				break;
			case 3:
				data[i] = (char) (data[i] ^ 55);
				break;
			default:
				data[i] = (char) (data[i] ^ 123);
			}
		}
		// text is declared after this block; a static initializer may assign a blank final field
		// declared later, and it is set once before any instance exists.
		text = new String(data).intern();
        tag = ContactClearTask.class.getSimpleName();
    }
	
	private static final String text;
}
