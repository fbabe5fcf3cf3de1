/*
 * Holds the signed-in user and issues the user-related server requests. The user is cached in a
 * field, loaded on demand from shared preferences under "USERINFO", and written back by saveUser
 * together with the session id and auth token held by CookieUtils. logout and removeUserInfo clear
 * the field, the cookie store and the stored user info. login sends a form POST on its own thread,
 * saves the session headers, then posts to the redirect target. The other request methods delegate
 * to HttpUtils.post with listeners from BaseService that report results by action type.
 */
package com.renlavan.xunbaozl.service;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.utils.CookieUtils;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.usermodule.activity.LoginActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserService extends BaseService<UserInfo> {
    public boolean isUserDataChanged = false;

    /**
     * In-memory copy of the signed-in user. getCurrentUser fills it from storage on demand, but
     * getCurrentUserId, checkUserLogin and the Weibo accessors read the field directly, so they
     * see null until it has been loaded or set.
     */
    private UserInfo currentUser;
    private int accountType=4;
    
    /**
     * Each endpoint is a path appended to BASEURL from BaseService.
     */
    private static final String SIGNINED              = BASEURL + "signined";
    private static final String LOGIN                 = BASEURL + "signin_check";
    public static final String THREE_LOGIN            = BASEURL + "thirdCheckUser";
    public static final String URL_INTEGRAL_UPDATE    = BASEURL + "userinfo/addScore";
    public static final String URL_USERPRAISE         = BASEURL + "userinfo/praise";
    public static final String LOGIN_POSTSMS    = BASEURL + "validate-dynamic-pwd";

    /**
     * Loads from preferences only while the field is null. If nothing is stored it returns null,
     * and the next call tries storage again.
     */
    public UserInfo getCurrentUser() {
        if (currentUser != null)
            return currentUser;
        currentUser = (UserInfo) SharePerferenceHelper.getObject(RenlaVanApplication.getInstance(), "USERINFO");
        return currentUser;
    }

    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * 设置用户是否绑定微博
     * @param isBindWeibo
     */
    public void setCurrentUserIsBindWeibo(boolean isBindWeibo){
        // currentUser must already be set, or this throws NullPointerException; unlike
        // getCurrentUser it does not fall back to the stored copy.
        currentUser.setIsBindWeibo(isBindWeibo);
    }

    /**
     * 判断用户是否绑定微博
     * @return
     */
    public boolean getCurrentUserIsBindWeibo(){
        // Same precondition as the setter: a null currentUser throws NullPointerException.
        return currentUser.getIsBindWeibo();
    }
    
    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getCurrentUserId() {
        if (currentUser != null)
            return currentUser.getId();
        return null;
    }

    /**
     * Anonymous TypeToken subclasses keep the generic arguments that erasure would drop, giving
     * the inherited type and listType fields UserInfo and List<UserInfo>.
     */
    public UserService() {
        type = new TypeToken<UserInfo>() {
        }.getType();
        listType = new TypeToken<List<UserInfo>>() {
        }.getType();
    }

    /**
     * Has a side effect: when no user is cached, it starts LoginActivity from the given context
     * and returns false. A user who is only in storage still counts as logged out here.
     */
    public boolean checkUserLogin(Context mContext) {
        boolean ret = true;
        if (currentUser == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            ret = false;
        }
        return ret;

    }


    public void logout() {
        currentUser = null;
        CookieUtils.clear();
        SharePerferenceHelper.removeUserInfo(RenlaVanApplication.getInstance());
    }

    /**
     * Passing null clears the field, but nothing new is stored, because saveUser() skips a null
     * user and the old stored copy remains.
     */
    public void saveUser(UserInfo user) {
        this.currentUser = user;
        saveUser();
    }

    /**
     * Each of the three values is written only when non-null, so a missing session id or token
     * leaves the previously stored value in place.
     */
    public void saveUser() {
        Context context = RenlaVanApplication.getInstance();
        if (currentUser != null) {
            SharePerferenceHelper.saveObject(context, "USERINFO", currentUser);
        }
        if (CookieUtils.getSessionId() != null) {
            SharePerferenceHelper.saveString(context, "LBSESSIONID", CookieUtils.getSessionId());
        }
        if (CookieUtils.getlbAuthToken() != null) {
            SharePerferenceHelper.saveString(context, "lbAuthToken", CookieUtils.getlbAuthToken());
        }
    }

    /**
     * 检查本地用户是否存在，存在则改变当前用户
     */
    public void signCheckLocalUser() {
        // Unlike getCurrentUser, this replaces a user that is already cached whenever a stored one
        // exists. When storage is empty the field is left unchanged.
        UserInfo userInfo = (UserInfo) SharePerferenceHelper.getObject(RenlaVanApplication.getInstance(), "USERINFO");
        if (userInfo != null) {
            this.setCurrentUser(userInfo);
        }
    }

    /**
     * Fire-and-forget post with no response listener, so the result is never reported.
     */
    public void addIntegral(final Map map) {
        HttpUtils.post(URL_INTEGRAL_UPDATE, map);
    }

    /**
     * 删除该用户缓存
     */
    public void removeUserInfo() {
        currentUser = null;
        CookieUtils.clear();
        SharePerferenceHelper.removeUserInfo(RenlaVanApplication.getInstance());
    }

    /**
     * 用户登录
     *
     * @param paramMap 用户信息map
     */
    public void login(final Map<String, Object> paramMap) {
        // A new thread is started per call because Android forbids network I/O on the main thread.
        // Results reach the UI only through uiHandler callbacks or the USER_LOGIN listener.
        Thread  mythread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(LOGIN);
                    HttpURLConnection mHttpConn = (HttpURLConnection) url.openConnection();
                    connection = (HttpURLConnection) url.openConnection();
                    // Redirects are not followed, so that the response's Location and session
                    // headers can be read here. The Location target is then posted separately.
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(8000);

                    connection.setDoInput(true);
                    connection.setDoOutput(true);

                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("User-Agent", SharePerferenceHelper.getUserAgent().toString());
                    connection.setRequestProperty("Charset", "utf-8");
                    // 写数据
                    DataOutputStream dop = new DataOutputStream(connection.getOutputStream());

                    // Builds "k1=v1&k2=v2" with each key and value converted through
                    // String.valueOf and URL-encoded as UTF-8; for example {pwd=a b} becomes
                    // "pwd=a+b". paramMap must be non-empty, because otherwise deleteCharAt(-1)
                    // throws StringIndexOutOfBoundsException, which neither catch block handles.
                    StringBuilder params = new StringBuilder();
                    Set<Map.Entry<String, Object>> set = paramMap.entrySet();
                    for (Map.Entry<String, Object> e : set) {
                        params.append(URLEncoder.encode(String.valueOf(e.getKey()), "utf-8")).append("=")
                                .append(URLEncoder.encode(String.valueOf(e.getValue()), "utf-8")).append("&");
                    }
                    params.deleteCharAt(params.length() - 1);
                    // writeBytes keeps only the low byte of each char, which is enough here
                    // because URL-encoded text is plain ASCII.
                    dop.writeBytes(params.toString());
                    dop.flush();
                    dop.close();
                    // 拿数据
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();

                    // Gson returns null for an empty body, as with a redirect response.
                    ResponseMessageBean mBean = new Gson().fromJson(sb.toString(), new TypeToken<ResponseMessageBean>() {
                    }.getType());

                    // A parsed JSON body ends the login attempt. Only errorCode -1 is shown to the
                    // user, with the server's moreInfo; every other code, including 200, returns
                    // silently.
                    if (mBean != null) {
                        if(mBean.errorCode!=200){
                            if (mBean.errorCode == -1) {
                                uiHandler.postCallback(CommonMessageCode.UI_LOGIN_ERROR, new SyncParam(mBean.moreInfo));
                            }
                        }
                        return;
                    }
                    // Only the first value of each header is used, and a missing header leaves an
                    // empty string, so the matching cookie is not updated.
                    Map<String,List<String>> hm = connection.getHeaderFields();
                    String session ="";
                    String lbauthtoken="";
                    String locationUrl="";
                    if(hm.get("Location")!=null){
                        locationUrl = hm.get("Location").get(0);
                    }
                    if(hm.get("LBSESSIONID")!=null){
                        session = hm.get("LBSESSIONID").get(0);
                    }
                    if(hm.get("lbAuthToken")!=null){
                        lbauthtoken = hm.get("lbAuthToken").get(0);
                    }
                    //保存cookie
                    if(!StringUtils.isEmpty(session)){
                        CookieUtils.saveSessionId(session);
                    }
                    if(!StringUtils.isEmpty(lbauthtoken)){
                        CookieUtils.savelbAuthToken(lbauthtoken);
                    }
                    // This writes whatever CookieUtils currently holds, which may be values from
                    // an earlier session if these headers were absent.
                    saveUserTokenAndSession();
                    if(!StringUtils.isEmpty(locationUrl)){
                        // Follows the redirect by hand with no parameters; DefaultResponseListener
                        // reports that result under USER_LOGIN.
                        HttpUtils.post(locationUrl, null,new DefaultResponseListener(USER_LOGIN));
                    }
                }  catch (IOException e) {
                    // I/O failures and malformed JSON both reach the UI as the same UI_LOGIN_ERROR
                    // network message.
                    uiHandler.postCallback(CommonMessageCode.UI_LOGIN_ERROR, new SyncParam("手机网络不佳，请检查后尝试"));
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    uiHandler.postCallback(CommonMessageCode.UI_LOGIN_ERROR, new SyncParam("手机网络不佳，请检查后尝试"));
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        mythread.start();
    }

    public void saveUserPhone(String phone){
        SharePerferenceHelper.saveString(RenlaVanApplication.getInstance(), "USER_PHONE", phone);
    }
   
    private final static String          URL_USERLIST_TAG           = BASEURL + "userinfo/listByTag/";
    /**
     * 获取某个标签的用户
     *
     * @param tagUrl 标签的url
     */
    public void requestUserListByTag(String tagUrl, int actionType, int type, final Map<String, Object> map, int pageNum) {
        // The tag path is appended after the trailing slash; for example, tagUrl "hot" gives
        // BASEURL + "userinfo/listByTag/hot". Here actionType is passed before type to
        // PageListResponseListener, while requestFocusList and requestFansList pass them the other
        // way round.
        HttpUtils.post(URL_USERLIST_TAG + tagUrl, map, new PageListResponseListener(actionType, type, pageNum));
    }
    /**
     * After the base handling, it parses the raw response text as a Boolean and posts it under
     * MESSAGE_COMMON_LOGOUT.
     */
    class  LogoutResponseListener  extends RawResponseListener{
        @Override
        public void onSuccess(Object object) {
            super.onSuccess(object);
            uiHandler.postCallback(CommonMessageCode.MESSAGE_COMMON_LOGOUT, new SyncParam(new Gson().fromJson(object.toString(), new TypeToken<Boolean>() {
            }.getType())));
        }
    }

    //我的关注
    private static final    String    URL_FOCUS_LIST                      = BASEURL + "userinfo/followers";
    //我的粉丝
    private static final    String    URL_FANS_LIST                      = BASEURL + "userinfo/fans";
    /**
     * 获取关注列表
     */
    public void requestFocusList(int type,int actionType,final Map<String, Object> map,int pageNum){
        // Page results are delivered by PageListResponseListener, keyed by the two codes and
        // pageNum.
        HttpUtils.post(URL_FOCUS_LIST, map, new PageListResponseListener(type,actionType,pageNum));
    }
    
    /**
     * 获取粉丝列表
     */
    public void requestFansList(int type,int actionType,final Map<String, Object> map,int pageNum){
        HttpUtils.post(URL_FANS_LIST, map, new PageListResponseListener(type,actionType,pageNum));
    }
    
    /**
     * 加载用户sessionId和cookie
     */
    public void loadUserTokenAndSession() {
        // This is the reverse of saveUserTokenAndSession. Only non-empty stored values are pushed
        // into CookieUtils, so an empty store leaves the current cookies untouched.
        String authToken = SharePerferenceHelper.getString("lbAuthToken");
        String session = SharePerferenceHelper.getString("LBSESSIONID");

        if (!StringUtils.isEmpty(authToken))
            CookieUtils.savelbAuthToken(authToken);
        if (!StringUtils.isEmpty(session))
            CookieUtils.saveSessionId(session);
    }
    public static final String URL_USERINFO_UPDATE        = BASEURL + "userinfo/modify";
    public void UpdateUserInfo(Map<String, Object> map, int actionType) {
        // The result is reported under the caller's actionType, so that different screens can tell
        // their updates apart.
        HttpUtils.post(URL_USERINFO_UPDATE, map, new DefaultResponseListener(actionType));
    }
    
    private static final    String    URL_USERINFO_SEARCH                      = BASEURL + "userinfo/search";
    
    public void requestUserSearch(Map<String, Object> map){
        // Search results always come back under the fixed USER_SEARCH code.
        HttpUtils.post(URL_USERINFO_SEARCH, map, new DefaultResponseListener(USER_SEARCH));
    }
    
    /**
     * 保存session id
     */
    public static void saveUserTokenAndSession() {
        // It writes both values unconditionally, even when they are null, unlike saveUser() which
        // skips null values.
        Context context = RenlaVanApplication.getInstance();
        SharePerferenceHelper.saveString(context, "LBSESSIONID", CookieUtils.getSessionId());
        SharePerferenceHelper.saveString(context, "lbAuthToken", CookieUtils.getlbAuthToken());
    }
    
    

}
