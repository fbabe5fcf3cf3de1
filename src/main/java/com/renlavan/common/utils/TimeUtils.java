/*
 * Turns millisecond timestamps into display strings: relative ages in minutes, hours or days,
 * labels for yesterday and the day before, clock times, dates, and today or tomorrow labels for
 * start times. The shared formatters built in the static block cover the fixed patterns, while
 * methods that take a pattern build a new SimpleDateFormat on each call. The relative methods
 * compare the time now minus the timestamp against the unit constants. The day-aware methods also
 * use the time elapsed since local midnight to tell today, yesterday and the day before apart.
 */
package com.renlavan.common.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 显示时间工具类
 */
public class TimeUtils {
	
	private static final String TAG = "TimeUtils";
	
    // 一秒钟的数值
    private static final long ONESECOND = 1000;

    // 一分钟的数值
    private static final long ONEMINUTE = 60 * ONESECOND;

    // 一小时的数值
    private static final long ONEHOUR = 60 * ONEMINUTE;

    // 一天的数值
    private static final long ONEDAY = 24 * ONEHOUR;

    // 两天的数值
    private static final long TWODAY = ONEDAY * 2;
    
    private static final long SEVENDAY = ONEDAY * 7;

    // 一个月的数值
    private static final long THIRTYDAYS = 30 * ONEDAY;

    private static final String TIMEFORMATE = "HH:mm:ss";
    private static final String DETAIILTIME = "yyyy年MM月dd日 HH:mm";
    private static final String JUSTNOW = "刚刚";
    private static final String TIMEHOUR = "HH:mm";

    private static final String DATEFORMATE = "MM月dd日";

    // 时间显示的单位值
    private static final String DAY = "天前";
    private static final String HOUR = "小时前";
    private static final String MINUTE = "分钟前";
    private static final String SECOND = "秒前";
    private static final String YESTERDAY = "昨天";
    private static final String B_YESTERDAY = "前天";

    private static SimpleDateFormat sdf = null;

    private static SimpleDateFormat sdf_time = null;
    private static SimpleDateFormat sdf_detail = null;

    private static SimpleDateFormat sdf_hour = null;

    static {
        sdf = new SimpleDateFormat(DATEFORMATE);

        sdf_time = new SimpleDateFormat(TIMEFORMATE);
        sdf_detail = new SimpleDateFormat(DETAIILTIME);
        sdf_hour = new SimpleDateFormat(TIMEHOUR);

    }
    
    public static String getPostTime(long time) {
		long now = System.currentTimeMillis();
		String reStr = "";
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// Milliseconds since local midnight; e.g. at 09:30:00 this is 9*3600000 + 30*60000 =
		// 34200000, so an age larger than it lies before today.
		long nowtime = hour * ONEHOUR + minute * ONEMINUTE + second * ONESECOND;
		long after = now - time; // 时差

		// An age beyond midnight plus one day lies before yesterday and shows month and day. An
		// age beyond midnight alone falls in yesterday, and anything younger is counted in hours
		// or minutes.
		if (after > nowtime + ONEDAY) {
			reStr = sdf.format(new Date(time));
		} else if (after > nowtime) {
			reStr = YESTERDAY;

		} else if (after > ONEHOUR) {
			long hours = after / (ONEHOUR);
			reStr = hours + "" + HOUR;

		} else if (after > ONEMINUTE) {
			// Here after is at most one hour, e.g. after = 150000 gives 150000 / 60000 = 2
			// minutes.
			long minutes = (after % ONEHOUR) / ONEMINUTE;
			reStr = minutes + "" + MINUTE;
		} else {
			// Ages of one minute or less, and negative ages from future timestamps, still show one
			// minute.
			reStr = "1" + MINUTE;
		}
		return reStr;

	}
    
    public static String getTimeStr(){
    	Date now = new Date();
    	return sdf_time.format(now);
    }
    
    public static String getTimeStr(String pattern,long time){
    	SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    	Date now = new Date(time);
    	return sdf.format(now);
    }
    
    public static String getAuctionTimeStr(long time){
    	long now = System.currentTimeMillis();
    	long tom = now + ONEDAY;
    	String pattern = "MM月dd日HH:mm";
    	String nowTime = getTimeStr(pattern,now);
    	String tomTime = getTimeStr(pattern,tom);
    	String timeStr = getTimeStr(pattern,time);
    	
    	// The prefix runs up to and including 日, e.g. 03月15日 from 03月15日14:30, and is matched
    	// against today's and tomorrow's strings.
    	String headStr = timeStr.substring(0, timeStr.indexOf("日")+1);
    	Log.d(TAG, "nowTime:" + nowTime + ",tomTime:" + tomTime + ",Time:" + timeStr + ",headStr:" + headStr);
    	if(nowTime.startsWith(headStr)){
    		timeStr = timeStr.replace(headStr, "今日");
    	}else if(tomTime.startsWith(headStr)){
    		timeStr = timeStr.replace(headStr, "明日");
    	}else{
    		// On other days only the date prefix is returned, without hour and minute.
    		timeStr = headStr;
    	}
    	
    	return timeStr;
    	
    }
    
    public static String getCommitTime(long time) {
        long now = System.currentTimeMillis();
        String reStr;
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        long nowtime = hour * ONEHOUR + minute * ONEMINUTE + second * ONESECOND;
        long after = now - time;
        // Uses the same midnight-based windows as getPostTime: the day before yesterday, yesterday
        // and today show HH:mm:ss with a label where one applies, and older times show month and
        // day.
        if (after > nowtime + ONEDAY
                && after <= nowtime + TWODAY) {
            reStr = B_YESTERDAY + " " + sdf_time.format(time);
        } else if (after > nowtime && after <= nowtime + ONEDAY) {
            reStr = YESTERDAY + " " + sdf_time.format(time);
        } else if (after <= nowtime) {
            reStr = sdf_time.format(time);
        } else {
            reStr = sdf.format(time);
        }
        return reStr;
    }

    /**
     * Counts plain elapsed time, not calendar days, e.g. 50 hours gives 50 / 24 = 2 days. Past
     * thirty days the date is shown, and one minute or less shows JUSTNOW.
     */
    public static String getHomeTime(long time) {
        long now = System.currentTimeMillis();
        long after = now - time;
        String reStr;
        if (after > THIRTYDAYS) {
            reStr = sdf.format(new Date(time));
        } else if (after >= ONEDAY
                && after <= THIRTYDAYS) {
            long pastday = after / ONEDAY;
            reStr = pastday + DAY;
        } else if (after > ONEHOUR) {
            long hours = after / ONEHOUR;
            reStr = hours + HOUR;
        } else if (after > ONEMINUTE) {
            long minute = (after % ONEHOUR) / ONEMINUTE;
            reStr = minute + MINUTE;
        } else {
            reStr = JUSTNOW;
        }
        return reStr;
    }
    
    /**
     * Like getHomeTime, but it switches to the date after seven days and shows one minute where
     * getHomeTime shows JUSTNOW.
     */
    public static String getFriendsDynamicTime(long time) {
        long now = System.currentTimeMillis();
        long after = now - time;
        String reStr;
        if (after > SEVENDAY) {
            reStr = sdf.format(new Date(time));
        } else if (after >= ONEDAY && after <= SEVENDAY) {
            long pastday = after / ONEDAY;
            reStr = pastday + DAY;
        } else if (after > ONEHOUR) {
            long hours = after / ONEHOUR;
            reStr = hours + HOUR;
        } else if (after > ONEMINUTE) {
            long minute = (after % ONEHOUR) / ONEMINUTE;
            reStr = minute + MINUTE;
        } else {
            reStr = "1"+MINUTE;
        }
        return reStr;
    }

    public static String getDetailTime(long time) {
        return sdf_detail.format(new Date(time));
    }
    
    public static String getFormatTime(String format,long time){
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
    	return sdf.format(new Date(time));
    }
    
    /**
     * Returns -1 when the text does not match the pattern, so callers must check for it before
     * treating the result as a time.
     */
    public static long getParseTime(String format,String time){
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
    	try {
			return sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return -1l;
		}
    }
    
    public static String getFormatTime(String format){
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
    	
    	return sdf.format(new Date());
    }
    
    /**
     * A null start time is logged and then handled as the epoch.
     */
    public static String getSaleRoomTime(Long startTime) {
    	if(startTime == null){
    		Log.e(TAG, "getSaleRoomTime(). startTime == null.");
    		startTime = 0L;
    	}
    	Date date = new Date(startTime);
    	Calendar nowCal = Calendar.getInstance();
    	Calendar startCal = Calendar.getInstance();
    	startCal.setTime(date);
    	int start_day = startCal.get(Calendar.DAY_OF_YEAR);
    	int now_day = nowCal.get(Calendar.DAY_OF_YEAR);
    	int start_year = startCal.get(Calendar.YEAR);
    	Calendar tomCal = Calendar.getInstance();
    	tomCal.add(Calendar.DAY_OF_YEAR, 1);
    	StringBuilder timeSb = new StringBuilder();
    	timeSb.append("专场开拍：");
    	//今日
    	if(start_day == now_day && start_year == nowCal.get(Calendar.YEAR)){
    		timeSb.append("今日");
    	}
    	//明日
    	else if(start_day == tomCal.get(Calendar.DAY_OF_YEAR) && start_year == tomCal.get(Calendar.YEAR)){
    		timeSb.append("明日");
    	}
    	else{
    		timeSb.append(sdf.format(date));
    	}
    	// HH:mm follows every label, including the month-day form.
    	timeSb.append(sdf_hour.format(date));
    	return timeSb.toString();
    }
    
    public static String getNormalAuctionTime(Long time){
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		return sdf.format(new Date(time));
	}
	
	public static String getYMD(Long time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date(time));
	}

}
