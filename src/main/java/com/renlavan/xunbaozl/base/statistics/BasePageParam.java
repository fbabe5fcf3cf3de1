/*
 * Base for page-click events. A subclass passes its event id to the constructor, and setClickType
 * stores the click code under clickType. getParam then adds channel, date and user id to the same
 * prop and returns it.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

/**
 * 描述基本的点击页面类
 * 
 * 
 */
public class BasePageParam extends TWMtaStatistics {
	private static final String TAG = "BasePageParam";

	public static final String CLICKTYPE = "clickType";

	/**
	 * @param eventId
	 *            事件id
	 */
	public BasePageParam(String eventId) {
		super(eventId);
	}

	/**
	 * 点击条目的类别
	 * 
	 * @param clickType
	 */
	public void setClickType(String clickType) {
		if (clickType == null) {
			return;
		}
		prop.setProperty(CLICKTYPE, clickType);
	}

	@Override
	public Properties getParam() {
		addChannel();
		addDate();
		addUserId();
		return prop;
	}

	public void mtaPageEvent(String clickType) {
		setClickType(clickType);
		mtaEvent();
	}
}
