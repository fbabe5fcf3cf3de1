/*
 * Base of the key-value custom events sent to the Tencent stat service. A subclass sets eventId,
 * fills the shared prop map through its setters and calls mtaEvent. mtaEvent asks the subclass
 * getParam for the final map, which it usually completes with the channel, date and user-id
 * helpers here. prop belongs to one instance and nothing here clears it, so keys from an earlier
 * send remain.
 */
package com.renlavan.xunbaozl.Statistics;

import android.content.Context;

import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public abstract class TWStatistics {
	
	/**
	 * Mta渠道
	 *
	 */
	enum channelType{
		YINGYONGBAO,XIAOMI
	};

	protected String eventId = null;
	/**
	 * Written by the subclass setters and these helpers; the subclasses return this same map from
	 * getParam for tracking.
	 */
	protected Properties prop = new Properties();
	protected UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);

	public static final String CHANNEL="channel";
	public static final String DATE="date";
	public static final String CHANNELID="channelId";
	public static final String USERID="userId";
	
	public TWStatistics(){
		
	}
	
	public TWStatistics(String eventId){
		this.eventId = eventId;
	}
	
	public void addDate(){
		Long time=System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date=new Date(time);
		String strDate = format.format(date);
		this.prop.setProperty(DATE, strDate);
	}
	
	public Context getContext() {
		return RenlaVanApplication.getInstance();
	}
	
	/**
	 * 添加Mta渠道统计
	 */
	public void addChannel(){
		String channel = StatConfig.getInstallChannel(getContext());
		if(channel != null){
			this.prop.setProperty(CHANNEL, channel);
		}
	}
	/**
	 * 单独的渠道，而非同时集合渠道和ChannelId
	 */
	public void addChannelId(){
		// Differs from addChannel only in the key used, channelId instead of channel.
		String channel = StatConfig.getInstallChannel(getContext());
		if(channel != null){
			this.prop.setProperty(CHANNELID, channel);
		}
	}
	public String getChannelId(){
		String channel = StatConfig.getInstallChannel(getContext());
		return channel;
	}
	/**
	 * 若用户已经登陆，添加统计USERID
	 */
	public void addUserId(){
		if(userService!=null&&userService.getCurrentUserId()!=null){
			this.prop.setProperty(USERID,userService.getCurrentUserId());
		}
	}

	/**
	 * Parameters are built at send time, so the date and user id reflect the moment of tracking.
	 */
	public void mtaEvent(){
		StatService.trackCustomKVEvent(getContext(), eventId, getParam());
	}
	public abstract Properties getParam();
}
