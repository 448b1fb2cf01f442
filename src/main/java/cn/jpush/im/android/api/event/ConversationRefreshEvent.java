/*
 * Event asking receivers to refresh a conversation, with a reason; AppContextHolder posts one with
 * a null conversation.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent {
    private final Conversation conversation;
    private final Reason reason;

    public ConversationRefreshEvent(Conversation conversation, Reason reason) {
        this.conversation = conversation;
        this.reason = reason;
    }

    public enum Reason {
        MSG_ROAMING_COMPLETE, CONVERSATION_INFO_UPDATED
    }
}
