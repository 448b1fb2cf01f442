/*
 * Request task of type 2 that sends a text body and does nothing on execute, login errors or
 * responses.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.core.protocol.MessageProto;

public final class TextRequest extends RequestTask
{

  @Expose
  String content;

  /**
   * The parameters come in as requestId then serverTime, but super receives them as serverTime
   * then requestId.
   */
  public TextRequest(String content, long requestId, long serverTime)
  {
    super(2, serverTime, requestId);
    this.content = content;
  }

  @Override
  final Packet buildRequest(long time, String data)
  {
    MessageProto.TextBody.Builder builder = MessageProto.TextBody.newBuilder();
    // A null content leaves the content field of the body unset.
    if (this.content != null)
      builder.setContent(ByteString.copyFromUtf8(this.content));
    return new Packet(2, 1, time, data, builder.build());
  }

  @Override
  public final void execute()
  {
  }

  @Override
  public final void onLoginError(String message)
  {
  }

  @Override
  public final void onResponse(Packet packet)
  {
  }
}
