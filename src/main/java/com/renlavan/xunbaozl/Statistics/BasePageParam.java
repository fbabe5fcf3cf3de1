/*
 * Shared base for page-click events. The subclass passes its event id to the constructor,
 * mtaPageEvent stores a clickType and sends, and getParam adds install channel, date and user id.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

/**
 * 自定义统计事件-页面点击基类
 */
public class BasePageParam extends TWStatistics {
	private static final String TAG=BasePageParam.class.getSimpleName();
	public static final String CLICKTYPE = "clickType";
	public BasePageParam(String eventID){
		super(eventID);
		}
	
	
	
	
	public void setClickType(String clickType) {
		if(clickType != null){
			this.prop.setProperty(CLICKTYPE, clickType);
		}
	}
	
	@Override
	public Properties getParam() {
		addChannel();
		addDate();
		addUserId();
		return this.prop;
	}
	/**
	 * Mta 页面点击自定义事件
	 * @param clickType
	 */
	public void mtaPageEvent(String clickType){
		setClickType(clickType);
		mtaEvent();
	}

}
