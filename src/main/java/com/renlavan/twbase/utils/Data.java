/*
 * Process-wide registry that maps each DataType to one object in a static HashMap. Registering a
 * type again replaces its earlier value. getData returns null both for a null key and for a type
 * that was never registered or has been unregistered.
 */
package com.renlavan.twbase.utils;

import java.util.HashMap;
import java.util.Map;

public class Data {
	
	private static Map<DataType, Object> dataMap = new HashMap<Data.DataType, Object>();
	
	private Data() {
	}
	
	public static void registerData(DataType t, Object obj) {
		dataMap.put(t, obj);
	}
	
	public static void unRegisterData(DataType t) {
		dataMap.remove(t);
	}
	
	public static Object getData(DataType dataType) {
		// Checked before the lookup so that a null key gives null.
		if (dataType == null) {
			return null;
		}
		return dataMap.get(dataType);
	}
	
	
	public static enum DataType{
		CURR_USER,
		INDEX_MENU,
		NEW_MSG_STATUS,
		RONG_UNREAD;
	}

}
