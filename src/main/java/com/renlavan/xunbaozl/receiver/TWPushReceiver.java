/*
 * Keeps the latest pass-through payload as text in a static field, overwriting any earlier one. An
 * intent without a payload leaves the field unchanged.
 */
package com.renlavan.xunbaozl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 个推透传消息的接收者：保存透传内容，由启动页取走(取走后置为 null)
 */
public class TWPushReceiver extends BroadcastReceiver {

	/**
	 * 最近一次收到、还未处理的透传内容
	 */
	public static String payloadData;

	@Override
	public void onReceive(Context context, Intent intent) {
		byte[] payload = intent.getByteArrayExtra("payload");
		if (payload != null) {
			payloadData = new String(payload);
		}
	}
}
