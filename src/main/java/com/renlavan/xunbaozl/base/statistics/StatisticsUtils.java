/*
 * Central routing for analytics events. onEvent fills a map with default fields through
 * putDefaultValue: platform, app version and build, time, user nick and id, and statisticsType. It
 * then sends that map to TalkingData and, separately, posts it as JSON to the app's own statistics
 * URL. Each of these two sends is gated by its own boolean resource, read once at class load, and
 * happens only when that flag is false. onMtaEvent instead sends a plain string to Baidu
 * StatService. addActionParam copies tracking fields out of a URL-parameter style string into a
 * map that callers then pass to onEvent.
 */
package com.renlavan.xunbaozl.base.statistics;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.xunbaozl.base.utils.CommonUtils;
import com.renlavan.xunbaozl.base.utils.ConfigUtils;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUtils {
	private static final String TAG = "StatisticsUtils";
	
	private static final String LINK_CODE = ",";
	
	private static final String COLON = ":";
	
	/**
	 * Read once when the class loads; a false value enables TalkingData initialisation and the
	 * per-event TalkingData send.
	 */
	private static boolean propertyTalkingData = ConfigUtils.getBoolProperty(R.bool.talkingData);
	
	/**
	 * Read once when the class loads; a false value enables the HTTP post of each event to the
	 * app's own statistics endpoint.
	 */
	private static boolean propertyStatistics = ConfigUtils.getBoolProperty(R.bool.statistics);
	
	public static void init() {
		initTalkingData();
	}
	
	private static void initTalkingData() {
		// Initialisation runs only when the flag is false, matching the check in onEvent, and
		// turns off TalkingData's uncaught-exception reporting.
		if (!propertyTalkingData) {
			//开启日志
			TCAgent.LOG_ON = true;
			//初始化
			TCAgent.init(getContext());
			//是否捕获未被捕获的异常信息
			TCAgent.setReportUncaughtExceptions(false);
		}
	}
	
	public static void onEvent(final String eventId) {
		onEvent(eventId, null);
	}
	
	public static void onEvent(final String eventId, Map<String, Object> eventData) {
		LogUtils.i(TAG, "onEvent()");
		// An empty event id drops the event, so neither backend is called.
		if (StringUtils.isEmpty(eventId)) {
			return;
		}
		// A map passed by the caller is filled in place, so any of its platform, version, build,
		// date, nick or userId keys are overwritten.
		Map<String, Object> value = putDefaultValue(eventId, eventData);
		LogUtils.i(TAG, "eventId:" + eventId + "\neventData:" + value.toString());
		if (!propertyTalkingData) {
			// The label is an empty string; all event fields travel in the key-value map.
			TCAgent.onEvent(getContext(), eventId, "", value);  
		}
		//自有统计
		if (!propertyStatistics) {
			twStatisticsData(eventId, value);
		}
	}
	
	private static void twStatisticsData(String eventId, Map<String, Object> value) {
		if (!StringUtils.isEmpty(eventId)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("eventId", eventId);
			if (value != null) {
				// The whole default-filled map is nested as one JSON object under params, next to
				// eventId.
				JSONObject json = new JSONObject(value);
				params.put("params", json);
			}
			HttpUtils.post(UrlConstant.STATISTICS_DATA, params);
		}
	}
	
	private static Map<String, Object> checkStatisticsType(Map<String, Object> paramMap) {
		if (paramMap == null) {
			return null;
		}
		String statisticsType = null;
		if (paramMap.containsKey("statisticsType")) {
			statisticsType = (String) paramMap.get("statisticsType");
		}
		// A missing, null or empty statisticsType becomes "13", and an existing non-empty value is
		// kept; a non-String value under that key throws ClassCastException at the cast above.
		if (StringUtils.isEmpty(statisticsType)) {
			paramMap.put("statisticsType", "13");
		}
		
		return paramMap;
	}
	
	public static Map<String, Object> putDefaultValue(String eventId, Map<String, Object> value) {
		if (value == null) {
			value = new HashMap<String, Object>();
		}
		value.put("platform", "android");
		value.put("version", CommonUtils.getVersion());
		value.put("build", String.valueOf(CommonUtils.getVersionCode()));
		value.put("date", getCurrTime());
		value.put("nick", getUserNick());
		value.put("userId", getUserId());
		// value is never null at this point, so checkStatisticsType returns this same map.
		return checkStatisticsType(value);
		
	}
	
	public static void onMtaEvent(String eventId, String eventData) {
		// Nulls become empty strings before logging and sending, and Baidu receives a count of 1
		// for each call.
		if (eventId == null) {
			eventId = "";
		}
		if (eventData == null) {
			eventData = "";
		}
		LogUtils.d(TAG, "onEvent(), eventId:" + eventId + ",eventData:" + eventData);
		StatService.onEvent(getContext(), eventId, eventData, 1);
		
	}
	
	private static Context getContext() {
		return RenlaVanApplication.getInstance();
	}
	
	
	public static String getCurrTime() {
		long time = System.currentTimeMillis();
		return TimeUtils.getTimeStr("yyyy-MM-dd HH:mm:ss", time);
	}
	
	public static String getUserNick() {
		// Returns "" when no user is signed in or the nick is null, so the event map never holds a
		// null nick.
		UserService usService = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo user = usService.getCurrentUser();
		if (user == null) {
			return "";
		} else {
			return user.getNick() == null ? "" : user.getNick();
		}
	}
	
	public static String getUserId() {
		UserService usService = ServiceLocator.GetInstance().getInstance(UserService.class);
		String userId = usService.getCurrentUserId();
		// A null id becomes "", keeping the userId field present in every event.
		return userId == null ? "" : userId;
	}

	
	/**
	 * 通过actionArgument链接字符串，添加到param参数中去
	 * @param param	添加statisticsType, menuId, menuName, detailId, detailName参数
	 * @param actionArgument	url参数形式的字符串
	 */
	public static Map<String, Object> addActionParam(Map<String, Object> param, String actionArgument) {
		return addActionParam(param, actionArgument, null);
	}
	
	/**
	 * Fields found in the parsed string win. The statisticsType argument is used only when
	 * actionArgument is empty, and it is then stored as given, even when null, which the
	 * two-argument overload always passes.
	 */
	public static Map<String, Object> addActionParam(Map<String, Object> param, String actionArgument, String statisticsType) {
		if (param == null) {
			param = new HashMap<String, Object>();
		}
		if (!StringUtils.isEmpty(actionArgument)) {
			JSONObject jsonAction = StringUtils.convertUrlParamToJson(actionArgument);
			if (jsonAction != null) {
				try {
					//统计类型
					if (jsonAction.has("statisticsType")) {
						param.put("statisticsType", jsonAction.getString("statisticsType"));
					}
					//活动id
					if (jsonAction.has("menuId")) {
						String menuid = jsonAction.getString("menuId");
						param.put("menuId", menuid);
					}
					//活动名称
					if (jsonAction.has("menuName")) {
						String menuName = jsonAction.getString("menuName");
						param.put("menuName", menuName);
					}
					//商品id
					if (jsonAction.has("actionid")) {
						String actionid = jsonAction.getString("actionid");
						param.put("detailId", actionid);
					} else if (jsonAction.has("detailId")) {
						String detailId = jsonAction.getString("detailId");
						param.put("detailId", detailId);
					}
					//商品名称
					if (jsonAction.has("detailName")) {
						String detailName = jsonAction.getString("detailName");
						param.put("detailName", detailName);
					}
				} catch (JSONException e) {
					// A failing getString stops the copying; fields copied before it stay in
					// param, which is still returned.
					LogUtils.e(TAG, "addActionParam(), actionArgument:" + actionArgument + ",param:" + param.toString());
				}
			}
		} else {
			param.put("statisticsType", statisticsType);
		}
		return param;
	}
	
}
