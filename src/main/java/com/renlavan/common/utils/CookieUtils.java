/*
 * Keeps the session id and auth token in one static in-memory map under fixed keys, so callers can
 * save them, read them, or fetch the whole map.
 */
package com.renlavan.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Cookie 工具类
 */
public class CookieUtils {
	
	private static Map<String,String> cookieMap = null;
	
	private static final String LBSESSIONID = "LBSESSIONID";
	
	private static final String LBAUTHTOKEN = "lbAuthToken";
	
	static {
		cookieMap = new HashMap<String,String>();
	}
	
	private CookieUtils() {
		
	}
	 
	public static void saveSessionId(String value) {
	    cookieMap.put(LBSESSIONID, value);
	}
	
	public static void savelbAuthToken(String value) {
	    cookieMap.put(LBAUTHTOKEN, value);
	}

	public static String getlbAuthToken() {
        return cookieMap.get(LBAUTHTOKEN);
    }
	
	public static String getSessionId() {
		return cookieMap.get(LBSESSIONID);
	}
	
	/**
	 * Returns the live map, so later saves show up in it; clear swaps in a new map instead of
	 * emptying this one, so a map fetched before clear keeps its old entries.
	 */
	public static Map<String,String> getCookies() {
		return cookieMap;
	}
	
	public static void clear() {
	    cookieMap = new HashMap<String,String>();
	}
}
