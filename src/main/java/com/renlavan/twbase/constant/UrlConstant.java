/*
 * Holds every server and web-page address as a public, non-final static String. Each address is
 * built once at class load by joining a base with a path. Static initializers run top to bottom,
 * so a base has to be declared above every field that uses it. BASEURL comes from a stored
 * preference, with a built-in fallback, while WEBURL and the image hosts are fixed. After load,
 * initBaseUrl rewrites the BASEURL-derived fields in place through reflection. A caller that
 * copied a field before that call keeps the old address.
 */
package com.renlavan.twbase.constant;

import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Endpoint addresses built once, in declaration order, when the class loads. initBaseUrl moves
 * every field built from BASEURL to the new base. Templates containing %s or %d are meant for String.format, with arguments in the
 * order the placeholders appear. The xunbaozl action templates take the page URL's placeholders
 * first, so GOODSATTR_ACTION takes goodsTypeId, name, postId, then title.
 */
public class UrlConstant {
    
    /**根URL*/
    private static String Prefix = "http://";
    /**
     * Scheme for page addresses, kept apart from Prefix so pages and API calls can use different
     * schemes.
     */
    private static String WEB_Prefix = "http://";
    static{
        //服务器访问启用https
        Prefix = "https://";
        // Only Prefix really changes here, since WEB_Prefix is set to the value it already had.
        // API calls therefore go over https while page URLs stay on http.
        WEB_Prefix = "http://";
    }
    public static String BASEURL = Prefix+getBaseURL();
    public static String WEBURL = WEB_Prefix+getBaseWebURL();

    /**用户信息相关*/
    public static String QINIU_SERVER ="http://image1.shop.example/";
    /**
     * Same literal as QINIU_SERVER. Both are absolute and tied to neither base, so moveToBase
     * leaves them alone.
     */
    public static String QINIU_URL_HEADER = "http://image1.shop.example/";

    /**免责声明**/
    public static String DISCLAIMERURL = WEBURL +"agreement.html";
    /** 保证金说明 */
    public static String GUARANTEE_NOTE_MIN = WEBURL +"postCategory/guaranteeNoteMin.html" ;

    /**  启动或者首次登录app时发起的请求 */
    public static String MAIN_SIGNED = BASEURL + "signined";
    /**  密码登录接口 */
    public static String LOGIN_POSTPSW = BASEURL + "signin_check";
    /**  短信登录接口 */
    public static String LOGIN_POSTSMS = BASEURL + "validate-dynamic-pwd";
    /**  注册判断手机号是否被使用接口 */
    public static String REGISTER_ISVALID = BASEURL + "registered";
    /**  注册验证接口 */
    public static String REGISTER_VERIFY = BASEURL + "register/verify";
    /**  注册创建接口 */
    public static String REGISTER_CREATE = BASEURL + "register/create";
    /** 拍品-等级说明 */
    public static String level_webUrl = WEBURL + "level.html";
    /**积分商城**/
    public static String integral_shop = WEBURL + "nativeApp/redirect_integralExchange.html";
    /** 详情页－11pc */
    public static String GUARANTEE_NOTES = WEBURL + "postCategory/guaranteeNotes.html";
    /**  我要买 */
    public static String ask_bye = WEBURL+"askBuy.html";

    /** 我的拍品列表 */
    public static String URL_MYLOCAL_POST = BASEURL+"post/list/";
    /**  用户首页店铺分享 */
    public static String URL_USER_INTR = WEBURL+"topic/shop.html";
    /**  用户首页店铺分享 */
    public static String URL_SHOP_SHARE = WEBURL+"topic/userIntroduce.html";
    /** 上传的时候设置商品属性的URL地址 */
    public static String GOODSATTR_ACTION_URL = WEBURL + "postCategory/categoryParamEdit.html?goodsTypeId=%s&name=%s&postId=%s";
    /** 上传的时候设置商品属性的URL地址 */
    public static String GOODSATTR_ACTION = "xunbaozl://version=2&&action=11&&actiontype=300&&url="+ GOODSATTR_ACTION_URL +"&&title=%s&&rightButton=保存";
    /** 查看商品属性的URL地址 */
    public static String GOODSATTRDETAIL_URL = WEBURL + "postCategory/productParams.html?postId=%s";
    /** 查看商品属性的URL地址 */
    public static String GOODSATTRDETAIL_ACTION = "xunbaozl://version=2&&action=11&&actiontype=300&&url="+ GOODSATTRDETAIL_URL +"&&title=产品参数";
    /** 一口价管理*/
    public static String GOODS_MANAGE_URL = WEBURL + "manage/goods.html?postId=%s&isOnShelve=%d";
    /** 一口价管理*/
    public static String GOODS_MANAGE_ACTION = "xunbaozl://version=2&&action=11&&actiontype=300&&url="+ GOODS_MANAGE_URL +"&&title=一口价管理&&rightButton=发布";
    /** 拍品管理*/
    public static String AUCTION_GOODS_MANAGE_URL = WEBURL + "manage/auctionGoods.html";
    /** 拍品管理*/
    public static String AUCTION_GOODS_MANAGE_ACTION = "xunbaozl://version=2&&action=11&&actiontype=300&&url="+ AUCTION_GOODS_MANAGE_URL +"&&title=拍品管理&&rightButton=发布";
    /** 跳转h5专题 */
    public static String WEB_TOPIC_ELITE_POST = WEBURL + "topic/elitePost.html?id=%s&displayType=%d";
    /** 跳转h5专题2 */
    public static String WEB_SPECIAL_TOPIC = WEBURL + "topic/specialTopic.html";
    /**  我喜欢的拍品列表 */
    public static String URL_MYLOCAL_LIKE = BASEURL+"post/list/like/";
    /**  我订阅列表 */
    public static String URL_OTHER_SUBSCRIPTION = BASEURL+"tag/list/";

    /***  添加用户积分 */
    public static String URL_INTEGRAL_UPDATE = BASEURL+"userinfo/addScore";
    /***  搜索tag  */
    public static String DISCOVERY_TAG_LIST = BASEURL+"tag/discovery";
    /**
     * 发布评论
     */
    public static String POST = BASEURL+"post/";
    /**
     * 退出登录
     */
    public static String  LOGOUT = BASEURL+"logout";

    /***  收藏tag */
    public static String INTERESTED = BASEURL + "interested/";
    /***  收藏tag */
    public static String TAGFAVORITE = BASEURL + "tag/favorite/";

    /** 拍品收藏*/
    public static String COLLECT_POST = BASEURL+"post/like/";

    /** 获取七牛图片服务器上token（图片上传） */
    public static String QINIU_TOKEN = BASEURL + "post/upToken";

    /** 拍品上传 */
    public static String RELEASE = BASEURL + "post/save";

    /** 分享直接访问地址 */
    public static String SHARE_DIRECT = WEBURL + "postDetail.html?postId=";

    /***  回复评论 */
    public static String REPLAY_ADD = BASEURL + "postReply/add";

    /** 用户信息 */
    public static String USERINFO = BASEURL + "userInfo/";

    /** 用户卡券 */
    public static String USER_COUPON = BASEURL + "userinfo/loadUserMsg";

    /** 修改用户信息1 */
    public static String MODIFYUSERINFO = BASEURL + "userinfo/modify";
    /** 获取店铺信息 */
    public static String USER_SHOP_INFO = BASEURL + "shop/getUserShopInfo";

    /** 获取该用户所有有效的上架拍品 */
    public static String USER_SHOP_POST = BASEURL + "shop/loadShopPost";
    /** 物流查询 */
    public static String LOGISTICS = WEBURL + "manage/logisticsInquiry.html";
    /**
     * 我的拍品首页
     */
    public static String   MYLOCAL_ITEM = BASEURL + "modules/personal";

    /**
     * 删除帖子
     */
    public static String POST_DELETE = BASEURL + "post/delete";
    /**
     * 举报帖子or评论
     */
    public static String POST_REPORT = BASEURL + "post/report";

    /**
     *  推荐用户信息,返回用户信息列表，根据当前标签和拍品搜索
     *  传递参数标签（tagId）和拍品id(postId)
     */
    public static String USERINFO_RECOMMEND = BASEURL+"userinfo/recommend";
    /**
     * 通讯录好友
     */
    public static String ADDRESS_BOOK_FRIENDS = BASEURL+"/loadUsers";
    /**
     * 第三方平台登录
     */
    public static String THREE_LOGIN = BASEURL+"thirdCheckUser";
    /**
     * 获取绑定手机接口
     */
    public static String PHONE_BIND_GETCODE = BASEURL+"sendBindUserCode";
    /**
     * 绑定手机接口
     */
    public static String PHONE_BIND_OK = BASEURL+"registerBindUser";

    /**
     * 获取热门推荐热门tag
     */
    public static String HOT_TAGS = BASEURL+"tag/hotTags";
    /**
     * 用户输入tag关键字搜索
     */
    public static String TAG_SEARCH = BASEURL+"tag/searchTagKeyword";
    /**
     * 解除第三方账号绑定
     */
    public static String ACCOUNT_UNBIND = BASEURL+"unBindUser";
    /**
     * 查看账号绑定状态
     */
    public static String ACCOUNT_BIND_STATUS = BASEURL+"accountBindStatus";
    /**
     * 重置密码
     */
    public static String RESSET_PASSWORD = BASEURL+"userauth/updatePwd";
    /**
     * 绑定第三方账号
     */
    public static String BIND_USER  = BASEURL+"bindUser";
    /**
     * 请求拍品后台配置信息
     */
    public static String LOAD_CONFIG  = BASEURL+"/loadConfig";
    /**
     * 用户点赞，取消点赞
     */
    public static String USER_PRAISE  = BASEURL+"userinfo/praise";
    /**
     * 用户搜索
     */
    public static String USERINFO_SEARCH = BASEURL + "userinfo/search";
    /**
     * 拍品评论点赞
     */
    public static String POST_REPLY_PRAISE = BASEURL + "postReply/praise";
    /**
     * 通讯录 聊天最近联系人
     */
    public static String LOAD_LASTEST_CONTACT_USER = BASEURL + "userinfo/loadLastestContactUser";
    /***
     * 加载@用户列表
     */
    public static String URL_LOAD_REMINDUSER =  BASEURL+"/loadRemindUsers";

    /**
     * 拍品点赞用户列表
     */
    public static String POST_PRAISE_LIST = BASEURL + "post/praiseList";
    /***
     *拍品评论列表
     */
    public static String POST_REPLY_LIST = BASEURL + "post/replyList";

    /**
     *加价
     */
    public static String POST_BIDPRICE = BASEURL + "post/bidPrice";

    /**
     * 点赞
     */
    public static String POST_PRAISE =BASEURL + "post/praise";

    /**
     * 用户历史订阅标签
     */
    public static String LOAD_HISTORY_TAG = BASEURL + "tag/loadHistoryTag";

    /**
     * 最近被赞消息
     */
    public static String DYNAMIC_PRAISE  = BASEURL + "msg/praiseMsg";

    /***
     * 根据类型获取订阅标签
     */
    public static String MYLOCAL_TAG = BASEURL + "tag/list/mine";
    
    /***
     * 交易积分
     */
    public static String LOAD_AddPOINTS = BASEURL + "userinfo/loadUserScoreAndLevel";
    /***
     * 新的消息--最近新增用户消息
     */
    public static String DYNAMIC_NEW_FANS  = BASEURL + "msg/interestedMsg";
    
    /***
     * 全站动态
     */
    public static String DYNAMIC_FRIENDS_DYNAMIC  = BASEURL + "feed/list";
    

    /***
     * 新的消息--评论消息
     */
    public static String DYNAMIC_NEW_COMMIT = BASEURL + "msg/replyMsg";
    /***
     * 拍品公用搜索框热词搜索
     */
    public static String LOAD_HOST_SEARCH  = BASEURL + "loadHostSearch";
    /**我的订单列表*/
    public static String USER_ORDER_LIST  = BASEURL + "user/orderList";
    /**默认的地址*/
    public static String USER_ADDRESS_DEFAULT  = BASEURL + "user/address/default";
    /**地址列表*/
    public static String USER_ADDRESS_LIST  = BASEURL + "user/address/list";
    /**添加地址*/
    public static String USER_ADDRESS_ADD  = BASEURL + "user/address/add";
    /**设置为默认地址*/
    public static String USER_ADDRESS_SET_DEFAULT  = BASEURL + "user/address/setDefault";
    /**删除地址*/
    public static String USER_ADDRESS_DELETE  = BASEURL + "user/address/delete";
    /**编辑地址*/
    public static String USER_ADDRESS_EDIT  = BASEURL + "user/address/edit";

    /**拍品搜索*/
    public static String POST_SEARCH  = BASEURL + "post/search";
    /**获取默认选中的优惠券，最大的优惠券 */
    public static String DEFAULT_COUPON = BASEURL + "user/loadDefaultDiscountCoupon";
    /**获取可用的优惠券列表 */
    public static String COUPON_LIST = BASEURL + "user/discountCouponList";
    /** 拍品点赞列表 */
    public static String PRAISE_LIST = BASEURL + "post/praiseList";

    /** 获取最新的发现页模块介绍*/
    public static String MODULE_DISCOVERY = BASEURL + "modules/getFullModuleById?moduleId=6";


    /** 发现页模块介绍*/
    public static String DISCOVERY_RECOMMENDEDUSER = BASEURL + "modules/discovery/recommendedUser";
    /**
     * 粉丝列表
     */
    public static String FANS_LIST = BASEURL + "userinfo/fans";
    /**
     * 关注列表
     */
    public static String FOCUS_LIST = BASEURL + "userinfo/followers";

    /** 索引tag请求 */
    public static String URL_LOAD_TAG = BASEURL + "tag/loadTag";

    /**我发布的列表*/
    public static String MY_POST = BASEURL + "post/list/";

    /**我喜欢的*/
    public static String MY_COLLECT = BASEURL + "post/list/like/";

    /**获取用户信息*/
    public static String URL_USERINFO = BASEURL + "userInfo/";
    /**拍卖状态信息获取*/
    public static String POST_AUCTIONSTATUS = BASEURL+"post/loadAuctionStatusV2";

    /**上传选择关联话题*/
    public static String POST_ARTICLES = BASEURL+"post/loadCorrelationTopic";

    /***下单*/
    public static String PLACE_ORDER = BASEURL + "user/order/placeOrder";

    /**下单 确认界面*/
    public static String CONFIRM_ORDER_INFO = BASEURL + "user/order/loadConfirmOrderInfo";

    /**设置提醒*/
    public static String AUCTION_REMIND = BASEURL + "auctionRemind";
    /**新消息通知*/
    public static String NEW_MSG_STATUS = BASEURL + "msg/newMsg/status";
    /**获取商品类型和属性*/
    public static String LOAD_GOODS_TYPE = BASEURL + "post/goods/loadGoodsType";
    /**传递启动时间*/
    public static String STATISTICS_DATA = BASEURL + "statisticsData/save";
    
    /**获取拉取配置*/
    public static String URL_PULL_GET = BASEURL + "userinfo/loadUserAuth";
    /**配置拉取*/
    public static String URL_PULL_UPDATE = BASEURL + "userinfo/configUserAuth";
    /** 拍品点赞 */
    public static String URL_POST_PRAISE =  BASEURL+"post/praise";
    /**工匠*/
    public static String ARTISANS_TAG = BASEURL + "/modules/getFeatureById?featureId=1k6xh&allData=1";
    /**器物轨迹变化详情*/
    public static String INTERVAL_GOODS_REQUEST = BASEURL + "/modules/getFeatureById";
    /**每日一签*/
    public static String USER_SIGN = BASEURL + "userinfo/sign";
    /**意见反馈接口*/
    public static String SUGGEST_FEED = BASEURL + "common/saveOpinion";
    /**聊天权限检查*/
    public static String CHECKCHATAUTHORITY = BASEURL + "userinfo/checkChatAuthority";
    /**搜索标签列表*/
    public static String LOADTAGLIST = BASEURL + "search/loadTagList";
    /**搜索简单版*/
    public static String SEARCHSIMPLEINFO = BASEURL + "getSearchSimpleInfo";
    /**日志保存*/
    public static String LOGSAVE= BASEURL + "logSave";
    /**竞价历史*/
    public static String BIDLIST= BASEURL + "choicenessAuction/bidList?postId=";
    /**聊天室的聊天记录信息*/
    public static String CHAT_LIST= BASEURL + "choicenessAuction/listAuctionChat";
    /**聊天室拍品信息*/
    public static String SaleRoom_Detail= BASEURL + "choicenessAuction/detail";
    /**聊天室聊天的消息*/
    public static String AUCTIONCHAT= BASEURL + "choicenessAuction/auctionChat";
    /**聊天室拍品的信息*/
    public static String LOAD_AUTION_INFO= BASEURL + "choicenessAuction/loadAutionInfo";
    /**暂时结束拍卖*/
    public static String STOP_AUCTION= BASEURL + "choicenessAuction/stopAuction";
    /**下一拍品*/
    public static String NEXT_AUCTION= BASEURL + "choicenessAuction/nextAuction";
    /**开始拍卖*/
    public static String START_AUCTION= BASEURL + "choicenessAuction/startAuction";
    /**获取当前拍卖状态*/
    public static String LOADAUCTIONSTATUS= BASEURL + "choicenessAuction/loadAuctionStatus";
    /**用户拍卖数 */
    public static String LOADAUCTIONNUM= BASEURL + "choicenessAuction/loadAuctionNum";
    /**精选-竞价*/
    public static String CHOICENESSAUCTION_BIDPRICE = BASEURL + "choicenessAuction/bidPrice";
    /**充值，获取orderNum*/
    public static String LOAD_RECHARGE_ORDERNUM = BASEURL + "user/fund/loadRechargeOrderNum";
    /**账户余额流水*/
    public static String LISTUSERACCOUNTBILL = BASEURL + "user/accountBill/listUserAccountBill";
    /**
     * Same last path as LISTUSERACCOUNTBILL but under manage/ instead of user/. Like every BASEURL
     * field, it is rewritten by initBaseUrl.
     */
    public static String LISTMANAGERACCOUNTBILL = BASEURL + "manage/accountBill/listUserAccountBill";
    /**
     * These two fixed paths take no placeholders; callers append or send any parameters
     * themselves.
     */
    public static String FINDCLASSFIEDCOUPON = BASEURL + "user/findClassfiedCoupon";
    public static String LOADCHOOSEDISCOUNTCOUPON = BASEURL + "user/loadDiscountCouponByCouponType";


    /** 跳转h5 */
    public static String ARTICLEDETAIL = WEBURL + "nativeApp/v2/articleDetail.html";

    /**店铺文章**/
    public static String ARTICLE = WEBURL +"article.html?topicId=";

    /**更多店铺介绍**/
    public static String INTRODUCE_DETAIL = WEBURL +"nativeApp/v2/userIntroduce.html";


    /**设置服务器ip，有随意修改*/
    private static String getBaseURL(){
            return StringUtils.isEmpty(SharePerferenceHelper.getString("server_url")) ? "api.shop.example/v2/" : SharePerferenceHelper.getString("server_url");
    }
    /**设置服务器ip，有随意修改*/
    private static String getBaseWebURL(){
            // Fixed host with trailing slash. WEBURL is built from it once, and nothing here
            // rebuilds it.
            return "m2.shop.example/";
    }
    
    /**
     * Moves every BASEURL-derived address to a new host. Only fields whose current value still
     * starts with BASEURL are changed, so the call can be repeated, each time moving from the base
     * the previous call set.
     */
    public static void initBaseUrl(String ip){
        String newBase = Prefix+ip+"/";
        // The old BASEURL is passed as the prefix to match, so this call has to come before the
        // assignment below. BASEURL also starts with itself, so moveToBase already rewrites it to
        // newBase in this step.
        moveToBase(UrlConstant.class, BASEURL, newBase);
        // By now BASEURL already holds newBase through reflection; this assignment sets the same
        // value directly.
        BASEURL = newBase;
    }

    /** Moves each static String field of {@code constants} that starts with oldBase to newBase. */
    public static void moveToBase(Class<?> constants, String oldBase, String newBase){
        // getDeclaredFields covers only fields declared in this exact class, private ones
        // included, and no inherited ones. For UrlConstant itself, the private Prefix and
        // WEB_Prefix are checked too, and they are changed only if they happen to start with
        // oldBase.
        for (Field field : constants.getDeclaredFields()) {
            // Instance fields are skipped because get(null) needs an object for them. Fields of
            // other types are skipped, so the String cast below cannot fail.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                continue;
            }
            // Reading and writing this class's own private fields is allowed, because the calling
            // code sits in the same class. A static final field that matches also ends in the
            // catch, because set refuses to write it, and it keeps its old value.
            try {
                String value = (String) field.get(null);
                // A null field is left as it is. So is any value that starts with something other
                // than oldBase, such as the xunbaozl templates or the image hosts.
                if (value != null && value.startsWith(oldBase)) {
                    field.set(null, newBase + value.substring(oldBase.length()));
                }
            } catch (IllegalAccessException e) {
                // a private field of another class holds no endpoint
            }
        }
    }

}
