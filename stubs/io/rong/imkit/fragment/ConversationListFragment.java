/*
 * Stand-in for RongCloud IM kit's ConversationListFragment (io.rong.imkit.fragment), an IM service
 * that is not rebuilt: lists the user's conversations kept by the RongIMClient stand-in, each with
 * the other user's name and the latest message, limited to the conversation types named in the
 * list link (setUri); a tap opens the conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private Uri mUri;
    private final List<Conversation> mConversations = new ArrayList<>();
    private BaseAdapter mAdapter;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mConversations.size();
            }

            @Override
            public Object getItem(int position) {
                return mConversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                Conversation conversation = mConversations.get(position);
                view.setPadding(32, 24, 32, 24);
                // Rows show only the name and the latest message. The real list also shows the
                // portrait, the time and the unread count.
                view.setText(nameOf(conversation.getTargetId()) + "\n"
                        + ConversationFragment.summary(conversation.getLatestMessage().getContent()));
                return view;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String targetId = mConversations.get(position).getTargetId();
                // Every tap opens a private chat, whatever the conversation's type. The real list
                // opens the conversation with its own type.
                RongIM.getInstance().startPrivateChat(view.getContext(), targetId, nameOf(targetId));
            }
        });
        return list;
    }

    private static String nameOf(String targetId) {
        UserInfo user = RongIM.getInstance().getUserInfo(targetId);
        return user != null && user.getName() != null ? user.getName() : targetId;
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
        mConversations.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            if (mUri == null || mUri.getQueryParameter(conversation.getConversationType().getName()) != null) {
                mConversations.add(conversation);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
