/*
 * Creates UIHandlers bound to new background threads. getHandler starts a fresh HandlerThread on
 * each call and wraps its Looper. getLogicHandler lazily creates one such handler on a thread
 * named logicThread and returns that same instance on later calls.
 */
package com.renlavan.xunbaozl.common;

import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

public class HandlerUtils {
	
	public static UIHandler getHandler(String threadName) {
		if (TextUtils.isEmpty(threadName)) {
			threadName = "default-thread";
		}
		HandlerThread thread = new HandlerThread(threadName);
		thread.start();
		Looper looper = thread.getLooper();
		// getLooper waits until the started thread has prepared its Looper; it returns null only
		// if the thread is not alive.
		return looper != null ? new UIHandler(looper) : null;
	}
	
	private static UIHandler mLogicHandler;
	
	public static UIHandler getLogicHandler() {
		if(mLogicHandler == null) {
			mLogicHandler = getHandler("logicThread");
		}
		return mLogicHandler;
	}
}
