/*
 * Base for events whose fields are collected in a shared Properties object. Subclasses put fields
 * into prop, often through the add helpers here, and return it from getParam. mtaEvent then writes
 * a combined allValue summary into prop and hands the result to StatisticsUtils.onEvent, which
 * adds the default fields and routes the event. prop lives as long as the instance, so keys set
 * for one event stay for the next.
 */
package com.renlavan.xunbaozl.base.statistics;

import android.content.Context;

import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.common.utils.MapUtils;
import com.renlavan.xunbaozl.base.utils.MetaDataUtils;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public abstract class TWMtaStatistics {
	
	
	protected String eventId = null;
	
	protected Properties prop = new Properties();
	
	/**
	 * Looked up once per instance, at construction.
	 */
	protected UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
	
	public static final String DATE = "date";
	
	public static final String USERID = "userId";
	
	public static final String CHANNEL = "channel";
	
	public static final String CHANNELID = "channelId";
	
	enum channelType {
		YINGYONGBAO,
		XIAOMI
	};

	
	public abstract Properties getParam();
	
	public TWMtaStatistics() {
		
	}
	
	public TWMtaStatistics(String eventId) {
		this.eventId = eventId;
	}
	public void addDate() {
		Long time = System.currentTimeMillis(); 
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Date date = new Date(time);
		String strDate = format.format(date);
		prop.setProperty(DATE, strDate);
	}
	
	public Context getContext() {
		return RenlaVanApplication.getInstance();
	}
	
	public void addChannel() {
		// addChannel and addChannelId store the same channel id under different keys; a null id
		// leaves any earlier value in place.
		String channel = MetaDataUtils.getchannelId();
		if (channel != null) {
			prop.setProperty(CHANNEL, channel);
		}
	}
	
	public void addChannelId() {
		String channel = MetaDataUtils.getchannelId();
		if (channel != null) {
			prop.setProperty(CHANNELID, channel);
		}
	}
	public String getChannelId() {
		return MetaDataUtils.getchannelId();
	}
	
	public void addUserId() {
		
		// Without a current id the userId key is not removed, so a value from an earlier call
		// stays.
		if (userService != null && userService.getCurrentUserId() != null) {
			prop.setProperty(USERID, userService.getCurrentUserId());
		}
	}
	
	public void mtaEvent() {
		// Runs after getParam(), so keys a subclass adds in getParam() are included in allValue.
		Properties param = getParam();
		setAllValue();
		StatisticsUtils.onEvent(eventId, MapUtils.propertiesToMap(param));
	}
	
	/**
	 * Builds key:value+ for every key except allValue itself; detailId 5 and detailType 1 give
	 * "detailId:5+detailType:1+" or the reverse, since Set order is unspecified. Skipping allValue
	 * keeps an earlier summary from being nested inside the new one on repeated calls.
	 */
	private void setAllValue() {
		StringBuffer sb = new StringBuffer();
		Set<String> set = prop.stringPropertyNames();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			if ("allValue".equals(key)) {
				continue;
			}
			sb.append(key).append(':').append(prop.getProperty(key, "")).append('+');
		}
		prop.setProperty("allValue", sb.toString());
	}
}
