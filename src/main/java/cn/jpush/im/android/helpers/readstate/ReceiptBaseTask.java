package cn.jpush.im.android.helpers.readstate;

import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.storage.ImDatabase;
import cn.jpush.im.android.utils.CallbackHelper;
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
        CallbackHelper.callResult(cb, errorCode, errorMsg);
    }
}
