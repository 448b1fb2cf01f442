/*
 * Base class for read-state tasks that holds one batch of events. Subclasses parse the batch in
 * process and apply it in processWithCallback, then call finish. finish deletes the batch's stored
 * messages through ImDatabase before dispatching the result code and message to the callback.
 */
package cn.jpush.im.android.helpers.readstate;

import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.database.ImDatabase;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class ReceiptBaseTask {

    List<MessageProtos.GroupEvent> messages;

    ReceiptBaseTask(List<MessageProtos.GroupEvent> messages) {
        this.messages = messages;
    }

    public abstract void process();

    public abstract void processWithCallback(final BasicCallback cb);

    public final void finish(BasicCallback cb, int errorCode, String errorMsg) {
        ImDatabase.getInstance().deleteMessages(0L, messages);
        CallbackHelper.dispatchResult(cb, errorCode, errorMsg);
    }
}
