/*
 * Sends a group update of type 5 for one group id and group type, with an optional announcement,
 * and on reply may mark the group in ContactStore. The constructor leaves groupName and groupDesc
 * null, and buildRequest adds only non-null strings, so a request built from it carries the id,
 * the type and at most the announcement. onResponse logs the reply in a background Callable and
 * sets the star flag when the conditions below hold. It then hands the reply code and message to a
 * ResultHandler on the task's executor. execute reports 871201, and login errors report 871300.
 */
package cn.jpush.im.android.task.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.net.protocol.chat.GroupUpdate;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public final class GroupUpdateCommand extends RequestTask {

	private static final String DECODED_TEXT;
	@Expose
	long groupId;
	@Expose
	String groupName;
	@Expose
	String groupDesc;
	@Expose
	int groupType;
	@Expose
	String announcement;

	// Decodes the obfuscated text by XOR with a five-value key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int position = index % 5;
			chars[index] = (char) (chars[index] ^ (position == 0 ? 62 : position == 1 ? 43
				: position == 2 ? 76 : position == 3 ? 112 : 106));
			index++;
		}
		DECODED_TEXT = new String(chars).intern();
	}

	public GroupUpdateCommand(long groupId, int groupType, String announcement, long requestId,
							  long serverId) {
		super(5, serverId, requestId);
		this.groupId = groupId;
		// Name and description are not constructor parameters, and null keeps both out of the
		// built request.
		this.groupName = null;
		this.groupDesc = null;
		this.groupType = groupType;
		this.announcement = announcement;
	}

	@Override
	final Packet buildRequest(long sessionId, String token) {
		GroupUpdate.Builder builder = GroupUpdate.newBuilder()
			.setGroupId(groupId).setGroupType(groupType);
		if (groupName != null) {
			builder.setGroupName(ByteString.copyFromUtf8(groupName));
		}
		if (groupDesc != null) {
			builder.setGroupDesc(ByteString.copyFromUtf8(groupDesc));
		}
		if (announcement != null) {
			builder.setAnnouncement(ByteString.copyFromUtf8(announcement));
		}
		return new Packet(5, 1, sessionId, token,
			builder.build());
	}

    @Override
    public final void execute() {
	    fail(871201, DECODED_TEXT);
    }

    @Override
    public final void onLoginError(String errorMessage) {
	    fail(871300, errorMessage);
    }

    @Override
    public final void onResponse(final Packet packet) {
	    AsyncExecutor.execute(new Callable() {
		    private static final String[] DECODED_TEXTS;

		    // Decodes the obfuscated texts by XOR with a five-value key
		    static {
			    String[] encoded = {"", "", "", ""};
			    String[] decoded = new String[encoded.length];
			    for (int item = 0; item < encoded.length; item++) {
				    char[] chars = encoded[item].toCharArray();
				    int index = 0;
				    while (index < chars.length) {
					    int position = index % 5;
					    chars[index] = (char) (chars[index] ^ (position == 0 ? 12 : position == 1 ? 59
						    : position == 2 ? 98 : position == 3 ? 78 : 83));
					    index++;
				    }
				    decoded[item] = new String(chars).intern();
			    }
			    DECODED_TEXTS = decoded;
		    }

		    @Override
		    public Object call() throws Exception{
			    Logger.logDebug(DECODED_TEXTS[3],
					    DECODED_TEXTS[2] + packet.response.getCode() + DECODED_TEXTS[1] + packet.response.getMessage().toStringUtf8());
			    // The star flag is set to true only for group type 2 with a null or empty
			    // announcement and a reply code of 0. For example, type 2 with announcement "" and
			    // code 0 updates groupId, while type 2 with any announcement text, or type 1, does
			    // not.
			    if (2 == groupType
					    && TextUtils.isEmpty(announcement)) {
				    if (packet.response.getCode() == 0) {
					    Logger.logDebug(DECODED_TEXTS[3], DECODED_TEXTS[0] + groupId);
					    ContactStore.getInstance().updateStarFlag(groupId, true);
				    }
			    }
			    return null;
		    }
	    }).continueWith(new ResultHandler(this, packet.response.getCode(),
			    packet.response.getMessage().toStringUtf8()), getExecutor());
    }

}
