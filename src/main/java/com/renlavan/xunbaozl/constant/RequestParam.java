/*
 * String constants whose values are all lower camel case except ANDROID; as compile-time
 * constants, each is copied into the classes that use it.
 */
package com.renlavan.xunbaozl.constant;

public class RequestParam {
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String MOBILE = "mobile";
    /**
     * PWD and PASSWORD both hold "pwd", so either field gives the same key, while MOBILE and PHONE
     * differ.
     */
    public static final String PWD = "pwd";
    public static final String CODE = "code";
    public static final String DEVICETYPE = "deviceType";
    public static final String DEVICETOKEN = "deviceToken";
    public static final String VERSION = "version";
    public static final String PHONE = "phone";
    public static final String REPLYMSG = "replyMsg";
    public static final String ACCOUNTTYPE = "accountType";
    public static final String POSTID = "postId";
    public static final String TOKEN = "token";
    public static final String KEYWORD = "keyword";
    public static final String LASTREPLYTIME = "lastReplyTime";
    public static final String PAGE = "page";
    public static final String STOPTIME = "stopTime";
    public static final String SMSCODE = "smsCode";
    public static final String PASSWORD = "pwd";
    public static final String JSONCONTENT = "jsonContent";
    public static final String MENUIDS = "menuIds";
    public static final String ID = "id";
    public static final String CHECKED = "checked";
    public static final String STARTPRICE = "startPrice";
    /**
     * ANDROID is the only value here that starts with a capital letter.
     */
    public static final String ANDROID = "Android";
    /**
     * The field name and its string are spelled differently, so search by the string value when
     * tracing where it is used.
     */
    public static final String RAISEORUCERANGE = "raisePriceRange";
    public static final String PRICE = "price";
    public static final String SIZE = "size";
}
