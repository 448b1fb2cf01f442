/*
 * Applies a message-retract event to the matching local conversation. A group event finds its
 * conversation directly by group id. A one-to-one event first resolves the sender's user id to a
 * username through a callback lookup, then finds the conversation by that name and the sender's
 * app key. Both paths end in the shared retract step.
 */
package cn.jpush.im.android.helpers.notify;

import java.util.List;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.util.UserInfoFetcher;

/** A message was retracted by its sender: its content becomes the retract prompt. */
final class EventType55Handler extends SyncHandler {
    EventType55Handler(GroupEvent request) {
        super(request);
    }

    @Override
    protected void doSync() {
        // A non-zero group id selects the group path; zero falls through to the username lookup.
        if (request.getGid() != 0) {
            retract(ConversationStore.getInstance().getConversation(request.getGid()));
            return;
        }
        UserInfoFetcher.fetchUserInfo(request.getFromUid(), new UserInfoFetcher.UserInfoCallback(false) {
            @Override
            public void gotResult(int status, String desc, List<String> names) {
                // The lookup continues only on status 0 with at least one name, and then only the
                // first name is used.
                if (status == 0 && !names.isEmpty()) {
                    retract(ConversationStore.getInstance().getConversation(names.get(0),
                            UserInfoFetcher.getAppKey(request.getFromUid())));
                }
            }
        });
    }

    private void retract(ConversationImpl conversation) {
        // A missing conversation, or no message stored under the event's server id, ends the step
        // quietly. The refresh event is posted only when retractMessage returns true.
        MessageImpl message = conversation == null ? null : conversation.getMessageByServerId(request.getMsgId());
        if (message != null && conversation.retractMessage(message,
                new PromptContent(request.getDescription().toStringUtf8(), PromptContent.PromptType.message_retract))) {
            EventBus.getDefault().post(new ConversationRefreshEvent(conversation,
                    ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED));
        }
    }
}
