/*
 * Request task of type 46 that asks the server to enter a chatroom by id and, on a zero response
 * code, creates a local chatroom conversation before it reports the result. buildRequest turns
 * chatroomId into an EnterChatroom packet, and execute and onLoginError end the request through
 * fail. onResponse writes to the store on a background call, then ResultHandler reports the code
 * on the callback's executor.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.core.protocol.ChatroomProto;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public class ChatroomRequest extends RequestTask
{
  private static final String TAG = ChatroomRequest.class.getSimpleName();
  /**
   * Two decoded messages: index 0 is logged when chatroomId is unset, and index 1 is reported by
   * execute.
   */
  private static final String[] strings;
  @Expose
  private long chatroomId;

  static
  {
    strings = new String[] { decode(""), decode("") };
  }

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
        key = 43;
        break;
      case 1:
        key = 35;
        break;
      case 2:
        key = 78;
        break;
      case 3:
        key = 75;
        break;
      default:
        key = 108;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }

  public ChatroomRequest(long chatroomId, long serverTime, long requestId)
  {
    super(46, serverTime, requestId);
    this.chatroomId = chatroomId;
  }

  @Override
  final Packet buildRequest(long time, String data)
  {
    // An id of 0 yields no packet, so toPacket wraps null and the warning is the only trace.
    if (0L == this.chatroomId)
    {
      Logger.logWarning(TAG, strings[0]);
      return null;
    }
    return new Packet(46, 1, time, data, ChatroomProto.EnterChatroom.newBuilder().setChatroomId(this.chatroomId).build());
  }

  @Override
  public final void execute()
  {
    fail(871201, strings[1]);
  }

  @Override
  public final void onLoginError(String message)
  {
    fail(871300, message);
  }

  @Override
  public final void onResponse(final Packet packet)
  {
    Callable callable = new Callable()
    {
      @Override
      public final Object call()
        throws Exception
      {
        // Only code 0 creates the conversation, keyed by the decimal id string with an empty name;
        // the result is reported for every code.
        if (packet.response.getCode() == 0)
          ConversationStore.getInstance().createGroupConversation(ConversationType.chatroom, String.valueOf(ChatroomRequest.this.chatroomId), "", null, 0L);
        return null;
      }
    };
    AsyncExecutor.call(callable).continueWith(new ResultHandler(this, packet.response.getCode(), packet.response.getMessage().toStringUtf8()), getExecutor());
  }
}
