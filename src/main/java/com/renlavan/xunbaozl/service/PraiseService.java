/*
 * Loads a post's praise list. The single-item Gson type is PraiseVO.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.bean.PraiseVO;

import java.util.Map;

public class PraiseService extends BaseService<PraiseVO> {
	private static final String URL_PRAISE_LIST = "http://api.service.example/v2/post/praiseList";
	
	public PraiseService() {
		type = new TypeToken<PraiseVO>() {
		}.getType();
	}

	public void requestPraise(Map<String, Object> params) {
		// The reply goes to the default listener with a fixed literal request type.
		HttpUtils.post(URL_PRAISE_LIST, params, new DefaultResponseListener(4700));
	}
}
