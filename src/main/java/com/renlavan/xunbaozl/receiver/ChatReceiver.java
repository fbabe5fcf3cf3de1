/*
 * Receives push notification events. On arrival it returns the negation of
 * RongCloudUtils.connetcFlag, which is read again for each message. Clicks always return false.
 */
package com.renlavan.xunbaozl.receiver;

import android.content.Context;

import com.renlavan.twbase.utils.RongCloudUtils;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class ChatReceiver extends PushMessageReceiver {
    private static final String TAG = ChatReceiver.class.getSimpleName();

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        // Suppress the push notification while the chat connection is down
        return !RongCloudUtils.connetcFlag;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        // Same answer for every message and context.
        return false;
    }
}
