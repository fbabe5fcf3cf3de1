/*
 * Turns an action string into navigation: the string is URL-decoded, parsed into a TWContent and
 * dispatched on its action code. Code 11 is read as the second-generation protocol, where one
 * actiontype number is split into ranges for native pages, home tabs, detail pages and web pages.
 * Any other positive code is read as the first-generation protocol, which has a separate field for
 * each kind of target. Both protocols end in the same helpers for tabs, details and web views.
 * Some targets, such as the disclaimer and the order list, build a new action string and re-enter
 * notificationAction.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.callback.ShareSdkCallBack;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.bean.TWContent;
import com.renlavan.xunbaozl.module.featureModule.ArtisansTagActivity;
import com.renlavan.xunbaozl.module.friendModule.listactivity.FriendsListActivity;
import com.renlavan.xunbaozl.module.integralModule.activity.EarnIntegralActivity;
import com.renlavan.xunbaozl.module.payModule.activity.AuctionOrderListActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.settingModule.activity.AboutUsActivity;
import com.renlavan.xunbaozl.module.settingModule.activity.PullSettingActivity;
import com.renlavan.settingmodule.activity.SettingActivity;
import com.renlavan.xunbaozl.module.settingModule.activity.SuggestFeedBackActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.AddGoodsTypeActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.activity.AccountBindActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.PhoneBindActivity;
import com.renlavan.usermodule.activity.ShopActivity;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.usermodule.activity.UserIntrActivity;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.module.webModule.base.WriteWebActivity;
import com.renlavan.xunbaozl.web.base.ArticelWebActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ActionUtils {

	public static final String TAG ="ActionUtils";
	/**
	 * 跳转主方法
	 * @param context
	 * @param action
	 */
	public static void notificationAction(Context context, String action) {
		// The null check here only changes the log text; a null action still goes on to decoding.
		LogUtils.d(TAG, "context:" + context + "\nAction:" + (action == null ? "null" : action));
		try {
			// A decoding failure, including one caused by a null action, is caught and printed,
			// and the undecoded string is then parsed as it is.
			action = URLDecoder.decode(action, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		TWContent twContent = TWContent.convertFromString(action);
		// A null parse result is only logged, and no navigation happens.
		if(twContent == null){
			LogUtils.e(TAG, "twContent is null");
		} else {
			switch (twContent.getAction()) {
			case 11:
				doArgumentVersion2(twContent, context, action);
				break;
			default:
				// Codes of zero or below are dropped without logging. Code 11 never reaches
				// version 1, because the case above takes it.
				if(twContent.getAction() > 0){
					doArgumentVersion1(twContent, context, action);
				}
				break;
			}
		}
	}
	
	/**
	 * 根据1代协议执行action
	 * @param twContent
	 * @param context
	 * @param action
	 */
	private static void doArgumentVersion1(TWContent twContent, Context context, String action) {
		if(twContent == null){
			return;
		}
		switch (twContent.getAction()) {
		case 1:
			updateVersion(context);
			break;
		case 2:
			actionToWeb(twContent, context,twContent.getUrltype(), action);
			break;
		case 3:
			actionSwitchTab(context,action, twContent.getTabtype());
			break;
		case 4:
			FriendsListActivity.toThisActivity(context);
			break;
		case 5:
			// Bind types other than 0 and 1 do nothing.
			if(twContent.getBindtype() == 0){ //账号绑定
				AccountBindActivity.toThisActivity(context);
			} else if(twContent.getBindtype() == 1){
				PhoneBindActivity.toThisActivity(context, PhoneBindActivity.PHONE_BIND);
			}
			break;
		case 6:
			// This is the four-argument, first-generation overload, so the detail type is used as
			// it is, with no remapping.
			actionToDetail(context, twContent.getDetailtype(), twContent.getDetailid(), action);
			break;
		case 7:
			toAuction(context, twContent.getType());
			break;
		default:
			break;
		}
	}

	/**
	 * 根据2代协议执行action
	 * @param twContent
	 * @param context
	 * @param action
	 */
	private static void doArgumentVersion2(TWContent twContent,
			 Context context, String action) {
		if(twContent == null || twContent.getAction() != 11){
			return;
		}
		int actionType = twContent.getActiontype();
		// For example, actiontype 102 switches to tab 2, 203 opens detail type 3 and 301 opens web
		// type 1 (the external browser). An actiontype of 0, a negative one, or one of 400 or more
		// does nothing.
		if(actionType > 0 && actionType < 100){ // 100以内代表是原生页面跳转
			actionIntent(context, actionType);
		} else if(actionType > 99 && actionType < 200){ // 100~199是tab
			actionSwitchTab(context, action, (actionType - 100));
		} else if(actionType > 199 && actionType < 300){ // 200~299是详情
			// Passing version 2 makes the five-argument actionToDetail remap second-generation
			// detail types to first-generation ones.
			actionToDetail(context,(actionType - 200), twContent.getActionid(), 2, action);
		} else if(actionType > 299 && actionType < 400){ // 300~399是web
			actionToWeb(twContent, context, (actionType - 300), action);
		}
		
	}
	
	/**
	 * type comes from the first-generation urltype field or from actiontype minus 300. Values
	 * outside 0 to 4 are ignored, and so is a null content.
	 */
	private static void actionToWeb(TWContent c, Context context, int type, String action) {
		if(c != null){
			LogUtils.d(TAG, "actionToWeb(), actionContent:" + action);
			// The ALLREMOTE, REMOTE and WriteWebActivity cases also receive the full action
			// string, while the local case receives only the URL.
			switch (type) {
			case 0:
				CustomWebActivity.toThisActivity(context, CustomWebActivity.CustomWebType.ALLREMOTE, c.getUrl(), action);
				break;
			case 1:
				// 跳到外部浏览器
				openOutWeb(context,c.getUrl());
				break;
			case 2:
				// 本地web
				CustomWebActivity.toThisActivity(context, CustomWebActivity.CustomWebType.LOCAL, c.getUrl());
				break;
			case 3:
				// 内容可变
				CustomWebActivity.toThisActivity(context, CustomWebActivity.CustomWebType.REMOTE, c.getUrl(), action);
				break;
			case 4:
				WriteWebActivity.toThisActivity(context, CustomWebActivity.CustomWebType.ALLREMOTE, c.getUrl(), action);
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Maps a second-generation actiontype from 1 to 99 to a native screen. Numbers without a case,
	 * such as 16 to 99, do nothing.
	 */
	private static void actionIntent(Context context, int type) {
		switch (type) {
		case 1:
			// 更新版本
			updateVersion(context);
			break;
		case 2:
			// 我的关注
			FriendsListActivity.toThisActivity(context);
			break;
		case 3:
			// 我的竞拍订单
			toMyAuctionOrder(context);
			break;
		case 4:
			// 赚取积分
			EarnIntegralActivity.toThisActivity(context, false);
			break;
		case 5:
			// 设置账号
			SettingActivity.toThisActivity(context,true);
			break;
		case 6:
			// 账号绑定
			AccountBindActivity.toThisActivity(context);
			break;
		case 7:
			//手机绑定
			PhoneBindActivity.toThisActivity(context, PhoneBindActivity.PHONE_BIND);
			break;
		case 8:
			// 发布竞拍
			AddGoodsTypeActivity.toThisActivity(context); 
			break;
		case 9:
			// 推送设置
			PullSettingActivity.toThisActivity(context);
			break;
		case 10:
			// 意见反馈
			SuggestFeedBackActivity.toThisActivity(context);
			break;
		case 11:
			// 邀请好友
			ShareUtils.inviteFriends(new ShareSdkCallBack(2005,null));
			break;
		case 12:
			// 免责声明
			String action = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.DISCLAIMERURL, RenlaVanApplication.getInstance().getResources().getString(R.string.disclaimer));
			notificationAction(context, action);
			break;
		case 13:
			// 关于我们
			AboutUsActivity.toThisActivity(context);
			break;
		case 14:
			// Case 14 is only logged, and no screen opens.
			LogUtils.e(TAG, "14给寻宝之旅打分,暂时不支持");
			break;
		case 15:
			// 工匠标签
			 ArtisansTagActivity.toThisActivity(context);
			 break;
		default:
			break;
		}
		
	}
	
	/**
	 * 跳到首页的某个标签
	 * @param context
	 * @param action
	 * @param tab_id
	 */
	private static void actionSwitchTab(Context context, String action, int tab_id) {
		// Inside MainActivity the tab is switched in place using tab_id. From any other context
		// MainActivity is started with the whole action string, and tab_id is not passed.
		if(context instanceof MainActivity){
			((MainActivity)context).actionSwitchTab(tab_id);
		} else {
			MainActivity.toThisActivity(context, action);
		}
		
	};
	
	/**
	 * 根据2代协议跳转到详情页面
	 * @param context
	 * @param type 详情页类型
	 * @param actionId 详情页的id
	 * @param version 协议版本，1代还是2代
	 * @param detailAction 跳转其他页面时的协议
	 */
	private static void actionToDetail(Context context,int type, String actionId, int version, String detailAction) {
		// A null id stops every type here, including type 4 (user info), even though the
		// first-generation path lets type 4 through without an id.
		if(actionId == null){ // 为空，无法跳转
			return ;
		}
		// 如果是1代的话，直接用1代跳转详情页面
		if(version == 2){ // 是2代，要将2代协议转换成1代再去跳转
			// Second-generation types 0 to 2 match the first-generation ones, while 3 and 4 shift
			// up by one to 4 (user info) and 5 (article). This means first-generation type 3 is
			// never reached from version 2. Types 5 to 7 open screens that the first-generation
			// protocol has no type for. For example, actiontype 204 gives type 4, which is mapped
			// to 5 and opens the article page with actionId.
			switch (type) {
			case 0: 
			case 1:
			case 2:
				actionToDetail(context, type, actionId, detailAction);
				break;
			case 3:
				actionToDetail(context, 4, actionId, detailAction);
				break;
			case 4:
				actionToDetail(context, 5, actionId, detailAction);
				break;
			case 5:
				ReleaseActivity.toThisActivity(context, actionId);
				break;
			case 6:
				ShopActivity.toThisActivity(context, actionId);
				break;
			case 7:
				UserIntrActivity.toThisActivity(context, actionId);
				break;
			default:
				break;
			}
		}else{ // 是1代，直接用1代跳转详情页面
			// Any version other than 2 is treated as first-generation.
			actionToDetail(context, type, actionId, detailAction);
		}
	}
	
	/**
	 * 根据1代协议跳转到详情页面
	 * @param context
	 * @param type 详情页类型
	 * @param actionId 详情页的id
	 * @param detailAction 跳转其他页面时的协议
	 */
	private static void actionToDetail(Context context,int type, String actionId, String detailAction) {
		// Type 4 opens the current user's info and ignores actionId, so it is the only type let
		// through with a null id. Unknown types do nothing.
		if(actionId != null || type == 4){
			switch (type) {
			case 0:
				// 原帖详情页
				PostDetailActivity.toThisActivity(context, actionId, false, detailAction);
				break;
			case 1:
				// 用户个人主页
				OtherUserActivity.toThisActivity(context, actionId, null, detailAction);
				break;
			case 2:
				// 标签详情页面
				TagDetailActivity.toThisActivity(context, actionId, null, detailAction);
				break;
			case 3:
				// 孵化帖
				PostDetailActivity.toThisActivity( context,actionId,true, detailAction);
				break;
			case 4:
				// 用户个人信息
				UserInfoActivity.toThisActivity(context);
				break;
			case 5:
				// 文章
				ArticelWebActivity.toThisActivity(context, actionId, detailAction);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 跳转到竞拍模块
	 * @param context
	 * @param type
	 */
	private static void toAuction(Context context, int type){
		// Only types 1 and 2 are handled; any other type is ignored.
		switch (type) {
		case 1:
			// 跳转到竞拍订单页面
			AuctionOrderListActivity.toThisActivity(context);
			break;
		case 2 :
			// 跳转到赚取积分
			EarnIntegralActivity.toThisActivity(context, false);
			break;
		}
	}
	
	/**
	 * Without a network connection, only a toast is shown. Otherwise a BaseActivity context gets a
	 * progress dialog, which the listener dismisses when Umeng answers. A response with no version
	 * is taken to mean the app is up to date, and a toast says so.
	 */
	public static void updateVersion(final Context context) {
		if (!NetworkUtils.isNetworkConnected()) {
			ToastUtil.showToast("手机网络不佳，请检查后尝试");
		} else {
			if(context instanceof BaseActivity){
				((BaseActivity)context).getProgressDialog().show(true);
			}
			UmengUpdateAgent.forceUpdate(context);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
					if(context instanceof BaseActivity){
						((BaseActivity)context).getProgressDialog().dismiss();
					}
					if (updateResponse == null || updateResponse.version == null) {
						ToastUtil.showToast("已经是最新版");
					}
				}
			});
		}
	}
	
	private static void  openOutWeb(Context context,String urlStr){
		// A null or empty URL is ignored. Otherwise the system picks an app to handle ACTION_VIEW
		// on the parsed URI.
		if(!StringUtils.isEmpty(urlStr)){
			Uri uri = Uri.parse(urlStr);
			Intent intentOutWeb = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intentOutWeb);
		}
	}
	/**
	 * 去我的订单列表
	 * @param context
	 */
	public static void toMyAuctionOrder(final Context context) {
		// Passes "0" as the default order type.
		toMyAuctionOrder(context, "0");
} 
	/**
	 *  去我的订单列表
	 * @param context
	 * @param orderType 
	 */
	public static void toMyAuctionOrder(final Context context,String orderType) {
		Map<String,Object> param = new HashMap<String,Object>();
		// In doArgumentVersion2, actiontype 300 falls in the web range, and 300 - 300 = 0 selects
		// the ALLREMOTE web view.
		param.put("actiontype", 300);
		// The page URL carries the current user's admin flag and the order type as query
		// parameters. The result of getCurrentUserInfo() is dereferenced directly.
		param.put("url", UrlConstant.WEBURL+"manage/postOrder.html?identify=2&isAdmin="+UserApi.getCurrentUserInfo().getAdmin()+"&orderType="+orderType);
		param.put("viewName", "postOrder");
		param.put("title", "我的订单");
		String url  = ActionBuildUtils.buildAction(param);
		// The built string goes through the full dispatch path, including decoding.
		ActionUtils.notificationAction(context, url);
	}
}
