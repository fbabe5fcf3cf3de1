/*
 * Loads users who can be reminded, page by page, through the inherited page listener. The
 * constructor sets the single and list Gson types to UserVo.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.bean.UserVo;

import java.util.List;
import java.util.Map;

public class SimpleUserService extends BaseService<UserVo>{
	
	private static final String URL_LOAD_REMINDUSER = "http://api.service.example/v2//loadRemindUsers";
	
	public SimpleUserService() {
		type = new TypeToken<UserVo>() {
		}.getType();
		listType = new TypeToken<List<UserVo>>() {}.getType();
	}
	
	public void requestRemindUsers(int page,int hashCode,Map<String, Object> params){
		// The listener gets the page, the hashCode and the fixed LOAD_REMINDUSER type.
		HttpUtils.post(URL_LOAD_REMINDUSER,params,new PageListResponseListener(page,hashCode,LOAD_REMINDUSER));
	}
}
