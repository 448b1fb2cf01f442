/*
 * Handles a server-pushed contact event. doSync asks UserInfoFetcher for the sender's info. When
 * the asynchronous result arrives, it runs the subclass hook onContactFetched, then builds a
 * ContactNotifyEvent from the request's fields and posts it on the default EventBus. The hook
 * always runs before the event is posted, and both run whatever status the fetch reports.
 */
package cn.jpush.im.android.helpers.notify;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.util.UserInfoFetcher;

import java.util.List;

/**
 * 
 * 用来处理由服务器推送的会话事件(加好友，删除好友，更新好友加星,更新备注等...)
 *
 */
public abstract class BaseSessionTask extends SyncHandler {

	private static final String tag = "";
	
	public BaseSessionTask(GroupEvent request) {
		super(request);
	}

	/**
	 * Subclass hook for local contact changes, called from the fetch callback before the event is
	 * built.
	 */
	protected abstract void onContactFetched();
	
	@Override
	protected final void doSync() {
		UserInfoFetcher.fetchUserInfo(request.getFromUid(), new UserInfoFetcher.UserInfoCallback() {
    		@Override
    		public final void gotResult(int status, String desc, List<String> resultList) {
    			onContactFetched();
        		// 发送ContactNotifyEvent
        		String appKey = UserInfoFetcher.getAppKey(request.getFromUid());
    			ContactNotifyEvent.Builder builder = new ContactNotifyEvent.Builder();
    			builder.setcTime(request.getCtime())
    				.setDesc(request.getDescription().toStringUtf8())
    				.setEventId(request.getEventId())
    				.setEventType(request.getEventType())
    				.setExtra(request.getExtra())
    				.setGid(request.getGid())
    				.setReturnCode(request.getReturnCode());
    			// Only the first entry of the result list is used as the sender's username; a null
    			// list, an empty list or an empty name leaves it unset.
    			if (resultList != null && !resultList.isEmpty()) {
    				String username = resultList.get(0);
    				if (!TextUtils.isEmpty(username)) {
    					builder.setFromUsername(username);
    				}
    			}
    			// Falls back to this app's own key when no key is known for the sender.
    			builder.setfromUserAppKey(TextUtils.isEmpty(appKey)?JCoreInterface.getAppKey():appKey);
    			ContactNotifyEvent event = builder.build();
    			EventBus.getDefault().post(event);
    		}
    	});
	}
}
