/*
 * Loads a post's likers and its praise list, and edits the cached liker list in place.
 * requestPostLike stores its reply through the save-model listener under hashCode. The add and
 * remove methods then change the model that getVOByHashCode returns for that hashCode.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.bean.PostLikeMVO;

import java.util.Map;

public class PostLikeMVOService extends
		BaseService<PostLikeMVO> {

	public static final String URL_POST_LIKE = "http://api.service.example/v2/userinfo/postLike/";
	public static final String URL_POST_PRAISE = "http://api.service.example/v2/post/praiseList";
	
	public PostLikeMVOService() {
		type = new TypeToken<PostLikeMVO>() {
		}.getType();
	}
	
	public void requestPostLike(int hashCode,String id,int requestType) {
		// The post id is appended to the path and no params are sent.
		HttpUtils.post(URL_POST_LIKE+id, null, new SaveModelResponseListener(hashCode,requestType));
	}
	
	public void addLikeInfo(int hashCode,UserInfo userInfo) {
		PostLikeMVO likeInfoModel = getVOByHashCode(hashCode);
		if(likeInfoModel != null && likeInfoModel.getList()!=null) {
			// Inserts at index 0, so the newest liker shows first. Nothing happens if the model or
			// its list is null.
			likeInfoModel.getList().add(0,userInfo);
		}
	}
	
	public void removeLikeInfo(int hashCode,UserInfo userInfo) {
		PostLikeMVO likeInfoModel = getVOByHashCode(hashCode);
		if(likeInfoModel != null && likeInfoModel.getList()!=null) {
			// List.remove(Object) removes the first element equal to userInfo and does nothing if
			// none matches.
			likeInfoModel.getList().remove(userInfo);
		}
	}
	
	public void requestPraiseList(Map<String, Object> params ,int requestType) {
		HttpUtils.post(URL_POST_PRAISE, params, new DefaultResponseListener(requestType));
	}
}
