/*
 * Builds analytics events, fills in platform, app version, build, time and current user, and posts
 * each one as an eventId plus JSON params through the Retrofit API on the Rx io scheduler. A new
 * event that fails to send is saved as a StatisticsEvent row with ActiveAndroid. After any send
 * completes, checkStatisticsData loads the oldest saved row and resends it with its row Id. A
 * successful resend deletes the row, and its completion starts the next replay, so the table
 * drains oldest first, one request at a time under the replaying flag. A failed replay keeps its
 * row and ends the chain until a later send completes.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.StatisticsEvent;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.UserService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class StatisticsUtils {
	private static final String TAG = "StatisticsUtils";
	// True while one stored event is being resent, so only one replay runs at a time.
	private static final AtomicBoolean replaying = new AtomicBoolean(false);
	/**
	 * onEvent sends only while this is false; logKey does not check it.
	 */
	private static boolean propertyStatistics = false;         
	public static void init(Context context,boolean tdLog) {
		LogUtils.i(TAG, "init().tdLog:" + tdLog);
	}
	public static void onEvent(String eventId) {
		onEvent(eventId, null);
	}
	/**
	 * A null or empty eventId drops the event. A non-null eventData map is changed in place, so
	 * the caller's map gains the default keys and loses its null values.
	 */
	public static void onEvent(String eventId, Map<String, Object> eventData) {
		LogUtils.i(TAG, "onEvent()");
		if (!StringUtils.isEmpty(eventId)) {
			Map<String, Object> value = putDefaultValue(eventId, eventData);
			LogUtils.i(TAG, "eventId:" + eventId
				+ "\neventData:" + value.toString());
			if(!propertyStatistics)
				twStatisticsData(eventId, new JSONObject(value));
		}
	}
	
	/**
	 * Sends eventData under the fixed id LogKey without adding default fields, whatever
	 * propertyStatistics holds.
	 */
	public static void logKey(Map<String, Object> eventData) {
		String eventId = "LogKey";
		if(eventData == null)
			eventData = new HashMap<String, Object>();
		JSONObject jsonData = new JSONObject(eventData);
		twStatisticsData(eventId, jsonData);
	}
	
	private static void twStatisticsData(final String eventId, final JSONObject params) {
		// -1 marks a new event, which is saved on failure and never deleted on success.
		twStatisticsData(eventId, params, -1);
	}
	
	/**
	 * id < 0 表示新事件，发送失败时保存到本地；id >= 0 表示本地保存的事件，发送成功后删除
	 */
	private static void twStatisticsData(final String eventId, final JSONObject params, final long id) {
			if(StringUtils.isEmpty(eventId) || params == null) return;
			// The request body has two keys, eventId and params, and params is still a JSONObject
			// here.
			Map<String, Object> map = new HashMap<String, Object>();
			 map.put("eventId", eventId);
			 map.put("params", params);
			// Both subscribeOn and observeOn use io, so the callbacks below, including the
			// database save and delete, run off the main thread.
			RetrofitHelper.getApi().statisticsDataSave(map)
					.observeOn(Schedulers.io())//切换到io线程
					.subscribeOn(Schedulers.io())//网络请求切换到io线程
					.subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {
							LogUtils.i(TAG, "onCompleted().");
							// Only replays own the flag, so a new event's result never releases a
							// replay that is still in flight.
							if(id >= 0) replaying.set(false);
							// This runs after every successful send, new or replayed, and is what
							// pulls the next stored row.
							StatisticsUtils.checkStatisticsData();
						}
						@Override
						public void onError(Throwable e) {
							LogUtils.e(TAG, "onError().", e);
							if(id >= 0) replaying.set(false);
							// A failed replay is not saved again, because its row already exists
							// and a later checkStatisticsData retries it.
							if(id < 0) {
								final StatisticsEvent statisticsEvent = new StatisticsEvent(eventId, params.toString());
								statisticsEvent.save();
							}
						}
						@Override
						public void onNext(String s) {
							LogUtils.i(TAG, 
									"onSuccess(),data:" + s 
									+ "\nevent:" 
									+ eventId
									+ "; " 
									+ params);
							// Rx delivers onNext before onCompleted, so the row is deleted before
							// onCompleted asks for the next oldest one, and the same row is not
							// sent twice.
							if(id >= 0) {
								StatisticsEvent statisticsEvent = StatisticsEvent.load(StatisticsEvent.class, id);
								if(statisticsEvent != null)  {
									LogUtils.d(TAG, "SQL:" + statisticsEvent.eventId
											+ ";" + statisticsEvent.params);
									statisticsEvent.delete();
								}
							}
						}
					});
	}
	
	public static void checkStatisticsData(){
		LogUtils.d(TAG, "checkStatisticsData()"
				+ ". isUiThread:" + (Looper.getMainLooper() == Looper.myLooper()));
		// Returns at once if a replay is running. Every path below that sends nothing resets the
		// flag; otherwise the request callbacks reset it.
		if(!replaying.compareAndSet(false, true)) return;
		StatisticsEvent statisticsEvent;
		try{
			// Takes the oldest saved row first, one per round.
			statisticsEvent = (StatisticsEvent) new Select().from(StatisticsEvent.class).limit(1).orderBy("Id ASC").executeSingle();
		}catch(Throwable t){
			replaying.set(false);
			return;
		}
		if(statisticsEvent != null) {
			LogUtils.d(TAG, "StatisticsEvent:" + statisticsEvent);
			try {
				twStatisticsData(statisticsEvent.eventId
					, new JSONObject(statisticsEvent.params)
					, statisticsEvent.getId().longValue());
			} catch (JSONException e) {
				// Unparsable params leave the row in place and release the flag.
				replaying.set(false);
				LogUtils.e(TAG, "twStatisticsData().", e);
			}
		} else {
			replaying.set(false);
			LogUtils.d(TAG, "StatisticsEvent empty.");
		}
	}
	
	/**
	 * Returns null for null input. Otherwise it fills a missing or empty statisticsType with "13"
	 * in place and returns the same map. Example: {} becomes {statisticsType=13}, while
	 * {statisticsType=5} comes back unchanged.
	 */
	private static Map<String, Object> checkStatisticsType(Map<String, Object> paramMap){
		Map<String, Object> result = paramMap;
		if(paramMap == null){
			result = null ;
			return result ;
			
		}
		String statisticsType = null ;
		if(paramMap.containsKey("statisticsType")){
			statisticsType = (String) paramMap.get("statisticsType") ;
		}
		if(StringUtils.isEmpty(statisticsType)){			
			paramMap.put("statisticsType", "13") ;
			return  paramMap ;
		}
		return result ;
	}
	
	/**
	 * The default keys overwrite any caller values with the same names. nick and userId are never
	 * null because their getters return an empty string, so the removal pass mostly strips nulls
	 * the caller supplied. Example: {a=null, b=1} loses a and keeps b.
	 */
	public static Map<String, Object> putDefaultValue(String eventId, Map<String, Object> eventData) {
		if (eventData == null)
			eventData = new HashMap<String, Object>();
		eventData.put("platform", "android");
		eventData.put("version", ApkUtils.getVersion(getContext()));
		eventData.put("build", String.valueOf(ApkUtils.getVersionCode(getContext())));
		String currTime = getCurrTime();
		eventData.put("date", currTime);
		String userNick = getUserNick();
		eventData.put("nick", userNick);
		String userId = getUserId();
		eventData.put("userId", userId);
		eventData = checkStatisticsType(eventData);
		// Removing through the iterator is what allows entries to be deleted during the loop
		// without a ConcurrentModificationException.
		Iterator<Map.Entry<String, Object>> it = eventData.entrySet().iterator();  
		while (it.hasNext()) {  
		    Map.Entry<String, Object> entry = it.next();  
		    Object obj = entry.getValue();
		    if(obj == null)
		    	it.remove();
		}  
		return eventData;
	}
	
	private static Context getContext(){
		return RenlaVanApplication.getInstance().getApplicationContext();
	}
	
	public static String getCurrTime(){
		long time = System.currentTimeMillis();
		return TimeUtils.getTimeStr("yyyy-MM-dd HH:mm:ss", time);
	}
	
	/**
	 * Returns an empty string when there is no current user or the user has no nick, so the result
	 * is never null.
	 */
	public static String getUserNick(){
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo  userData = userService.getCurrentUser();
		if(userData == null){
			return "";
		}
		
		if(userData.getNick() == null){
			return "";
		}
		
		return userData.getNick();
	}
	
	public static String getUserId(){
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		String userId = userService.getCurrentUserId();
		if(userId == null)
			userId = "";
		return userId;
	}
	
	public static Map<String, Object> addActionParam(Map<String, Object> param,String actionArgument){
		
		return addActionParam(param, actionArgument, null);
	}

	/**
	 * Without actionArgument, only statisticsType is set, to the value given, which may be null.
	 * Otherwise the argument is parsed by StringUtils.convertUrlParamToJson and the given
	 * statisticsType is ignored. statisticsType, menuId, menuName, detailName and detailId are
	 * then copied when present. A null parse result leaves param as it is.
	 */
	public static Map<String, Object> addActionParam(Map<String, Object> param,String actionArgument,String statisticsType){
		
		if(param == null){
			param = new HashMap<String, Object>();	
		}
		if(StringUtils.isEmpty(actionArgument)){
			param.put("statisticsType", statisticsType);
		}else{
			JSONObject jsonAction = StringUtils.convertUrlParamToJson(actionArgument);
			if(jsonAction != null){
				try {
					if (jsonAction.has("statisticsType")) {
						statisticsType = jsonAction.getString("statisticsType");
	                    param.put("statisticsType", statisticsType);
	                }
					if (jsonAction.has("menuId")) {
						String menuid = jsonAction.getString("menuId");
	                    param.put("menuId", menuid);
	                }
	                if (jsonAction.has("menuName")) {
	                	String menuName = jsonAction.getString("menuName");
	                    param.put("menuName", menuName);
	                }
	                // actionid takes priority over detailId: {actionid=7, detailId=9} yields
	                // detailId 7.
	                if (jsonAction.has("actionid")) {
	                	String actionid = jsonAction.getString("actionid");
	                    param.put("detailId", actionid);
	                } else if(jsonAction.has("detailId")) {
	                	String detailId = jsonAction.getString("detailId");
	                    param.put("detailId", detailId);
	                }
	                if (jsonAction.has("detailName")) {
	                	String detailName = jsonAction.getString("detailName");
	                    param.put("detailName", detailName);
	                }
				} catch (JSONException e) {
					// Keys copied before the failing one stay in param.
					LogUtils.e(TAG, "addActionParam()"
						+", actionArgument:" + actionArgument
						+",param:" + param.toString());
				}
			}
		}
		
		return param ;
	}
	
}
