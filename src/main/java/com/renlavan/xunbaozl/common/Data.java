/*
 * A process-wide registry with one object per DataType key. registerData stores or replaces the
 * object, unRegisterData drops it, and getData returns it, or null for a missing key. The map is a
 * static HashMap with no locking.
 */
package com.renlavan.xunbaozl.common;

import java.util.HashMap;
import java.util.Map;

public class Data {
	
	public static enum DataType{
		CURR_USER, //当前用户
		INDEX_MENU, //主页菜单
		NEW_MSG_STATUS,//信息红点状态
		RONG_UNREAD,//消息中心未读
	}
	
	private static Map<DataType, Object> dataMap = new HashMap<DataType, Object>();
	private Data() {}
	
	public static void registerData(DataType t, Object obj) {
		dataMap.put(t, obj);
	}
	
	public static void unRegisterData(DataType t) {
		dataMap.remove(t);
	}
	
	public static Object getData(DataType dataType) {
		// HashMap accepts a null key, so registerData(null, x) stores x, but this guard means
		// getData(null) never returns it.
		return dataType == null ? null : dataMap.get(dataType);
	}
}
