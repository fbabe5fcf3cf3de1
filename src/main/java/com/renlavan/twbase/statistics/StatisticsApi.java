/*
 * Builds analytics events for the app's screens and actions and passes each to
 * StatisticsUtils.onEvent under a fixed event id. Every method is static and keeps no state: it
 * packs its arguments into a key-value map, converting numbers to strings, and sends it at once.
 * Most methods build a fresh map, some merge in detail id and channel through
 * StatisticsUtils.addActionParam, and a few add to a map the caller passes in. Several detail-view
 * events share the viewdetail id and differ by a detailType value, and customWeb picks a page
 * event from the page name inside a URL.
 */
package com.renlavan.twbase.statistics;

import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.MetaDataUtils;
import com.renlavan.twbase.utils.StatisticsUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsApi {
	
	private static final String TAG = StatisticsApi.class.getSimpleName();
	public static final String DYNAMIC_PAGE = "dynamicPage";
	
	/**
	 * The caller's map goes through addActionParam together with the detail id and channel before
	 * sending.
	 */
	public static void auctionPage(String channel,String detailId,Map<String,Object> kv){
		StatisticsUtils.onEvent("auctionPage",StatisticsUtils.addActionParam(kv, detailId, channel));
	}
	public static void timePurchase(String channel,String detailId,Map<String, Object> kv) {
		StatisticsUtils.onEvent("timePurchase",StatisticsUtils.addActionParam(kv, detailId, channel));
	}
	/**
	 * Post details are sent with detailType "0"; with a null postVO only detailType and the action
	 * parameters go out.
	 */
	public static void viewdetail(String channel,String detailId,PostVO postVO){
		HashMap<String, Object> kv = new HashMap<String, Object>();
		kv.put("detailType", "0");
		if(postVO != null){
			kv.put("detailId", postVO.getId());
			kv.put("detailName", postVO.getTitle());
			kv.put("subType", String.valueOf(postVO.getType()));
			if(postVO.getType()== PostVO.BID_TYPE){
				//如果是竞拍帖，则需要传递竞拍状态
				String state;
				// The state is chosen by which countdown is still positive: startBidLimitTime 0
				// and bidLimitTime 3600 give "ongoing", and both at 0 give "end".
				if(postVO.getStartBidLimitTime() > 0){
					state = "coming";
				}else if(postVO.getBidLimitTime() > 0){
					state = "ongoing";
				}else{
					state = "end";
				}
				kv.put("auctionState", state);
			}
		}
		StatisticsUtils.onEvent("viewdetail",StatisticsUtils.addActionParam(kv, detailId, channel));
	}
	
	/**
	 * detailType "1" marks a user view; note that detailId goes into the map while the tagDetail
	 * argument is the one passed to addActionParam.
	 */
	public static void viewToUser(String channel,String detailId,String tagDetail){
		HashMap<String, Object> kv = new HashMap<String, Object>();
		kv.put("detailType", "1");
		kv.put("detailId", detailId);
		StatisticsUtils.onEvent("viewdetail",StatisticsUtils.addActionParam(kv, tagDetail, channel));
	}
	
	/**
	 * Same shape as viewToUser, with detailType "2".
	 */
	public static void viewToTagDetail(String channel,String detailId,String tagDetail){
		HashMap<String, Object> kv = new HashMap<String, Object>();
		kv.put("detailType", "2");
		kv.put("detailId", detailId);
		StatisticsUtils.onEvent("viewdetail",StatisticsUtils.addActionParam(kv, tagDetail, channel));
	}
	
	/**
	 * Empty URLs and page names other than the three listed send nothing; the page events get a
	 * null channel.
	 */
	public static void customWeb(String url, String actionCode,Map<String, Object> kv){
		if(StringUtils.isEmpty(url)){
			return;
		}
		String htmlName = StringUtils.getHtmlName(url);
		if(StringUtils.equals("auctionTopic", htmlName)){
			auctionPage(null, actionCode, kv);
		}else if(StringUtils.equals("limitBuy", htmlName)){
			timePurchase(null, actionCode, kv);
		}else if(StringUtils.equals("articleDetail", htmlName)){
			artileDetail(actionCode, kv);
		}
	}
	
	/**
	 * Returns without sending when actionCode is empty; otherwise the map returned by
	 * addActionParam is the one sent, with detailType "5".
	 */
	public static void artileDetail(String actionCode,Map<String, Object> kv){
		if(StringUtils.isEmpty(actionCode)){
			return;
		}
		kv = StatisticsUtils.addActionParam(kv, actionCode);
		kv.put("detailType", "5");
		StatisticsUtils.onEvent("viewdetail",kv);
	}
	/**
	 * Adds to the caller's map when one is given, so those keys stay in it afterwards; a null map
	 * is replaced by a new one. The topic must not be null.
	 */
	public static void artileDetail(Topic topic,int channel,Map<String, Object> kv) {
		if(kv == null){
			kv = new HashMap<String, Object>();
		}
		kv.put("statisticsType", String.valueOf(channel));
		kv.put("detailId", topic.getId());
		kv.put("detailName", topic.getTitle());
		kv.put("detailType", "5");
		StatisticsUtils.onEvent("viewdetail",kv);
	}
	
	public static void homeMenuClickAction(String statisticsType,String statisticsName) {
		menuTabClick("homeMenuClickAction", statisticsType, statisticsName);
	}
	
	public static void communityMenuClickAction(String statisticsType,String statisticsName) {
		menuTabClick("communityMenuClickAction",statisticsType,statisticsName);
	}
	
	/**
	 * statisticsType is stored under menuName and statisticsName under menuId.
	 */
	private static void menuTabClick(String eventId,String statisticsType,String statisticsName){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("menuName", statisticsType);
		kv.put("menuId", statisticsName);
		StatisticsUtils.onEvent(eventId,kv);
	}
	
	public static void articleList() {
		StatisticsUtils.onEvent("articleList");
	}
	
	public static void tabBarClick(String clickType) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("clickType", clickType);
		StatisticsUtils.onEvent("tabBarClick",kv);
	}
	

	/**
	 * The channel id comes from MetaDataUtils and is sent as channelId.
	 */
	public static void launch() {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("channelId", MetaDataUtils.getchannelId());
		StatisticsUtils.onEvent("launch", kv);
	}

	public static void registerUser(int from) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("channel",MetaDataUtils.getchannelId ());
		// Numbers are sent as strings, like the other event values.
		kv.put("from", String.valueOf (from));
		StatisticsUtils.onEvent("registerUser", kv);
	}

	public static void action(String key,String status){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("actionCode", key);
		kv.put("status", status);
		StatisticsUtils.onEvent("action", kv);
	}

	public static void searchPage(int form,String name){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("type", String.valueOf (form));
		kv.put("keyName", name);
		StatisticsUtils.onEvent("searchPage", kv);
	}

	/**
	 * An empty key sends nothing; the int channel goes out as clickType, and the app channel id
	 * goes out as channel.
	 */
	private static void basePage(String key,int channel){
		if(!StringUtils.isEmpty(key)){
			Map<String, Object> kv = new HashMap<String, Object>();
			kv.put("channel", MetaDataUtils.getchannelId ());
			kv.put("clickType", String.valueOf (channel));
			StatisticsUtils.onEvent(key,kv);
		}
	}

	public static void PersonalPage(int channel) {basePage("PersonalPage",channel);}

	public static void releasePage(int channel){basePage("releasePage",channel);}

	public static void postAction(String name){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("channel", MetaDataUtils.getchannelId ());
		kv.put("actionName", name);
		StatisticsUtils.onEvent("postAction",kv);
	}

	public static void inviteFriend(String key,String name,String phone){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("invitefrom", key);
		kv.put("inviteName", name);
		kv.put("invitePhone", phone);
		StatisticsUtils.onEvent("inviteFriend",kv);
	}

	public static void findClick(String name){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("name", name);
		StatisticsUtils.onEvent("findClick",kv);
	}

	public static void customMenuAction(String menuName,int menuSelected,int newMoveIndex,int oldMoveIndex,int innerType){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("menuName", menuName);
		kv.put("menuSelected", String.valueOf (menuSelected));
		kv.put("newMoveIndex", String.valueOf (newMoveIndex));
		kv.put("oldMoveIndex", String.valueOf (oldMoveIndex));
		kv.put("type", String.valueOf (innerType));
		StatisticsUtils.onEvent("customMenuAction",kv);
	}

	public static void searchJump(String key,String tabId,String detailId,String detailName){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("key", key);
		kv.put("tabId", tabId);
		kv.put("postId", detailId);
		kv.put("postName", detailName);
		StatisticsUtils.onEvent("searchJump",kv);
	}

	public static void searchMenuClickAction(String key,String tabName){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("key", key);
		kv.put("menuName", tabName);
		StatisticsUtils.onEvent("searchMenuClickAction",kv);
	}

	public static void searchResultQuantityBarClick(String keyName,String tabname){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("keyName", keyName);
		kv.put("type", tabname);
		StatisticsUtils.onEvent("searchResultQuantityBarClick",kv);
	}
	
	/**
	 * Sends only when the URL's parameters, parsed to JSON, contain both statisticsType and
	 * menuName; the whole URL is sent as jumpUrl and also passed to addActionParam.
	 */
	public static void featureClick(String jumpUrl) {
		if(!StringUtils.isEmpty(jumpUrl)){
			JSONObject json = StringUtils.convertUrlParamToJson(jumpUrl);
			if(json != null && json.has("statisticsType") && json.has("menuName")){
				Map<String, Object> kv = new HashMap<String, Object>();
				kv.put("jumpUrl", jumpUrl);
				StatisticsUtils.onEvent("featureClick",StatisticsUtils.addActionParam(kv, jumpUrl));
			}
		}
	}
	
	public static void featureClick(int statisticsType) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("statisticsType", String.valueOf(statisticsType));;
		StatisticsUtils.onEvent("featureClick",kv);
	}
	
	public static void goodsDetailClick(int type,int clickType){
		// Index 0 is passed, so it only appears in the event when clickType is 2701.
		goodsDetailClick(type, clickType, 0);
	}
	
	public static void goodsDetailClick(int type,int clickType,int index){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("type", String.valueOf(type));
		kv.put("clickType", String.valueOf(clickType));
		// imgIndex is attached only for this clickType.
		if (clickType == 2701) {
			kv.put("imgIndex", String.valueOf(index));
		}
		StatisticsUtils.onEvent("goodsDetailClick",kv);
	}
	
	/**
	 * The event is always sent; if the URL does not parse, the map is empty, and a JSON error
	 * keeps whatever fields were read before it.
	 */
	public static void pushAction(String jumpUrl) {
		LogUtils.i(TAG, "pushAction().jumpUrl:"+jumpUrl);
		Map<String, Object> kv = new HashMap<String, Object>();
		JSONObject data = StringUtils.convertUrlParamToJson(jumpUrl);
		if(data != null){
			try {
				if(data.has("msgId")){
					kv.put("msgId", data.getString("msgId"));
				}
				if(data.has("content")){
					kv.put("content", data.getString("content"));
				}
				if(data.has("action")){
					// The URL's action parameter is sent under the key actionId.
					kv.put("actionId", data.getString("action"));
				}
			} catch (JSONException e) {
			   LogUtils.e(TAG, "pushAction() error.",e);
			}
		}
		StatisticsUtils.onEvent("pushAction",kv);
	}
	
	/**
	 * Sent under the pushAction event id, with the three arguments as given.
	 */
	public static void shareClick(String clickType,String platform,String postId) {
		LogUtils.i(TAG, "shareClick().clickType:"+clickType+",platform:"+platform);
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("clickType", clickType);
		kv.put("platform", platform);
		kv.put("postId",postId);
		StatisticsUtils.onEvent("pushAction",kv);
	}

	/**
	 * 默认的事件调用api
	 * @param eventId
	 */
	public static void defaultApi(String eventId){
		LogUtils.i(TAG, "defaultApi().eventId:"+eventId);
		StatisticsUtils.onEvent(eventId);
	}
	
	/***
	 * 可以带clickType参数的api统计事件调用
	 * @param eventId
	 * @param clicktype
	 */
	public static void clickableApi(String eventId, int clicktype){
		LogUtils.i(TAG, "clickableApi().eventId:"+eventId+",clicktype:"+clicktype);
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("clickType", String.valueOf(clicktype));
		StatisticsUtils.onEvent(eventId,kv);
	}
	
	/***
	 * 统计竞拍详情刷新按钮的使用情况
	 * @param eid
	 */
	public static void auctionRefresh(String eid){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("postId", eid);
		LogUtils.i(TAG, "auctionRefresh().postId:"+eid);
		StatisticsUtils.onEvent("auctionRefresh", kv);
	}
	
	
	public static void tagDetailPraise(String eid){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("postId", eid);
		LogUtils.i(TAG, "tagDetailPraise().postId:"+eid);
		StatisticsUtils.onEvent("tagDetailPraise", kv);
	}
	
	public static void auctionClick(int clicktype,String postid){
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("clickType", String.valueOf(clicktype));
		kv.put("postId", postid);
		LogUtils.i(TAG, "auctionClick()."+kv);
		StatisticsUtils.onEvent("auctionClick", kv);
	}
	
	
	/**
	 * statisticsType is only logged; null channelId and postId are sent as empty strings, and
	 * shareType is sent as clickType.
	 */
	public static void shareClick(String statisticsType, int shareType, String channelId, String postId) {
		LogUtils.d(TAG, "TalkingDataStatistics:" + statisticsType +" start");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("clickType", String.valueOf(shareType));
		kv.put("channelId", channelId == null ? "" : channelId);
		kv.put("postId", postId == null ? "" : postId);
		StatisticsUtils.onEvent("shareClick", kv);
	}
	
	/**
	 * The three strings are sent as given, nulls included.
	 */
	public static void postRelease(String step, String statisticsType,String result){
		LogUtils.i(TAG, "postRelease().step:"+step+",statisticsType:"+statisticsType+",result:"+result);
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("step", step);
		kv.put("statisticsType", statisticsType);
		kv.put("result", result);
		StatisticsUtils.onEvent("postRelease", kv);
	}
	
	public static void auctionContribute(String step, String statisticsType,String phoneNum){
		LogUtils.i(TAG, "auctionContribute().step:"+step+",statisticsType:"+statisticsType);
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("step", step);
		kv.put("statisticsType", statisticsType);
		kv.put("phoneNum", phoneNum);
		StatisticsUtils.onEvent("auctionContribute", kv);
	}
	
	public static void checkoutPage(String step, String statisticsType,String payType, String result,String phoneNum){
		LogUtils.i(TAG, "checkoutPage().");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("step", step);
		kv.put("statisticsType", statisticsType);
		kv.put("payType", payType);
		kv.put("result", result);
		kv.put("phoneNum", phoneNum);
		LogUtils.i(TAG, "checkoutPage().kv:"+kv);
		StatisticsUtils.onEvent("checkoutPage", kv);
	}
	
	public static void regSmsCode(String step, String statisticsType,String code, String phoneNum,String result){
		LogUtils.i(TAG, "regSmsCode().");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("step", step);
		kv.put("statisticsType", statisticsType);
		kv.put("code", code);
		kv.put("phoneNum", phoneNum);
		kv.put("result", result);
		LogUtils.i(TAG, "regSmsCode().kv:"+kv);
		StatisticsUtils.onEvent("regSmsCode", kv);
	}
	
	public static void activeUser(String clickType){
		LogUtils.i(TAG, "activeUser().");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("clickType", clickType);
		LogUtils.i(TAG, "activeUser().kv:"+kv);
		StatisticsUtils.onEvent("activeUser", kv);
	}
}
