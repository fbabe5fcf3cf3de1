/*
 * Serves post data. It sets up the Gson types for single posts and post lists, and keeps lists of
 * shared posts keyed by an int hash code. Lookup and removal work on the list that
 * getListByHashCode returns for a key. Praise requests are posted to the praise endpoint. Their
 * responses go either to a listener the caller supplies or to a DefaultResponseListener tagged
 * with a uid.
 */
package com.renlavan.xunbaozl.service;

import android.util.SparseArray;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostService extends BaseService<PostVO> {

	/**
	 * Maps a caller's hash code to its list of shared posts. Entries are created lazily by
	 * getShareList.
	 */
	private SparseArray<List<PostVO>> shareSparse;
	
	private SparseArray<List<PostVO>> likeSparse;
	
	public List<PostVO> getShareList(int hashCode) {
		List<PostVO> list = null;
		// The indexOfKey check tells an absent key apart from one stored with a null list. Both
		// cases then fall through to creating a list.
		if (shareSparse.indexOfKey(hashCode) >= 0) {
			list = shareSparse.get(hashCode);
		}
		if (list == null) {
			// For example, the first call with key 42 stores and returns an empty list. A second
			// call with 42 returns that same instance, so callers can add to it in place.
			list = new ArrayList<PostVO>();
			shareSparse.put(hashCode, list);
		}
		return list;
	}
	
	public PostService() {
		type = new TypeToken<PostVO>(){}.getType();
		listType = new TypeToken<List<PostVO>>(){}.getType();
		shareSparse = new SparseArray<List<PostVO>>();
		likeSparse = new SparseArray<List<PostVO>>();
	}
	public static final String POST_DETAIL = "https://api.shop.example/v2/post/";
	
	private static final String HOME_LIST = "https://api.shop.example/v2/post/listIndex";
	
	private static final String URL_POST_SEARCH = "https://api.shop.example/v2/post/search";
	
	private static final String URL_POST_PRAISE = "https://api.shop.example/v2/post/praise";
	
	private static final String URL_POST_LIKE = "https://api.shop.example/v2/post/like/";
	
	public PostVO getPostVOById(int hashCode,String id) {
		List<PostVO> postList = getListByHashCode(hashCode);
		if (postList != null) {
			for(PostVO obj:postList) {
				// Returns the first post whose id equals the given id. It returns null when the
				// list is null or when nothing matches.
				if (obj.getId().equals(id)) {
					return obj;
				}
			}
		}
		return null;
	}
	
	public List<PostVO> getPostVOByUserId(List<PostVO> postList,String userId) {
		// The result is a new list and is never null. It is empty when postList is null or nothing
		// matches.
		List<PostVO> onjs = new ArrayList<PostVO>();
		if (postList != null) {
			for(PostVO obj:postList) {
				if (obj.getUserId().equals(userId)) {
					onjs.add(obj);
				}
			}
		}
		return onjs;
	}
	
	public void deletePost(int hashcode,PostVO postBean) {
		List<PostVO> postList = getListByHashCode(hashcode);
		if(postList != null && postBean != null){
			// remove relies on PostVO equality and takes out only the first matching element.
			postList.remove(postBean);
		}
	}
	
	public void praisePost(HashMap<String,Object> params,Response.Listener<String> listener) {
		// Uses -1 as the uid. That uid matters only when listener is null.
		praisePost(params,-1, listener);
	}
	
	public void praisePost(HashMap<String,Object> params,int uid,Response.Listener<String> listener) {
		// A null listener falls back to the default handler for uid. Otherwise the caller's
		// listener receives the raw response string.
		if (listener == null) {
			HttpUtils.post(URL_POST_PRAISE,params, new DefaultResponseListener(uid));
		} else {
			HttpUtils.post(URL_POST_PRAISE,params, listener);
		}
		
	}
}
