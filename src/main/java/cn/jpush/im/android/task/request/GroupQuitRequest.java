/*
 * Sends a QuitGroup message that carries only the group id, as packet type 69, and makes no local
 * store changes. The server code and message from onResponse, 871201 from execute and 871300 from
 * onLoginError all go to fail.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.protocol.group.QuitGroup;

public final class GroupQuitRequest
  extends RequestTask
{
  private static final String label;
  @Expose
  long groupId;
  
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
          chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 77 : 42 : 80 : 30 : 68));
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
  
  public GroupQuitRequest(long paramLong1, long paramLong2, long paramLong3)
  {
    // The superclass receives paramLong3 before paramLong2, the reverse of the parameter order.
    super(69, paramLong3, paramLong2);
    this.groupId = paramLong1;
  }
  
  @Override
  final Packet buildRequest(long paramLong, String paramString)
  {
    QuitGroup quitGroup = QuitGroup.newBuilder().setGroupId(this.groupId).build();
    return new Packet(69, (byte)1, paramLong, paramString, quitGroup);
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
  public final void onResponse(Packet paramPacket)
  {
    // A success code of 0 is reported through fail the same way as an error.
    fail(paramPacket.response.getCode(), paramPacket.response.getMessage().toStringUtf8());
  }
}
