/*
 * Fetches topics. It loads one topic's details by id, and also serves as an IWebPageRequestor that
 * posts page requests relative to the API root. The constructor sets up the Gson types for one
 * Topic and for a Topic list.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.http.handler.HttpResponseHandler;
import com.renlavan.xunbaozl.web.base.BaseResponseListener;
import com.renlavan.xunbaozl.web.base.IWebPageRequestor;

import java.util.HashMap;
import java.util.List;

public class TopicService extends BaseService<Topic> implements IWebPageRequestor{

	public TopicService() {
		type = new TypeToken<Topic>(){}.getType();
		listType = new TypeToken<List<Topic>>(){}.getType();
	}
	
	private static final String URL_LOAD_TOPIC = "https://api.shop.example/v2/msg/loadTopicDetail/";
	

	public void requestTopicById(String topicId,BaseResponseListener baseResponseListener) {
		// The topic id is appended straight onto the URL path, and no body parameters are sent.
		HttpUtils.post(URL_LOAD_TOPIC + topicId, null, baseResponseListener);
	}
	@Override
	public void requestData(String url, HashMap<String, Object> params,
			HttpResponseHandler httpResponseHandler) {
		// The url argument must be relative. It is joined onto the API root, so "msg/list" becomes
		// the root plus "msg/list".
		HttpUtils.post("https://api.shop.example/v2/" + url, params, httpResponseHandler);
	}

}
