/*
 * Conversation list screen backed by the JMessage client. The activity refills one shared list
 * from JMessageClient on each resume and on every message event. The inner adapter renders that
 * same list, so reload only has to refill it and notify the adapter. The activity stays registered
 * as an event receiver from onCreate until onDestroy, and a row click opens ChatActivity for that
 * conversation.
 */
package com.rennonix.jmessage.ui.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalderio.chat.activity.ChatActivity;
import com.rennonix.hailive.R;
import com.rennonix.hailive.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/** The signed-in user's conversations, newest first, each with its latest message and unread count. */
public class ConversationListActivity extends AppCompatActivity {
    /**
     * Shared by the click handler and the adapter, and refilled in place so both keep reading the
     * same list.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    /**
     * Shown instead of rows when there are no conversations.
     */
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_conversations);
        empty = findViewById(R.id.im_conversation_empty);
        ListView list = findViewById(R.id.im_conversation_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions index straight into conversations because no header views are
                // added here.
                Conversation conversation = conversations.get(position);
                Intent intent = new Intent(ConversationListActivity.this, ChatActivity.class);
                // ChatActivity is started with the target id, app key and conversation title under
                // these keys.
                intent.putExtra("targetId", conversation.getTargetId());
                intent.putExtra("targetAppKey", conversation.getTargetAppKey());
                intent.putExtra("conv_title", conversation.getTitle());
                startActivity(intent);
            }
        });
        // From here on, message events reach onEventMainThread until onDestroy unregisters the
        // activity.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front.
        reload();
    }

    private void reload() {
        conversations.clear();
        conversations.addAll(JMessageClient.getConversationList());
        empty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives message events through the registration made in onCreate; each event reloads the
     * whole list.
     */
    public void onEventMainThread(MessageEvent event) {
        reload();
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    private final class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled, so every view in the row is set on each call; otherwise a reused
            // row would keep the previous conversation's values.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_conversation, parent, false);
            }
            Conversation conversation = getItem(position);
            Message latest = conversation.getLatestMessage();
            ImageLoader.loadConversationAvatar(ConversationListActivity.this, conversation,
                    (ImageView) view.findViewById(R.id.im_conversation_avatar));
            ((TextView) view.findViewById(R.id.im_conversation_title)).setText(conversation.getTitle());
            ((TextView) view.findViewById(R.id.im_conversation_latest)).setText(latest == null ? "" : ChatActivity.summaryOf(latest));
            TextView unread = view.findViewById(R.id.im_conversation_unread);
            int count = conversation.getUnReadMsgCnt();
            // A zero count hides the badge; the text is still set, so a recycled row stays
            // consistent.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(count));
            return view;
        }
    }
}
