/*
 * Builds action strings that begin with a fixed head and append "key=value" pairs joined by "&&".
 * buildAction is the common path: buildWebAction, getToPostAction and buildActionType each fill an
 * insertion-ordered map and hand it to buildAction, which drops null values. The web helpers turn
 * a CustomWebType into a numeric actiontype before building the string.
 */
package com.renlavan.twbase.utils;

import com.renlavan.twbase.bean.enu.CustomWebType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class ActionBuildUtils {
	
	private static final String TAG = "ActionBuildUtils";
	private static final String ACTION_HEAD = "xunbaozl://version=2&&action=11";
	private static final String ACTION_LINK = "&&";
	private static  final String EQUAL_SIGN = "=";
	private ActionBuildUtils() {
	    
	}
	
	/**
	 * Appends "&&key=value" for each entry in the map's insertion order and skips entries whose
	 * value is null; a null map gives the head alone. For example, {actiontype=200, actionid="7"}
	 * yields the head followed by "&&actiontype=200&&actionid=7". The result is logged before it
	 * is returned.
	 */
	public static String buildAction(LinkedHashMap<String, Object> param) {
	    if (param == null) {
            return ACTION_HEAD;
        }
        StringBuilder sBuilder = new StringBuilder(ACTION_HEAD);
        Iterator<Entry<String, Object>> iteratorMap = param.entrySet().iterator();
        while (iteratorMap.hasNext()) {
            Map.Entry<String, Object> entry = iteratorMap.next();
            if (entry.getValue() != null) {
                sBuilder.append(ACTION_LINK)
                .append(entry.getKey())
                .append(EQUAL_SIGN)
                .append(entry.getValue());
            }
        }
        String jumpUrl = sBuilder.toString();
        LogUtils.d(TAG, "jumpUrl:" + jumpUrl);
        return jumpUrl;
    }
	
	public static String buildAllRemoteWebAction(String url) {
	    // A null or empty url returns null; otherwise the call delegates with a null title, which
	    // buildAction then leaves out.
	    return !StringUtils.isEmpty(url) ? buildAllRemoteWebAction(url, null) : null;
    }
	
	public static String buildAllRemoteWebAction(String url, String title) {
	    return !StringUtils.isEmpty(url) ? buildWebAction(CustomWebType.ALLREMOTE, url, title) : null;
    }    
	
	public static String buildWebAction(CustomWebType webType, String url, String title) {
	    if (StringUtils.isEmpty(url)) {
            return null;
        }
        // The value stays -1 when webType matches no case, and a null webType makes the enum
        // switch throw NullPointerException.
        int actiontype = -1;
        switch (webType) {
            case ALLREMOTE:
                actiontype = 300;
                break;
            case LOCAL:
                actiontype = 302;
                break;
            case REMOTE:
                actiontype = 303;
                break;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("url", url);
        map.put("actiontype", actiontype);
        // A null title is dropped by buildAction, so the keys come out as url, then actiontype,
        // then title only when it is present.
        map.put("title", title);
        String postAction = ActionBuildUtils.buildAction(map);
        return postAction;
    }
	
	public static String getToPostAction(String postId) {
        // Only null is rejected here; an empty id still builds an action.
        if (postId == null) {
            LogUtils.e(TAG, "getToPostAction(), postId is null");
            return null;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("actiontype", 200);
        map.put("actionid", postId);
        String postAction = ActionBuildUtils.buildAction(map);
        return postAction;
    }
	
	/**
	 * Gives the head plus "&&actiontype=N" with no other keys.
	 */
	public static String buildActionType(int actiontype) {
	    LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("actiontype", actiontype);
        return ActionBuildUtils.buildAction(map);
	}
	
}
