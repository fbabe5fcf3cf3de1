/*
 * String keys for request parameters, kept as compile-time constants so callers share one
 * spelling. The keys are case-sensitive camelCase strings, and some constants differ from their
 * values: PASS_WORD holds "password" and RAISEORUCERANGE holds "raisePriceRange". Several keys
 * look alike but stay distinct, such as "password" and "pwd", or "phone", "phones", "mobile" and
 * "telephone", so each request must use the exact constant for its field.
 */
package com.renlavan.twbase.constant;

/**
 * 功能：请求参数常量类
 *
 */
public class RequestParam {

    public static final String ACCOUNTTYPE = "accountType";
    public static final String ACTIVITYID = "activityId";
    public static final String ADDRESSID = "addressId";
    /**
     * "Android" is the only value here that starts with a capital letter.
     */
    public static final String ANDROID = "Android";
    public static final String AREA = "area";
    public static final String AUCTIONIMG = "auctionImg";
    public static final String AUCTIONTYPE = "auctionType";
    public static final String BID = "bid";
    public static final String BIZ_ID = "bizId";
    public static final String BUYCOUNT = "buyCount";
    public static final String CASHDEPOSIT = "cashDeposit";
    public static final String CHECKED = "checked";
    public static final String CODE = "code";
    public static final String CONSIGNEE = "consignee";
    public static final String CONTENT = "content";
    public static final String COUPONID = "couponId";
    public static final String DEFAULTID = "defaultId";
    public static final String DELAY = "delay";
    public static final String DELETEID = "deleteId";
    public static final String DEPOSIT_TYPE = "depositType";
    public static final String DETAILADDRESS = "detailAddress";

    /** 设备Token */
    public static final String DEVICETOKEN = "deviceToken";
    /** 设备类型 */
    public static final String DEVICETYPE = "deviceType";
    public static final String EDITID = "editId";
    public static final String FEATUREID = "featureId";
    public static final String FILEURL = "fileUrl";
    public static final String FUND_TYPE = "fundType";

    /**
     * "id" is the generic key, while specific ids such as "postId", "addressId" or "couponId" are
     * separate entries.
     */
    public static final String ID = "id";
    public static final String ISNEEDGOODSATTR = "isNeedGoodsAttr";
    public static final String JSONCONTENT = "jsonContent";
    public static final String KEYWORD = "keyword";
    public static final String LASTREPLYTIME = "lastReplyTime";
    public static final String LASTREQUEST = "lastRequest";
    public static final String LATITUDE = "latitude";
    public static final String LENGTH = "length";
    public static final String LOGINEDUSERID = "loginedUserId";
    public static final String LONGITUDE = "longitude";
    public static final String MENUIDS = "menuIds";
    public static final String MOBILE = "mobile";
    public static final String MODULEID = "moduleId";
    public static final String MONEY = "money";
    public static final String MSG = "msg";
    public static final String NETWORK = "network";

    public static final String NOTE = "note";
    public static final String NUM = "num";
    public static final String OPENID = "openId";
    public static final String OPERATOR = "operator";
    public static final String ORDERNUM = "orderNum";

    public static final String PAGE = "page";
    /**
     * The constant name splits the word, but the value is the single word "password", which is
     * distinct from PWD's "pwd".
     */
    public static final String PASS_WORD = "password";
    public static final String PAY_PRICE = "payPrice";

    /**
     * "phone" and "phones" differ only by the final letter, so swapping them sends a different
     * key.
     */
    public static final String PHONE = "phone";

    public static final String PHONES = "phones";
    public static final String POSTID = "postId";
    public static final String POSTREPLYID = "postReplyId";
    public static final String PRICE = "price";
    public static final String PWD = "pwd";

    /**
     * The constant name and its value differ, and only the value "raisePriceRange" reaches the
     * request.
     */
    public static final String RAISEORUCERANGE = "raisePriceRange";
    public static final String REMIND = "remind";
    public static final String REPLYMSG = "replyMsg";

    /**
     * "safeToken" and TOKEN's "token" are separate keys, so setting one does not fill the other.
     */
    public static final String SAFE_TOKEN = "safeToken";
    public static final String SIZE = "size";
    /** 短信验证码 */
    public static final String SMSCODE = "smsCode";
    /** 短信验证码类型  */
    public static final String SMSTYPE = "smsType";
    public static final String STARTPRICE = "startPrice";
    public static final String STARTTIME = "startTime";
    public static final String STOPTIME = "stopTime";
    public static final String TELEPHONE = "telephone";
    public static final String TIME = "time";
    public static final String TITLE = "title";
    /**
     * "token" is the generic key, while DEVICETOKEN holds "deviceToken" for the device.
     */
    public static final String TOKEN = "token";
    public static final String TOUSERID = "toUserId";
    public static final String TYPE = "type";
    public static final String UNIQUEID = "uniqueId";
    public static final String URL = "url";
    /**
     * "userId" has the same text as StatisticsConstant.USER_ID, so either constant produces the
     * same key.
     */
    public static final String USERID = "userId";
    public static final String VERSION = "version";

}
