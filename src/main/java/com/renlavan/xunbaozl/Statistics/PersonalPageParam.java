/*
 * Page-click event "PersonalPage" for a user's home page. The CLICK_ constants are clickType
 * values that mtaPersonPageEvent stores before the base mtaEvent adds channel, date and user id.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

/**
 * PersonalPage
 * 自定义统计事件-个人主页
 */
public class PersonalPageParam extends BasePageParam {
	private static final String TAG=PersonalPageParam.class.getSimpleName();
	public static final String CLICK_QR_CODE = "1801";
	public static final String CLICK_CHAT = "1802";
	public static final String CLICK_FOCUS = "1803";
	
	public PersonalPageParam(){
		super("PersonalPage");
	}
	
	

	/**
	 * Behaves like the BasePageParam version: a null clickType leaves any earlier value in prop.
	 */
	@Override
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
	 * Mta 个人主页自定义事件
	 * @param clickType
	 */
	public void mtaPersonPageEvent(String clickType){
		setClickType(clickType);
		mtaEvent();
	}

}
