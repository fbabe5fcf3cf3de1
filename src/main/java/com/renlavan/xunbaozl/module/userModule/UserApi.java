/*
 * Static helpers for user account, profile, location and post requests, each posting a parameter
 * map to a fixed URL through HttpUtils. The logged-in user is shared state: it is read with
 * getCurrentUserInfo, and several success handlers update its fields in memory, with the signature
 * and name updates also saving it under the "USERINFO" preference key. The reply, praise and
 * follow handlers hand a SyncParam to the UIHandler from ServiceLocator with a numeric callback
 * code after the request succeeds. getCoupon copies notice counters and timestamps onto the user,
 * and checkNewNotice later compares them with stored preference values. changeMyShareDate regroups
 * a flat post list into rows by month.
 */
package com.renlavan.xunbaozl.module.userModule;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.android.volley.VolleyError;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.xunbaozl.base.model.ListPostVO;
import com.renlavan.xunbaozl.base.model.PostReplyVO;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.utils.CodeUtils;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.base.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.LocalNotify;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.HttpListener;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.http.handler.HttpResponseHandler;
import com.renlavan.xunbaozl.module.userModule.fragment.MyLocalFragment;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserApi {

    public static final int MYLOCAL_POST = 0x120000;

    /**
     * Sends no parameters; the listener parses the response.
     */
    public static void requestToken(AutoParserHttpResponseListener autoParserHttpResponseListener){
        HttpUtils.post(UrlConstant.QINIU_TOKEN,null,autoParserHttpResponseListener);
    }

    public static void requestMylocalItem(String moduleId,AutoParserHttpResponseListener autoParserHttpResponseListener){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("moduleId",1);
        HttpUtils.post(UrlConstant.MYLOCAL_ITEM, null, autoParserHttpResponseListener);
    }
    /**
     * If no user is logged in, getCurrentUserInfo returns a new empty UserInfo each time, so the
     * id sent comes from that object and the success update lands on a discarded instance.
     */
    public static void updataUserSignature(final String signature, final HttpListener httpListener){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("id", UserApi.getCurrentUserInfo().getId());
        paramMap.put("signature", signature);
        HttpUtils.post(UrlConstant.MODIFYUSERINFO, paramMap, new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(String data) {
                // The local copy is changed only after the server accepts the change, so a failed
                // request leaves memory and preferences as they were.
                getCurrentUserInfo().setSignature(signature);
                // Persisting here keeps the saved user in step with the in-memory one.
                SharePerferenceHelper.saveObject("USERINFO",UserApi.getCurrentUserInfo());
                if(httpListener != null)
                    httpListener.onHttpResult(data);
            }
        });
    }

    public static  void updataUserBackImage(final String imgKey, final  HttpListener httpListener){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("id", UserApi.getCurrentUserInfo().getId());
        // A null key is sent as an empty string, so the parameter is always present in the
        // request.
        if (imgKey == null){
            paramMap.put("selfhoodImg",  "");
        }else {
            paramMap.put("selfhoodImg", imgKey);
        }
        HttpUtils.post(UrlConstant.MODIFYUSERINFO, paramMap, new AutoParserHttpResponseListener<UserInfo>(){
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The new image comes from the server's returned UserInfo, not from imgKey. Unlike
                // the signature and name updates, the result is not written to preferences. The
                // listener is not called when the parsed result is null.
                if(userInfo != null){
                    UserApi.getCurrentUserInfo().setSelfhoodImg(userInfo.getSelfhoodImg());
                    if(httpListener != null)
                        httpListener.onHttpResult(userInfo);
                }
            }
        });
    }

    public static void getUserShopInfo(String userId,AutoParserHttpResponseListener responseListener){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("userId",userId);
        HttpUtils.post(UrlConstant.USER_SHOP_INFO, paramMap, responseListener);
    }

    /**
     * page and size are sent as given, without range checks.
     */
    public static void loadShopPost(String userId,String postType,int page,int size ,AutoParserHttpResponseListener responseListener){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("userId",userId);
        paramMap.put("postType",postType);
        paramMap.put("page",page);
        paramMap.put("size",size);
        HttpUtils.post(UrlConstant.USER_SHOP_POST,paramMap,responseListener);
    }

    /**
     * Reads the network provider's cached fix and does not wait for a new one. Returns null when
     * there is no cached fix, and then neither the upload nor the listener runs. Without location
     * permission, LocationManager throws SecurityException here.
     */
    public static Location getCurrentLocation(HttpListener httpListener) {
        LocationManager lm = (LocationManager) RenlaVanApplication.getInstance()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            ToastUtil.showToast("定位失败，请检查位置权限是否开启");
        } else {
            // A latitude of exactly 0 shows the failure toast, but the location is still uploaded
            // and returned.
            if (location.getLatitude() == 0) {
                ToastUtil.showToast("定位失败，请检查位置权限是否开启");
            }
            // A null listener means the caller only wants the local fix, so nothing is sent to the
            // server.
            if (httpListener != null)
                UpdataLocation(location, httpListener);
        }
        return location;
    }

    /**
     * Every path that reaches the listener passes a String: the server's "location" value, or ""
     * on parse failure, request failure, network error or a null location. An empty success body
     * is the one case where the listener is never called.
     */
    public static void UpdataLocation(Location location, final HttpListener httpListener) {
        if (location != null) {
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("id", UserApi.getCurrentUserInfo().getId());
            // Appending "" turns each coordinate into its Double.toString text, so 31.2 is sent as
            // "31.2".
            paramMap.put("latitude", latitude + "");
            paramMap.put("longitude", longitude + "");
            HttpUtils.post(UserService.URL_USERINFO_UPDATE, paramMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    if (!StringUtils.isEmpty(data)) {
                        String userInfo;
                        try {
                            // getString throws when the reply has no "location" key or is not
                            // JSON, and that falls into the catch below.
                            userInfo = new JSONObject(data).getString("location");
                            if (httpListener != null)
                                httpListener.onHttpResult(userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (httpListener != null)
                                httpListener.onHttpResult("");
                        }
                    }
                }
                @Override
                public void onFailed(ResponseMessageBean msgBean) {
                    // The base handler runs first, then the listener gets "" and the toast shows.
                    super.onFailed(msgBean);
                    if (httpListener != null)
                        httpListener.onHttpResult("");
                    ToastUtil.showToast("定位失败，请检查网络");
                }
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    if (httpListener != null)
                        httpListener.onHttpResult("");
                    ToastUtil.showToast("定位失败，请检查网络");
                }
            });
        } else {
            if (httpListener != null)
                httpListener.onHttpResult("");
            LogUtils.e("location", "获取location为空");
        }
    }

    /**
     * Unlike updataUserSignature, the id comes from the caller, but the success handler still
     * updates the current user's nick and saves it.
     */
    public static void updataUserName(final String userId,final String userName,final HttpListener httpListener){
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("id",userId);
        paramMap.put("nick",userName);
        HttpUtils.post(UrlConstant.MODIFYUSERINFO, paramMap, new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(String data) {
                getCurrentUserInfo().setNick(userName);
                SharePerferenceHelper.saveObject("USERINFO",UserApi.getCurrentUserInfo());
                if(httpListener != null)
                    httpListener.onHttpResult(data);
            }
        });
    }

    public static void getCoupon(final HttpListener httpListener){
        // The response is parsed into LocalNotify; the listener gets the parsed object only when
        // it is not null.
        HttpUtils.post(UrlConstant.USER_COUPON, null, new AutoParserHttpResponseListener<LocalNotify>(){
            @Override
            public void onSuccess(LocalNotify data) {
                if(data != null){
                    try{
                        // These timestamps and counts are what checkNewNotice later compares with
                        // stored preference values, so this call should run before that check for
                        // it to see fresh data.
                        UserInfo userInfo = UserApi.getCurrentUserInfo();
                        if(userInfo != null){
                            userInfo.setCouponCount(data.getCouponCount());
                            userInfo.setPraiseCount(data.getPraiseCount());
                            userInfo.setLevel(data.getLevel());
                            userInfo.setStayPayCount(data.getStayPayCount());
                            userInfo.setCouponTime(data.getCouponTime());
                            userInfo.setStayPayTime(data.getStayPayTime());
                            userInfo.setCrowdfundingTime(data.getCrowdfundingTime());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(httpListener != null)
                        httpListener.onHttpResult(data);
                }
            }
        });
    }


    /**
     * Returns false at once when the current user has no id. Otherwise returns true if any of
     * three notices has a timestamp that differs from the value stored under its MyLocalFragment
     * key, or, when none does, if the NewFunction flag is not set to true. For example,
     * couponCount 2, couponTime 1000 and a stored CouponTime of 900 give true.
     */
    public static boolean checkNewNotice(){
        boolean b = false;
        UserInfo userInfo = UserApi.getCurrentUserInfo();
        if(userInfo.getId() != null){
            boolean  stay_pay = false;
            // The stay-pay and coupon checks also need a count above zero, so a changed timestamp
            // with a count of 0 or null does not count as new.
            if(userInfo.getStayPayCount() != null && userInfo.getStayPayCount() > 0 && userInfo.getStayPayTime() != null  )
            {
                if( SharePerferenceHelper.getLong(MyLocalFragment.StayPayTime)!= userInfo.getStayPayTime().longValue()){
                    stay_pay = true;
                }
            }
            boolean  coupon = false;
            if(userInfo.getCouponCount() != null && userInfo.getCouponCount() > 0 && userInfo.getCouponTime() != null  )
            {
                if( userInfo.getCouponTime().longValue() != SharePerferenceHelper.getLong(MyLocalFragment.CouponTime)){
                    coupon = true;
                }
            }
            boolean Crowdfunding = false;
            // The crowdfunding check has no count condition: any difference between the timestamps
            // is enough.
            if(userInfo.getCrowdfundingTime() != null  )
            {
                if( SharePerferenceHelper.getLong(MyLocalFragment.CrowdfundingTime)!= userInfo.getCrowdfundingTime().longValue()){
                    Crowdfunding = true;
                }
            }
            if(stay_pay || coupon || Crowdfunding){
                b = true;
            }else{
                // This check is reached only when none of the three timestamp checks fired.
                if(!SharePerferenceHelper.getBoolean(MyLocalFragment.NewFunction)){
                    b = true;
                }
            }
        }
        return b;
    }

    /**
     * babyId is sent as the post id and is also the SyncParam object id, so UI listening for
     * callback 3010 can find the post.
     */
    public static void requestAddReply(final String  babyId,final Integer  getReplyCount,String jsonContent, final HttpListener httpListener) {
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("jsonContent", jsonContent);
        paramMap.put("postId",babyId);
        HttpUtils.post(UrlConstant.REPLAY_ADD, paramMap, new AutoParserHttpResponseListener<PostReplyVO>() {
            @Override
            public void onSuccess(PostReplyVO postReplyVO) {
                // The if covers only the next statement. The braced block below is a plain scope
                // that runs even when the listener is null.
                if (httpListener != null)
                    httpListener.onHttpResult(postReplyVO);
                {
                    SyncParam syncParam = new SyncParam();
                    syncParam.objectId = babyId;
                    // The server reply is not used for the count: the caller's count plus one is
                    // sent, so 4 existing replies become 5. A null getReplyCount throws on
                    // unboxing.
                    syncParam.flag = getReplyCount + 1;
                    ServiceLocator.GetInstance().getInstance(UIHandler.class)
                            .postCallback(3010, syncParam);
                }
            }
        });
    }

    /**
     * The new praise count is worked out locally from praiseUsersCount and isChecked, not read
     * from the server.
     */
    public static void supportPost(final String babyId, final Integer praiseUsersCount, final boolean isChecked, final HttpListener httpListener) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("postId", babyId);
        paramMap.put("checked", isChecked);
        HttpUtils.post(UrlConstant.POST_PRAISE, paramMap, new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                int praiseCount = praiseUsersCount;
                // For example, 10 becomes 11 when praising and 9 when unpraising. flag2 carries
                // the direction to receivers of callback 3009.
                if (isChecked) {
                    praiseCount = praiseCount + 1;
                } else {
                    praiseCount = praiseCount - 1;
                }
                if (httpListener != null)
                    httpListener.onHttpResult(data);
                {
                    SyncParam syncParam = new SyncParam();
                    syncParam.objectId = babyId;
                    syncParam.flag = praiseCount;
                    syncParam.flag2 = isChecked;
                    ServiceLocator.GetInstance().getInstance(UIHandler.class)
                            .postCallback(3009, syncParam);
                }
            }
        });
    }

    public static void collect(String babyId, final boolean isChecked, final HttpListener httpListener) {
        // The id and flag are path segments, so id abc and true post to COLLECT_POST followed by
        // "abc/true", with no body.
        HttpUtils.post(UrlConstant.COLLECT_POST + babyId + "/" + isChecked, null, new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                // getCurrentUserInfo never returns null, so this branch always runs. The change
                // goes to whichever UserInfo it returns.
                if (getCurrentUserInfo() != null) {
                    if (isChecked) {
                        getCurrentUserInfo().setLikeCount(getCurrentUserInfo().getLikeCount() + 1);
                        ToastUtil.showToast("收藏成功");
                    } else {
                        getCurrentUserInfo().setLikeCount(getCurrentUserInfo().getLikeCount() - 1);
                        ToastUtil.showToast("取消收藏");
                    }
                }
                if (httpListener != null)
                    httpListener.onHttpResult(data);
            }
        });
    }


    /**
     * The dialog is shown before the request is sent and dismissed in onResponse, after the base
     * handler has processed the reply.
     */
    public static void focus(final String  id,final boolean focus, final HttpListener httpListener,final ProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        HttpUtils.post(UrlConstant.INTERESTED + id + "/" + focus, null, new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                //更新减少用户关注个数
                if (getCurrentUserInfo() != null) {
                    if (focus) {
                        ToastUtil.showToast("关注成功");
                        getCurrentUserInfo().setInterestedCount(getCurrentUserInfo().getInterestedCount() + 1);
                    } else {
                        ToastUtil.showToast("取消关注");
                        getCurrentUserInfo().setInterestedCount(getCurrentUserInfo().getInterestedCount() - 1);
                    }
                }
                // data carries the follow direction and flag is set to null for receivers of
                // callback 3007. httpListener is called without a null check, before the callback
                // is posted.
                SyncParam syncParam  = new SyncParam();
                syncParam.objectId = id;
                syncParam.data = focus;
                syncParam.flag = null;
                httpListener.onHttpResult(data);
                ServiceLocator.GetInstance().getInstance(UIHandler.class)
                        .postCallback(3007, syncParam);
            }

            @Override
            public void onResponse(String jsonString) {
                // super.onResponse runs before the dismiss, so the dialog stays up while the base
                // handler works.
                super.onResponse(jsonString);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * A null postType requests the bare user URL; otherwise it is added as a query string, e.g. id
     * 7 and type 2 give USERINFO followed by "7?postType=2".
     */
    public static void requestOtherUser(String userId,Integer postType,HttpResponseHandler responseHandler){
        if(postType == null) {
            HttpUtils.post(UrlConstant.USERINFO + userId, null, responseHandler);
        }else{
            HttpUtils.post(UrlConstant.USERINFO + userId+"?postType="+postType, null, responseHandler);

        }
    }

    /**
     * Never returns null. When UserService has no current user, a new empty UserInfo is returned;
     * it is not registered anywhere, so setters called on it are lost.
     */
    public static UserInfo getCurrentUserInfo(){
        UserInfo currentUser=ServiceLocator.GetInstance().getInstance(UserService.class)
                .getCurrentUser();
        if (currentUser==null){
            currentUser=new UserInfo();
        }
        return currentUser;
    }

    /**
     * Same endpoint as getBindAcount and checkBind, but the caller builds the parameter map.
     */
    public static void requestAccountBind(Map<String,Object> paramMap,AutoParserHttpResponseListener autoParserHttpResponseListener){
        HttpUtils.post(UrlConstant.ACCOUNT_BIND_STATUS,paramMap,autoParserHttpResponseListener);
    }

    public static void signIn(Map<String,Object> paramMap,AutoParserHttpResponseListener autoParserHttpResponseListener){
        // The path is added to BASEURL here instead of coming from a UrlConstant field.
        HttpUtils.post(UrlConstant.BASEURL + "userinfo/sign", paramMap, autoParserHttpResponseListener);
    }

    /**
     * The user id is added to the URL path, while paging and filter values travel in the caller's
     * map.
     */
    public static void requestMyLocalPost(String userId,Map<String,Object> paramMap,AutoParserHttpResponseListener autoParserHttpResponseListener){
        HttpUtils.post(UrlConstant.URL_MYLOCAL_POST+userId,paramMap,autoParserHttpResponseListener);
    }

    public static void requestOtherSubscription(String userId,Map<String,Object> paramMap,AutoParserHttpResponseListener autoParserHttpResponseListener){
        HttpUtils.post(UrlConstant.URL_OTHER_SUBSCRIPTION + userId, paramMap, autoParserHttpResponseListener);
    }


    public static void requestOtherCollect(String userId,Map<String,Object> paramMap,AutoParserHttpResponseListener autoParserHttpResponseListener){
        HttpUtils.post(UrlConstant.URL_MYLOCAL_LIKE + userId , paramMap, autoParserHttpResponseListener);
    }

    /**
     * Clears myShareList and refills the same list in place, which is also the list returned.
     * Posts are grouped by their "yyyy/MM" month into rows of at most two posts, and each row gets
     * the month's post count. Trace for months A, A, A, B: rows [A: p1, p2], [A: p3], [B: p4],
     * with counts 3 for A and 1 for B.
     */
    public static List<ListPostVO>  changeMyShareDate(List<ListPostVO> myShareList,List<PostVO> myShareDate){
        List<PostVO> posts = myShareDate;
        List<ListPostVO> newDatas = myShareList;

        String dateCurrent  = null;
        List<PostVO> tempPosts = new ArrayList<>();
        String countStr = null;
        int position = 0;
        ListPostVO listPost = null;

        Map<String, String> countMap = new HashMap<>();

        // Clearing comes first, so a null or empty posts list returns the caller's list empty.
        newDatas.clear();
        if (posts != null) {
            for (PostVO post : posts) {
                if(listPost == null) {
                    listPost = new ListPostVO();
                }
                // Posts with an empty createdAt are skipped and count toward no month. createdAt
                // must hold epoch milliseconds as decimal text; Long.valueOf throws
                // NumberFormatException otherwise.
                if (!StringUtils.isEmpty(post.getCreatedAt())) {
                    //转换日期
                    long time  = Long.valueOf(post.getCreatedAt());
                    dateCurrent = transferLongToDate("yyyy/MM",time);

                    //设置日期
                    if(listPost.getDate() == null){
                        listPost.setDate(dateCurrent);
                    }
                    //判断日期是否相等
                    if(listPost.getDate().equals(dateCurrent)){
                        // position is a running count within the month, and the map keeps the
                        // latest value. Each row of the month therefore ends with the month's
                        // total, because counts are filled in only after the loop.
                        position = position + 1;
                        countStr = position + "篇";
                        countMap.put(dateCurrent,countStr);

                        //判断是否完整两个ITm
                        if(tempPosts.size() < 2){
                            //未完整，存入数据
                            tempPosts.add(post);
                        }else{
                            //完整，第二次进来的时候完成
                            listPost.setList(tempPosts);
                            newDatas.add(listPost);
                            tempPosts = new ArrayList<>();
                            tempPosts.add(post);
                            //初始化listpost
                            listPost = new ListPostVO();
                            listPost.setDate(dateCurrent);
                        }
                    }else{
                        // A change of month restarts the count at 1. Posts need to arrive grouped
                        // by month: a month that shows up again after another one restarts at 1
                        // and overwrites its earlier total for all its rows.
                        position = 1;
                        countStr = position + "篇";
                        countMap.put(dateCurrent,countStr);

                        //不相等 ，第二篇日志不同月份，split add
                        if(tempPosts.size() > 0){
                            listPost.setList(tempPosts);
                            newDatas.add(listPost);
                        }
                        //初始化
                        tempPosts = new ArrayList<>();
                        listPost = new ListPostVO();
                        listPost.setDate(dateCurrent);
                        //存储
                        tempPosts.add(post);
                    }
                }
            }
        }
        // Adds the last open row, which the loop only adds when a later post closes it.
        // dateCurrent here is the month of the last dated post, the same month the row already
        // holds.
        if(tempPosts.size() > 0){
            listPost.setList(tempPosts);
            listPost.setDate(dateCurrent);
            newDatas.add(listPost);
        }
        // Counts are filled in last so every row of a month gets the final total, not the count at
        // the time it was added.
        for (ListPostVO newData : newDatas) {
            newData.setCount(countMap.get(newData.getDate()));
        }

        return newDatas;
    }

    /**
     * Formats with the device's default time zone and locale, so the month a post lands in can
     * differ across zones near a month boundary. A new SimpleDateFormat is made for each call.
     */
    private static String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }


    /**
     * phone and accountType are always sent; token, smsCode and pwd are added only when not empty,
     * and pwd is passed unchanged.
     */
    public static void registerBindUser(int accountType,String phone,String code,String pwd,String token,HttpResponseHandler httpResponseHandler){
        HashMap<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("phone",phone );
        paramMap.put("accountType",accountType);
        if(!StringUtils.isEmpty(token)){
            paramMap.put("token", token);
        }
        if(!StringUtils.isEmpty(code))
            paramMap.put("smsCode",code);
        if(!StringUtils.isEmpty(pwd))
            paramMap.put("pwd",pwd);
        HttpUtils.post(UrlConstant.PHONE_BIND_OK, paramMap, httpResponseHandler);
    }

    public static void sendBindUserCode(String phone,int accountType,String token,HttpResponseHandler responseHandler){
        // An invalid number sends nothing and never calls responseHandler, so callers get no
        // reply. The number goes under "mobile" here but under "phone" in registerBindUser.
        if (StringUtils.isMobileNO(phone)) {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("mobile", phone);
            paramMap.put("accountType", accountType);
            if(!StringUtils.isEmpty(token)){
                paramMap.put("token", token);
            }
            HttpUtils.post(UrlConstant.PHONE_BIND_GETCODE, paramMap,responseHandler);
        }
    }

    public static void sendSmsCode(Map<String, Object> paramMap){
        // Uses the HttpUtils overload without a handler, so the caller gets no result.
        HttpUtils.post(UrlConstant.REGISTER_GETCODE, paramMap);
    }

    public static void registerCreate(String phone,String smsCode,String password,HttpResponseHandler responseHandler){
        // If any value is null, the number is invalid or verifyPwd rejects the password, nothing
        // is sent and responseHandler is never called.
        if(phone != null && smsCode != null && password != null
                && StringUtils.isMobileNO(phone) && StringUtils.verifyPwd(password)){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("mobile", phone);
            map.put("smsCode", smsCode);
            // The password is sent as an MD5 string from CodeUtils, not as typed.
            map.put("pwd", CodeUtils.getMD5Str(password));
            HttpUtils.post(UrlConstant.REGISTER_CREATE, map,responseHandler);
        }
    }

    public static void checkRegistered(String tel,HttpResponseHandler responseHandler){
        // As with sendBindUserCode, a number that fails isMobileNO sends nothing and gives the
        // caller no reply.
        if (StringUtils.isMobileNO(tel)) {
            Map<String,Object> paramMap = new HashMap<String,Object>();
            paramMap.put("mobile", tel);
            HttpUtils.post(UrlConstant.REGISTER_ISVALID, paramMap,responseHandler);
        }
    }

    public static void getUserInfoById(String userId,HttpResponseHandler responseHandler){
        // The user id is added directly to the URL path.
        HttpUtils.post(UrlConstant.URL_USERINFO+ userId, null,responseHandler);
    }

    public static void getBindAcount(String userId,HttpResponseHandler responseHandler){
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("userId",userId);
        // Sends the same request as checkBind.
        HttpUtils.post(UrlConstant.ACCOUNT_BIND_STATUS, params,responseHandler);
    }

    public static void unBindAcount(int accountType,String userId,HttpResponseHandler responseHandler){
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("accountType",accountType);
        params.put("userId",userId);
        // accountType picks which bound account to remove for the given user.
        HttpUtils.post(UrlConstant.ACCOUNT_UNBIND, params,responseHandler);
    }

    public static void resetPwd(Map<String,Object> map,HttpResponseHandler responseHandler){
        // The caller's map is sent as is; any hashing or checks must be done before this call.
        HttpUtils.post(UrlConstant.RESSET_PASSWORD, map,responseHandler);
    }


    public static void checkBind(String userId,HttpResponseHandler responseHandler){
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("userId",userId);
        HttpUtils.post(UrlConstant.ACCOUNT_BIND_STATUS, params,responseHandler);
    }

    public static void modifyUserInfo(String userId,String imgKey,HttpResponseHandler responseHandler){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("id", userId);
        // imgKey is sent as given under "avatar", so a null key goes into the map as null. The
        // current user's local copy is not updated here.
        paramMap.put("avatar", imgKey);
        HttpUtils.post(UrlConstant.MODIFYUSERINFO, paramMap,responseHandler);
    }




}
