package com.renlavan.xunbaozl.base.constant;

public class UrlConstant {

    /**
     * Used by both the load-time BASEURL and initBaseUrl, so both bases get the same scheme. It
     * must stay declared above BASEURL, whose initializer reads it by simple name.
     */
    private static  String Prefix="https://";
    /**
     * Computed once at class load. Every URL field below is concatenated from this value during
     * the same initialization, so each one holds its own copy of the string. initBaseUrl moves
     * them to the new base.
     */
    public static  String BASEURL =Prefix+getBaseURL();

    /**
     * Comes from its own method rather than BASEURL, so no Prefix is added. Its value ends with a
     * slash, which every WEBURL + path field below relies on.
     */
    public static String WEBURL=getBaseWebURL();

    /**
     * The image host fields are literals independent of both bases. The two hold identical strings
     * but are separate fields, so changing one leaves the other as it is.
     */
    public static String QINIU_SERVER="http://image1.xunbaozl.com/";
    public static String QINIU_URL_HEADER="http://image1.xunbaozl.com/";

    /**
     * The reference is qualified with the class name, so the compiler would accept this line even
     * above WEBURL. There it would read null and yield "nullagreement.html"; it works only because
     * WEBURL is declared first.
     */
    public static String DISCLAIMERURL=UrlConstant.WEBURL+"agreement.html";

    //登陆登录
    public static String MAIN_SIGNED=BASEURL+"signined";

    /**
     * Login paths have no leading slash because BASEURL already ends with one.
     */
    public static String LOGIN_POSTPSW=BASEURL+"signin_check";//登陆
    public static String LOGIN_GETSMS=BASEURL+"dynamic-pwd-sms";//获得验证码
    public static String LOGIN_POSTSMS=BASEURL+"validate-dynamic-pwd";//根据验证码登陆

    //注册
    public static String REGISTER_ISVALID=BASEURL+"registered";
    public static String REGISTER_GETCODE=BASEURL+"send-sms-code";
    public static String REGISTER_VERIFY=BASEURL+"register/verify";
    public static String REGISTER_CREATE=BASEURL+"register/create";

    ///////////////////////发现//////////////////////////////////
    public static String DISCOVERY_POST_LIST=BASEURL+"post/discovery";
    public static String DISCOVERY_USER_LIST=BASEURL+"userinfo/discovery";
    ////////////////////////发现/////////////////////////////////////////

    //认证查询
    public static String webUrl=WEBURL+"certificate/certSearch.html";
    public static String level_webUrl=WEBURL+"level.html";
    public static String integral_shop=WEBURL+"nativeApp/redirect_integralExchange.html";

    public static String ask_bye=WEBURL+"askBuy.html";

    //我的界面
    public static String URL_MYLOCAL_POST=BASEURL+"post/list/";

    //用户介绍
    public static String URL_USER_INTR=WEBURL+"topic/shop.html";
    //分享店铺
    public static String URL_SHOP_SHARE=WEBURL+"topic/userIntroduce.html";

    /**
     * Format template with three %s placeholders, filled in order: goodsTypeId, name, postId.
     */
    public static String GOODSATTR_ACTION_URL = WEBURL + "postCategory/categoryParamEdit.html?goodsTypeId=%s&name=%s&postId=%s";
    /**
     * Embeds the template above unformatted, so formatting this string takes four arguments: the
     * three URL values, then the title. For example, 5, a, 9, b gives
     * ...goodsTypeId=5&name=a&postId=9&&title=b&&rightButton=保存. The action parameters are split
     * by && while the embedded URL keeps single &.
     */
    public static String GOODSATTR_ACTION = "xunbaozl://version=2&&action=11&&actiontype=300&&url=" + GOODSATTR_ACTION_URL
            + "&&title=%s&&rightButton=保存";

    public static String GOODSATTRDETAIL_URL = WEBURL + "postCategory/productParams.html?postId=%s";
    /**
     * One %s placeholder only, filled with postId.
     */
    public static String GOODSATTRDETAIL_ACTION = "xunbaozl://version=2&&action=11&&actiontype=300&&url=" + GOODSATTRDETAIL_URL
            + "&&title=产品参数";

    /**
     * %s takes postId, and %d needs an integral argument such as int or Long. Passing a String for
     * isOnShelve makes String.format throw IllegalFormatConversionException.
     */
    public static String GOODS_MANAGE_URL = WEBURL + "manage/goods.html?postId=%s&isOnShelve=%d";
    public static String GOODS_MANAGE_ACTION = "xunbaozl://version=2&&action=11&&actiontype=300&&url=" + GOODS_MANAGE_URL
            + "&&title=一口价管理&&rightButton=发布";

    public static String AUCTION_GOODS_MANAGE_URL = WEBURL + "manage/auctionGoods.html";
    /**
     * Neither this nor AUCTION_GOODS_MANAGE_URL contains placeholders, so it can be used as is
     * without formatting.
     */
    public static String AUCTION_GOODS_MANAGE_ACTION = "xunbaozl://version=2&&action=11&&actiontype=300&&url=" + AUCTION_GOODS_MANAGE_URL
            + "&&title=拍品管理&&rightButton=发布";


    /**
     * id goes through %s and displayType through %d, so the second format argument must be
     * integral.
     */
    public static String WEB_TOPIC_ELITE_POST=WEBURL+"topic/elitePost1.html?id=%s&displayType=%d";

    public static String WEB_SPECIAL_TOPIC=WEBURL+"topic/specialTopic.html";

    /**
     * Returns host and version path without a scheme, because BASEURL puts Prefix in front. The
     * trailing slash lets appended paths omit their own.
     */
    private static String getBaseURL(){
        return "api.xunbaozl.com/v2/";
    }
    /**
     * Unlike getBaseURL, returns a full URL including its scheme, which is why WEBURL is used
     * without Prefix.
     */
    private static String getBaseWebURL(){
        return "http://m2.xunbaozl.com/";
    }

    public static void initBaseUrl(String url){
        String newBase = Prefix+url+"/";
        // Runs before the assignment below so moveToBase receives the still-current BASEURL as the
        // old base. Swapping the two lines would pass the new base twice.
        com.renlavan.twbase.constant.UrlConstant.moveToBase(UrlConstant.class, BASEURL, newBase);
        // Only BASEURL itself is reassigned here. initBaseUrl does not reassign WEBURL, so fields
        // built from WEBURL keep the web host set at load.
        BASEURL =newBase;
    }
    /**
     * Though declared after initBaseUrl, this and every later field is still set during class
     * initialization from the load-time BASEURL. Method placement does not affect static
     * initializer order.
     */
    public static String URL_MYLOCAL_LIKE=BASEURL+"post/list/like/";
    public static String URL_OTHER_SUBSCRIPTION=BASEURL+"tag/list/";
    public static String URL_INTEGRAL_UPDATE=BASEURL+"userinfo/addScore";

    public static String DISCOVERY_TAG_LIST=BASEURL+"tag/discovery";
    /**
     * post
     * get 获取单个post
     * del 删除post
     */
    public static String POST=BASEURL+"post/";
    public static String LOGOUT=BASEURL+"logout";
    /**
     * Ends with a slash, like POST, TAGFAVORITE, COLLECT_POST and USERINFO, so anything appended
     * becomes a further path segment.
     */
    public static String INTERESTED=BASEURL+"interested/";
    //感兴趣 取消感兴趣
    public static String TAGFAVORITE=BASEURL+"tag/favorite/";
    //帖子收藏 取消收藏
    public static String COLLECT_POST=BASEURL+"post/like/";
    //上传 发布七牛token
    public static String QINIU_TOKEN=BASEURL+"post/upToken";
    //发布帖子
    public static String RELEASE=BASEURL+"post/save";
    //直接分享 分享转发帖子
    public static String SHARE_DIRECT=WEBURL+"postDetail.html?postId=";
    //评论西部
    public static String REPLAY_ADD=BASEURL+"postReply/add";

    //获取某个用户信息  修改用户资料
    public static String USERINFO=BASEURL+"userInfo/";
    public static String USER_COUPON = BASEURL+"userinfo/loadUserMsg";
    public static String MODIFYUSERINFO=BASEURL+"userinfo/modify";
    // 获取用户商店信息
    public static String USER_SHOP_INFO = BASEURL + "shop/getUserShopInfo";
    //获取用户商店商品信息
    public static String USER_SHOP_POST = BASEURL + "shop/loadShopPost";
    /**
     * “我的”信息
     */
    public static String MYLOCAL_ITEM=BASEURL+"modules/personal";
    //删除帖子
    public static String POST_DELETE=BASEURL+"post/delete";

    //举报帖子
    public static String POST_REPORT=BASEURL+"post/report";



    /**
     * 获取推荐
     */
    public static String USERINFO_RECOMMEND=BASEURL+"userinfo/recommend";

    /**
     * 通信录好友
     */
    public static String ADDRESS_BOOK_FRIENDS = BASEURL+"/loadUsers";


    public static String THREE_LOGIN=BASEURL+"thirdCheckUser";

    /**
     *  //请求验证码
     */
    public static String PHONE_BIND_GETCODE=BASEURL+"sendBindUserCode";


    // 用户登录请求
    public static String PHONE_BIND_OK=BASEURL+"registerBindUser";
    //获取所有的热门标签
    public static String HOT_TAGS = BASEURL + "tag/hotTags";

    //搜索标签
    public static String TAG_SEARCH = BASEURL + "tag/searchTagKeyword";
    //解绑
    public static String ACCOUNT_UNBIND = BASEURL+"unBindUser";
    //绑定状态
    public static String ACCOUNT_BIND_STATUS = BASEURL+"accountBindStatus";

    //登录重置密码
    public static String RESSET_PASSWORD = BASEURL+"userauth/updatePwd";
    //绑定手机号码
    public static String BIND_USER = BASEURL+"bindUser";


    public static String LOAD_CONFIG=BASEURL+"/loadConfig";
    //点赞
    public static String USER_PRAISE=BASEURL+"userinfo/praise";
    /**
     * 用户查询
     */
    public static String USERINFO_SEARCH=BASEURL+"userinfo/search";

    /**
     * 回复点赞
     */
    public static String POST_REPLY_PRAISE	= BASEURL+"postReply/praise";

    /**
     * 通讯录
     */
    public static String LOAD_LASTEST_CONTACT_USER=BASEURL+"userinfo/loadLastestContactUser";
    public static String URL_LOAD_REMINDUSER = BASEURL+"/loadRemindUsers";
    //所有点赞人集合
    public static String POST_PRAISE_LIST = BASEURL+"post/praiseList";
    //所有回复人集合
    public static String POST_REPLY_LIST = BASEURL+"post/replyList";
    //所有出价人集合
    public static String POST_BIDPRICE = BASEURL+"post/bidPrice";

    public static String POST_PRAISE = BASEURL+"post/praise";

    public static String LOAD_HISTORY_TAG=BASEURL+"tag/loadHistoryTag";
    //动态点赞
    public static String DYNAMIC_PRAISE = BASEURL + "msg/praiseMsg";
    public static String MYLOCAL_TAG=BASEURL+"tag/list/mine";

    /**
     * 获取用户等级称号
     */
    public static String LOAD_AddPOINTS = BASEURL + "userinfo/loadUserScoreAndLevel";

    //动态粉丝
    public static String DYNAMIC_NEW_FANS=BASEURL + "msg/interestedMsg";
    //动态朋友的动态
    public static String DYNAMIC_FRIENDS_DYNAMIC = BASEURL + "feed/list";

    //动态新回复
    public static String DYNAMIC_NEW_COMMIT = BASEURL + "msg/replyMsg";
    /**
     * 获取热门搜索
     */
    public static String LOAD_HOST_SEARCH = BASEURL + "loadHostSearch";
    /**
     * Each order and address endpoint is its own concatenation, so changing the shared user/
     * prefix means editing every one of these lines.
     */
    public static String USER_ORDER_LIST =BASEURL+"user/orderList";
    public static String USER_ADDRESS_DEFAULT = BASEURL + "user/address/default";
    public static String USER_ADDRESS_LIST	 = BASEURL + "user/address/list";
    public static String USER_ADDRESS_ADD	 = BASEURL + "user/address/add";
    public static String USER_ADDRESS_SET_DEFAULT	 = BASEURL + "user/address/setDefault";
    public static String USER_ADDRESS_DELETE =BASEURL+"user/address/delete";
    public static String USER_ADDRESS_EDIT =BASEURL+"user/address/edit";

    /**
     *  单表查询帖子
     */
    public static String POST_SEARCH=BASEURL+"post/search";

    public static String DEFAULT_COUPON	 = BASEURL + "user/loadDefaultDiscountCoupon";

    public static String COUPON_LIST	 = BASEURL + "user/discountCouponList";

    public static String COUPON_CHOOSE_LIST	 = BASEURL + "user/loadChooseDiscountCoupon";

    /**
     * Holds the same string as POST_PRAISE_LIST, but the two are separate fields, so changing one
     * does not carry over to the other.
     */
    public static String PRAISE_LIST = BASEURL+"post/praiseList";


    /**
     * The query string is part of the constant, so any extra parameter must be joined with &
     * rather than a second ?.
     */
    public static String MODULE_DISCOVERY = BASEURL+"modules/getFullModuleById?moduleId=6";

    public static String DISCOVERY_RECOMMENDEDUSER = BASEURL+"modules/discovery/recommendedUser";

    public static String FANS_LIST = BASEURL+"userinfo/fans";

    public static String FOCUS_LIST = BASEURL+"userinfo/followers";

    public static String URL_LOAD_TAG = BASEURL+ "tag/loadTag";

    /**
     * Same value as URL_MYLOCAL_POST, and MY_COLLECT matches URL_MYLOCAL_LIKE; each pair must be
     * edited together to stay in step.
     */
    public static String MY_POST=BASEURL+"post/list/";//我的帖子

    public static String MY_COLLECT=BASEURL+"post/list/like/";//我的点点
    public static String URL_USERINFO = BASEURL+ "userInfo/";
    //开始拍卖  订单人
    public static String POST_AUCTIONSTATUS = BASEURL + "post/loadAuctionStatusV2";
    public static String POST_ARTICLES=BASEURL+"post/loadCorrelationTopic";//相关文章接口

    /**
     * 下单页，参数：
     * postId
     * userAddressId
     * point
     * isDiscount
     * couponId
     */

    public static String PLACE_ORDER=BASEURL+"user/order/placeOrder";
    public static String CONFIRM_ORDER_INFO=BASEURL+"user/order/loadConfirmOrderInfo";
    public static String AUCTION_REMIND = BASEURL + "auctionRemind";

    //获取系统消息
    public static String NEW_MSG_STATUS = BASEURL + "msg/newMsg/status";

    public static String LOAD_GOODS_TYPE = BASEURL + "post/goods/loadGoodsType";
    /**
     * 统计分析包
     */
    public static String STATISTICS_DATA = BASEURL + "statisticsData/save";


    /**
     * 下拉
     */
    public static String URL_PULL_GET = BASEURL + "userinfo/loadUserAuth";
    public static String URL_PULL_UPDATE = BASEURL + "userinfo/configUserAuth";

    /**
     * 帖子点赞
     */
    public static String URL_POST_PRAISE = BASEURL + "post/praise";

    //工匠标签
    public static String ARTISANS_TAG = BASEURL + "/modules/getFeatureById?featureId=1k6xh&allData=1";
    /**
     * Same path as ARTISANS_TAG but without its query, so the caller supplies featureId and any
     * other parameters.
     */
    public static String INTERVAL_GOODS_REQUEST =BASEURL + "/modules/getFeatureById";

    //签到
    public static String USER_SIGN =BASEURL + "userinfo/sign";

    /**
     * 意见反馈
     */
    public static String SUGGEST_FEED = BASEURL + "common/saveOpinion";

    //检查是否具有聊天功能
    public static String CHECKCHATAUTHORITY = BASEURL + "userinfo/checkChatAuthority";


    //获取标签列表
    public static String LOADTAGLIST = BASEURL + "search/loadTagList";

    public static String SEARCHSIMPLEINFO = BASEURL + "getSearchSimpleInfo";

}
