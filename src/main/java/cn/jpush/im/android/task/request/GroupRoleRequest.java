/*
 * Sends a GroupRole message with groupId and role as packet type 83. On code 0 it writes role into
 * the group's row through ContactDao.updateGroupRow. The write runs in a background Callable,
 * followed by a ResultHandler on getExecutor() that receives the server code and message. execute
 * and onLoginError call fail with 871201 or 871300. Unlike its siblings, this class is not final
 * and logs under its own logTag.
 */
package cn.jpush.im.android.task.request;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.protocol.group.GroupRole;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public class GroupRoleRequest
  extends RequestTask
{
  private static final String label;
  /**
   * Set from getSimpleName() on GroupRoleRequest.class, so any subclass still logs under this same
   * name.
   */
  private static final String logTag;
  @Expose
  private long groupId;
  @Expose
  private int role;
  
  /**
   * Position modulo 5 chooses the XOR key for each character before the result is interned into
   * label.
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
          chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 25 : 22 : 69 : 48 : 113));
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
    logTag = GroupRoleRequest.class.getSimpleName();
  }
  
  public GroupRoleRequest(long paramLong1, int paramInt, long paramLong2, long paramLong3)
  {
    // The superclass receives paramLong3 before paramLong2, the reverse of the parameter order.
    super(83, paramLong3, paramLong2);
    this.groupId = paramLong1;
    this.role = paramInt;
  }
  
  @Override
  final Packet buildRequest(long paramLong, String paramString)
  {
    GroupRole groupRole = GroupRole.newBuilder().setGroupId(this.groupId).setRole(this.role).build();
    return new Packet(83, (byte)1, paramLong, paramString, groupRole);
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
      // Index 1 is the column name used in ContentValues, and index 0 prefixes the failure code in
      // the log.
      private static final String[] texts;
      
      static
      {
        // XOR-decodes the column name and log text
        String[] decoded = new String[2];
        String source = "";
        int state = -1;
        int slot = 0;
        // Two passes: the starting state of -1 fills slot 0 and moves to state 0, and state 0
        // fills slot 1, publishes texts and leaves the labeled loop.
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
                chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 14 : 66 : 61 : 92 : 99));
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
        if (i == 0)
        {
          // The ContentValues holds a single entry, so updateGroupRow changes only that column for
          // groupId; role is boxed to Integer.
          ContentValues localContentValues = new ContentValues();
          localContentValues.put(texts[1], Integer.valueOf(role));
          ContactDao.updateGroupRow(groupId, localContentValues);
        }
        else
        {
          // Failure codes skip the database write and are only logged.
          Logger.logDebug(GroupRoleRequest.logTag, texts[0] + i);
        }
        return null;
      }
    }).continueWith(new ResultHandler(this, paramPacket.response.getCode(), paramPacket.response.getMessage().toStringUtf8()), getExecutor());
  }
}
