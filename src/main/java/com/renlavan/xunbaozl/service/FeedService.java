/*
 * Fetches four kinds of feed or message lists: likes, new fans, friends' activity and new
 * comments. Each request posts params with an inner listener that parses the reply as a list of
 * FeedVo. The listener adds the list to the shared msgList and posts it to the UI handler under a
 * callback id.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.xunbaozl.vo.FeedVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedService extends BaseService<FeedVo> {

	private static final String URL_DYNAMIC_LIKE = "http://api.service.example/v2/msg/likeMsg";
	private static final String URL_DYNAMIC_NEW_FANS = "http://api.service.example/v2/msg/interestedMsg";
	private static final String URL_DYNAMIC_FRIENDS_DYNAMIC = "http://api.service.example/v2/feed/list";
	private static final String URL_DYNAMIC_NEW_COMMIT = "http://api.service.example/v2/msg/replyMsg";
	/**
	 * Stays null until getMsgList creates it or setMsgList assigns it. While it is null, replies
	 * still reach the UI but are not collected.
	 */
	private List<FeedVo> msgList ;//我的新消息列表

	
	public FeedService() {
		type = new TypeToken<FeedVo>() {
		}.getType();
		listType = new TypeToken<List<FeedVo>>() {}.getType();
	}

	public List<FeedVo> getMsgList() {
		if(msgList == null){
			msgList = new ArrayList<FeedVo>();
		}
		// Creates the list lazily, so this getter never returns null, but it does turn on
		// collection of later replies.
		return msgList;
	}


	public void setMsgList(List<FeedVo> msgList) {
		this.msgList = msgList;
	}
	
	public void requestLike(int page, Map<String, Object> params) {
		// The callback id is a literal here, while the other requests use named constants.
		HttpUtils.post(URL_DYNAMIC_LIKE, params, new FeedReponseListener(page,589826));
	}
	
	public void requestNewFans(int page, Map<String, Object> params){
		HttpUtils.post(URL_DYNAMIC_NEW_FANS,params,new FeedReponseListener(page,DYNAMIC_NEW_FANS));
	}
	
	public void requestFriendsDynamic(int page, Map<String, Object> params){
		HttpUtils.post(URL_DYNAMIC_FRIENDS_DYNAMIC,params,new FeedReponseListener(page,DYNAMIC_FRIENDS));
	}
	
	public void requestNewCommits(int page, Map<String, Object> params){
		HttpUtils.post(URL_DYNAMIC_NEW_COMMIT,params,new FeedReponseListener(page,DYNAMIC_COMMITS));
	}
	
	
	/**
	 * uid is the callback id given to uiHandler.postCallback, not a user id.
	 */
	class FeedReponseListener extends RawResponseListener {
		private int uid;
		private int page;
		public FeedReponseListener(int page,int uid) {
			this.uid = uid;
			this.page = page;
		}
		
		@Override
		public void onSuccess(Object obj) {
			// The base handler runs first. A null reply posts nothing.
			super.onSuccess(obj);
			if (obj != null){
				 List<FeedVo> tempMsgList = parseJsonToList(obj.toString());
				if (msgList != null) {
					// Page 0 replaces the collected list and later pages append: 10 items on page
					// 0 then 10 on page 1 leave 20.
					if (page == 0) {
						msgList.clear();
					}
					if (tempMsgList != null) {
						msgList.addAll(tempMsgList);
					}
				}
				 // The parsed list is posted as it came back, even when it is null or msgList is
				 // absent.
				 uiHandler.postCallback(uid, new SyncParam(tempMsgList));
			}
		}
		
	}
	
	/**
	 * Sets the list to null after clearing it, so collection stops until getMsgList is called
	 * again.
	 */
	public void clearMsgAndFeed(){
		if(msgList != null){
			msgList.clear();
			msgList = null;
		}
	}
	
}
