/*
 * Static helpers for an auction room that read the shared SaleRoomDataCenter singleton and its
 * SaleRoomDetailVO. Most lookups go through getMaxBidPriceVo, which treats the first entry of a
 * post's bid list as that post's highest bid. The price getters fall back to 0 and the object
 * getters to null when data is absent. Other helpers decide whether the current user leads any
 * post and whether the pay or success dialogs should open. handCashDeposit builds an action string
 * and dispatches it instead of opening a screen directly.
 */
package com.renlavan.xunbaozl.module.postDetailModule.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SaleRoomDetailVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 展会帮助
 *
 */
public class SaleRoomUtils {


	/**
	 * Does nothing unless the user has a bound phone. The page details are serialized to JSON and
	 * sent as the "content" entry of the action, alongside the title, an action type of 300 and
	 * the guarantee-notes URL. LinkedHashMap keeps the keys in insertion order in both the JSON
	 * and the built action.
	 */
	public static void handCashDeposit(final Context context, int posytType, String postID, String postName, String saleRoomSinglePrice) {
		if(!UserUtils.checkUserPhoneBinded(context)){
			return;
		}
		LinkedHashMap<String, Object> actionContent = new LinkedHashMap<String, Object>();
		actionContent.put("pageType", 1);
		actionContent.put("subType", posytType);
		actionContent.put("id", postID);
		actionContent.put("postName", postName);
		actionContent.put("guaranteeMoney", saleRoomSinglePrice);
		LinkedHashMap<String, Object> actionParamsMap = new LinkedHashMap<String, Object>();
		actionParamsMap.put("content", new Gson().toJson(actionContent));
		actionParamsMap.put("title", "缴纳保证金");
		actionParamsMap.put("actiontype", 300);
		actionParamsMap.put("url", UrlConstant.GUARANTEE_NOTES);
		String strAction = ActionBuildUtils.buildAction(actionParamsMap);
		LogUtils.e("CashDepositJumpBar",strAction);
		ActionUtils.notificationAction(context, strAction);
	}
	
	/**
	 * 拍品当前的最大竞拍价格
	 * @param postIndex
	 * @return
	 */
	public static Integer getPostMaxAuctionPrice(int postIndex){
		// The result is 0 in three cases: there is no room detail, no post at postIndex, or the
		// post has no bids. A real bid is returned as its own price.
		PostBidPriceVo postBidPriceVo = getMaxBidPriceVo(postIndex);
		Integer maxPrice = 0;
		if(postBidPriceVo == null){
			return 0;
		}
		maxPrice = postBidPriceVo.getPrice();
		return maxPrice;
	}
	
	/**
	 *  当前正在竞拍的拍品的最大竞拍价格
	 * @return
	 */
	public static Integer getCurrentMaxPrice(){
		// Same lookup as getPostMaxAuctionPrice, but the index comes from the data center's
		// current auction index.
		PostBidPriceVo postBidPriceVo = getMaxBidPriceVo(SaleRoomDataCenter.getInstance().getAuctionPostIndex());
		Integer maxPrice = 0;
		if(postBidPriceVo == null){
			return 0;
		}
		maxPrice = postBidPriceVo.getPrice();
		return maxPrice;
	}
	
	/**
	 * 当前正在竞拍拍品的最大竞拍价对象:PostBidPriceVo
	 */
	public static PostBidPriceVo getCurrentMaxBidPriceVo(){
		return getMaxBidPriceVo(SaleRoomDataCenter.getInstance().getAuctionPostIndex());
	}
	
	/**
	 * 获取最大竞拍对象：PostBidPriceVo
	 * @param postIndex
	 * @return
	 */
	public static PostBidPriceVo getMaxBidPriceVo(int postIndex){
		// ListUtils.getSafeItem is relied on to return null for an index that does not exist, so
		// an empty bid list yields null rather than an exception.
		SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
		if(saleRoomDetailVO == null){
			return null;
		}
		PostVO postVo = ListUtils.getSafeItem(saleRoomDetailVO.getPosts(), postIndex);
		if(postVo == null){
			return null;
		}
		return ListUtils.getSafeItem(postVo.getBidList(), 0);
	}
	

	/**
	 * 获取指定Id拍品所在的detailVO中的索引
	 * @param postId 拍品ID
	 * @return
	 */
	public static int getPostIndex(String postId){
		// Returns the first index whose post id matches. When there is no match, no detail or no
		// post list, it also returns 0, so callers cannot tell "first post" apart from "not
		// found".
		SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
		if(saleRoomDetailVO != null){
			List<PostVO> postVOs = saleRoomDetailVO.getPosts();
			if(postVOs == null){
				return 0;
			}
			for (int i = 0; i < postVOs.size(); i++) {
				PostVO p = ListUtils.getSafeItem(postVOs, i);
				if (p!=null && StringUtils.equals(p.getId(), postId)) {
					return i;
				}
			}
		}
		return 0;
	}
	
	/**
	 * 判断当前用户是否要支付
	 * 如果最高价是当前用户，则需要支付
	 * @return
	 */
	public static boolean checkUserNeedPay() {
		// This scans every post, not only the one being auctioned. It returns true as soon as any
		// post's leading bid belongs to the current user id.
		SaleRoomDetailVO saleRoomDetailVO  = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if (saleRoomDetailVO != null && saleRoomDetailVO.getPosts() != null) {
			LogUtils.e("CountDownLayout", "saleRoomDetailVO post size:" + saleRoomDetailVO.getPosts().size());
			for (int i = 0; i < saleRoomDetailVO.getPosts().size(); i++) {
				PostVO postVO = ListUtils.getSafeItem(saleRoomDetailVO.getPosts(), i);
				if (postVO != null) {
					PostBidPriceVo postBidPriceVo = ListUtils.getSafeItem(postVO.getBidList(), 0);
					if (postBidPriceVo != null && StringUtils.equals(postBidPriceVo.getUserId(),userService.getCurrentUserId())) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	/**是否应该打开支付dialog
	 * @return boolean
	 */
	public static boolean shouldOpenPayDialog() {
		SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
		if (saleRoomDetailVO != null) {
			// Both conditions are required: the data center's last status must equal 3, and the
			// current auction status must exist and report finished.
			if (SaleRoomDataCenter.getInstance().getLastStatus() == 3
					&& saleRoomDetailVO.getCurrentAuctionStatus() != null
					&& saleRoomDetailVO.getCurrentAuctionStatus().isFinish()) {
				return true;
			}
		}
		return false;
	}

	/**是否应该打开拍卖成功Dialog
	 * @return boolean
	 */
	public static boolean shouldOpenAuctionSuccessDialog() {
		SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
		// Because && binds tighter than ||, this reads as (detail present and current status
		// finished) or (status changed and last status equals 3). Either half alone returns true.
		if (saleRoomDetailVO != null && saleRoomDetailVO.getCurrentAuctionStatus() != null && saleRoomDetailVO.getCurrentAuctionStatus().isFinish()
				|| SaleRoomDataCenter.getInstance().isAuctionStatusChanged() 
				&& SaleRoomDataCenter.getInstance().getLastStatus() == 3) {
			return true;
		}
		return false;
	}
	
	/**获取当前拍品的竞拍状态
	 * @return 竞拍状态，获取失败时返回-1
	 */
	public static int getCurrentStatus(){
		int status = -1;
		// Any exception here leaves status at -1, including a missing current auction status.
		try {
			status = SaleRoomDataCenter.getInstance().getCurrentAuctionStatus().getPostStatus();
		} catch (Exception e) {
		}
		return status;
		
	}
	

}
