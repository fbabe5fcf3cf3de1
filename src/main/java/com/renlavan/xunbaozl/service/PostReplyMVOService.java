/*
 * Loads a post's reply list by posting params to one endpoint. The reply goes to the default
 * listener under the caller's request type, and the single-item Gson type is PostReplyMVO.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.bean.PostReplyMVO;

import java.util.Map;

public class PostReplyMVOService extends
		BaseService<PostReplyMVO> {
	
	public static final String URL_POST_REPLY = "http://api.service.example/v2/post/replyList";

	public PostReplyMVOService() {
		type = new TypeToken<PostReplyMVO>() {
		}.getType();
	}
	public void requestPostReply(int hashCode,Map<String, Object> params,int requestType) {
		HttpUtils.post(URL_POST_REPLY, params, new DefaultResponseListener(requestType));
	}
	
}
