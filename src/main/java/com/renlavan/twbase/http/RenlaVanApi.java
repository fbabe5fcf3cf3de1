/*
 * Turns each client action into a server call by building a parameter map and passing it, with an
 * endpoint from UrlConstant, to HttpUtils.post. Every call here therefore shares that method's
 * cookies, headers, retry policy and token capture. Results reach the caller through the
 * HttpResponseHandler, which serves as both the success and the error listener. Endpoints that
 * take no input pass a null map, which HttpUtils sends as an empty body. A few methods check their
 * input and return without sending anything, and in that case the handler is never called.
 * requestNewMsgStatus supplies its own listener and republishes the result to UI callbacks and
 * RxBus.
 */
package com.renlavan.twbase.http;

import android.os.Bundle;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.NewMsgStatus;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.bean.event.NewMessageEvent;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.handler.HttpResponseHandler;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求接口
 *
 */
public class RenlaVanApi {

    /**
     * Log tag used by LogUtils in UpdatePullSetting.
     */
    private static final String TAG = "RenlaVanApi";

    /***
     * 判断是否有成功签到
     * @param responseHandler
     */
    public static void signCheck(HttpResponseHandler responseHandler){
        // Sends no parameters, so only the cookies and headers added by HttpUtils go with it.
        HttpUtils.post(UrlConstant.MAIN_SIGNED, null, responseHandler);
    }

    /***
     * 三方登录
     * @param map
     * @param accountType
     * @param openId
     * @param deviceToken
     * @param version
     * @param responseHandler
     */
    public static void threeLogin(HashMap<String, Object> map,int accountType,String openId,String deviceToken,String version, HttpResponseHandler responseHandler) {
        // Writes into the caller's map, so any keys it already holds are sent too, and the caller
        // sees the added entries afterwards. deviceToken is included only when non-empty, and
        // deviceType is fixed to Android.
        map.put("accountType",accountType);
        map.put("openid",openId);
        if(!StringUtils.isEmpty(deviceToken)){
            map.put("deviceToken", deviceToken);
        }
        map.put("version",version);
        map.put("deviceType","Android");
        HttpUtils.post(UrlConstant.THREE_LOGIN,map,responseHandler);
    }

    public static void praise(String toUserId,HttpResponseHandler responseHandler){
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // The target user id is sent under the key userId.
        paramMap.put("userId",toUserId);
        HttpUtils.post(UrlConstant.USER_PRAISE,paramMap,responseHandler);
    }
    /**
     * 退出登录
     * @param httpResponseHandler
     */
    public static void logoutUser(HttpResponseHandler httpResponseHandler) {
        HttpUtils.post(UrlConstant.LOGOUT, null, httpResponseHandler);
    }
    /**
     * 忘记密码
     */
    public static void forgetPassword(String mobile,String code,String password, String deviceToken,String version, HttpResponseHandler responseHandler) {
        // Builds a fresh map, unlike threeLogin, which fills the caller's map.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("smsCode", code);
        paramsMap.put("pwd", password);
        // The device token that is sent comes from SharePerferenceHelper and is left out when
        // empty.
        String token = SharePerferenceHelper.getDeviceToken();
        if (!StringUtils.isEmpty(token)) {
            paramsMap.put("deviceToken",token);
        }
        paramsMap.put("deviceType", "Android");
        paramsMap.put("version", version);
        HttpUtils.post(UrlConstant.LOGIN_POSTSMS, paramsMap, responseHandler);
    }
    /**
     * 绑定用户信息
     *
     * @param accountType 账户类型
     * @param openId      三方开放id
     * @param userId      用户id
     * @param phone       手机号
     * @param pwd         密码
     * @param code        验证码
     * @param responseHandler
     */
    public static void phoneBind(int accountType, String openId,String userId, String phone, String pwd, String code, HttpResponseHandler responseHandler) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // accountType is sent as its decimal string through toString in HttpUtils. Null arguments,
        // such as a missing openId, are dropped rather than sent empty.
        paramsMap.put("accountType", accountType);
        paramsMap.put("openId", openId);
        paramsMap.put("userId", userId);
        paramsMap.put("phone", phone);
        paramsMap.put("pwd", pwd);
        paramsMap.put("smsCode", code);
        HttpUtils.post(UrlConstant.BIND_USER, paramsMap, responseHandler);
    }

    /***
     * @param checked
     * @param replyId
     * @param responseHandler
     */
    public static void commentPraise(boolean checked,String replyId,HttpResponseHandler responseHandler){
        Map<String,Object> params = new HashMap<String, Object>();
        // The boolean is sent as the text 'true' or 'false'.
        params.put("checked",checked);
        params.put("postReplyId",replyId);
        HttpUtils.post(UrlConstant.POST_REPLY_PRAISE,params,responseHandler);
    }

    public static void loadLastestContactUser(HttpResponseHandler responseHandler) {
        HttpUtils.post(UrlConstant.LOAD_LASTEST_CONTACT_USER, null, responseHandler);

    }

    /**
     * 获取@提醒人列表
     * @param page
     * @param size
     */
    public static void remindUsers(int page,String key,int size,HttpResponseHandler handler){
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // A null key drops the keyword field entirely, because HttpUtils skips null values.
        paramMap.put("size", size);
        paramMap.put("keyword", key);
        paramMap.put("page", page);
        HttpUtils.post(UrlConstant.URL_LOAD_REMINDUSER,paramMap,handler);
    }

    /***
     * 加载钱邦详情
     * @param babyId
     * @param responseHandler
     */
    public static void requestPostDetail(String babyId, HttpResponseHandler responseHandler) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The id is sent twice, once appended to the URL path and once as postId; for babyId '42'
        // the URL is UrlConstant.POST + '42'. isNeedGoodsAttr is fixed at 1.
        param.put("postId", babyId);
        param.put("isNeedGoodsAttr", 1);
        HttpUtils.post(UrlConstant.POST + babyId, param, responseHandler);
    }

    /***
     * 获取钱邦点赞用户列表
     * @param babyId 钱邦id
     * @param page  分页
     * @param size  每页已显示数量
     * @param responseHandler
     */
    public static void requestPraiseList(String babyId, int page,int size,HttpResponseHandler responseHandler) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("postId", babyId);
        // page and size are sent as decimal strings.
        paramMap.put("page", page);
        paramMap.put("size", size);
        HttpUtils.post(UrlConstant.POST_PRAISE_LIST, paramMap, responseHandler);
    }

    /***
     * 加载钱邦评论
     * @param commentPage
     * @param size
     * @param babyId
     * @param firstItemTime
     * @param isFilter
     * @param responseHandler
     */
    public static void requestPostReply(int commentPage, int size, String babyId,long firstItemTime,boolean isFilter,HttpResponseHandler responseHandler) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("page", commentPage);
        paramMap.put("size", size);
        paramMap.put("postId", babyId);
        // lastReplyTime is sent only for pages after 0, so the first page loads without a time
        // anchor and later pages pass firstItemTime. For example, page 0 sends page, size, postId
        // and bid, while page 2 also sends lastReplyTime.
        if (commentPage > 0) {
            paramMap.put("lastReplyTime", firstItemTime);
        }
        // isFilter is mapped to 1 or 0 under the key bid.
        paramMap.put("bid", isFilter?1:0);
        HttpUtils.post(UrlConstant.POST_REPLY_LIST, paramMap, responseHandler);
    }

    /***
     * 钱邦竞价
     * @param babyId
     * @param price
     * @param randomInfo
     * @param responseHandler
     */
    public static void bidPrice(String babyId, int price,String randomInfo, HttpResponseHandler responseHandler) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("postId", babyId);
        paramMap.put("price", price);
        // randomInfo is sent as replyMsg alongside the bid price.
        paramMap.put("replyMsg", randomInfo);
        HttpUtils.post(UrlConstant.POST_BIDPRICE, paramMap, responseHandler);
    }

    /***
     * 获取标签,带分页
     * @param keyWord
     * @param page
     * @param size
     * @param responseHandler
     */
    public static void loadTag(String keyWord,int page,int size, HttpResponseHandler responseHandler){
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("keyword", keyWord);
        paramMap.put("page", page);
        paramMap.put("size", size);
        HttpUtils.post(UrlConstant.URL_LOAD_TAG, paramMap, responseHandler);
    }

    /***
     * 加载历史标签
     * @param responseHandler
     */
    public static void loadHistoryTag(HttpResponseHandler responseHandler) {
        HttpUtils.post(UrlConstant.LOAD_HISTORY_TAG, null,responseHandler);
    }

    /***
     * 获取积分信息
     * @param isSign 是否签到
     * @param responseHandler
     */
    public static void requestPointsInfo(boolean isSign,HttpResponseHandler responseHandler){
        // map stays null, so no sign field is sent, unless a user is logged in, that user has not
        // signed yet and isSign is true. For example, a logged-in user whose getIsSign() is true
        // gets a plain request even when isSign is true.
        UserInfo userInfo = ServiceLocator.GetInstance().getInstance(UserService.class).getCurrentUser();
        HashMap<String, Object> map = null;
        if(userInfo != null) {
            if(!userInfo.getIsSign() && isSign) {
                map = new HashMap<String, Object>();
                map.put("sign", true); // 此参数可以进行服务器签到
            }
        }
        HttpUtils.post(UrlConstant.LOAD_AddPOINTS, map, responseHandler);
    }

    /**
     *获取服务端名本搜索
     */
    public static void  requestLoadHostSearch(HttpResponseHandler httpResponseHandler) {
        HttpUtils.post(UrlConstant.LOAD_HOST_SEARCH, null, httpResponseHandler);
    }

    /**
     * 获取标签全量表
     */
    public static void  loadTagList(HttpResponseHandler responseHandler) {
        HttpUtils.post(UrlConstant.LOADTAGLIST, null, responseHandler);
    }

    /**
     * 地址本加载好友列表
     */
    public static void loadUsers(String phones,HttpResponseHandler httpResponseHandler){
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // phones is sent as one string value, not as a list.
        paramMap.put("phones", phones);
        HttpUtils.post(UrlConstant.ADDRESS_BOOK_FRIENDS, paramMap, httpResponseHandler);
    }

    /**
     * 通用的加载listView使用的数据方法
     * @param url       请求地址
     * @param page      加载第几页
     * @param size      一页的大小
     * @param responseHandler
     */
    public static void requestListViewData(String url, int page, int size, HttpResponseHandler responseHandler) {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("page",page);
        paramMap.put("size",size);
        HttpUtils.post(url, paramMap, responseHandler);
    }

    /**
     * 通用的加载listView使用的数据方法
     * @param url       请求地址
     * @param page      加载第几页(null时无此参数)
     * @param size      一页的大小(page为null时无此参数)
     * @param responseHandler
     */
    public static void requestListViewData(String url, Integer page, Integer size, HashMap<String,Object> extraParam, HttpResponseHandler responseHandler) {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // When page is null, neither page nor size is sent. When page is set but size is null,
        // HttpUtils drops size.
        if(page != null) {
            paramMap.put("page", page);
            paramMap.put("size", size);
        }
        if(extraParam != null) {
            // extraParam is applied last, so its keys override page and size; extra {page=5} with
            // page 1 sends page=5. The caller's map is copied, not modified.
            paramMap.putAll(extraParam);
        }
        HttpUtils.post(url, paramMap, responseHandler);
    }

    /**
     * 带额外参数的列表数据请求
     * @param url
     * @param extraParam
     * @param responseHandler
     */
    public static void requestFeatureListViewData(String url, HashMap<String,Object> extraParam, HttpResponseHandler responseHandler) {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Copies extraParam into a fresh map so the caller's map is not changed. A null extraParam
        // sends an empty body.
        if(extraParam != null) {
            paramMap.putAll(extraParam);
        }
        HttpUtils.post(url, paramMap, responseHandler);
    }

    /**
     * 获取后台推荐给用户的用户列表
     * @param httpResponseHandler
     */
    public static void discoveryRecommendedUser(HttpResponseHandler httpResponseHandler) {
        HttpUtils.post(UrlConstant.DISCOVERY_RECOMMENDEDUSER,null, httpResponseHandler);
    }

    /**
     * 获取用户信息
     * @param httpResponseHandler
     */
    public static  void getUserInfoById(final String userId,HttpResponseHandler httpResponseHandler){
        // The user id is appended to the URL path, and no body parameters are sent.
        HttpUtils.post(UrlConstant.URL_USERINFO+userId,null,httpResponseHandler);
    }

    /**
     * 第三方注册
     * @param map
     * @param httpResponseHandler
     */
    public static void bindUser(HashMap<String, Object> map, HttpResponseHandler httpResponseHandler) {
        // The caller's map is sent as is, to the same endpoint that phoneBind uses.
        HttpUtils.post(UrlConstant.BIND_USER,map,httpResponseHandler);
    }


    public static void qiniuToken(HttpResponseHandler httpResponseHandler) {
        HttpUtils.post(UrlConstant.QINIU_TOKEN, null, httpResponseHandler);
    }

    /**
     * 注册接口
     * @param mobile 手机号
     * @param smsCode 验证码
     * @param responseHandler
     */
    public static void registerVerify(String mobile,String smsCode, HttpResponseHandler responseHandler) {
        // The request is sent only for a mobile number accepted by StringUtils.isMobileNO and a
        // non-null code. Otherwise the method returns without a request and the handler is never
        // called.
        if(StringUtils.isMobileNO(mobile)&&smsCode!=null){
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("mobile", mobile);
            paramMap.put("smsCode", smsCode);
            HttpUtils.post(UrlConstant.REGISTER_VERIFY, paramMap, responseHandler);
        }
    }

    /**
     * 获取消息变化数量,消息回话,动态,推荐
     */
    public static void requestNewMsgStatus() {

        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        // Skipped entirely when no user is logged in.
        if(userService.getCurrentUser() != null) {
            HttpUtils.post(UrlConstant.NEW_MSG_STATUS, null, new AutoParserHttpResponseListener<NewMsgStatus>() {
                @Override
                public void onSuccess(NewMsgStatus newMsgStatus) {
                    // The parsed status is wrapped in a Bundle under NEW_MSG and posted to two
                    // TWHandler callback keys, then published as a NewMessageEvent on RxBus. Both
                    // callback listeners and RxBus subscribers therefore receive the same object.
                    TWHandler twHandler = TWHandler.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NEW_MSG", newMsgStatus);
                    twHandler.postCallback("DynamicItemBar_new_msg", bundle);
                    twHandler.postCallback("DynamicViewPagerFragment_New_Msg", bundle);
                    RxBus.get().post(new NewMessageEvent(newMsgStatus));
                }
            });
        }
    }

    public static void initPullSetting(HttpResponseHandler httpResponseHandler) {
        // Fetches the current settings from URL_PULL_GET with no parameters; UpdatePullSetting
        // writes one type/value pair at a time.
        HttpUtils.post(UrlConstant.URL_PULL_GET, null, httpResponseHandler);
    }

    public static void UpdatePullSetting(String type, int value,HttpResponseHandler httpResponseHandler){
        // An empty type logs an error and returns without sending, so the handler is not called.
        if(StringUtils.isEmpty(type)) {
            LogUtils.e(TAG,"UpdatePullSetting(), type is null");
            return;
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type", type);
        paramMap.put("value", value);
        HttpUtils.post(UrlConstant.URL_PULL_UPDATE, paramMap, httpResponseHandler);
    }

    /**
     * 标签搜索传入key参数为要搜索的key
     * @param key
     * @param httpResponseHandler
     */
    public static void tagSearch(String key, HttpResponseHandler httpResponseHandler) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("keyword", key);
        HttpUtils.post(UrlConstant.TAG_SEARCH, paramMap, httpResponseHandler);
    }

    public static void requestQiNiu(HttpResponseHandler httpResponseHandler) {
        // Posts to the same endpoint with the same empty parameters as qiniuToken.
        HttpUtils.post(UrlConstant.QINIU_TOKEN,null,httpResponseHandler);
    }

    /**
     * 判断是否有私信权限
     */
    public static void checkChatAuthority(String userId,HttpResponseHandler httpResponseHandler){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The other user's id is sent under toUserId, not userId as in praise.
        paramMap.put("toUserId", userId);
        HttpUtils.post(UrlConstant.CHECKCHATAUTHORITY, paramMap, httpResponseHandler);
    }

    public static void loadSearchSimpleInfo(int moduleId, String keyword, HttpResponseHandler httpResponseHandler){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // moduleId is sent as a decimal string alongside keyword; a null keyword is dropped.
        paramMap.put("moduleId", moduleId);
        paramMap.put("keyword", keyword);
        HttpUtils.post(UrlConstant.SEARCHSIMPLEINFO, paramMap,httpResponseHandler);
    }
}
