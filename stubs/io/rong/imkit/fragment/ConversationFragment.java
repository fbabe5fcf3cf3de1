/*
 * Stand-in for RongCloud IM kit's ConversationFragment (io.rong.imkit.fragment), an IM service
 * that is not rebuilt: the conversation page of the app's rong://<package>/conversation/<type>
 * ?targetId=.. link. It lists the conversation's messages kept by the RongIMClient stand-in (with
 * the app's message templates where registered), sends typed text, shows the input extension
 * plugins, and hands message clicks to the app's ConversationBehaviorListener.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType mType;
    private String mTargetId;
    private final List<Message> mMessages = new ArrayList<>();
    private BaseAdapter mAdapter;
    private EditText mInput;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        Uri data = getActivity().getIntent().getData();
        mTargetId = data != null ? data.getQueryParameter("targetId") : null;
        mType = Conversation.ConversationType.fromName(data != null ? data.getLastPathSegment() : null);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(context);
        mAdapter = new MessageAdapter();
        list.setAdapter(mAdapter);
        // Only taps are handled: long presses never reach onMessageLongClick or the template's
        // onItemLongClick. The real fragment reports both.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(view, position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        mInput = new EditText(context);
        inputBar.addView(mInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        LinearLayout plugins = new LinearLayout(context);
        // Plugins always show as a row of title buttons, and obtainPluginDrawable is never used.
        // The real kit shows each plugin's icon in a panel opened from the input bar.
        for (final InputProvider.ExtendProvider provider : RongIM.getInputExtensionProviders(mType)) {
            Button plugin = new Button(context);
            plugin.setText(provider.obtainPluginTitle(context));
            plugin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onPluginClick(v);
                }
            });
            plugins.addView(plugin);
        }
        root.addView(plugins);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addChangeListener(mRefresh);
        refresh();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeChangeListener(mRefresh);
        super.onStop();
    }

    private void refresh() {
        mMessages.clear();
        if (mTargetId != null) {
            mMessages.addAll(RongIMClient.getInstance().getHistoryMessages(mType, mTargetId));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void sendText() {
        String text = mInput.getText().toString().trim();
        if (text.length() == 0 || mTargetId == null) {
            return;
        }
        RongIM.getInstance().sendMessage(mType, mTargetId, TextMessage.obtain(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Integer messageId) {
                        mInput.setText("");
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void onMessageClick(View view, int position) {
        Message message = mMessages.get(position);
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        if (listener != null && listener.onMessageClick(view.getContext(), view, message)) {
            return;
        }
        MessageContent content = message.getContent();
        IContainerItemProvider.MessageProvider template =
                content == null ? null : RongIM.getMessageTemplate(content.getClass());
        if (template != null) {
            template.onItemClick(view, position, content, new UIMessage(message));
        }
    }

    /** The one-line text a message's content is listed with. */
    @SuppressWarnings("unchecked")
    static CharSequence summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof RichContentMessage) {
            return "[链接] " + ((RichContentMessage) content).getTitle();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        }
        IContainerItemProvider.MessageProvider template =
                content == null ? null : RongIM.getMessageTemplate(content.getClass());
        return template != null ? template.getContentSummary(content) : "";
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessageId();
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = mMessages.get(position);
            MessageContent content = message.getContent();
            IContainerItemProvider.MessageProvider template =
                    content == null ? null : RongIM.getMessageTemplate(content.getClass());
            if (template != null) {
                // The template's showPortrait flag is ignored, and no portrait is drawn beside the
                // template's view as the real page does.
                View view = template.newView(parent.getContext(), parent);
                template.bindView(view, position, content, new UIMessage(message));
                return view;
            }
            // Rows carry no portrait, so onUserPortraitClick and onUserPortraitLongClick are never
            // called. Links in text are not made clickable either, so onMessageLinkClick is never
            // called.
            TextView view = new TextView(parent.getContext());
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            UserInfo sender = sent ? null : RongIM.getInstance().getUserInfo(message.getTargetId());
            view.setGravity(sent ? Gravity.END : Gravity.START);
            view.setPadding(24, 16, 24, 16);
            view.setText((sent ? "我" : sender != null ? sender.getName() : message.getTargetId())
                    + ": " + summary(content));
            return view;
        }
    }
}
