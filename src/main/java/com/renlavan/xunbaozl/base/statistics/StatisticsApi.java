/*
 * Sends statistics events without using the Param classes. Each public method puts its values into
 * a fresh HashMap under keys from StatisticsConstant and hands the event name and map to
 * StatisticsUtils.onEvent. Detail views of posts, users, tags and articles all use the event name
 * viewdetail and are told apart by detailType 0, 1, 2 and 5. Those maps pass through
 * StatisticsUtils.addActionParam together with their source arguments. customWeb routes a web page
 * to auctionPage, timePurchase or artileDetail by the page name taken from its URL. The class
 * keeps no state between calls. Several of its event names and keys, such as registerUser,
 * postAction and inviteFriend, match those of the Param classes.
 */
package com.renlavan.xunbaozl.base.statistics;

import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.utils.MetaDataUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计api
 * 
 * 
 */
public class StatisticsApi {

	/**
	 * 竞拍页
	 * 
	 * @param statisticsType
	 *            自主上传1 智能获取3
	 * @param actionArgument
	 *            推荐的内容的id，如果为自定义的话就入artical_1这种
	 * @param otherParam
	 *            其他参数
	 */
	public static void auctionPage(String statisticsType, String actionArgument, Map<String, Object> otherParam) {
		// addActionParam merges statisticsType and actionArgument into otherParam. customWeb
		// passes null for statisticsType.
		StatisticsUtils.onEvent("auctionPage", StatisticsUtils.addActionParam(otherParam, actionArgument, statisticsType));
	}

	/**
	 * 限时抢购
	 * 
	 * @param statisticsType
	 *            自主上传1 智能获取3
	 * @param actionArgument
	 *            推荐的内容的id，如果为自定义的话就入artical_1这种
	 * @param otherParam
	 *            其他参数
	 */
	public static void timePurchase(String statisticsType, String actionArgument, Map<String, Object> otherParam) {
		// Same shape as auctionPage; only the event name differs.
		StatisticsUtils.onEvent("timePurchase", StatisticsUtils.addActionParam(otherParam, actionArgument, statisticsType));
	}

	/**
	 * 统计查看详情的事件
	 * 
	 * @param statisticsType
	 *            产生数据的源头 自主上传1 智能获取3 根据搜索查询2 不用赋值(能获取当前页面dialog的name的)
	 * @param actionArgument
	 *            产生数据的源头(根据搜索结果，传入搜索内容，其他的不用赋值)
	 * @param detailPost
	 *            查看详情的信息
	 */
	public static void viewdetail(String statisticsType,String actionArgument, PostVO detailPost) {
		// detailType "0" is always set, so a null detailPost still sends a viewdetail event
		// carrying just that type and the source values.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(StatisticsConstant.DETAIL_TYPE, "0");
		if (detailPost != null) {
			params.put(StatisticsConstant.DETAIL_ID, detailPost.getId());
			params.put(StatisticsConstant.DETAIL_NAME, detailPost.getTitle());
			params.put(StatisticsConstant.SUB_TYPE, String.valueOf(detailPost.getType()));//动态类型，1为拍卖动态
			if (detailPost.getType() == 1) {
				String auctionState;
				// The checks run in order, so a positive start limit wins even when the bid limit
				// is also positive. For example, start 0 and bid 120 give "ongoing", while start 0
				// and bid 0 give "end".
				if (detailPost.getStartBidLimitTime() > 0) { //尚未开始竞拍
					auctionState = "coming";
				} else if (detailPost.getBidLimitTime() > 0) { //正在竞拍
					auctionState = "ongoing";
				} else {
					auctionState = "end"; //竞拍已经结束
				}
				params.put(StatisticsConstant.AUCTION_STATE, auctionState);
			}
		}
		
		StatisticsUtils.onEvent("viewdetail", StatisticsUtils.addActionParam(params, actionArgument, statisticsType));
	}

	/**
	 * Sends viewdetail with detailType "1" and actionId as detailId. actionUrl and fromage fill
	 * the two source arguments of addActionParam, in that order.
	 */
	public static void viewToUser(String fromage, String actionId, String actionUrl) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(StatisticsConstant.DETAIL_TYPE, "1");
		params.put(StatisticsConstant.DETAIL_ID, actionId);
		StatisticsUtils.onEvent("viewdetail", StatisticsUtils.addActionParam(params, actionUrl, fromage));
	}

	/**
	 * Same as viewToUser, but with detailType "2" and tagId as detailId.
	 */
	public static void viewToTagDetail(String affix, String tagId, String affixDetai) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(StatisticsConstant.DETAIL_TYPE, "2");
		params.put(StatisticsConstant.DETAIL_ID, tagId);
		StatisticsUtils.onEvent("viewdetail", StatisticsUtils.addActionParam(params, affixDetai, affix));
	}

	/**
	 * 自定义web页面点击事件
	 * 
	 * @param url
	 *            当前的动态的url
	 * @param actionArgument
	 *            产生数据的源头
	 * @param otherParam
	 *            其他的参数 如detail_id detail_type
	 */
	public static void customWeb(String url, String actionArgument, Map<String, Object> otherParam) {

		// An empty URL, or a page name other than the three checked below, sends nothing.
		if (!StringUtils.isEmpty(url)) {
			// 拍卖专题，限时抢购，文章点击 三个事件比较特殊
			String htmlName = StringUtils.getHtmlName(url);
			// For example, a URL whose page name is limitBuy calls timePurchase with a null
			// statistics type and the same actionArgument and otherParam.
			if (StringUtils.equals("auctionTopic", htmlName)) { //竞拍页
				auctionPage(null, actionArgument, otherParam);
			} else if (StringUtils.equals("limitBuy", htmlName)) { //限时抢购
				timePurchase(null, actionArgument, otherParam);
			} else if (StringUtils.equals("articleDetail", htmlName)) { //文章详情
				artileDetail(actionArgument, otherParam);
			}
		}
	}
	
	/**
	 * Sends nothing when actionContent is empty. Otherwise it uses the two-argument
	 * addActionParam, which takes no statistics type.
	 */
	public static void artileDetail(String actionContent, Map<String, Object> otherParam) {
		if (!StringUtils.isEmpty(actionContent)) {
			Map<String, Object> param = StatisticsUtils.addActionParam(otherParam, actionContent);
			// This is put after addActionParam so the returned map carries detailType "5" whatever
			// otherParam held.
			param.put(StatisticsConstant.DETAIL_TYPE, "5");
			StatisticsUtils.onEvent("viewdetail", param);
		}
	}

	public static void homeMenuClickAction(String menuName,String changeType) {
		menuTabClick("homeMenuClickAction", menuName, changeType);
	}
	
	public static void communityMenuClickAction(String menuName,String changeType) {
		menuTabClick("communityMenuClickAction", menuName, changeType);
	}
	
	/**
	 * Shared by the home and community menu clicks; changeType is stored under the menuId key.
	 */
	private static void menuTabClick(String eventName,String menuName,String changeType) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(StatisticsConstant.MENU_NAME, menuName);
		params.put(StatisticsConstant.MENU_ID, changeType);
		StatisticsUtils.onEvent(eventName, params);
	}
	
	public static void articleList() {
		// Sent with no parameters, through the one-argument onEvent.
		StatisticsUtils.onEvent("articleList");
	}
	
	/**
	 * 底部tab点击事件
	 * @param clickTag
	 */
	public static void tabBarClick(String clickTag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(StatisticsConstant.CLICK_TYPE, clickTag);
		StatisticsUtils.onEvent("tabBarClick", params);
	}
	
	/**
	 * app启动
	 */
	public static void launch() {
		Map<String, Object> param = new HashMap<String, Object>();
		// launch uses the channelId key, while registerUser, basePage and postAction put the same
		// channel id under channel.
		param.put(StatisticsConstant.CHANNEL_ID, MetaDataUtils.getchannelId());
		StatisticsUtils.onEvent("launch", param);
	}
	
	/**
	 * 注册用户
	 * @param registerType
	 */
	public static void registerUser(int registerType) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(StatisticsConstant.CHANNEL, MetaDataUtils.getchannelId());
		// An int such as RegisterUserParam.WEI_XIN (2) is sent as the string "2".
		param.put(StatisticsConstant.FROM, String.valueOf(registerType));
		StatisticsUtils.onEvent("registerUser", param);
	}
	
	/**
	 * Values go in as given, with no empty check, unlike ActionParam, whose setters skip empty
	 * strings.
	 */
	public static void action(String actionCode , String status) {
	
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(StatisticsConstant.ACTION_CODE, actionCode);
		param.put(StatisticsConstant.STATUS, status);
		StatisticsUtils.onEvent("action", param);
	}
	
	/**
	 * 搜索页面
	 * @param type
	 * @param words
	 */
	public static void searchPage(int type,String words) {
		Map<String, Object> param = new HashMap<String, Object>();
		// An int such as SearchPageParam.INPUT_SELF is sent as "1803"; words goes under keyName.
		param.put(StatisticsConstant.TYPE, String.valueOf(type));
		param.put(StatisticsConstant.KEY_NAME, words);
		StatisticsUtils.onEvent("searchPage", param);
	}
	/**
	 * 搜索跳转后详细信息
	 * @param key
	 * @param type
	 * @param postId
	 * @param postName
	 */
	public static void searchJump(String key,String type,String postId,String postName) {
		// The type argument is stored under the tabId key, next to the search key and the post id
		// and name.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(StatisticsConstant.KEY, key);
		param.put(StatisticsConstant.TAB_ID, type);
		param.put(StatisticsConstant.POST_ID, postId);
		param.put(StatisticsConstant.POST_NAME, postName);
		StatisticsUtils.onEvent("searchJump", param);
	}

	/**
	 * 个人页面
	 * @param clickTag
	 */
	public static void PersonalPage(int clickTag) {
		// Uses the same event name that PersonalPageParam passes to its constructor.
		basePage("PersonalPage", clickTag);
	}
	
	/**
	 * 统计发帖页面
	 * @param clickTag
	 */
	public static void releasePage(int clickTag) {
		basePage("releasePage", clickTag);
	}
	
	/**
	 * 基类接口
	 * @param eventName
	 * @param clickTag
	 */
	private static void basePage(String eventName,int clickTag) {
		// The empty check only guards the event name. clickTag is always sent as text, together
		// with the channel id.
		if (!StringUtils.isEmpty(eventName)) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put(StatisticsConstant.CHANNEL, MetaDataUtils.getchannelId());
			param.put(StatisticsConstant.CLICK_TYPE, String.valueOf(clickTag));
			StatisticsUtils.onEvent(eventName, param);
		}
	}
	
	/**
	 * 动态页面的操作
	 * @param acionName
	 */
	public static void postAction(String acionName) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(StatisticsConstant.CHANNEL, MetaDataUtils.getchannelId());
		param.put(StatisticsConstant.ACTION_NAME, acionName);
		StatisticsUtils.onEvent("postAction", param);
	}
	
	/**
	 * 邀请好友
	 * @param inviteFrom
	 * @param inviteName
	 * @param invitePhone
	 */
	public static void inviteFriend(String inviteFrom,String inviteName,String invitePhone) {
		// The literal keys here match the ones InviteFriendParam writes.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("invitefrom", inviteFrom);
		param.put("inviteName", inviteName);
		param.put("invitePhone", invitePhone);
		StatisticsUtils.onEvent("inviteFriend", param);
	}
	
	/**
	 * 发现页点击量
	 * @param findPageClick
	 */
	public static void findClick(String findPageClick) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(StatisticsConstant.NAME, findPageClick);
		StatisticsUtils.onEvent("findClick", param);
	}
	
	
	/**
	 * 发现页菜单操作情况
	 * @param menuName
	 * @param isSelected
	 * @param newMoveIndex
	 * @param oldMoveIndex
	 * @param types
	 */
	public static void customMenuAction(String menuName,int isSelected,int newMoveIndex,int oldMoveIndex,int types) {
		// All four ints are converted with String.valueOf, so every key is present; only menuName
		// can be null.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(StatisticsConstant.MENU_NAME, menuName);
		param.put(StatisticsConstant.MENU_SELECTED, String.valueOf(isSelected));
		param.put(StatisticsConstant.NEW_MOVE_INDEX, String.valueOf(newMoveIndex));
		param.put(StatisticsConstant.OLD_MOVE_INDEX, String.valueOf(oldMoveIndex));
		param.put(StatisticsConstant.TYPE, String.valueOf(types));
		StatisticsUtils.onEvent("customMenuAction", param);
	}
	
	/**
	 * 搜索页面点击事件
	 * @param key
	 * @param menuName
	 */
	public static void searchMenuClickAction(String key, String menuName) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(StatisticsConstant.KEY, key);
		param.put(StatisticsConstant.MENU_NAME, menuName);
		StatisticsUtils.onEvent("searchMenuClickAction", param);
	}

	/**
	 * 搜索结果页
	 * @param keyName
	 * @param type
	 */
	public static void searchResultQuantityBarClick(String keyName, String type) {
		// Both values pass as given; type is a String here, unlike the int taken by searchPage.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(StatisticsConstant.KEY_NAME, keyName);
		param.put(StatisticsConstant.TYPE, type);
		StatisticsUtils.onEvent("searchResultQuantityBarClick", param);
	}
}
