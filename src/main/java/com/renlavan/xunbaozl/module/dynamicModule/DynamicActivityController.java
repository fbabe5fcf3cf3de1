/*
 * Drives one DynamicActivity list. requestData sends a paged request to FeedService, choosing the
 * request method by DynamicType. Sync callbacks for the registered codes arrive in OnSynCall,
 * which posts code 306 to the UI handler to redraw. The list data is FeedService's message list,
 * so upadateFansStatus changes a shared entry in place before the redraw. setDynamicType must be
 * called before requestData, or type 0 is used. onDestroy clears FeedService's messages and feed.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.util.Log;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.FeedService;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.UserUtils;
import com.renlavan.xunbaozl.vo.FeedVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>类描述： DynamicActivityController </p>
 */
public class DynamicActivityController extends SingleListController{
	
	private static final String TAG = DynamicActivityController.class.getSimpleName();
	/** 0: 点赞 1: 新增粉丝 2: 好友动态 3: 新的评论*/
	private int DynamicType = 0;
	private UserService userService = null;
	private UserInfo userInfo = null;
	private FeedService feedService = null;
	public DynamicActivityController(DynamicActivity activity) {
		super(activity);

		userService = serviceLocator.getInstance(UserService.class);
		// userInfo is read once here and stays null when UserService is unavailable.
		if(userService != null) userInfo = userService.getCurrentUser();
		feedService = serviceLocator.getInstance(FeedService.class);
		registerAll(new int[]{589826,589827,589828,589829,3007});		// 注册 synCode 订阅
	}

	
	@Override
	public List<?> getDataList() {
		// Returns whatever FeedService.getMsgList gives, or null without the service.
		return feedService != null ? feedService.getMsgList():null;
	}
	



	@Override
	public void requestData(int page) {
		super.requestData(page);
		// super.requestData has already run when this stops for a user who is not logged in.
		if(!UserUtils.checkUserLogin(activity))return;
		Map<String,Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page", page);
		// Pages hold 12 items. The page number goes both in the map and as the first argument.
		paramMap.put("size", 12);
		paramMap.put("userId", userInfo.getId());
		// The service is looked up again on each request instead of relying only on the
		// constructor's lookup.
		feedService = serviceLocator.getInstance(FeedService.class);
		if (feedService != null) {
			// A DynamicType outside 0 to 3 sends no request.
			switch (DynamicType) {
				case 0:// 被点赞
					feedService.requestLike(page, paramMap);
					break;
				case 1:// 新增粉丝
					feedService.requestNewFans(page, paramMap);
					break;
				case 2:// 好友动态
					feedService.requestFriendsDynamic(page, paramMap);
					break;
				case 3:// 新的评论
					feedService.requestNewCommits(page, paramMap);
					break;
			}
		}

	}


	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		// A fresh SyncParam is posted, so the UI receives only the isLast flag and not the
		// incoming payload.
		SyncParam syncParam = new SyncParam();
		switch(ulID){
			case 3007://新增粉丝加关注后的监听
				upadateFansStatus(param);
				break;
			case 589826:
			case 589827:
			case 589828:
			case 589829:
				List<FeedVo> tempNotifyList = (List<FeedVo>)param.data;
				// An empty list on a page other than 0 marks the end of paging. An empty first
				// page (mPage 0) or a null list is not flagged.
				if(tempNotifyList!=null && tempNotifyList.size() == 0 && mPage != 0){//最后一条
					syncParam.isLast = true;
				}
				uiHandler.postCallback(306, syncParam);
				break;
		}
	}

	
	public void upadateFansStatus(SyncParam param){
		// Without a flag there is no state to apply, and nothing is redrawn.
		if(param.flag == null)return;
		// The user id comes from the tag stored under R.string.focus_id on the view that raised
		// the event.
		FeedVo notifyBean = getFansBean(param.fromView.getTag(R.string.focus_id).toString());
		Integer flag = (Integer)param.flag;//0未关注1已关注
		Log.e("flag", "" + flag);
		if(notifyBean != null){
			// Flag 0 means not followed and any other value means followed; for example, flag 1
			// sets interested to true. The redraw happens only when a matching entry was found.
			notifyBean.getSimpleUserInfo().setInterested(flag == 0 ? false : true);
			uiHandler.postCallback(306, null);
		}
	}
	
	public FeedVo getFansBean(String id){
		List<?>  list = getDataList();
		FeedVo notifyBean = null;
		// Linear scan that returns the first entry whose user id matches and whose message type is
		// INTERESTED. Same-user entries of other types are skipped.
		for(Object obj:list){
			notifyBean = (FeedVo)obj;
			if(notifyBean.getSimpleUserInfo().getId().equals(id) && "INTERESTED".equals(notifyBean.getFeedMessageType())){
				return notifyBean;
			}
		}
		return null;
	}


	public int getDynamicType() {
		return DynamicType;
	}


	public void setDynamicType(int dynamicType) {
		DynamicType = dynamicType;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (feedService != null) {
			feedService.clearMsgAndFeed();
		}
	}
}
