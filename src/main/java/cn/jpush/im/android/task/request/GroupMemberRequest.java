/*
 * Asks the server to make memberId the owner of groupId through a ChangeGroupOwner message in
 * packet type 82. On code 0 it updates the local store with updateGroupOwner. That update runs in
 * a background Callable; a ResultHandler on getExecutor() then receives the server code and
 * message. execute and onLoginError call fail with 871201 and label, or with 871300 and the login
 * error text.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.protocol.group.ChangeGroupOwner;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public final class GroupMemberRequest
  extends RequestTask
{
  private static final String label;
  @Expose
  long groupId;
  @Expose
  long memberId;
  
  /**
   * Position modulo 5 picks one of five XOR keys for each character before the result is interned
   * into label.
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
          chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 52 : 12 : 72 : 53 : 114));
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
  
  public GroupMemberRequest(long paramLong1, long paramLong2, long paramLong3, long paramLong4)
  {
    // The superclass receives paramLong4 and then paramLong3, the reverse of their order in the
    // parameter list.
    super(82, paramLong4, paramLong3);
    this.groupId = paramLong1;
    this.memberId = paramLong2;
  }
  
  @Override
  final Packet buildRequest(long paramLong, String paramString)
  {
    // groupId and memberId are both required longs, so the message always carries both fields.
    ChangeGroupOwner changeGroupOwner = ChangeGroupOwner.newBuilder().setGroupId(this.groupId).setMemberId(this.memberId).build();
    return new Packet(82, (byte)1, paramLong, paramString, changeGroupOwner);
  }
  
  @Override
  public final void execute()
  {
    fail(871201, label);
  }
  
  @Override
  public final void onLoginError(String paramString)
  {
    fail(871300, paramString);
  }
  
  @Override
  public final void onResponse(final Packet paramPacket)
  {
    AsyncExecutor.callInBackground(new Callable()
    {
      // Two strings: index 1 is the log tag and index 0 prefixes the failure code.
      private static final String[] texts;
      
      static
      {
        // XOR-decodes the log texts
        String[] decoded = new String[2];
        String source = "";
        int state = -1;
        int slot = 0;
        // Two passes: the starting state of -1 writes slot 0 and switches to state 0, then state 0
        // writes slot 1, publishes the array and leaves the labeled loop.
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
                chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 28 : 37 : 83 : 96 : 89));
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
                decoded[slot] = text;
                state = 0;
                slot = 1;
                source = "";
                break;
              }
              decoded[slot] = text;
              texts = decoded;
              break decode;
            }
            pending = 1;
          }
        }
      }
      
      @Override
      public final Object call()
        throws Exception
      {
        int i = paramPacket.response.getCode();
        // The local owner changes only on code 0; any other code leaves the store untouched and is
        // only logged. groupId and memberId are read from the enclosing request when call() runs.
        if (i == 0) {
          GroupSilenceStore.getInstance().updateGroupOwner(groupId, memberId);
        } else {
          Logger.logDebug(texts[1], texts[0] + i);
        }
        return null;
      }
    }).continueWith(new ResultHandler(this, paramPacket.response.getCode(), paramPacket.response.getMessage().toStringUtf8()), getExecutor());
  }
}
