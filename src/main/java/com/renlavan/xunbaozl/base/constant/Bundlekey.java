/*
 * Names the keys under which values are put into and read from Intent extras and Bundles when one
 * screen starts another or hands data to it. A value only arrives if the sender and the reader use
 * the same key string. Keys compare case-sensitively, so "DATA" here and a literal "data" would
 * miss each other. Several keys share their text with RequestParam constants, such as "postId",
 * but the two classes name different things: extras here, HTTP parameters there.
 */
package com.renlavan.xunbaozl.base.constant;

/**
 * activity传输key
 *
 */
public class Bundlekey {

	public static final String URL 	  	= "url";
	public static final String TYPE 	= "type";
	public static final String POSTID  	= "postId";
	public static final String TAGS 	= "tags";
	public static final String ISTORESULT 	= "ISTORESULT";

	/**
	 * Carries a request code as an ordinary extra so the started screen can read it;
	 * startActivityForResult does not put its request code into the extras, so the sender has to
	 * add it under this key.
	 */
	public static final String REQUESTCODE	= "requestCode";
	public static final String LOGIN_SUCCESS= "loginSuccess";
	public static final String NICK 		= "nick";
	public static final String DATA         = "DATA";
	public static final String TITLE        = "TITLE";
	public static final String VIEWNAME     = "VIEWNAME";

	/**
	 * Separate from DATA: a value stored under "extData" is not seen by a reader asking for
	 * "DATA", and the reverse holds too.
	 */
	public static final String EXT_DATA         = "extData";
	public static final String LIST         = "list";

	public static final String ACTIONARGUMENT = "ACTIONARGUMENT";
	
	//单一拍单子
	public static final String AUCTIONVO        = "AUCTIONVO";
	public static final String TARGETID         = "TARGETID";
	//单一帖子
	public static final String POSTVO        = "POSTVO";
	public static final String POSTIMAGE     = "postImage";
	
	
	public static final String ORDERNUM     = "ORDERNUM";
	public static final String ID     = "id";
	public static final String USERID     = "userId";
	public static final String STATUS     = "status";
	/**
	 * The stored key is the text "postion", not "position"; readers must go through this constant,
	 * because a literal spelled after the field name would find no value.
	 */
	public static final String POSITION = "postion";
	public static final String PHONE = "phone";
	public static final String ACCOUNTTYPE = "accountType";
	public static final String INDEX = "index";
	public static final String TAGNAME = "tagName";
	public static final String TAGID = "tagId";

	public static final String CROP_SCALE = "cropScale";
	public static final String MAX_TAG_COUNT = "maxTagCount";
	public static final String MAX_TAG_COUNT_ALERT = "maxTagCountAlert";
	public static final String NOW_TAG_COUNT = "nowTagCount";
	public static final String DETAIL_FRAGMENT = "DETAIL_FRAGMENT";
	public static final String ISIMAGEDEAL = "isImageDeal";
	public static final String ENTER_TYPE = "enterType";

	public static final String CUSTOMTAGS = "customTags";
	public static final String CUSTOMCONTENT = "customContent";
	public static final String GOODSATTR = "goodsAttr";
	public static final String GOODSTYPE = "goodsType";
	public static final String FROM = "from";

	public static final String FROM_HOME = "fromHome";
	
	public static final String REFRESH = "refresh";

	public static final String SMALL_PATH = "smallPath";

	public static final String BABYID = "babyId";
	public static final String FLAGID = "flagId";
	public static final String SMALL_PIC = "smallPic";
	public static final String NEED_UPLOAD = "needUpload";

	public static final String CUSTOMWEBTYPE = "CUSTOMWEBTYPE";
	
	public static final String INDEX_MENU = "INDEX_MENU";
	
	public static final String CHARTUSERID = "CHARTUSERID";

	//是否是评论
	public static final String ISCOMMENT = "ISCOMMENT";
	public static final String KEYWORD = "KEYWORD";  //搜索关键字，
	public static final String SEARCHTYPE = "SEARCHTYPE";  //搜索类型
	
	
	public static final String MAIN_NEWEST = "mainNewest";
	public static final String CANITEMCLICK = "CANITEMCLICK";
	public static final String ISLOOKMORE = "ISLOOKMORE";
	public static final String SHARETITLE = "SHARETITLE";
	public static final String NUM = "NUM";
	
	public static final String ISRELEASE = "isRelease";
	public static final String ISLOGOUT = "ISLOGOUT";
	public static final String NEW_MSG = "NEW_MSG";
	public static final String WEB_REQUEST_PARAM = "WebRequestParam";

	//选择地址与优惠券
	public static final String COUPON = "COUPON";
	public static final String COUPONID = "COUPONID";
	public static final String SELECTEDADDRESSID = "SELECTEDADDRESSID";
	public static final String ADDRESSINFO = "ADDRESSINFO";
	public static final String USERORDERVO = "USERORDERVO";
	public static final String IMAGE_SIZE = "imagesize";
	public static final String REFRESH_TITLE = "refreshTitle";
	//显示登出按钮
	public static final String SHOWLOGOUT="showLogOut";
}
