/*
 * Older base for events whose parameters form one pipe-separated string. The subclass constructor
 * appends values in order with appendStringParam and appendIntegerParam, each followed by "|".
 * statEventWithParam then sends the text returned by getParams.
 */
package com.renlavan.xunbaozl.Statistics;

import android.app.Activity;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TWStatisticsParam {
	private static final String TAG="TWStatisticsParam";
	public static final String VIEWDETAIL = "viewdetail";
	public static final int TONGJI_USER = 1;
	public static final int TONGJI_BABYS = 0;
	public static final int TONGJI_TAG =2; 
	private Activity activity = null;
	
	private StringBuffer sbParams = null;

	/**
	 * code and objectId are not stored here; subclasses must append them themselves.
	 */
	public TWStatisticsParam(Activity activity,int code,String objectId){
		this.sbParams=new StringBuffer();
		this.activity=activity;
	}
	abstract void statEventWithParam();
	/**
	 * A null value appends an empty field, so the field count stays the same: null then 5 gives
	 * "|5|".
	 */
	protected void appendStringParam(String str){
		if(str!=null)
		{
			sbParams.append(str);
		}
		else
		{
			sbParams.append("");
		}
		sbParams.append("|");
	}
	
	protected void appendIntegerParam(int code) {
		sbParams.append(code);
		sbParams.append("|");
		}
	
	protected String getDate() {
		long time=System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date=new Date(time);
		String strDate = format.format(date);
		Log.d("date", strDate);
		return strDate;
	}
	
	protected Activity getActivity(){
		return activity;
		
	}
	
	protected String getParams(){
		Log.d(TAG, this.sbParams.toString());
		return this.sbParams.toString();
	}


}
