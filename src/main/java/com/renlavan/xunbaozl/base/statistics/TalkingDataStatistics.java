/*
 * Convenience overloads that build a small key-value map for an event name and pass it to
 * StatisticsUtils.onEvent. That method's putDefaultValue also writes userId and date from the same
 * sources, so the userId and date put here are overwritten with equal values. The overloads that
 * leave those keys out still receive both.
 */
package com.renlavan.xunbaozl.base.statistics;

import com.renlavan.xunbaozl.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TalkingDataStatistics {
	
	private static final String TAG = "TalkingDataStatistics";
	
	private static final String DATE = "date";
	
	private static final String USERID = "userId";
	
	private static final String POSTID = "postId";
	
	private static final String CLICK_TYPE = "clickType";
	
	private static final String CHANNELID = "channelId";
	
	/*
	 * 邀请好友点击次数
	 */
	public static final String INVITE_FRIENDS = "inviteFriendsClick";
	
	public static final String DYNAMIC_PAGE = "dynamicPage";
	
	public static final int IF_HOME = 2000;
	
	/**
	 * 传递userId和date参数
	 * @param eventName
	 */
	public static void onEvent(String eventName) {
		LogUtils.d(TAG, "TalkingDataStatistics " + eventName + " start");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put(USERID, StatisticsUtils.getUserId());
		kv.put(DATE, StatisticsUtils.getCurrTime());
		startEvent(eventName, kv);
	}
	
	public static void onEvent(String eventName, int clickTypeEnumValue) {
		LogUtils.d(TAG, "TalkingDataStatistics " + eventName + " start");
		Map<String, Object> kv = new HashMap<String, Object>();
		// clickType is the decimal string of the int, so IF_HOME, 2000, becomes "2000".
		kv.put(CLICK_TYPE, getClickType(clickTypeEnumValue));
		startEvent(eventName, kv);
	}
	
	/**
	 * 需要传递postId参数
	 * @param eventName
	 * @param postId
	 */
	public static void onEvent(String eventName, String postId) {
		LogUtils.d(TAG, "TalkingDataStatistics:" + eventName + " start");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put(USERID, StatisticsUtils.getUserId());
		kv.put(POSTID, postId == null ? "" : postId);
		startEvent(eventName, kv);
	}
	
	public static void onEvent(String eventName, int clickTypeEnumValue, String postId) {
		LogUtils.d(TAG, "TalkingDataStatistics:" + eventName + " start");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put(CLICK_TYPE, getClickType(clickTypeEnumValue));
		// Unlike the other postId overloads, this one stores a null postId as null rather than "".
		kv.put(POSTID, postId);
		startEvent(eventName, kv);
	}	
	
	public static void onEvent(String eventName, int clickTypeEnumValue, String channelId, String postId) {
		LogUtils.d(TAG, "TalkingDataStatistics:" + eventName + " start");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put(CLICK_TYPE, getClickType(clickTypeEnumValue));
		kv.put(CHANNELID, channelId == null ? "" : channelId);
		kv.put(POSTID, postId == null ? "" : postId);
		startEvent(eventName, kv);
	}
	
	private static String getClickType(int clilckType) {
		return String.valueOf(clilckType);
	}
	
	/**
	 * All overloads send through this shared routing, so an empty eventName is dropped there.
	 */
	private static void startEvent(String eventName, Map<String, Object> params) {
		StatisticsUtils.onEvent(eventName, params);
	}
}
