/*
 * Turns millisecond timestamps into Chinese display strings, either as relative phrases (just now,
 * minutes, hours or days ago, yesterday, the day before) or as fixed date patterns. The relative
 * methods subtract the time from System.currentTimeMillis(); getPostTime and getCommitTime also
 * take the time elapsed since local midnight from Calendar, so 'yesterday' means the previous
 * calendar day rather than the last 24 hours. Three SimpleDateFormat instances are made once in a
 * static block and shared across calls.
 */
package com.renlavan.xunbaozl.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	private static final String JUSTNOW = "刚刚";
	private static final String TIMEFORMATE = "HH:mm:ss";
	private static final String DATEFORMATE = "MM月dd日";
	private static final String DETAIILTIME = "yyyy年MM月dd日 HH:mm";
	private static final String YESTERDAY = "昨天";
	private static final String B_YESTERDAY = "前天";
	private static final String DAY = "天前";
	private static final String HOUR = "小时前";
	private static final String MINUTE = "分钟前";
	private static final String SECOND = "秒前";
	/**
	 * Durations in milliseconds; 30 days (2,592,000,000 ms) exceeds the int range, hence the long
	 * literal in THIRTYDAYS, while 7 days (604,800,000) still fits.
	 */
	private static final long ONEDAY = 1000 * 60 * 60 * 24;
	private static final long TWODAY = 1000 * 60 * 60 * 24 * 2;
	private static final long SEVENDAY = 1000 * 60 * 60 * 24 * 7;
	private static final long THIRTYDAYS = 1000L * 60 * 60 * 24 * 30;
	private static final long ONEHOUR = 1000 * 60 * 60;
	private static final long ONEMINUTE = 1000 * 60;
	private static final long ONESECOND = 1000;
	private static SimpleDateFormat sdf = null;
	private static SimpleDateFormat sdf_time = null;
	private static SimpleDateFormat sdf_detail = null;
	static {
		sdf = new SimpleDateFormat(DATEFORMATE);
		sdf_time = new SimpleDateFormat(TIMEFORMATE);
		sdf_detail = new SimpleDateFormat(DETAIILTIME);
	}

	/**
	 * nowtime is the milliseconds since local midnight. Times before yesterday's midnight get a
	 * month-day date, times since then but before today's midnight read yesterday, and anything
	 * newer reads hours or minutes, with a one-minute floor. Example at 10:00: an 11-hour-old post
	 * reads yesterday, a 9-hour-old one reads '9小时前'.
	 */
	public static String getPostTime(long time) {
		long now = System.currentTimeMillis();
		Calendar cal=Calendar.getInstance();
        int nowHour=cal.get(Calendar.HOUR_OF_DAY);  
        int nowMin=cal.get(Calendar.MINUTE); 
        int nowSec=cal.get(Calendar.SECOND);
        long nowtime = nowHour*ONEHOUR+nowMin*ONEMINUTE+nowSec*ONESECOND;
		long afteronedaytime = ONEDAY + nowtime;
		long after = now - time;
		if (after > afteronedaytime) {
			return sdf.format(new Date(time));
		} else if (after > nowtime) {
			return YESTERDAY ;
		} else if (after > ONEHOUR) {
			long hours = after / ONEHOUR;
			return hours + "" + HOUR;
		} else if (after > ONEMINUTE) {
			long minutes = (after % ONEHOUR) / ONEMINUTE;
			return minutes + "" + MINUTE;
		} else {
			return 1+ "" + MINUTE;
		}
	}
	public static String getTimeStr(){
		return sdf_time.format(new Date());
	}
	public static String getTimeStr(String format,long time){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(time));
	}

	/**
	 * Uses the same midnight-based split: today shows HH:mm:ss, and the two previous days prefix
	 * that time with the words for yesterday and the day before; older times get a month-day date.
	 */
	public static String getCommitTime(long time) {
		long now = System.currentTimeMillis();
		Calendar cal=Calendar.getInstance();
        int nowHour=cal.get(Calendar.HOUR_OF_DAY);  
        int nowMin=cal.get(Calendar.MINUTE); 
        int nowSec=cal.get(Calendar.SECOND);
        long nowtime = nowHour*ONEHOUR+nowMin*ONEMINUTE+nowSec*ONESECOND;
		long afteronedaytime = ONEDAY + nowtime;
		long aftertwodaytime = TWODAY + nowtime;
		long after = now - time;
		if (after > afteronedaytime && after <= aftertwodaytime) {
			return B_YESTERDAY + " " + sdf_time.format(time) ;
		} else if (after > nowtime && after <= afteronedaytime) {
			return YESTERDAY + " " + sdf_time.format(time);
		} else if (after <= nowtime) {
			return sdf_time.format(time) ;
		}else {
			return sdf.format(time);
		}
	}

	/**
	 * Counts fixed 24-hour spans, not calendar days, so 50 hours ago gives '2天前'; beyond 30 days a
	 * date is shown, and under a minute gives the just-now word.
	 */
	public static String getHomeTime(long time) {
		long now = System.currentTimeMillis();
		long after = now - time;
		if (after > THIRTYDAYS) {
			return sdf.format(new Date(time));
		} else if (after >= ONEDAY && after <= THIRTYDAYS) {
			long pastday = after / ONEDAY;
			return pastday + DAY;
		} else if (after > ONEHOUR) {
			long hours = after / ONEHOUR;
			return hours + HOUR;
		} else if (after > ONEMINUTE) {
			long minutes = (after % ONEHOUR) / ONEMINUTE;
			return minutes + MINUTE;
		} else {
			return JUSTNOW;
		}
	}

	/**
	 * Follows the getHomeTime steps with a seven-day cut-off, and returns one minute instead of
	 * just now for very recent times.
	 */
	public static String getFriendsDynamicTime(long time) {
		long now = System.currentTimeMillis();
		long after = now - time;
		if (after > SEVENDAY) {
			return sdf.format(new Date(time));
		} else if (after >= ONEDAY && after <= SEVENDAY) {
			long pastday = after / ONEDAY;
			return pastday + DAY;
		} else if (after > ONEHOUR) {
			long hours = after / ONEHOUR;
			return hours + HOUR;
		} else if (after > ONEMINUTE) {
			long minutes = (after % ONEHOUR) / ONEMINUTE;
			return minutes + MINUTE;
		} else {
			return 1 + MINUTE;
		}
	}
	
	public static String getDetailTime(long time) {
		return sdf_detail.format(new Date(time));
	}
	
	public static String getFormatTime(String format, long time) {
		return new SimpleDateFormat(format).format(new Date(time));
	}
}
