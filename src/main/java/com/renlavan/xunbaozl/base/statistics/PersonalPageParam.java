/*
 * Page-click event with id "PersonalPage" for QR code, chat and follow clicks. Its setClickType
 * and getParam repeat the BasePageParam versions, writing the same clickType key and the same
 * channel, date and user id fields.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

/**
 * 个人页面的具体事件参数
 * 
 * 
 */
public class PersonalPageParam extends BasePageParam {
	private static final String TAG = "PersonalPageParam";

	public static final String CLICK_QR_CODE = "1801";

	public static final String CLICK_CHAT = "1802";

	public static final String CLICK_FOCUS = "1803";

	public PersonalPageParam() {
		super("PersonalPage");
	}

	@Override
	public void setClickType(String clickType) {
		if (clickType == null) {
			return;
		}
		prop.setProperty("clickType", clickType);
	}

	@Override
	public Properties getParam() {
		addChannel();
		addDate();
		addUserId();
		return prop;
	}

	public void mtaPersonPageEvent(String clickType) {
		setClickType(clickType);
		mtaEvent();
	}

}
