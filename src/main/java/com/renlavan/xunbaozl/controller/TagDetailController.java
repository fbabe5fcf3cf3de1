/*
 * Drives the tag detail screen, which has a posts tab (index 0) and a participating-users tab
 * (index 1). requestData sends paged requests of 12 items, tagged with this controller's hash code
 * and a reply id. OnSynCall matches each reply by that id, caches posts in PostService and sets
 * the paging flags. It then forwards a UI callback code. getDataList reads the cached lists back
 * by hash code, and onDestroy removes them.
 */
package com.renlavan.xunbaozl.controller;

import android.app.Fragment;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.ListPostService;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.service.TagDetailService;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.utils.IntUtils;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.xunbaozl.vo.PostVO;
import com.renlavan.twbase.bean.TagVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagDetailController extends MultiListController {

	private TagDetailService tagService;
	private PostService postService;
	private UserService userService;

	private String tagId;
	public int[] count= new int[2];
	private Map<String,Object> paramMap = null;
	HashMap<Integer, Fragment> mapFragment = null;
	private ListPostService listPostService;

	private int tagUid;
	
	private int postListUid;
	
	private int userListUid;

	private TagVO tagVO;

	public TagDetailController(TagDetailActivity activity) {
		super(activity);
		tagService = serviceLocator
				.getInstance(TagDetailService.class);
		userService = serviceLocator.getInstance(UserService.class);
		postService = serviceLocator.getInstance(PostService.class);
		listPostService = serviceLocator.getInstance(ListPostService.class);
		// Fresh ids from IntUtils let replies for this instance's tag, post and user requests be
		// told apart in OnSynCall.
		tagUid = IntUtils.getNextInt();
		postListUid = IntUtils.getNextInt();
		userListUid = IntUtils.getNextInt();
		// 3006: 取消关注, 3007: 添加关注
		registerAll(new int[] {
				postListUid, userListUid, tagUid, 3006, 3007});
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		SyncParam syncParam= new SyncParam();
		switch (ulID) {
		case 3006:
			//刷新ui，更改按钮状态
			
			uiHandler.postCallback(1207 , param);
			break;
		case 3007:
			// A reply without a flag is ignored; flag 1 marks the user's posts as interested and
			// any other value unmarks them.
			if(param.flag != null){
			syncParam.flag = hashCode();
			// The user id comes from the tapped view's focus_id tag, so param.fromView must be set
			// and carry that tag or this throws.
			List<PostVO> postVOs = getUserInfo(param.fromView.getTag(R.string.focus_id).toString());
			Integer flag = (Integer) param.flag;
			if (postVOs.size() > 0) {
				for (PostVO postVO : postVOs) {
					postVO.setInterested(flag.intValue() == 1);
				}
				uiHandler.postCallback(1205, syncParam);
			}
			}
			break;
		default:
			syncParam.flag = hashCode();
			if (postListUid== ulID) {
				// 帖子列表
				ListPostVO shareData  = (ListPostVO) param.data;
				if (shareData  != null) {
					if(postService != null){
						postService.addPostList(mPage, hashCode(),
								shareData.getList());
					}
					if(shareData.getItem() !=null)
					this.tagVO = shareData.getItem();
				}
				// Requests ask for 12 items, so a page with fewer than 12 is treated as the last
				// one.
				if (shareData  != null && shareData.getList() != null && shareData.getList().size() < 12) { 
					syncParam.isLast = true;
				}
				if (shareData != null) {
					// flag2 carries the server's total so the UI can show it.
					syncParam.flag2 = shareData.getTotal();
				}
				uiHandler.postCallback(1204, syncParam);

			} else if (userListUid == ulID) {
				// 用户列表
				List<UserInfo> tempFocusList = (List<UserInfo>) param.data;
				// An empty page after the first signals the end; an empty first page does not set
				// isLast.
				if (tempFocusList != null && tempFocusList.size() == 0
						&& mPage != 0) {
					syncParam.isLast = true;
				}			
				uiHandler.postCallback(1205, syncParam);
			} else if (tagUid == ulID) {
				// 标签theme详情
				syncParam.data = param.data;
				uiHandler.postCallback(1206, syncParam);
			}
			break;
		}
	}

	/**
	 * Returns every cached post of this controller whose userId equals id, or an empty list if
	 * none match.
	 */
	public List<PostVO> getUserInfo(String id) {
		List<PostVO> beans = new ArrayList<PostVO>();
		if(userService != null){
			List<PostVO> collectList =  postService.getListByHashCode(hashCode());
			if(collectList !=null ){
				for (Object obj : collectList) {
					PostVO bean = (PostVO) obj;
					if (bean.getUserId().equals(id)) {
						beans.add(bean);
					}
				}
			}
		}
		
		return beans;
	}

	@Override
	public List<?> getDataList(int optionIndex) {
		List<?> list = null;
		// Tab 0 reads cached posts and tab 1 cached users; other indexes fall back to the base
		// class's empty list.
		switch (optionIndex) {
		case 0:
			if(postService != null){
				 list = postService.getListByHashCode(hashCode());
			}
			break;
		case 1:
			if(userService != null){
				list = userService.getListByHashCode(hashCode());
			}			
			break;
		default:
			list = super.getDataList(optionIndex);
			break;
		}
		return list;

	}
	
	/**
	 * Variant for a category filter: the header data is requested only with page 0, when
	 * withHeader is 1.
	 */
	public void requestData(int page, int optionIndex,int catId) {
		super.requestData(page, optionIndex);
		paramMap = new HashMap<String,Object>();
		paramMap.put("page", page);
		paramMap.put("size", 12);
		paramMap.put("tagId", tagId);
		paramMap.put("catId", catId);
			if(page == 0){
				paramMap.put("withHeader", 1);
			} else {
				paramMap.put("withHeader", 0);
			}
			if(listPostService != null){
				listPostService.requestTagListPost(hashCode(), paramMap, postListUid);
			}
	}

	@Override
	public void requestData(int page, int optionIndex) {
		super.requestData(page, optionIndex);
		paramMap = new HashMap<String,Object>();
		paramMap.put("page", page);
		paramMap.put("size", 12);
		switch (optionIndex) {
		// Unlike the category variant, this always asks for the header and uses category 0.
		case 0: // 关联帖子
			if(listPostService != null){
			paramMap.put("tagId", tagId);
			paramMap.put("catId", 0);
			paramMap.put("withHeader", 1);
			listPostService.requestTagListPost(hashCode(), paramMap, postListUid);
			}
			break;
		case 1: // 参与用户
			if (userService != null) {
				userService.requestUserListByTag(tagId,page, hashCode(),paramMap,
						userListUid);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the lists cached under this controller's hash code once the screen goes away.
	 */
	public void onDestroy() {
		super.onDestroy();
		if(postService != null){
			postService.removeListByHashCode(hashCode());
		}
		if(userService != null){
			userService.removeListByHashCode(hashCode());
		}
	}

	public TagVO getTagVO() {
		return tagVO;
	}


}
