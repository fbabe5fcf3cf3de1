/*
 * Static front for screen navigation: one IIntentHelper implementation is installed through init
 * into a shared field. Every other method forwards its arguments to that helper with no checks or
 * logic of its own. Most signatures match IIntentHelper, though several parameter names differ
 * from the interface's, and arguments are matched by position only.
 */
package com.renlavan.twbase.intent;

import android.app.Activity;
import android.content.Context;

import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.enu.CustomWebType;

import java.util.ArrayList;

public class IntentManager {

	/**
	 * Shared by all callers in the process; null until init runs.
	 */
	private static IIntentHelper mHelper;

	/**
	 * Replaces any earlier helper, so later calls go to the newest one; a null argument is stored
	 * as is.
	 */
	public static void init(IIntentHelper helper){
		mHelper = helper;
	}

	/**
	 * Dereferences mHelper directly, as does every forwarder below, so any call before init throws
	 * NullPointerException.
	 */
	public static void toLoginActivity(Context from) {
		mHelper.toLoginActivity(from);
	}

	public static void toPostDetailActivity(Context from, String postId) {
		mHelper.toPostDetailActivity(from,postId);
	}

	public static void toPostDetailActivity(Context from, String postId, boolean isCommit) {
		mHelper.toPostDetailActivity(from,postId,isCommit);
	}

	public static void toPostDetailActivity(Context from, String postId, final IndexMenu menu, final String fromPath) {
		mHelper.toPostDetailActivity(from,postId,menu,fromPath);
	}

	public static void toShopActivity(Context from, String userId) {
		mHelper.toShopActivity(from,userId);
	}

	public static void toTagDetailActivity(Context from, String tagId) {
		mHelper.toTagDetailActivity(from,tagId);
	}

	public static void toTagDetailActivity(Context from, String tagId,String pos,String fromPath) {
		mHelper.toTagDetailActivity(from,tagId,pos,fromPath);
	}

	public static void toMainActivity(Context context) {
		mHelper.toMainActivity(context);
	}

	public static void toMainActivity(Context context,int flagId,boolean isFinishCurrent) {
		mHelper.toMainActivity(context, flagId, isFinishCurrent);
	}

	public static void toMainActivity(Context context,boolean isFinishCurrent,boolean nedLogin) {
		mHelper.toMainActivity(context, isFinishCurrent, nedLogin);
	}

	public static void toCashierActivity(final Context from,final int type,final int total) {
		mHelper.toCashierActivity(from,type,total);
	}
	
	
	public static void toBillRecyclerActivity(final Context from) {
		mHelper.toBillRecyclerActivity(from);
	}
	
	public static void toBillRecyclerActivity(final Context from, int defaultTab) {
		mHelper.toBillRecyclerActivity(from, defaultTab);
	}
	
	/**
	 * orderId and type land in the interface's orderNum and identity positions.
	 */
	public static void toOrderDetailActivity(final Context from, String orderId, int type) {
		mHelper.toOrderDetailActivity(from,orderId,type);
	}

	public static void toPreviewPicturesActivity(final Context from, ArrayList<String> processImageList, int nowIndex) {
		mHelper.toPreviewPicturesActivity(from,processImageList,nowIndex);
	}

	public static void toOtherUserActivity(Context context, String userId) {
		mHelper.toOtherUserActivity(context,userId);
	}
	public static void toMultiImageSelectorActivity(Context from, String tagName) {
		mHelper.toMultiImageSelectorActivity(from,tagName);
	}

	/**
	 * Fills the interface's selectKey with 0; that three-argument form is reached only through
	 * this overload.
	 */
	public static void toMultiImageSelectorActivity(Context from, Integer iNum) {
		mHelper.toMultiImageSelectorActivity(from, iNum, 0);
	}
	public static void toMultiImageSelectorActivity(Activity activity, Object data, int requestCode) {
		mHelper.toMultiImageSelectorActivity(activity,data,requestCode);
	}

	public static void toReleaseActivity(Context from, Integer iNum, int type) {
		mHelper.toReleaseActivity(from, iNum, type);
	}

	public static void toReleaseActivity(Context from) {
		mHelper.toReleaseActivity(from);
	}

	public static void toReleaseActivity(Context from, String postId, int releaseType) {
		mHelper.toReleaseActivity(from, postId, releaseType);
	}

	/**
	 * fileName is passed as the interface's videoRes.
	 */
	public static void toVideoPlayActivity(final Context from,String fileName) {
		mHelper.toVideoPlayActivity(from,fileName);
	}

	/**
	 * imageSize fills the interface's position parameter.
	 */
	public static void toCropImageActivity(final Context from,int imageSize) {
		mHelper.toCropImageActivity(from,imageSize);
	}

	/**
	 * imageSize fills the interface's idealType parameter.
	 */
	public static void toImageDealActivity(Context from, int imageSize, int currStep, String kname) {
		mHelper.toImageDealActivity(from, imageSize, currStep, kname);
	}

	public static void toStartActivity(Context from) {
		mHelper.toStartActivity(from);
	}

	public static void toOtherUserActivity(Context context, String userId, String jpName, String keyName) {
		mHelper.toOtherUserActivity(context, userId, jpName, keyName);
	}

	public static void toEvaluationActivity(Context from, String postId, String commentId) {
		mHelper.toEvaluationActivity(from,postId,commentId);
	}

	public static void toMultiEvaluationActivity(Context from, String orderNum) {
		mHelper.toMultiEvaluationActivity(from,orderNum);
	}

	/**
	 * flag is passed as the interface's type.
	 */
	public static void toTWCaptureActivity(Context from, int flag) {
		mHelper.toTWCaptureActivity(from,flag);
	}

	/**
	 * Positional: amount becomes bizId and orderId becomes bizType in the interface.
	 */
	public static void toCashierActivity(Context from, int amount, int orderId, String cashierType, String rechargeWay) {
		mHelper.toCashierActivity(from, amount, orderId, cashierType, rechargeWay);
	}

	/**
	 * amount is passed as the interface's bizId.
	 */
	public static void toPaySuccessActivity(Context from, int amount, String bizType, String fromPath) {
		mHelper.toPaySuccessActivity(from, amount, bizType, fromPath);
	}

	public static void toBindPhoneActivity(Context from) {
		mHelper.toBindPhoneActivity(from);
	}

	public static void toBindPhoneActivity(Context from, String tip) {
		mHelper.toBindPhoneActivity(from, tip);
	}

	/**
	 * isSeller fills the interface's int from.
	 */
	public static void toPhoneBindActivity(Context context, int isSeller) {
		mHelper.toPhoneBindActivity(context, isSeller);
	}

	/**
	 * Positional: the int named popMessage fills the interface's from, and the last String, named
	 * from, fills its popMessage.
	 */
	public static void toPhoneBindActivity(Context context, int popMessage, String fromPath, String from) {
		mHelper.toPhoneBindActivity(context, popMessage, fromPath, from);
	}

	public static void toEvaluationListActivity(Context from, String userId) {
		mHelper.toEvaluationListActivity(from,userId);
	}

	public static void toAddressListActivity(Context from) {
		mHelper.toAddressListActivity(from);
	}

	/**
	 * isSeller is passed as the interface's bNeedAuthority flag.
	 */
	public static void toSettingActivity(Context from, boolean isSeller) {
		mHelper.toSettingActivity(from, isSeller);
	}

	public static void toEarnIntegralActivity(Context from, boolean isSign) {
		mHelper.toEarnIntegralActivity(from, isSign);
	}

	public static void toWalletActivity(Context from) {
		mHelper.toWalletActivity(from);
	}

	public static void toCouponTabActivity(Context from) {
		mHelper.toCouponTabActivity(from);
	}

	public static void toCustomWebActivity(Context from, CustomWebType webType, String url,String fromPath) {
		mHelper.toCustomWebActivity(from, webType, url,fromPath);
	}

	/**
	 * isSeller becomes identity and type becomes module in the interface.
	 */
	public static void toOrderActivity(Context from, int isSeller, int type) {
		mHelper.toOrderActivity(from, isSeller, type);
	}

	public static void toServerSelectActivity(Context from) {
		mHelper.toServerSelectActivity(from);
	}

	public static void toAccountBindActivity(Context from) {
		mHelper.toAccountBindActivity(from);
	}

	/**
	 * orderDatas is passed as the interface's paras string.
	 */
	public static void toMultiCheckOrderActivity(Context from,boolean isFromCart,final String orderDatas) {
		mHelper.toMultiCheckOrderActivity(from,isFromCart,orderDatas);
	}

	public static void toDynamicActivity(Context context) {
		mHelper.toDynamicActivity(context);
	}

	public static void taskToCashierActivity(Context context, String orderNum) {
		mHelper.taskToCashierActivity(context, orderNum);
	}

	public static void toMultiCheckOrderActivity(Context context, String orderNum) {
		mHelper.toMultiCheckOrderActivity(context, orderNum);
	}

	public static void toCartActivity(Context context) {
		mHelper.toCartActivity(context);
	}
}
