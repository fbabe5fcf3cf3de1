/*
 * Keeps the session id and auth token in a process-wide map held only in memory, under the same
 * key names that AppDataUtils.removeUserInfo clears from preferences.
 */
package com.renlavan.xunbaozl.utils;

import java.util.HashMap;
import java.util.Map;

public class CookieUtils {
    private static final String LBSESSIONID = "LBSESSIONID";
    private static final String LBAUTHTOKEN = "lbAuthToken";
    private static Map<String, String> cookieMap = null;
    static {
        cookieMap = new HashMap<String, String>();
    }
    private CookieUtils() {

    }

    /**
     * 保存cookie中的sessionId到内存中
     *
     * @param sessionId
     */
    public static void saveSessionId(String sessionId) {
        cookieMap.put(LBSESSIONID, sessionId);
    }

    public static void savelbAuthToken(String lbAuthToken) {
        cookieMap.put(LBAUTHTOKEN, lbAuthToken);
    }

    public static String getlbAuthToken() {
        String lbAuthToken = cookieMap.get(LBAUTHTOKEN);
        return lbAuthToken;
    }

    /**
     * 获取内存中的sessionId
     *
     * @return
     */
    public static String getSessionId() {
        String sessionId = cookieMap.get(LBSESSIONID);
        return sessionId;
    }

    public static Map<String, String> getCookies() {
        // Returns the live map, so callers see later saves; after clear, a map obtained earlier
        // keeps its old entries, because clear swaps in a new map rather than emptying the old
        // one.
        return cookieMap;
    }
    public static void clear() {
        cookieMap = new HashMap<String, String>();
    }
}
