/*
 * Request task of type 67 that sends a group member update (group id, action and member ids) and,
 * on success, applies the same member set to the matching local conversation. The constructor
 * copies those values from a MemberChange, so they are serialized through @Expose and put into the
 * UpdateMembers packet. onResponse moves the work to a background call: action 3 finds the
 * conversation through a user info fetch, action 4 looks it up by group id, and every other
 * outcome goes through fail. Each path invokes the callback and removes the pending entry for
 * requestId.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.core.protocol.GroupProto;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class GroupMembersTask extends RequestTask
{
  private static final String ackMessage;
  static final String TAG = GroupMembersTask.class.getSimpleName();
  @Expose
  Set<Long> members;
  /**
   * Only read by the debug log in onResponse; the packet is built from the copied fields.
   */
  GroupMemberHelper.MemberChange groupArgs;
  @Expose
  int action;
  @Expose
  long groupId;

  static
  {
    ackMessage = decode("");
  }

  // XOR-decodes an obfuscated string literal
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int key;
      // This switch has no case for index % 5 == 2, so positions 2 and 4 both take the default key
      // 12.
      switch (index % 5)
      {
      case 0:
        key = 98;
        break;
      case 1:
        key = 81;
        break;
      case 3:
        key = 72;
        break;
      default:
        key = 12;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }

  public GroupMembersTask(long serverTime, GroupMemberHelper.MemberChange change, long requestId)
  {
    super(67, serverTime, requestId);
    this.groupArgs = change;
    this.groupId = change.groupId;
    this.action = change.action;
    this.members = change.members;
  }

  @Override
  final Packet buildRequest(long time, String data)
  {
    GroupProto.UpdateMembers.Builder builder = GroupProto.UpdateMembers.newBuilder().setGroupId(this.groupId).setAction(this.action).addAllMembers(this.members);
    return new Packet(67, 1, time, data, builder.build());
  }

  @Override
  public final void execute()
  {
    fail(871201, ackMessage);
  }

  @Override
  public final void onLoginError(String message)
  {
    fail(871300, message);
  }

  @Override
  public final void onResponse(Packet packet)
  {
    // Code and message are read once here, so the background callable and its nested callback
    // capture final copies.
    final int code = packet.response.getCode();
    final String message = packet.response.getMessage().toStringUtf8();
    Callable callable = new Callable()
    {
      @Override
      public final Object call()
        throws Exception
      {
        String[] logStrings = ResponseLogStrings.strings;
        Logger.logDebug(GroupMembersTask.TAG, new StringBuilder(logStrings[0]).append(code).append(logStrings[1]).append(message).append(logStrings[2]).append(GroupMembersTask.this.groupArgs).toString());
        // A zero groupId or any nonzero code goes to fail; e.g. code 0 with groupId 0 still
        // reports code 0 through fail.
        if ((0L != GroupMembersTask.this.groupId) && (code == 0))
        {
          if (3 == GroupMembersTask.this.action)
            UserInfoFetcher.fetchUserInfo(GroupMembersTask.this.groupId, new UserInfoFetcher.UserInfoCallback()
            {
              @Override
              public final void gotResult(int resultCode, String resultMessage, List<String> results)
              {
                String name;
                ConversationImpl conversation;
                if (resultCode == 0)
                {
                  // The conversation is keyed by the first fetched string plus the app key derived
                  // from groupId; if it is not stored, no members are applied, but the callback
                  // still gets the fetch result.
                  name = results.get(0);
                  conversation = ConversationStore.getInstance().getConversation(name, UserInfoFetcher.getAppKey(GroupMembersTask.this.groupId));
                  if (conversation != null)
                    conversation.updateMembers(GroupMembersTask.this.members);
                }
                // This reports the fetch's code and message, not the server's, and it is called
                // from the fetch callback, not through a ResultHandler.
                CallbackHelper.invokeCallback(GroupMembersTask.this.callback, resultCode, resultMessage);
                SyncHelper.pendingTasks.remove(Long.valueOf(GroupMembersTask.this.requestId));
              }
            });
          else if (4 == GroupMembersTask.this.action)
          {
            ConversationImpl conversation = ConversationStore.getInstance().getGroupConversation(GroupMembersTask.this.groupId);
            if (conversation != null)
              conversation.updateMembers(GroupMembersTask.this.members);
            // No ResultHandler is chained here, so the callback is invoked from inside the
            // background callable itself.
            CallbackHelper.invokeCallback(GroupMembersTask.this.callback, code, message);
            SyncHelper.pendingTasks.remove(Long.valueOf(GroupMembersTask.this.requestId));
          }
          else
            GroupMembersTask.this.fail(code, message);
        }
        else
          GroupMembersTask.this.fail(code, message);
        return null;
      }
    };
    AsyncExecutor.call(callable);
  }

  // Log fragments for the response handler, decoded on first use
  private static final class ResponseLogStrings
  {
    /**
     * Kept in a nested class, so the three fragments are decoded only when this class is first
     * used; the log line reads fragment 0, code, fragment 1, message, fragment 2, groupArgs.
     */
    static final String[] strings = { decode(""), decode(""), decode("") };

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded)
    {
      char[] chars = encoded.toCharArray();
      int index = 0;
      while (index < chars.length) {
        int key;
        switch (index % 5)
        {
        case 0:
          key = 24;
          break;
        case 1:
          key = 39;
          break;
        case 2:
          key = 71;
          break;
        case 3:
          key = 88;
          break;
        default:
          key = 21;
        }
        chars[index] = (char)(chars[index] ^ key);
        index++;
      }
      return new String(chars).intern();
    }
  }
}
