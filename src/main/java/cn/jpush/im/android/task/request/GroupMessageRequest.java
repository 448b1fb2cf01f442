/*
 * Sends a text message to a group as packet type 47, carrying the content and group id. The
 * response and both failure paths go through SendMessageTask helpers tied to the Message held
 * here. A response goes to send(packet, message, null). execute and onLoginError call
 * notifySendFailed with 871201 or 871300.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.protocol.message.GroupMessage;

public final class GroupMessageRequest
  extends SendMessageTask
{
  private static final String label;
  @Expose
  String content;
  @Expose
  long groupId;
  private Message message;
  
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
          chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 108 : 66 : 67 : 96 : 38));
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
  
  public GroupMessageRequest(long paramLong1, String paramString, long paramLong2, long paramLong3, Message paramMessage)
  {
    // The two longs go to the superclass in the same order as the parameters.
    super(47, paramLong2, paramLong3);
    this.groupId = paramLong1;
    this.content = paramString;
    this.message = paramMessage;
  }
  
  @Override
  final Packet buildRequest(long paramLong, String paramString)
  {
    // content must be non-null: it is encoded without the null check that the other request
    // builders apply to their strings.
    GroupMessage groupMessage = GroupMessage.newBuilder().setContent(ByteString.copyFromUtf8(this.content)).setGroupId(this.groupId).build();
    return new Packet(47, (byte)1, paramLong, paramString, groupMessage);
  }
  
  @Override
  public final void execute()
  {
    notifySendFailed(this.message, 871201, label);
  }
  
  @Override
  public final void onLoginError(String paramString)
  {
    notifySendFailed(this.message, 871300, paramString);
  }
  
  @Override
  public final void onResponse(Packet paramPacket)
  {
    // The third argument is always null here.
    send(paramPacket, this.message, null);
  }
}
