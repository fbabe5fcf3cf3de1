/*
 * Stand-in for RongCloud IM's RongIMClient (io.rong.imlib), an IM service that is not rebuilt:
 * there is no IM server, so a connection is only accepted locally (the token stands for the
 * user) and the messages the user sends are kept in memory, per user, and listed back. No message
 * is ever received.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR, UNKNOWN
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode errorCode);

        public abstract void onSuccess(Integer messageId);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, List<Message>> mMessagesByUser = new HashMap<>();
    private final List<Runnable> mChangeListeners = new ArrayList<>();
    private String mCurrentUserId;
    private int mNextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Signs in with the chat token; answers on the main thread. */
    public void connect(final String token, final ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The real client sends the token to the RongCloud server, and onTokenIncorrect
                // comes from that server's check; here only a null or empty token gets it.
                if (token == null || token.length() == 0) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                mCurrentUserId = token;
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public void logout() {
        // Only the user is cleared, and that user's messages stay in memory for the next connect
        // with the same token. The real logout also disconnects and stops push notifications for
        // the device.
        mCurrentUserId = null;
        changed();
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    private List<Message> messages() {
        List<Message> list = mMessagesByUser.get(mCurrentUserId);
        if (list == null) {
            list = new ArrayList<>();
            mMessagesByUser.put(mCurrentUserId, list);
        }
        return list;
    }

    /** Keeps the message as sent to targetId; fails when not connected. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, final SendMessageCallback callback) {
        if (mCurrentUserId == null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(-1, ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            });
            return null;
        }
        final Message message = new Message(mNextMessageId++, type, targetId,
                Message.MessageDirection.SEND, content);
        messages().add(message);
        changed();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message.getMessageId());
                }
            }
        });
        return message;
    }

    /** The conversation's messages, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        if (mCurrentUserId != null) {
            for (Message m : messages()) {
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    /** The conversation's last count messages, newest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> all = getHistoryMessages(type, targetId);
        List<Message> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            result.add(all.get(i));
        }
        return result;
    }

    public boolean deleteMessages(int[] messageIds) {
        boolean removed = false;
        if (mCurrentUserId != null) {
            for (Iterator<Message> it = messages().iterator(); it.hasNext(); ) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) {
                    if (messageId == id) {
                        it.remove();
                        removed = true;
                        break;
                    }
                }
            }
        }
        if (removed) {
            changed();
        }
        return removed;
    }

    /** Each conversation of the user with its latest message, most recent first. */
    public List<Conversation> getConversationList() {
        // Built from this user's sent messages alone, so a conversation appears only after a
        // message has gone to it. The real list also holds conversations that only received
        // messages, with their unread counts.
        Map<String, Conversation> latest = new LinkedHashMap<>();
        if (mCurrentUserId != null) {
            List<Message> all = messages();
            for (int i = all.size() - 1; i >= 0; i--) {
                Message m = all.get(i);
                String key = m.getConversationType().getName() + "/" + m.getTargetId();
                if (!latest.containsKey(key)) {
                    latest.put(key, new Conversation(m.getConversationType(), m.getTargetId(), m));
                }
            }
        }
        return new ArrayList<>(latest.values());
    }

    /** Runs the listener whenever the stored messages, or the user info shown with them, change. */
    public void addChangeListener(Runnable listener) {
        mChangeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        mChangeListeners.remove(listener);
    }

    public void changed() {
        for (Runnable listener : new ArrayList<>(mChangeListeners)) {
            listener.run();
        }
    }
}
