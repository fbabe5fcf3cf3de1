/*
 * Process-wide uncaught exception handler kept as a lazily created singleton: init installs it as
 * the default handler and remembers the one it replaced, and each crash is logged and then passed
 * on so that earlier handler still runs.
 */
package com.renlavan.xunbaozl.common;

import android.content.Context;

import com.renlavan.xunbaozl.base.utils.LogUtils;

/**
 * 捕捉未处理的异常：记下异常信息，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler instance;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// 重复调用时不把自己当成原来的处理器
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtils.e(TAG, "uncaught exception in " + thread.getName(), ex);
		// When there was no earlier handler, logging is all that happens.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
