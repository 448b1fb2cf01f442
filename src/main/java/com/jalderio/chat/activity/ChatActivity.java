/*
 * Shows one single-user chat whose partner id, app key and title come from the launching intent.
 * It creates or opens the conversation through JMessageClient; on null it shows a not-logged-in
 * toast, disables sending and registers for nothing. Otherwise it registers for events, enters the
 * conversation and loads its messages into the list the adapter reads. Sent messages are appended
 * locally, incoming ones for the same target trigger a full reload, and onDestroy undoes
 * registration only when a conversation was opened.
 */
package com.jalderio.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rennonix.hailive.R;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

/** A single chat: the conversation's messages, an input line and a send button. */
public class ChatActivity extends AppCompatActivity {
    /**
     * The adapter's backing list; every change here is followed by notifyDataSetChanged on the
     * main thread so the ListView stays consistent.
     */
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private Conversation conversation;
    private String targetId;
    private String targetAppKey;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_chat);
        targetId = getIntent().getStringExtra("targetId");
        targetAppKey = getIntent().getStringExtra("targetAppKey");
        ((TextView) findViewById(R.id.im_chat_title)).setText(getIntent().getStringExtra("conv_title"));
        ((ListView) findViewById(R.id.im_chat_messages)).setAdapter(adapter);
        input = findViewById(R.id.im_chat_input);
        Button send = findViewById(R.id.im_chat_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // A null conversation is treated as not logged in; the early return skips event
        // registration, which is why onDestroy checks conversation before unregistering.
        conversation = JMessageClient.createSingleConversation(targetId, targetAppKey);
        if (conversation == null) {
            Toast.makeText(this, R.string.im_not_logged_in, Toast.LENGTH_SHORT).show();
            send.setEnabled(false);
            return;
        }
        JMessageClient.registerEventReceiver(this);
        // Paired with exitConversation in onDestroy.
        JMessageClient.enterSingleConversation(targetId, targetAppKey);
        reload();
    }

    private void reload() {
        // Cleared first so repeated reloads do not duplicate rows.
        messages.clear();
        messages.addAll(conversation.getAllMessage());
        adapter.notifyDataSetChanged();
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        // Trimmed blank input sends nothing and leaves the input field as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message message = conversation.createSendMessage(new TextContent(text));
        // Runs when sending finishes: a nonzero status shows a toast, and either way the list
        // redraws so the sender line reflects the message's new status.
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status != 0) {
                    Toast.makeText(ChatActivity.this, R.string.im_send_failed, Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Sending starts before the message is appended, so the row appears at once with whatever
        // status the message has at that point, and the callback later redraws it.
        JMessageClient.sendMessage(message, new MessageSendingOptions());
        input.setText("");
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // Accepts only single-chat messages whose target id equals this conversation's; the
        // conversation null check covers an activity that never opened one.
        if (message != null && message.getTargetType() == ConversationType.single && conversation != null
                && message.getTargetID().equals(conversation.getTargetId())) {
            // The unread count is cleared because the message is shown immediately; the list is
            // then rebuilt from the conversation instead of appending the event's message.
            conversation.resetUnreadCount();
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a screen that opened a conversation registered for events, so only it unregisters
        // and exits.
        if (conversation != null) {
            JMessageClient.unRegisterEventReceiver(this);
            JMessageClient.exitConversation();
        }
        super.onDestroy();
    }

    /** The text a message shows in lists. */
    public static String summaryOf(Message message) {
        if (message.getContent() instanceof TextContent) {
            return ((TextContent) message.getContent()).getText();
        }
        if (message.getContent() instanceof PromptContent) {
            return ((PromptContent) message.getContent()).getPromptText();
        }
        // Any other content shows its content type in brackets, e.g. a type named image shows as
        // "[image]".
        return "[" + message.getContentType() + "]";
    }

    /**
     * An inner, non-static class, so it reads the activity's messages list and getString directly.
     */
    private final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The message's own id serves as the row id.
            return messages.get(position).getId();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates only when the ListView has no recycled row to reuse.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_message, parent, false);
            }
            Message message = getItem(position);
            UserInfo sender = message.getFromUser();
            // Falls back to the raw sender id when no UserInfo is attached.
            String name = sender == null ? message.getFromID() : sender.getDisplayName();
            TextView senderView = view.findViewById(R.id.im_message_sender);
            // A failed send shows as the name, a middle dot and the localized failure text, e.g.
            // name · failure text.
            senderView.setText(message.getStatus() == MessageStatus.send_fail ? name + " · " + getString(R.string.im_send_failed) : name);
            ((TextView) view.findViewById(R.id.im_message_text)).setText(summaryOf(message));
            return view;
        }
    }
}
