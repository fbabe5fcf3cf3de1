/*
 * Reports the "launch" event for the launch page. getParam adds channelId only when an install
 * channel is known, then the date and the user id.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

/**
 * LauchPage
 * 自定义统计事件-启动页
 */
public class LaunchParam extends TWStatistics {
	public LaunchParam(){
		eventId = "launch";
	}
	

	@Override
	public Properties getParam() {
		if(getChannelId() != null){
			this.prop.setProperty(CHANNELID, getChannelId());
		}
		addDate();
		addUserId();
		return this.prop;
	}
	/**
	 * Mta 启动页自定义事件
	 */
	public void mtaLaunchEvent(){
		mtaEvent();
	}

}
