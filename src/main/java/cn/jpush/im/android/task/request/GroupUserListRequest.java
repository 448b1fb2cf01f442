/*
 * Sends a UserIdList built from userIds as packet type 19. On code 0 it marks each listed user as
 * not blacklisted in ContactStore. That loop runs in a background Callable, after which a
 * ResultHandler on getExecutor() receives the server code and message. execute and onLoginError
 * call fail with 871201 or 871300.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.protocol.user.UserIdList;

import java.util.List;
import java.util.concurrent.Callable;

public final class GroupUserListRequest
  extends RequestTask
{
  private static final String label;
  @Expose
  List<Long> userIds;
  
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
          chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 70 : 53 : 120 : 36 : 26));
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
  
  public GroupUserListRequest(List<Long> paramList, long paramLong1, long paramLong2)
  {
    // The superclass receives paramLong2 before paramLong1, the reverse of the parameter order.
    super(19, paramLong2, paramLong1);
    this.userIds = paramList;
  }
  
  @Override
  final Packet buildRequest(long paramLong, String paramString)
  {
    // userIds is passed to addAllUserIds as it stands; only onResponse checks it for null.
    return new Packet(19, (byte)1, paramLong, paramString, UserIdList.newBuilder().addAllUserIds(this.userIds).build());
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
      @Override
      public final Object call()
        throws Exception
      {
        // A non-zero code skips the loop, and a null or empty list changes nothing.
        if (paramPacket.response.getCode() == 0) {
          List<Long> ids = userIds;
          if (ids != null) {
            for (Long id : ids) {
              // Unboxing here throws NullPointerException if the list holds a null element.
              long l = id;
              // Called once per element, so a duplicated id is simply cleared twice with the same
              // false value.
              ContactStore.getInstance().updateBlacklisted(l, false);
            }
          }
        }
        return null;
      }
    }).continueWith(new ResultHandler(this, paramPacket.response.getCode(), paramPacket.response.getMessage().toStringUtf8()), getExecutor());
  }
}
