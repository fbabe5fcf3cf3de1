package com.renlavan.twbase.utils;

/**
 * Compile-time flags: interface fields are implicitly public static final, and several of them
 * copy isDebug, so changing that one value switches them all together.
 */
public interface ConfigUtils {
	/**
	 * 是否为测试模式
	 */
	boolean isDebug = false;

	/**
	 * true----用HTTP,false----用HTTPS
	 */
	boolean Use_Http = isDebug;

	/**
	 * Follows isDebug, as Use_Http and Log_Debug do.
	 */
	boolean Web_No_Cache = isDebug;
	/**
	 * 使用HTTP或者HTTPS
	 */
	boolean Use_Web_Http = true;
	/**
	 * 是否开启Debug日志
	 */
	boolean Log_Debug = isDebug;
	/**
	 * 百度统计debug开关
	 */
	boolean BaiduTongJi_Debug = isDebug;
	/**
	 * 是否使用bugly
	 */
	boolean Bugly_Debug = false;
	
	boolean server_select = false;

	/**
	 * 统计开关
	 */
	boolean statistics = false;
}
