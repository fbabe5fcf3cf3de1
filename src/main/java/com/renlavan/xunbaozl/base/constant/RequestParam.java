/*
 * Names the parameters sent with HTTP requests, and each constant holds the exact parameter text
 * that goes into the request. Several constants share text: PWD and PASSWORD both hold "pwd".
 * POSTID, ID, USERID, PHONE and ACCOUNTTYPE repeat values found in Bundlekey, where the same text
 * names extras instead.
 */
package com.renlavan.xunbaozl.base.constant;

/**
 * http请求参数
 *
 */
public class RequestParam {
	/**
	 * Lower-case "token", distinct from AlertConstant.LBAUTHTOKEN, which holds "lbAuthToken".
	 */
	public static final String TOKEN                 		="token";

	public static final String LOGINEDUSERID                 ="loginedUserId";



	public static final String MENUIDS                 		="menuIds";

	public static final String DEFAULTID                 		="defaultId";
	public static final String EDITID                 		="editId";
	public static final String BUYCOUNT                 		="buyCount";
	public static final String DELETEID                 		="deleteId";
	/**
	 * Camel-case "orderNum", while Bundlekey.ORDERNUM holds "ORDERNUM"; the two are not
	 * interchangeable because keys compare case-sensitively.
	 */
	public static final String ORDERNUM                 		="orderNum";
	public static final String ADDRESSID                 		="addressId";

	public static final String CONSIGNEE                 		="consignee";
	public static final String COUPONID                 		="couponId";
	public static final String MODULEID                 		="moduleId";

	public static final String AUCTIONIMG                 		="auctionImg";
	public static final String DETAILADDRESS                 		="detailAddress";
	public static final String MOBILE                 		="mobile";
	public static final String TELEPHONE                 		="telephone";
	public static final String AREA                 		="area";
    public static final String ANDROID = "Android";
    public static final String VERSION =   "version";
	public static final String DEVICETYPE =   "deviceType";
	public static final String DEVICETOKEN =   "deviceToken";
	public static final String LASTREPLYTIME =   "lastReplyTime";


	public static final String POSTID  = "postId";
	public static final String POSTREPLYID  = "postReplyId";
	public static final String REPLYMSG  = "replyMsg";
	public static final String FEATUREID  = "featureId";
	public static final String CHECKED  = "checked";
	public static final String LASTREQUEST  = "lastRequest";
	public static final String SIZE  = "size";
	public static final String PAGE  = "page";
	public static final String KEYWORD  = "keyword";
	public static final String JSONCONTENT  = "jsonContent";

	public static final String PRICE  = "price";

	public static final String ID = "id";
	public static final String PWD = "pwd";
	public static final String PHONE = "phone";
	public static final String BID = "bid";
	public static final String DELAY = "delay";
	public static final String STARTTIME = "startTime";
	public static final String STOPTIME = "stopTime";
	public static final String STARTPRICE = "startPrice";
	/**
	 * The text "raisePriceRange" does not match the field name, so requests should be built from
	 * the constant, not from a spelling guessed from the name.
	 */
	public static final String RAISEORUCERANGE = "raisePriceRange";
	public static final String NUM = "num";
	public static final String REMIND = "remind";
	public static final String USERID = "userId";
	public static final String ACCOUNTTYPE = "accountType";
	/**
	 * Same text as PWD, so either constant produces the same parameter.
	 */
	public static final String PASSWORD = "pwd";
	public static final String OPENID = "openId";
	public static final String SMSCODE = "smsCode";
	public static final String TYPE = "type";
	public static final String TOUSERID = "toUserId";
	public static final String CODE 				="code";
	/**
	 * Plural "phones", distinct from PHONE, so the two name separate parameters.
	 */
	public static final String PHONES               = "phones";
	public static final String LATITUDE				= "latitude";
	public static final String LONGITUDE			= "longitude";
}
