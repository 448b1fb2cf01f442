/*
 * Sends a create-group request and, when the server answers with code 0, records the new group
 * locally before reporting back. The constructor stores name, description, type, member limit and
 * avatar. buildRequest packs these into a CreateGroup protobuf message in packet type 8, leaving
 * out any null text field. onResponse does the storage work through
 * AsyncExecutor.callInBackground. A continuation on getExecutor() then dispatches the server code,
 * message and group id to the callback and removes this request's id from SyncHelper.pendingTasks.
 * execute and onLoginError dispatch 871201 or 871300 with a group id of 0 and also remove the
 * pending entry.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.group.GroupInfoImpl;
import cn.jpush.im.android.group.GroupMember;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.protocol.group.CreateGroup;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CreateGroupRequest
  extends RequestTask
{
  /**
   * Filled once by the static block and used as the message text when execute reports 871201.
   */
  private static final String label;
  @Expose
  String avatar;
  @Expose
  String description;
  @Expose
  String groupName;
  @Expose
  int groupType;
  @Expose
  int memberLimit;
  
  /**
   * Each character is XORed with a key chosen by its position modulo 5, so positions 0, 5 and 10
   * share one key; the resulting string is interned into label.
   */
  static
  {
    // XOR-decodes the error message text
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    if ((length == 1) || (length > index)) {
      do
      {
        int pos = index;
        while (true)
        {
          char c = chars[index];
          int mod = pos % 5;
          chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 8 : 109 : 64 : 115 : 84));
          pos++;
          if (length != 0) {
            break;
          }
          index = length;
        }
        index = pos;
      } while (length > index);
    }
    label = new String(chars).intern();
  }
  
  /**
   * The two trailing longs reach the superclass in reverse order, paramLong2 first and then
   * paramLong1, while the other arguments are copied into the fields unchanged.
   */
  public CreateGroupRequest(String paramString1, String paramString2, int paramInt1, int paramInt2, String paramString3, long paramLong1, long paramLong2)
  {
    super(8, paramLong2, paramLong1);
    this.groupName = paramString1;
    this.description = paramString2;
    this.groupType = paramInt1;
    this.memberLimit = paramInt2;
    this.avatar = paramString3;
  }
  
  @Override
  protected final Packet buildRequest(long paramLong, String paramString)
  {
    // groupType and memberLimit are primitives and are always set. The three strings are optional
    // and are UTF-8 encoded only when non-null, so a null field stays unset in the message instead
    // of reaching copyFromUtf8.
    CreateGroup.Builder builder = CreateGroup.newBuilder().setGroupType(this.groupType).setMemberLimit(this.memberLimit);
    if (this.groupName != null) {
      builder.setGroupName(ByteString.copyFromUtf8(this.groupName));
    }
    if (this.description != null) {
      builder.setDescription(ByteString.copyFromUtf8(this.description));
    }
    if (this.avatar != null) {
      builder.setAvatar(ByteString.copyFromUtf8(this.avatar));
    }
    // Uses the same 8 that the constructor passes to the superclass, together with the long and
    // string supplied by the caller.
    return new Packet(8, (byte)1, paramLong, paramString, builder.build());
  }
  
  @Override
  public final void execute()
  {
    // Reports 871201 with label and a group id of 0, then drops this request's requestId key from
    // SyncHelper.pendingTasks; dispatch comes first, then removal.
    CallbackHelper.dispatchResult(getCallback(), 871201, label, Long.valueOf(0L));
    SyncHelper.pendingTasks.remove(Long.valueOf(requestId));
  }
  
  @Override
  public final void onLoginError(String paramString)
  {
    // Same order as execute, but with 871300 and the message received from the login failure.
    CallbackHelper.dispatchResult(this.callback, 871300, paramString, Long.valueOf(0L));
    SyncHelper.pendingTasks.remove(Long.valueOf(this.requestId));
  }
  
  @Override
  public final void onResponse(final Packet paramPacket)
  {
    // The Callable's return value, either the new group id or 0, is read by the continuation
    // through getResult().
    AsyncExecutor.callInBackground(new Callable()
    {
      // Four strings filled by the static block: index 3 is the log tag, 1 and 0 surround the
      // group id in the success log, and 2 prefixes the error code.
      private static final String[] texts;
      
      static
      {
        // XOR-decodes the log tag and log texts
        String[] decoded = new String[4];
        String source = "";
        int state = -1;
        int slot = 0;
        // Each pass decodes one source string. state moves from -1 to 0 to 1 to 2 and fills slots
        // 0, 1, 2 and 3 in that order; at state 2 the array is published to texts and the labeled
        // loop exits.
        decode: while (true)
        {
          char[] chars = source.toCharArray();
          int length;
          int count = length = chars.length;
          int index = 0;
          int pending;
          if (count == 1) {
            pending = 1;
          } else {
            pending = 0;
          }
          while (true)
          {
            if (pending != 0)
            {
              int pos = index;
              while (true)
              {
                char c = chars[index];
                int mod = pos % 5;
                chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 19 : 35 : 111 : 127 : 83));
                pos++;
                if (length != 0) {
                  break;
                }
                index = length;
              }
              index = pos;
              pending = 0;
              continue;
            }
            if (length <= index)
            {
              String text = new String(chars).intern();
              if (state != 0)
              {
                if (state != 1)
                {
                  if (state == 2)
                  {
                    decoded[slot] = text;
                    texts = decoded;
                    break decode;
                  }
                  decoded[slot] = text;
                  source = "";
                  state = 0;
                  slot = 1;
                }
                else
                {
                  decoded[slot] = text;
                  source = "";
                  state = 2;
                  slot = 3;
                }
              }
              else
              {
                decoded[slot] = text;
                source = "";
                state = 1;
                slot = 2;
              }
              break;
            }
            pending = 1;
          }
        }
      }
      
      @Override
      public final Object call()
        throws Exception
      {
        // Only code 0 causes local writes; any other code is logged and yields 0 as the group id.
        int i = paramPacket.response.getCode();
        long l;
        if (i == 0)
        {
          // The cast assumes that a successful response carries a CreateGroup body.
          CreateGroup localCreateGroup = (CreateGroup)paramPacket.getBody();
          l = localCreateGroup.getGroupId();
          int maxMemberCount = localCreateGroup.getMaxMemberCount();
          Logger.logDebug(texts[3], texts[1] + l + texts[0] + localCreateGroup);
          // The local record combines this request's own fields with the server's group id and max
          // member count; memberLimit is stored as the group level and groupType as the group
          // flag.
          GroupInfoImpl localGroupInfoImpl = new GroupInfoImpl();
          localGroupInfoImpl.setGroupId(l);
          localGroupInfoImpl.setGroupDescription(description);
          localGroupInfoImpl.setGroupLevel(memberLimit);
          localGroupInfoImpl.setGroupFlag(groupType);
          localGroupInfoImpl.setGroupName(groupName);
          localGroupInfoImpl.setAvatarMediaId(avatar);
          localGroupInfoImpl.setMaxMemberCount(maxMemberCount);
          GroupSilenceStore.getInstance().saveGroupInfo(localGroupInfoImpl, false, false);
          // The current user from ClientIdentity.getUid() becomes the sole member, typed
          // group_owner, with the server's create time; setMembers stores that single-entry map
          // under the new group id.
          long l1 = ClientIdentity.getUid();
          GroupMember localGroupMember = new GroupMember(l1, localCreateGroup.getCreateTime());
          localGroupMember.setType(GroupMemberInfo.Type.group_owner.getValue());
          Map<Long, GroupMember> localHashMap = new HashMap<Long, GroupMember>();
          localHashMap.put(l1, localGroupMember);
          GroupSilenceStore.getInstance().setMembers(l, localHashMap);
        }
        else
        {
          Logger.logDebug(texts[3], texts[2] + i);
          l = 0L;
        }
        // Autoboxed to Long, which becomes the continuation's result.
        return l;
      }
    }).continueWith(new Continuation()
    {
      @Override
      public final Object then(AsyncExecutor paramAnonymousAsyncExecutor)
        throws Exception
      {
        // The callback gets the server's code and message even on success, plus the Long from the
        // background step; this runs on getExecutor() after call() finishes.
        CallbackHelper.dispatchResult(callback, paramPacket.response.getCode(), paramPacket.response.getMessage().toStringUtf8(), paramAnonymousAsyncExecutor.getResult());
        // The pending entry is removed only after the callback has been dispatched.
        SyncHelper.pendingTasks.remove(Long.valueOf(requestId));
        return null;
      }
    }, getExecutor());
  }
}
