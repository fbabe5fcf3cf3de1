/*
 * Maps a numeric action type and a jump url to a concrete BaseAction, which the caller then
 * executes. Types below 100 open single screens. Types 100 to 105 switch tabs of the main screen
 * or open the dynamic page. Types 200 to 210 mostly open detail screens that read their parameters
 * from the url, and types 300 to 303 open web pages. Unknown types, a null context or an empty url
 * all yield an EmptyAction, so the result is never null and callers such as XunbaoActionHelper can
 * call execute on it directly.
 */
package com.renlavan.xunbaozl.module.actionModule;

import android.content.Context;
import android.text.TextUtils;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.AboutUsIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.AccountBindIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.AddGoodsTypeIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.ArtisansTagIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.AuctionOrderIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.CaptureIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.CollectIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.DisclaimerurlIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.EarnIntegralIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.EmptyAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.FriendsIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.InviteFriendsAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.PhoneBindIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.PushEditIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.RobotsManagerIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.ScoreIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.SearchIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.SettingIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.SuggestFeedBackIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.UpdateAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.UserInfoIntentAction;
import com.renlavan.xunbaozl.module.actionModule.defaultaction.WalletIntentAction;
import com.renlavan.xunbaozl.module.actionModule.detail.ArticleDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.EditOnePriceDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.GoodsEvaluationsDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.PostDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.SaleRoomDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.ShopDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.TagDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.UserDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.UserIntrDetailAction;
import com.renlavan.xunbaozl.module.actionModule.detail.VideoPlayDetailAction;
import com.renlavan.xunbaozl.module.actionModule.webaction.AllRemoteWebAction;
import com.renlavan.xunbaozl.module.actionModule.webaction.JadeAction;
import com.renlavan.xunbaozl.module.actionModule.webaction.LocalWebAction;
import com.renlavan.xunbaozl.module.actionModule.webaction.OutWebAction;
import com.renlavan.xunbaozl.module.actionModule.webaction.RemoteWebAction;

/**
 * Action工厂类
 */
public class ActionFactory{
	
	/**
	 * Builds the action but does not run it. The url is passed only to constructors that take it,
	 * where BaseAction parses it into a TWContent; context-only actions ignore it.
	 */
	public static BaseAction getActionV2(Context context,String jumpUrl,int actionType){
		BaseAction baseAction;
		// The no-argument EmptyAction built here carries no url, so its execute logs only the
		// generic message.
		if (context == null || StringUtils.isEmpty(jumpUrl)) {
			baseAction = new EmptyAction();
			return baseAction;
		}
			
		LogUtils.d("ActionUtils",String.format("context:%s\njumpUrl:%s",context,jumpUrl));
		switch (actionType) {
		
		//inner page
		case 1:
			baseAction = new UpdateAction(context);
			break;
		case 2:
			baseAction = new FriendsIntentAction(context);
			break;
			
		case 3:
			baseAction = new AuctionOrderIntentAction(context, jumpUrl);
			break;
		case 4:
			baseAction = new EarnIntegralIntentAction(context);
			break;
		case 5:
			baseAction = new SettingIntentAction(context);
			break;
		case 6:
			baseAction = new AccountBindIntentAction(context);
			break;
		case 7:
			baseAction = new PhoneBindIntentAction(context, jumpUrl);
			break;
		case 8:
			baseAction = new AddGoodsTypeIntentAction(context);
			break;
		case 9:
			baseAction = new PushEditIntentAction(context);
			break;
		case 10:
			baseAction = new SuggestFeedBackIntentAction(context);
			break;
		case 11:
			baseAction = new InviteFriendsAction(context);
			break;
		case 12:
			baseAction = new DisclaimerurlIntentAction(context);
			break;
		case 13://关于我们
			baseAction = new AboutUsIntentAction(context);
			break;
		case 14:
			baseAction = new ScoreIntentAction(context);
			break;
		case 15:
			baseAction = new ArtisansTagIntentAction(context);
			break;
		case 16:
			baseAction = new SearchIntentAction(context, jumpUrl);
			break;
		case 17:
			baseAction = new CaptureIntentAction(context, jumpUrl);
			break;
		case 19:
			baseAction = new WalletIntentAction(context);
			break;
		case 25:
			baseAction = new CollectIntentAction(context);
			break;
		case 26:
			baseAction = new RobotsManagerIntentAction(context);
			break;
			
		//switch page
		case 100:
		case 101:
		case 102:
		case 104:
		case 105:
			// The tab index is the type minus 100. For example, 102 gives tab 2, and 105 gives 5,
			// which SwitchTabAction then shows as tab 3.
			baseAction = new SwitchTabAction(context, jumpUrl,actionType - 100);
			break;
		// 103 sits inside the tab range but opens the dynamic page instead of switching tabs.
		case 103:
			baseAction = new MessageAction(context);
			break;
			
		// detail page
		case 200:
			baseAction = new PostDetailAction(context, jumpUrl);
			break;
		case 201:
			baseAction = new UserDetailAction(context, jumpUrl);
			break;
		case 202:
			baseAction = new TagDetailAction(context, jumpUrl);
			break;
		case 203:
			baseAction = new UserInfoIntentAction(context);
			break;
		case 204:
			baseAction = new ArticleDetailAction(context, jumpUrl);
			break;
		case 205:
			baseAction = new EditOnePriceDetailAction(context, jumpUrl);
			break;
		case 206:
			baseAction = new ShopDetailAction(context, jumpUrl);
			break;
		case 207:
			baseAction = new UserIntrDetailAction(context, jumpUrl);
			break;
		case 208:
			baseAction = new VideoPlayDetailAction(context, jumpUrl);
			break;
		case 209:
			baseAction = new SaleRoomDetailAction(context, jumpUrl);
			break;
		case 210:
			baseAction = new GoodsEvaluationsDetailAction(context, jumpUrl);
			break;
			
			
			// Web page
		case 300:
			baseAction = new AllRemoteWebAction(context, jumpUrl);
			break;
		case 301:
			int index;
			if(jumpUrl.contains("cy.kc://")){  //处理包含cy.kc://协议的url
				index=jumpUrl.lastIndexOf("cy.kc://");
				String url=jumpUrl.substring(index);
				if(!TextUtils.isEmpty(url)){
					baseAction = new JadeAction(context, url);
					break;
				}
			}
			// Reached only when the marker is absent; the full url is opened as an outside web
			// page.
			baseAction = new OutWebAction(context, jumpUrl);
			break;
		case 302:
			baseAction = new LocalWebAction(context, jumpUrl);
			break;
		case 303:
			baseAction = new RemoteWebAction(context, jumpUrl);
			break;
			
		// Unlisted types, such as 18 or 20 to 24, land here. This EmptyAction keeps the url, so
		// its execute logs it.
		default:
			baseAction = new EmptyAction(context, jumpUrl);
			break;
		}
		return baseAction;
	}
	
}
