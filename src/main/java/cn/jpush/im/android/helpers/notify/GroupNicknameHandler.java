/*
 * Stores a member's new group nickname and announces it with a GroupMemNicknameChangedEvent on the
 * default EventBus. The display names fetched by ListFetchHandler are not used.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupNicknameHandler extends ListFetchHandler
{
	private static final String TAG;

	public GroupNicknameHandler(GroupEvent request)
	{
		super(request);
	}

	@Override
	protected final void onListReceived(List<String> displayNames)
	{
		List<Long> members = request.getMemberUids();
		String nickName = StringUtils.parseNickname(request.getDescription().toStringUtf8());
		// Only the first member uid is updated, and only when the parsed nickname is non-null. The
		// event below is posted either way, carrying a nickname that may be null and every member
		// uid.
		if(!members.isEmpty() && nickName != null)
		{
			GroupSilenceStore.getInstance().updateMemberNickname(request.getGroupId(), members.get(0), nickName);
		}
		
		// The posted event always holds exactly one change entry.
		List<GroupMemNicknameChangedEvent.ChangeEntity> gmList = new ArrayList<GroupMemNicknameChangedEvent.ChangeEntity>();
		GroupMemNicknameChangedEvent.ChangeEntity entity = new GroupMemNicknameChangedEvent.ChangeEntity(request.getFromUid(), request.getMemberUids(), nickName, request.getCtime());
		gmList.add(entity);
		GroupMemNicknameChangedEvent event = new GroupMemNicknameChangedEvent(request.getGroupId(), gmList);
		EventBus.getDefault().post(event);
	}

	static 
	{
		TAG = "";
	}

}
