/*
 * Sends a viewdetail event to Baidu StatService as the pipe string built in its constructor.
 */
package com.renlavan.xunbaozl.base.statistics;

import android.app.Activity;

import com.baidu.mobstat.StatService;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

public class ViewDetailStaisticsParam extends TWStatisticsParam {

	public ViewDetailStaisticsParam(Activity activity, int objectType, String objectId) {
		super(activity, objectType, objectId);
		
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if (userService != null) {
			String userId = userService.getCurrentUserId();
			// With no signed-in user the userId field is left out rather than emptied: user 42,
			// type 1 and id 9 give 42|<date>|1|9|, but without a user the result is <date>|1|9|.
			if (!StringUtils.isEmpty(userId)) {
				appendStringParam(userId);
			}
		}
		appendStringParam(getDate());
		appendIntegerParam(objectType);
		appendStringParam(objectId);
	}

	@Override
	public void statEventWithParam() {
		// Sends a count of 1 for each call; repeated calls send the same string, because the
		// buffer is not reset.
		StatService.onEvent(getActivity(), VIEWDETAIL, getParams(), 1);
	}

}
