/*
 * Holds string keys as public static final compile-time constants with no methods or state, so
 * javac copies each value into every class that reads it and a changed value reaches only
 * recompiled callers. All values are distinct. Java strings compare case-sensitively, so a key
 * written with one constant is found only by a string of exactly the same spelling.
 */
package com.renlavan.xunbaozl.constant;

public class Bundlekey {

    public static final String TOKEN = "token";
    public static final String MOBILE = "mobile";
    public static final String USERID = "userId";
    public static final String NICK = "nick";
    public static final String TAGS = "tags";
    /**
     * Some values are upper case (TOPIC, DATA, AUCTIONVO, TITLE, ISCOMMENT and others) while most
     * are camel case; with case-sensitive matching, only the spelling given here works.
     */
    public static final String TOPIC = "TOPIC";
    public static final String IMAGEPATH = "imagePath";
    public static final String IMAGELIST = "imageList";
    /**
     * This DATA is upper case, unlike ResponseParam.DATA, so the two are not interchangeable.
     */
    public static final String DATA = "DATA";
    public static final String INDEX = "index";
    public static final String SIZE = "size";
    public static final String SMALL_PATH = "smallPath";
    public static final String CUSTOMTAGS = "customTags";
    public static final String ORIGINALIMAGELIST = "originalImageList";
    public static final String AUCTIONVO = "AUCTIONVO";
    public static final String ACCOUNTTYPE = "accountType";
    public static final String SMALL_PIC = "smallPic";
    public static final String ISMULTISELECTOR = "isMultiSelector";
    public static final String POSTID = "postId";
    public static final String TAGNAME = "tagName";
    public static final String TAGID = "tagId";
    /**
     * IMAGE_SIZE is "imagesize" and SIZE is "size": two distinct keys despite the similar names.
     */
    public static final String IMAGE_SIZE = "imagesize";
    public static final String TITLE = "TITLE";
    public static final String START_PRICE = "START_PRICE";
    public static final String LIMIT_TIME = "LIMIT_TIME";
    public static final String MIN_ADD = "MIN_ADD";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String MAX_TAG_COUNT = "maxTagCount";
    public static final String MAX_TAG_COUNT_ALERT = "maxTagCountAlert";
    public static final String NOW_TAG_COUNT = "nowTagCount";
    public static final String BADGE_VISIBLE = "badgeVisible";
    public static final String INDEX_MENU = "INDEX_MENU";
    public static final String ISHOME = "isHome";
    public static final String ISRELEASE = "isRelease";
    public static final String DETAIL_FRAGMENT = "DETAIL_FRAGMENT";
    public static final String ISCOMMENT = "ISCOMMENT";
    public static final String ISCAMERA = "isCamera";
    public static final String ISIMAGEDEAL = "isImageDeal";
}
