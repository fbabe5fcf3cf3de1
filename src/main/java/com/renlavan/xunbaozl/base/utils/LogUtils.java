/*
 * Wraps android.util.Log so that v, d, i and e print only when the Log_Debug resource flag is
 * true. The tag is used as is when it is a String, and otherwise the tag object's class name is
 * used. log also writes to a log4j file, but only after configLog has succeeded, and it prefixes
 * each line with device and thread details. The performance helpers print a start time and, when
 * given that value back, the elapsed milliseconds.
 */
package com.renlavan.xunbaozl.base.utils;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.renlavan.xunbaozl.R;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogUtils {
	
	private static String logFilePath = null;

	private static String TAG = "LogUtils";

	/**
	 * Stays false if configLog was never called or threw, in which case log writes only to logcat.
	 */
	private static boolean canLogToFile = false;
	
	private static String deviceInfo;
	
	/**
	 * Read once from a boolean resource when the class loads.
	 */
	private static boolean isDebug = ConfigUtils.getBoolProperty(R.bool.Log_Debug);

	public static long printBeginPerformace(Object obj){
		long t= new Date().getTime();
		d("performance", "begin:"+obj.getClass().getName()+" "+String.valueOf(t));
		return t;
	}
	public static long printBeginPerformace(Object obj,String other){
		long t= new Date().getTime();
		d("performance", "begin:"+obj.getClass().getName()+" "+other+" "+String.valueOf(t));
		return t;
	}
	public static void printEndPerformace(Object obj,long beginTime){
		long t= new Date().getTime();
		d("performance", "end:"+obj.getClass().getSimpleName()+" "+String.valueOf(t));
		// gap is the end time minus the given begin time in milliseconds; e.g. begin 1000 and end
		// 1250 print "gap 250".
		d("performance", "gap "+String.valueOf(t-beginTime));
	}
	
	public static void v(Object tag, String msg) {
		if(isDebug){
			if (tag instanceof String) {
				Log.v(tag.toString(), msg);
			} else {
				Log.v(tag.getClass().getName(), msg);
			}
		}
	}

	public static void d(Object tag, String msg) {
		if(isDebug){
			if (tag instanceof String) {
				Log.d(tag.toString(), msg);
			} else {
				Log.d(tag.getClass().getName(), msg);
			}
		}
	}

	public static void i(Object tag, String msg) {
		if(isDebug){
			if (tag instanceof String) {
				Log.i(tag.toString(), msg);
			} else {
				Log.i(tag.getClass().getName(), msg);
			}
		}
	}

	public static void e(Object tag, String msg) {
		if(isDebug){
			if (tag instanceof String) {
				Log.e(tag.toString(), msg);
			} else {
				Log.e(tag.getClass().getName(), msg);
			}
		}
	}
	
	public static void e(Object tag, String msg,Throwable tr) {
		if(isDebug){
			if (tag instanceof String) {
				Log.e(tag.toString(), msg,tr);
			} else {
				Log.e(tag.getClass().getName(), msg,tr);
			}
		}
	}

	public static void log(Object tag, String msg) {
		v(tag, msg);
		if (canLogToFile) {
			try {
				if (tag instanceof String) {
					Logger log = Logger.getLogger(tag.toString());
					log.info(getDeviceInfo() + msg);
				} else {
					Logger log = Logger.getLogger(tag.getClass());
					log.info(getDeviceInfo() + msg);
				}
			} catch (Throwable e) {
				// The failure report goes through e, so it is dropped when isDebug is false.
				LogUtils.e(TAG, "log to sd error", e);
			}
		}
	}

	public static void log(String msg) {
		v("renlavanApp", msg);
		if (canLogToFile) {
			try {
				String logMsg = getDeviceInfo() + msg;
				Logger log = Logger.getLogger("xunbaozl");
				if(log != null){
					log.info(logMsg);
				}
			} catch (Throwable e) {
				LogUtils.e(TAG, "log to sd error", e);
			}
		}
	}
	
	private static String getDeviceInfo(){
		if(deviceInfo == null){
			// Android version, model and manufacturer are built into the prefix once, and the
			// current thread id is added on every call.
			deviceInfo = "deviceInfo:"+Build.VERSION.RELEASE+" "+Build.MODEL+" "+Build.MANUFACTURER+" ";
		}
		return deviceInfo+"pid:"+Thread.currentThread().getId()+" ";
	}

	public static void configLog() {
		try {
			LogConfigurator logConfigurator = new LogConfigurator();
			// The file sits under external storage at xunbaozl/logs/log.txt; any failure while
			// setting it up leaves file logging off.
			logFilePath = Environment.getExternalStorageDirectory()
					+ File.separator + "xunbaozl" + File.separator + "logs"
					+ File.separator + "log.txt";
			logConfigurator.setFileName(logFilePath);
			logConfigurator.setRootLevel(Level.DEBUG);
			logConfigurator.setLevel("org.apache", Level.ERROR);
			logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
			// 5242880 bytes is 5 MB per file.
			logConfigurator.setMaxFileSize(5242880);
			logConfigurator.setImmediateFlush(true);
			logConfigurator.configure();
			canLogToFile = true;
		} catch (Throwable e) {
			LogUtils.e(TAG, "configLog error", e);
		}
	}
}
