/*
 * Drives a user's own profile screen: three paged lists (shared posts, liked posts, collected
 * tags), the user's counters, a background-image upload and a location update. requestData(page,
 * optionIndex) asks the services for a page of 12. Replies come back through OnSynCall by message
 * id, which caches lists in the services under this controller's hashCode, adjusts counts on the
 * current UserInfo and posts UI messages 406/407/408 with isLast set. The background image goes
 * through a chain: requestData() gets a token (902), postBackImage uploads, the upload reply (417)
 * stores the key and calls setBackImage, and its reply (905) refreshes the user. An upload only
 * starts once a 902 reply has stored a token.
 */
package com.renlavan.xunbaozl.module.userModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.QiNiuToken;
import com.renlavan.xunbaozl.bean.QiniuResponse;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.HeadMultiListController;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.userModule.activity.FansActivity;
import com.renlavan.xunbaozl.module.userModule.activity.FocusActivity;
import com.renlavan.xunbaozl.photo.BitmapUtils;
import com.renlavan.xunbaozl.service.DiscoveryTagService;
import com.renlavan.xunbaozl.service.ListPostService;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.xunbaozl.utils.UserUtils;
import com.renlavan.xunbaozl.vo.ListPostVO;
import com.renlavan.xunbaozl.vo.PostVO;
import com.renlavan.xunbaozl.vo.TagDiscoveryVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MyLocalController extends HeadMultiListController {

	private static final String TAG = "MyLocalController";
	private MyLocalFragment fragment;
	private UserService userService;
	private ListPostService postService;
	private DiscoveryTagService dtService;
	private PostService pService;
	/**
	 * Filled again on each getDataList(0), so every call returns this same list instance.
	 */
	private List<ListPostVO> shareList;
	
	
	public MyLocalController(MyLocalFragment fragment) {
		super((BaseActivity)fragment.getActivity());
		this.fragment = fragment;
		userService = serviceLocator.getInstance(UserService.class);
		postService = serviceLocator.getInstance(ListPostService.class);
		dtService = serviceLocator.getInstance(DiscoveryTagService.class);
		pService = serviceLocator.getInstance(PostService.class);
		shareList = new ArrayList<ListPostVO>();
		// Subscribes to these message ids; their replies arrive in OnSynCall below, keyed by the
		// same numbers.
		registerAll(new int[]{
				1179648, 	//分享流返回
				401,
				905, 		//更新背景图返回
				417, 		//七牛返回
				902, 		//七牛的token返回
				393217, 	//收藏流返回
				1179649, 	//喜欢流返回
				3001, 		//喜欢或者取消喜欢
				3007, 		//更新感兴趣的数量
				3006, 		//收藏或者取消收藏
				903,
				3002, 		//删除贴子成功
				405,
				404
				});
	}

	/**
	* 功能简述: 删除我喜欢
	* 注意事项:
	* @param id
	 */
	public void removeLikeData(String id) {
		// The match is found first and removed after the loop, so the list is never changed while
		// the for-each iterates over it (which would throw ConcurrentModificationException); only
		// the first post with that id is removed.
		PostVO listbean = null;
		List<PostVO> postList =  pService.getLikeList(this.hashCode());
		if (postList != null) {
			for (PostVO bean : postList) {
				if (bean.getId().equals(id)) {
					listbean = bean;
					break;
				}
			}
			if (listbean != null) {
				postList.remove(listbean);
			}
		}
	}
	
	public void praise(String userId) {
		// The result comes back later as message 401.
		userService.praise(userId, 401);
	}

	/**
	* 功能简述: 删除我分享
	* 注意事项:
	* @param id
	 */
	public void removeShareData(String id) {
		// Same find-then-remove pattern as removeLikeData, applied to the cached share list for
		// this controller's hashCode.
		PostVO listbean = null;
		List<PostVO> postList =  pService.getShareList(this.hashCode());
		if (postList != null) {
			for (PostVO bean : postList) {
				if (bean.getId().equals(id)) {
					listbean = bean;
					break;
				}
			}
			if (listbean != null) {
				postList.remove(listbean);
			}
		}
	}
	
	/**
	 * Set by the 902 reply; without it both postBackImage overloads skip the upload.
	 */
	public QiNiuToken token = null;
	public QiniuResponse response = null;
	/**
	 * Filled from the upload reply in case 417 and sent by setBackImage.
	 */
	public String imgKey = "";
	
	/**
	* 功能简述: 把图片保存到七牛上
	* 注意事项:
	 */
	public void postBackImage(){
		activity.progressDialog.show();
		String imgKey=UUID.randomUUID().toString();
		if (token != null) {
			String mToken=token.upToken;
			UploadManager uploadManager=new UploadManager();
			
			// A null JSON response in the callback only dismisses the dialog; otherwise the reply
			// is parsed into a QiniuResponse and passed on as message 417 so OnSynCall can save
			// the key.
			uploadManager.put(new File("/sdcard/temp.jpg"), imgKey, mToken,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,JSONObject response) {
							SyncParam param = new SyncParam();
							if (response != null) {
								param.flag = response.toString();
								param.data = new Gson().fromJson(response.toString(), new TypeToken<QiniuResponse>(){}.getType());
								uiHandler.postCallback(417,param);
							} else {
								activity.progressDialog.dismiss();
							}
						}
					}, 
					null);
		}
	}
	/**
	 * Same flow as postBackImage(), but uploads the bitmap's bytes from BitmapUtils.Bitmap2Bytes
	 * instead of a file.
	 */
	public void postBackImage(Bitmap bitmap){
		activity.progressDialog.show();
		String imgKey=UUID.randomUUID().toString();
		if (token != null) {
			String mToken=token.upToken;
			UploadManager uploadManager=new UploadManager();
			
			uploadManager.put(BitmapUtils.Bitmap2Bytes(bitmap), imgKey, mToken,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,JSONObject response) {
							SyncParam param = new SyncParam();
							if (response != null) {
								param.flag = response.toString();
								param.data = new Gson().fromJson(response.toString(), new TypeToken<QiniuResponse>(){}.getType());
								uiHandler.postCallback(417,param);
							} else {
								activity.progressDialog.dismiss();
							}
						}
					}, 
					null);
		}
	}
	/**
	* 功能简述: 删除收藏
	* 注意事项:
	* @param id
	 */
	public void removeCollectData(String id) {
		TagDiscoveryVO listbean = null;
		// Option 2 returns the collection list kept in dtService for this controller, so removal
		// edits that cached list directly.
		List<TagDiscoveryVO> collectList =  (List<TagDiscoveryVO>)getDataList(2);
		if (collectList != null) {
			for (TagDiscoveryVO bean : collectList) {
				if (bean.getTagVO().getId().equals(id)) {
					listbean = bean;
					break;
				}
			}
			if (listbean != null) {
				collectList.remove(listbean);
			}
		}
		
	}
	
	/**
	* 功能简述: 跳转到粉丝和关注页面
	* 注意事项:
	* @param fansView
	* @param focusView
	 */
	public void initFocusAndFans(View fansView, View focusView) {
		// Only a logged-in user gets the click targets; both views share one bundle, and it has no
		// userId when there is no current user.
		if (UserUtils.checkUserLogin(fragment.getActivity())) {
			Bundle bundle = new Bundle();
			if (getUserInfo() != null) {
				bundle.putString("userId", getUserInfo().getId());
			}
			toOtherActivity(fansView, FansActivity.class, bundle);
			toOtherActivity(focusView, FocusActivity.class, bundle);
		}
	}
	
	public void setBackImage(){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id", getUserInfo().getId());
		paramMap.put("selfhoodImg", imgKey);
		// Its reply comes back as message 905, which stores the updated user.
		HttpUtils.post("https://api.app.example/v2/userinfo/modify", paramMap, activity, 905,
				new TypeToken<UserInfo>(){}.getType());
	}
	
	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		SyncParam syncParam = new SyncParam();
		switch (ulID) {
			case 905:
				// Cases 905, 404, 405 and 903 all replace the current user with the reply and then
				// post their own UI message (418, 409, 410, 411).
				setUserInfo((UserInfo)param.data);
				uiHandler.postCallback(418, null);
				break;
			case 404:
				setUserInfo((UserInfo)param.data);
				uiHandler.postCallback(409, null);
				break;
			case 405:
				setUserInfo((UserInfo)param.data);
				uiHandler.postCallback(410, null);
				break;
			case 903:
				setUserInfo((UserInfo)param.data);
				uiHandler.postCallback(411, null);
				break;
					
			case 1179648: //分享流号数量
			{
				ListPostVO shareData = (ListPostVO)param.data;
				if (shareData != null) {
					if(pService !=null){
						// Pages are cached in pService under this controller's hashCode, so
						// getDataList and onDestroy must use the same key.
						pService.addMyLocalPost(mPage,this.hashCode(),shareData.getList());
					}
					if (getUserInfo() != null) {
						getUserInfo().setPostCount(shareData.getTotal());
					}
					// A page shorter than the requested size of 12 means no more pages; a null
					// reply counts as the end too.
					if(shareData.getList().size() < 12){
						syncParam.isLast = true;
					}
				}else{
					syncParam.isLast = true;
				}
				uiHandler.postCallback(406,syncParam);
				break;
			}
			case 1179649: //喜欢流更新操作
			{
				ListPostVO likeData = (ListPostVO)param.data;
				if( likeData != null && pService != null ){
					pService.addMyLocalLike(mPage,this.hashCode(),likeData.getList());
				}
				if (getUserInfo() != null && likeData != null) {
					getUserInfo().setLikeCount(likeData.getTotal());
				}
				// Same end-of-list rule as the share list: null or fewer than 12 items sets
				// isLast.
				if(likeData == null || likeData.getList().size() < 12){
					syncParam.isLast = true;
				}
				uiHandler.postCallback(408,syncParam);
				break;
			}
			case 393217: //收藏流更新操作
			{
				List<TagDiscoveryVO> myLocalCollectDataList = (List<TagDiscoveryVO>)param.data;
				if(myLocalCollectDataList == null || myLocalCollectDataList.size() < 12){
					syncParam.isLast = true;
				}
				uiHandler.postCallback(407, syncParam);
				break;
			}
			case 3006: //点爱心之后，贴子更新数量
			{
				// The collected item's id is read from a tag on the clicked view, so that view
				// must carry R.string.collect_id.
				String collectId = param.fromView.getTag(R.string.collect_id).toString();
				Integer collectFlag  = (Integer)param.flag;
				if (getUserInfo() != null) {
					int collectnum = getUserInfo().getFavoritesCount();
					// Flag 0 removes the item and lowers the favorites count by one; any other
					// value raises it by one.
					if (collectFlag == 0) {//remove
						removeCollectData(collectId);
						getUserInfo().setFavoritesCount(collectnum-1);
					}  else {
						getUserInfo().setFavoritesCount(collectnum+1);
					}
				}
				uiHandler.postCallback(407,new SyncParam(collectFlag));
				break;
			}
			case 3001: //点大拇指之后，贴子更新数量
			{
				Integer likeFlag  = (Integer)param.flag;
				String likeId = param.fromView.getTag(R.string.post_item_id).toString();
				if (getUserInfo() != null) {
					int likenum = getUserInfo().getLikeCount();
					// Flag 0 removes the post and lowers the like count; 1 raises it; any other
					// value leaves the count as is.
					if (likeFlag == 0) {//remove
						removeLikeData(likeId);
						getUserInfo().setLikeCount(likenum-1);
					} else if(likeFlag == 1){
						getUserInfo().setLikeCount(likenum+1);
					}
				}
				uiHandler.postCallback(408,new SyncParam(likeFlag));
				break;
			}
			case 3002: { //删除贴子成功消息
				PostVO postbean  = (PostVO)param.flag;
				if (postbean != null) {
					// A deleted post is taken out of both the like and share caches, since it may
					// sit in either.
					removeLikeData(postbean.getId());
					removeShareData(postbean.getId());
				}
				int collectnum = getUserInfo().getPostCount();
				getUserInfo().setPostCount(collectnum-1);
				uiHandler.postCallback(406, null);
				uiHandler.postCallback(408, null);
				uiHandler.postCallback(406, null);
				break;
			}
			case 902: {
				token = (QiNiuToken)param.data;
				break;
			}
			case 417: {
				response = (QiniuResponse)param.data;
				// The key Qiniu returns for the uploaded file becomes the user's background image,
				// sent right away.
				imgKey = response.key;
				setBackImage();
				break;
			}
			case 3007:
			{
				if (getUserInfo() != null) {
					int num = getUserInfo().getInterestedCount();
					int flag = (Integer)param.flag;
					// Flag 1 adds one interest; any other value takes one away, e.g. 5 with flag 0
					// becomes 4.
					num += flag==1?1:-1;
					getUserInfo().setInterestedCount(num);
				}
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public List<?> getDataList (int optionIndex) {
		List<?> dataList = null;
		
		switch (optionIndex) {
			case 0:
				// Cleared and refilled rather than replaced, so a holder of this list sees the new
				// content.
				shareList.clear();
				shareList.addAll(getShareData(pService));
				Log.d(TAG, "shareList.size:"+shareList.size());
				dataList = shareList;
				break;
			case 1:
				if(pService !=null){
					dataList = pService.getLikeList(this.hashCode());
				}
				break;
			case 2:
				if(dtService!=null){
					dataList = dtService.getListByHashCode(this.hashCode());
				}
				break;
			default:
				// Indexes other than 0 to 2 fall back to the parent's lists.
				dataList = super.getDataList(optionIndex);
				break;
		}
		return dataList;
	}
	
	/**
	* 功能简述: 按月份统计帖子数量
	* 注意事项:
	* @return
	 */
	private Map<String,String> getListPostVODate(List<PostVO> posts){
		Map<String,String> countMap = new HashMap<String,String>();
		String date = "";
		int count = 0;
		// Counts runs of posts in the same "yyyy/MM" month, so posts of one month must be
		// adjacent: months A, A, B give A→"2篇" and B→"1篇".
		for(PostVO post : posts){
			String tempDate = transferLongToDate("yyyy/MM", Long.valueOf(post.getCreatedAt()));
			if(tempDate.equals(date)){
				countMap.put(date,(++count)+"篇");
			}else{
				count = 1;
				date = tempDate;
				countMap.put(date,count+"篇");
			}
		}
		return countMap;
	}
	/**
	* 功能简述: 请求七牛的token
	* 注意事项:
	 */
	public void requestData() {
		// The token comes back as message 902 and is stored in the token field.
		HttpUtils.post("https://api.app.example/v2/post/upToken", null, activity, 902,
				new TypeToken<QiNiuToken>(){}.getType());
	}
	/**
	 * 功能简述: 加载本地最新流号
	 * 注意事项:
	 * 
	 * @param page
	 */
	@Override
	public void requestData(int page, int optionIndex) {
		super.requestData(page, optionIndex);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page", page);
		// Page size 12 matches the "fewer than 12" end-of-list checks in OnSynCall.
		paramMap.put("size", 12);
		UserInfo userInfo = getUserInfo();
		// With no current user nothing is requested for any tab.
		if (userInfo != null) {
			switch (optionIndex) {
				case 0: //分享流
					postService.requestMyLocalPost(userInfo.getId(), paramMap);
					break;
				case 1: //喜欢流
					postService.requestMyLocalLike(userInfo.getId(), paramMap);
					break;
				case 2: //收藏流
					// Collections are cached in dtService under this controller's hashCode, the
					// key getDataList(2) and onDestroy use.
					dtService.requestMyLocalTag(page,this.hashCode(),paramMap);
					break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(dtService!=null){
			// Drops the lists cached under this controller's hashCode so they don't stay in the
			// services after the screen is gone.
			dtService.removeListByHashCode(this.hashCode());
		}
		if(pService!=null){
			pService.removeMylocalList(this.hashCode());
		}
	}
	
	public UserInfo getUserInfo() {
		UserInfo userInfo = null;
		// Returns null when the service is missing or no user is current.
		if (userService != null) {
			userInfo = userService.getCurrentUser();
		}
		return userInfo;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		if (userService != null) {
			userService.setCurrentUser(userInfo);
		}
	}
	
	/**
	* 功能简述: 更新定位信息
	* 注意事项:
	*  
	 */
	public void updateLocation() {
		if(userService!=null){
			UserInfo userInfo = userService.getCurrentUser();
			if(userInfo!=null){
				LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
				// Uses only the last known network-provider fix; when there is none, nothing is
				// sent.
				Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					double lat = location.getLatitude();
					double lng = location.getLongitude();

					Map<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("id", userInfo.getId());
					// Coordinates are sent as strings; the reply is tagged 414.
					paramMap.put("latitude", ""+lat);
					paramMap.put("longitude", ""+lng);
					//提交新地址数据
					userService.UpdateUserInfo(paramMap, 414);
				}
			}
		}
	}
}
