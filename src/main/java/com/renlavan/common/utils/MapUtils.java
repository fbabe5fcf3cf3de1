/*
 * Copies the top-level entries of a JSON object or a Properties object into a new HashMap; a null
 * input gives an empty map.
 */
package com.renlavan.common.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Map 与其他数据形式之间的转换
 */
public class MapUtils {

	/**
	 * JSON 对象的第一层键值转为 Map；嵌套的对象、数组保持为 JSONObject、JSONArray。json 为 null 时返回空 Map
	 */
	public static HashMap<String, Object> jsonToMap(JSONObject json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (json != null) {
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = json.opt(key);
				// JSONObject.NULL becomes a real null, so callers can test values with == null.
				map.put(key, value == JSONObject.NULL ? null : value);
			}
		}
		return map;
	}

	/**
	 * Properties 的键值转为 Map；properties 为 null 时返回空 Map
	 */
	public static Map<String, Object> propertiesToMap(Properties properties) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (properties != null) {
			for (Map.Entry<Object, Object> e : properties.entrySet()) {
				// Keys are stored as text via String.valueOf, whatever their type.
				map.put(String.valueOf(e.getKey()), e.getValue());
			}
		}
		return map;
	}
}
