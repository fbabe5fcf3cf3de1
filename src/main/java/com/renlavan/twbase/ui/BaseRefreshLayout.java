/*
 * Refresh layout that, after the parent's own setup, sets its text list to the pull-down texts
 * from the config object stored under "config" in shared preferences.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.ConfigVO;
import com.renlavan.twbase.ui.twRefreshLayout.TWRefreshLayout;
import com.renlavan.twbase.utils.SharePerferenceHelper;

public class BaseRefreshLayout extends TWRefreshLayout{

	public BaseRefreshLayout(Context context) {
		super(context);
	}
	public BaseRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initRefreshData() {
		super.initRefreshData();
		ConfigVO configVO = (ConfigVO) SharePerferenceHelper.getObject("config");
		// With no stored config or no list, the parent's texts stay.
		if(configVO!=null&&configVO.getPushDownInfoList()!=null){
			setTextList(configVO.getPushDownInfoList());
		}

	}
	
	
	
}
