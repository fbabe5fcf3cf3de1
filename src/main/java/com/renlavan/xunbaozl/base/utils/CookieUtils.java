/*
 * Holds the session id and auth token in a static in-memory map under fixed keys. getCookies
 * returns that map itself, so later saves show through it. clear swaps in a new empty map, so a
 * map fetched earlier keeps its old entries.
 */
package com.renlavan.xunbaozl.base.utils;

import java.util.HashMap;
import java.util.Map;

public class CookieUtils {

	private static final String LBAUTHTOKEN ="lbAuthToken";
	private static final String LBSESSIONID ="LBSESSIONID";
	private static Map<String,String> cookieMap = null;
	static{
		cookieMap = new HashMap<String, String>();
	}
	private CookieUtils(){}
	
	public static void saveSessionId(String sessionId){
		cookieMap.put(LBSESSIONID, sessionId);
	}
	
	public static void savelbAuthToken(String lbAuthToken){
		cookieMap.put(LBAUTHTOKEN, lbAuthToken);
	}
	
	public static String getlbAuthToken(){
		return cookieMap.get(LBAUTHTOKEN);
	}
	
	public static String getSessionId(){
		return cookieMap.get(LBSESSIONID);
	}
	
	public static Map<String,String> getCookies(){
		return cookieMap; 
	}
	
	public static void clear(){
		cookieMap = new HashMap<String,String>();
	}
}
