/*
 * Eagerly created single instance with a private constructor; getSingleton always returns it.
 */
package com.renlavan.twbase.utils;

/**
 * 城市选择器的城市编码工具，全局一个
 */
public class CitycodeUtil {

	private static final CitycodeUtil INSTANCE = new CitycodeUtil();

	private CitycodeUtil() {
	}

	public static CitycodeUtil getSingleton() {
		return INSTANCE;
	}
}
