/*
 * Base class for server request tasks: each one carries a command type, the server time used as
 * the packet time and a requestId that keys it in SyncHelper.pendingTasks. toPacket asks the
 * subclass for its Packet, and dispatch routes a response to the pending task for that id. fail
 * reports a code and message to the callback and removes the pending entry, for success codes as
 * well as errors. getExecutor picks the thread on which ResultHandler continuations run.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.core.protocol.task.packet.TaskPacket;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.concurrent.Executor;

public abstract class RequestTask
{
  /**
   * Four decoded strings: index 1 is the log tag in dispatch, 3 the missing-task note, 2 the login
   * error reason and 0 the logout warning.
   */
  private static final String[] strings;
  protected BasicCallback callback;
  @Expose
  protected long requestId = 0L;
  @Expose
  protected long serverTime = 0L;
  protected int type;

  static
  {
    strings = new String[] { decode(""), decode(""), decode(""), decode("") };
  }

  // XOR-decodes an obfuscated string literal
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int key;
      // The key repeats every five characters (index % 5), and the result is interned, so the
      // static arrays hold shared String instances.
      switch (index % 5)
      {
      case 0:
        key = 21;
        break;
      case 1:
        key = 103;
        break;
      case 2:
        key = 15;
        break;
      case 3:
        key = 39;
        break;
      default:
        key = 56;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }

  public RequestTask(int type, long serverTime, long requestId)
  {
    this.type = type;
    this.requestId = requestId;
    this.serverTime = serverTime;
  }

  abstract Packet buildRequest(long time, String data);

  public abstract void execute();

  protected final void fail(int code, String message)
  {
    CallbackHelper.invokeCallback(this.callback, code, message);
    // Once the id is removed, a later dispatch for it finds no task and is only logged.
    SyncHelper.pendingTasks.remove(Long.valueOf(this.requestId));
  }

  public abstract void onLoginError(String message);

  public abstract void onResponse(Packet packet);

  public final void setCallback(BasicCallback callback)
  {
    this.callback = callback;
  }

  public final TaskPacket toPacket(String data)
  {
    return new TaskPacket(this.requestId, buildRequest(this.serverTime, data));
  }

  public final void dispatch(Packet packet)
  {
    // The task is looked up by this.requestId instead of being used directly, so a response for an
    // id that was already removed is logged and ignored.
    RequestTask task = SyncHelper.pendingTasks.get(Long.valueOf(this.requestId));
    if (task == null)
    {
      Logger.logDebug(strings[1], strings[3]);
      return;
    }
    int code = packet.response.getCode();
    String reason = null;
    boolean loggedOut;
    // These codes end the login session, except for command 2
    if ((packet.getCommand() != 2) && ((code == 800013) || (code == 800016)))
    {
      // The event carries the current user info and is posted before logout; the pending task then
      // gets onLoginError instead of onResponse.
      EventBus.getDefault().post(new LoginStateChangeEvent(JMessageClient.getMyInfo(), LoginStateChangeEvent.Reason.user_login_status_unexpected));
      JMessageClient.logout();
      reason = strings[2];
      loggedOut = true;
    }
    else
    {
      loggedOut = false;
    }
    if (loggedOut)
    {
      Logger.logWarning(strings[1], strings[0]);
      task.onLoginError(reason);
      return;
    }
    task.onResponse(packet);
  }

  public final Executor getExecutor()
  {
    // A null callback also selects the UI thread executor; e.g. a callback whose isRunInUIThread()
    // is false gets BACKGROUND_EXECUTOR.
    if ((this.callback == null) || (this.callback.isRunInUIThread()))
      return AsyncExecutor.UI_THREAD_EXECUTOR;
    return AsyncExecutor.BACKGROUND_EXECUTOR;
  }

  public final int getType()
  {
    return this.type;
  }

  public final BasicCallback getCallback()
  {
    return this.callback;
  }

  public static final class ResultHandler
    implements Continuation
  {
    private int code;
    private String message;
    private RequestTask task;

    public ResultHandler(RequestTask task, int code, String message)
    {
      this.task = task;
      this.code = code;
      this.message = message;
    }

    @Override
    public final Object then(AsyncExecutor previous)
      throws Exception
    {
      // then ignores the earlier result and always goes through fail, which is also how a zero
      // code reaches the callback.
      this.task.fail(this.code, this.message);
      return null;
    }
  }
}
