/*
 * Chooses a read-state task from a status code and runs it in two phases. onExecute derives the
 * code, creates ReadCountTask for 200 or ReadReceiptTask for 201, and calls process. onFinish
 * later passes the callback to that same task through the shared handler field, so onExecute must
 * run first or the callback is never forwarded.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.helpers.readstate.ReadCountTask;
import cn.jpush.im.android.helpers.readstate.ReadReceiptTask;
import cn.jpush.im.android.helpers.readstate.ReceiptBaseTask;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.api.BasicCallback;

import java.net.HttpURLConnection;
import java.util.List;

public class BlacklistSyncDispatcher extends SyncTask {

	private static final String tag;
	private ReceiptBaseTask handler = null;
	
	/**
	 * True only for 200 and 201, the values of HTTP_OK and HTTP_CREATED; 202 returns false.
	 */
	static boolean isSuccessCode(int status) {
		if (status >= HttpURLConnection.HTTP_OK && status <= HttpURLConnection.HTTP_CREATED) {
			return true;
		}
		
		return false;
	}

	@Override
	protected final void onExecute(String appKeyAndUid, List<GroupEvent> messages, int rid) {
		int status = 0;
		String eventType = null;
		try {
			// The code comes from the second part of the split text when text is given, otherwise
			// from the first event's gid narrowed to int.
			if (appKeyAndUid != null) {
				String[] result = appKeyAndUid.split("");
				eventType = result[1];
				status = Integer.parseInt(eventType);
			} else {
				if (messages != null && !messages.isEmpty()) {
					GroupEvent message = messages.get(0);
					status = (int) message.getGid();
				}
			}
		} catch (NumberFormatException e) {
			// A parse failure leaves status at 0, which falls to the default branch and creates no
			// task.
			Logger.logErrorDetail(tag, strings[0]);
		}
		switch (status) {
		case 200:
			handler = new ReadCountTask(messages);
			break;
		case 201:
			handler = new ReadReceiptTask(messages);
			break;
		default:
			Logger.logWarningDetail(tag, strings[1] + status);
		}
		if (handler != null) {
			handler.process();
		}
		
	}

	@Override
	protected final void onFinish(List<GroupEvent> messages, BasicCallback callback) {
		if (handler != null) {
			handler.processWithCallback(callback);
		}
	}
	
	static {
		// 按位异或还原字符串常量
		String[] encoded = new String[] { "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] data = encoded[n].toCharArray();
			for (int k = 0; k < data.length; k++) {
				int keyIndex = k % 5;
				switch (keyIndex) {
				case 0:
					data[k] = (char) (data[k] ^ 116);
					break;
				case 1:
					data[k] = (char) (data[k] ^ 23);
					break;
				case 2:
					data[k] = (char) (data[k] ^ 122);
					break;
				case 3:
					data[k] = (char) (data[k] ^ 5);
					break;
				default:
					data[k] = (char) (data[k] ^ 21);
				}
			}
			decoded[n] = new String(data).intern();
		}
		strings = decoded;
        tag = BlacklistSyncDispatcher.class.getSimpleName();
    }
	
	private static final String[] strings;
}
