/*
 * Sends the "viewdetail" event to the Baidu stat service with a pipe-joined string built in the
 * constructor. The string holds the user id if present, then the date, the detail type code and
 * the object id.
 */
package com.renlavan.xunbaozl.Statistics;

import android.app.Activity;

import com.baidu.mobstat.StatService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.StringUtils;

public class ViewDetailStaisticsParam extends TWStatisticsParam {


	public ViewDetailStaisticsParam(Activity activity,int code, String objectId) {
		super(activity,code,objectId);
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if(userService!=null){
			String userId = userService.getCurrentUserId();
			// An empty user id adds no field at all, so for guests the string begins with the date
			// and every later field shifts left by one.
			if(!StringUtils.isEmpty(userId)){
				appendStringParam(userId);
			}
		}
		appendStringParam(getDate());
		appendIntegerParam(code);
		appendStringParam(objectId);
	}

	@Override
	public void statEventWithParam() {
		StatService.onEvent(getActivity(), VIEWDETAIL, getParams(), 1);
	}
}
