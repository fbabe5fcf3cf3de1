/*
 * Base for events sent as one pipe-separated string. Subclass constructors call the append helpers
 * in order, each adding a field followed by "|", and statEventWithParam sends the result of
 * getParams(). The buffer is never cleared, so each instance describes one event.
 */
package com.renlavan.xunbaozl.base.statistics;

import android.app.Activity;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TWStatisticsParam {
	
	private Activity activity = null;
	
	private StringBuffer sbParams = null;
	
	private static final String TAG = "TWStatisticsParam";
	
	public static final String VIEWDETAIL = "viewdetail";
	
	public static final int TONGJI_BABYS = 0;
	
	public static final int TONGJI_USER = 1;
	
	public static final int TONGJI_TAG = 2;
	
	public TWStatisticsParam(Activity activity, int objectType, String objectId) {
		sbParams = new StringBuffer();
		this.activity = activity;
	}
	
	/**
	 * A null param still adds an empty field, which keeps the positions of later fields; the
	 * finished string always ends with "|".
	 */
	protected void appendStringParam(String param) {
		if (param != null) {
			sbParams.append(param);
		} else {
			sbParams.append("");
		}
		sbParams.append("|");
	}
	
	protected void appendIntegerParam(int num) {
		sbParams.append(num);
		sbParams.append("|");
	}
	
	protected String getDate() {
		// Uses the default locale and time zone, the same pattern as the date field in
		// StatisticsUtils.
		long time = System.currentTimeMillis(); 
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Date date = new Date(time);
		String strDate = format.format(date);
		Log.d("date", strDate);
		return strDate;
	}
	
	protected Activity getActivity() {
		return activity;
	}
	
	abstract void statEventWithParam();
	
	protected String getParams() {
		Log.d(TAG, sbParams.toString());
		return sbParams.toString();
	}
}
