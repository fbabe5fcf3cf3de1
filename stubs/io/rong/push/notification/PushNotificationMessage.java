/*
 * Stand-in for RongCloud's PushNotificationMessage (io.rong.push.notification): a push notification about a
 * message; no push service sends any here.
 */
package io.rong.push.notification;

public class PushNotificationMessage {
}
