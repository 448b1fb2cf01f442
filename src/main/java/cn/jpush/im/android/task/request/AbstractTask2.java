/*
 * Abstract request task that ends execute and login errors through fail and offers runAndNotify,
 * which may record a message id on a background call before it reports the result. Subclasses
 * still supply buildRequest and onResponse from RequestTask.
 */
package cn.jpush.im.android.task.request;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.task.AsyncExecutor;

import java.util.concurrent.Callable;

public abstract class AbstractTask2 extends RequestTask
{
  private static final String ackMessage;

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
      switch (index % 5)
      {
      case 0:
        key = 11;
        break;
      case 1:
        key = 54;
        break;
      case 2:
        key = 93;
        break;
      case 3:
        key = 85;
        break;
      default:
        key = 57;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }

  public AbstractTask2(int type, long serverTime, long requestId)
  {
    super(type, serverTime, requestId);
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

  final void runAndNotify(final int code, String message, final int msgId)
  {
    Callable callable = new Callable()
    {
      @Override
      public final Object call()
        throws Exception
      {
        // Only codes 0, 835001 and 856001 update ClientIdentity with msgId; any other code skips
        // the update but is still reported.
        if ((code == 0) || (835001 == code) || (856001 == code))
        {
          ClientIdentity.update(msgId);
        }
        return null;
      }
    };
    // The continuation runs after the callable, on getExecutor(), and calls fail, which hands code
    // and message to the callback and drops the pending entry even when code is 0.
    AsyncExecutor.call(callable).continueWith(new ResultHandler(this, code, message), getExecutor());
  }
}
