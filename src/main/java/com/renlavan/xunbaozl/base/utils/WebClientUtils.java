/*
 * Builds the JSON envelopes used to pass messages from Java to the web page. generatorResponseData
 * wraps a payload with the method name, type, errorCode 200, platform, app version name and
 * imageCount. notifyWebAction packs a key and payload into a notifyWebAction object, wraps that
 * with type 2, and posts it through the UIHandler under HandlerCode.A_CustomWeb_NotifyWeb.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.common.HandlerCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js-java通信工具类
 *
 */
public class WebClientUtils {
	
	private final static String TAG = "WebClientUtils";
	
	/**
	 * Passes -1 as imageCount for callers that have no image count.
	 */
	private static JSONObject generatorResponseData(String obj,String method, int type) {
		return generatorResponseData(obj, -1,method,type);
	}
	
	public static JSONObject generatorResponseData(String obj, int imageCount,String method, int type) {
		LogUtils.d(TAG,"generatorResponseData()");
		JSONObject result = new JSONObject();
		try {
			result.put("method", method);
			result.put("type", type);
			result.put("errorCode", 200);
			result.put("platform", "Android");
			result.put("version", ApkUtils.getPackageInfo(RenlaVanApplication.getInstance()).versionName);
			// The payload is stored as a JSON object when it starts with "{", as an array when it
			// starts with "[", and otherwise as a plain string; a null payload leaves out the data
			// key.
			if(obj != null) {
				if(obj.startsWith("{")) {
					result.put("data", new JSONObject(obj));
				} else if(obj.startsWith("[")) {
					result.put("data", new JSONArray(obj));
				} else {
					result.put("data", obj);
				}
			}
			result.put("imageCount", imageCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void notifyWebAction(String key, String json) {
		JSONObject param = new JSONObject();
		try {
			param.put("method", "notifyWebAction");
			param.put("webNotifyId", key);
			param.put("obj", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UIHandler uIHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		SyncParam params = new SyncParam();
		// param serializes to text starting with "{", so it is parsed back and nested as an object
		// under data, while its obj value stays a string.
		params.data = generatorResponseData(param.toString(), "notifyWebAction", 2);
		uIHandler.postCallback(HandlerCode.A_CustomWeb_NotifyWeb, params);
	}
	
	/**
	 * 通知前端固定价格管理页面
	 */
	public static void notifyWebFixedPriceManage(int type) {
		// For example, type 3 sends webNotifyId "webNotify" with obj "3".
		notifyWebAction("webNotify", String.valueOf(type));
	}
}
