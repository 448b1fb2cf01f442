/*
 * Renames a group by sending UpdateGroupName, packet type 59, with the group id and an optional
 * new name. Nothing is stored locally. The response's code and message, execute's 871201 and
 * onLoginError's 871300 all go straight to fail.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.protocol.group.UpdateGroupName;

public final class GroupNameUpdateRequest
  extends RequestTask
{
  private static final String label;
  @Expose
  long groupId;
  @Expose
  String groupName;
  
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
          chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 113 : 14 : 111 : 46 : 110));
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
  
  public GroupNameUpdateRequest(long paramLong1, String paramString, long paramLong2, long paramLong3)
  {
    // The superclass receives paramLong3 before paramLong2, the reverse of the parameter order.
    super(59, paramLong3, paramLong2);
    this.groupId = paramLong1;
    this.groupName = paramString;
  }
  
  @Override
  protected final Packet buildRequest(long paramLong, String paramString)
  {
    UpdateGroupName.Builder builder = UpdateGroupName.newBuilder().setGroupId(this.groupId);
    // A null name leaves the name field unset, so only the group id is sent.
    if (this.groupName != null) {
      builder.setName(ByteString.copyFromUtf8(this.groupName));
    }
    return new Packet(59, (byte)1, paramLong, paramString, builder.build());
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
    // Code 0 is passed to fail like any other code, together with the server's UTF-8 message.
    fail(paramPacket.response.getCode(), paramPacket.response.getMessage().toStringUtf8());
  }
}
