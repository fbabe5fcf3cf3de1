/*
 * Adds a reply to a post and keeps the reply list cached under a hashCode up to date. The add
 * request uses the save-model listener with that hashCode. addReply and addReplyList then edit the
 * list that getListByHashCode returns for it.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.xunbaozl.vo.PostReplyVO;

import java.util.List;
import java.util.Map;

public class PostReplyService extends
		BaseService<PostReplyVO> {
	
	private static final String REPLAY_ADD = "http://api.service.example/v2/postReply/add";

	public PostReplyService() {
		type = new TypeToken<PostReplyVO>() {
		}.getType();
		listType = new TypeToken<List<PostReplyVO>>() {}.getType();
	}
	
	public void requestPostReply(int hashCode,Map<String, Object> params,int requestType) {
		HttpUtils.post(REPLAY_ADD, params, new SaveModelResponseListener(hashCode,requestType));
	}
	
	public void addReply(int hashCode,PostReplyVO reply) {
		List<PostReplyVO> replyList = getListByHashCode(hashCode);
		if(replyList != null) {
			// Prepends, so the new reply shows first. Nothing happens if no list is cached.
			replyList.add(0,reply);
		}
	}
	
	public void addReplyList(int page,int hashCode,List<PostReplyVO> tempReplyList) {
		List<PostReplyVO> replyList = getListByHashCode(hashCode);;
		// Page 0 clears the list before appending: 5 replies on page 0 then 5 on page 1 give 10. A
		// null list or null batch is skipped.
		if (page == 0 && replyList != null) {
			replyList.clear();
		}
		if (replyList != null && tempReplyList != null) {
			replyList.addAll(tempReplyList);
		}
	}
	
}
