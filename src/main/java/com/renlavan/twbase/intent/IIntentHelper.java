/*
 * Declares each screen jump the app offers as one method, taking the Context to start from plus
 * that screen's arguments. Overloads of one name differ only in the extra arguments they accept.
 * The interface holds no behavior: IntentManager stores the one implementation given to its init
 * and forwards its static calls to it, so that implementation decides what each method opens.
 */
package com.renlavan.twbase.intent;

import android.app.Activity;
import android.content.Context;

import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.enu.CustomWebType;

import java.util.ArrayList;

public interface IIntentHelper {

	/**
	 * 跳转到登录页面
	 */
	void toLoginActivity(Context from);

	/**
	 * 跳转到帖子详情
	 */
	void toPostDetailActivity(Context from, String postId);

	/**
	 * Same destination with an added isCommit flag; IntentManager forwards it unchanged.
	 */
	void toPostDetailActivity(Context from, String postId, boolean isCommit);

	/**
	 * Overload carrying an IndexMenu and a fromPath string alongside the post id.
	 */
	void toPostDetailActivity(Context from, String postId, final IndexMenu menu, final String fromPath);

	/**
	 * 跳转到店铺
	 */
	void toShopActivity(Context from, String userId);

	/**
	 * 跳转到标签详情
	 */
	void toTagDetailActivity(Context from, String tagId);
	/**
	 * Extends the tag overload with pos and fromPath strings.
	 */
	void toTagDetailActivity(Context from, String tagId, String pos, String fromPath);
	/**
	 * 跳到首页
	 */
	void toMainActivity(Context context);

	/**
	 * 跳到首页
	 */
	void toMainActivity(Context context,int flagId,boolean isFinishCurrent);
	/**
	 * Takes two flags, isFinishCurrent and nedLogin, instead of a flag id.
	 */
	void toMainActivity(Context context,boolean isFinishCurrent,boolean nedLogin);

	/**
	 * 跳转到收银台页
	 */
	void toCashierActivity(final Context from,final int type,final int total);

	/**
	 * 跳转账单列表
	 */
	void toBillRecyclerActivity(final Context from);
	/**
	 * Adds a defaultTab index to the single-argument overload.
	 */
	void toBillRecyclerActivity(final Context from, int defaultTab);
	/**
	 * 跳转订单详情页
	 */
	void toOrderDetailActivity(final Context from, String orderNum, int identity);

	/**
	 * 跳转预览图片界面
	 */
	void toPreviewPicturesActivity(final Context from, ArrayList<String> processImageList, int nowIndex);

	/**
	 * 跳转用户详情页
	 */
	void toOtherUserActivity(Context context, String userId);

	/**
	 * 选择本地图片
	 */
	void toMultiImageSelectorActivity(Context from, String tagName);
	/**
	 * 选择本地图片
	 */
	void toMultiImageSelectorActivity(Context from, Integer num, int selectKey);
	/**
	 * 选择本地图片(带webrequestparam的情况下 用这个)
	 */
	void toMultiImageSelectorActivity(Activity activity, Object data, int requestCode);


	/**
	 * 跳转发布界面
	 */
	void toReleaseActivity(Context from,Integer iNum, int type);

	/**
	 * Overload with only the Context; the other two toReleaseActivity variants add either a count
	 * and type or a post id and release type.
	 */
	void toReleaseActivity(Context from);

	/**
	 * 跳转发布界面
	 */
	void toReleaseActivity(Context from,String postId, int releaseType);

	/**
	 * 跳转到视频播放
	 *
	 * @param videoRes 视频资源
	 */
	void toVideoPlayActivity(final Context context, String videoRes);

	/**
	 * 跳转到图片裁剪
	 */
	void toCropImageActivity(final Context context, int position);

	/**
	 * Receives the processing type, current step and kname; IntentManager's forwarder calls its
	 * first argument imageSize and passes it in this position.
	 */
	void toImageDealActivity(Context context, int idealType, int currStep, String kname);

	void toStartActivity(Context context);

	/**
	 * 跳转用户详情，带统计参数
	 */
	void toOtherUserActivity(Context context, String userId, String jpName, String keyName);

	/**
	 * 跳转评价界面
	 */
	void toEvaluationActivity(final Context context, String postId, String commentId);

	/**
	 * 跳转商品评价
	 */
	void toMultiEvaluationActivity(final Context context, String orderNum);

	/**
	 * 跳转扫描二维码页面
	 */
	void toTWCaptureActivity(final Context context, final int type);

	/**
	 * 跳转支付收银页面
	 */
	void toCashierActivity(Context from, int bizId, int bizType, String cashierType, String rechargeWay);

	/**
	 * 跳转支付成功页面
	 */
	void toPaySuccessActivity(Context from, int bizId, String bizType, String fromPath);

	/**
	 * The three toBindPhoneActivity overloads differ by an optional int type or String tip;
	 * IntentManager forwards only the no-argument and tip forms.
	 */
	void toBindPhoneActivity(Context from);

	void toBindPhoneActivity(Context from, int type);

	void toBindPhoneActivity(Context from, String tip);

	/**
	 * Separate from toBindPhoneActivity; the int parameter is named from, and the four-argument
	 * overload adds fromPath and popMessage.
	 */
	void toPhoneBindActivity(Context context, int from);

	void toPhoneBindActivity(Context context, int from, String fromPath, String popMessage);

	/**
	 * 跳转评价列表
	 */
	void toEvaluationListActivity(Context context, String userId);

	/**
	 * 跳转地址管理列表页
	 */
	void toAddressListActivity(Context context);

	/**
	 * 跳转到个人中心设置
	 */
	void toSettingActivity(Context context, boolean bNeedAuthority);

	/**
	 * 跳转赚积分页面
	 * @param isSign 当前是否已签到
	 */
	void toEarnIntegralActivity(Context from, boolean isSign);

	/**
	 * 跳转到钱包界面
	 */
	void toWalletActivity(Context context);

	/**
	 * 跳转优惠券界面
	 */
	void toCouponTabActivity(Context context);

	/**
	 * 跳转到自定义web界面
	 */
	void toCustomWebActivity(Context context, CustomWebType customWebType, String url,String fromPath);
	/**
	 * 跳转到个人中心 订单模块
	 */
	void toOrderActivity(Context context, int identity, int module);

	/**
	 * 跳转修改服务器的界面
	 */
	void toServerSelectActivity(Context context);

	void toAccountBindActivity(Context context);

	/**
	 * 跳转到订单确认界面
	 */
	void toMultiCheckOrderActivity(Context from, boolean isFromCart, final String paras);
	/**
	 * 跳转到动态界面
	 */
	void toDynamicActivity(Context context);
	/**
	 * 从订单界面跳转收银台
	 */
	void taskToCashierActivity(Context from, String orderNum);
	/**
	 * 跳转确认订单
	 * @param orderNum 订单号
	 */
	void toMultiCheckOrderActivity(Context context, String orderNum);
	/**
	 * 跳转到购物车
	 */
	void toCartActivity(Context context);
}
