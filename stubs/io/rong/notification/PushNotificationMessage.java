/*
 * Stand-in for RongCloud's PushNotificationMessage (io.rong.notification): a push notification about a
 * message; no push service sends any here.
 */
package io.rong.notification;

public class PushNotificationMessage {
}
