/*
 * Persists app settings in one private SharedPreferences file. Strings, numbers and flags are
 * stored directly, and Serializable objects are stored as Base64 text of their Java serialization.
 * Readers return null for absent strings and objects by reading with a sentinel default, and 0 or
 * false for absent numbers and flags. On top of this storage the class keeps a rotating list of
 * comment hints and a hashed safe token cached in a static field. It also builds a user-agent
 * string from the push client id, current user, package version, screen size and that token.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.igexin.sdk.PushManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.UserAgentVO;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.service.UserService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * SharePerfernce帮助类
 *
 */
public class SharePerferenceHelper {

    /**
     * Sentinel passed as the read default so readers can tell an absent key from a stored value; a
     * value actually saved as this exact text also reads back as null.
     */
    private static final String DEFAULT_STRING_VALUE = "NOVALUE";

    /**
     * Every method here reads and writes this single preferences file in private mode, so all
     * keys, public and private, share one namespace.
     */
    private static final String SHARED_PREFERENCE = "XUNBAOZL"; //SharePerferenceName

    //配置项
    private static final String CONFIGVO="CONFIGVO";
    private static final String SAFETOKEN="SAFETOKEN";

    //评论。回复。@好友 提示
    private static final String COMMENT_TIP = "COMMENT_TIP";
    public static final String CONTACTS_FRIENDS_COUNT ="friends_count";


    //选择的相册路径
    private static final String SELECTED_ALUMB = "SELECTED_ALUMB";

    public static final String  USER_HAS_BEEN_PRICE = "user_has_been_price";

    //是否第一次使用这个App
    public static final String IS_FIRST_TIME_USE = "isFirstTimeUse";

    public static final String IS_BEST_CROP = "IS_BEST_CROP";

    public static final String HAS_SHOW_PAYED_DEPOSIT = "HAS_SHOW_PAYED_DEPOSIT";

    //配置项
    public static final String CONFIG_VO="config";

    public static final String RELEASE_TYPE="releaseType";

    public static final String RELEASE_DRAFT="release_draft";

    public static final String SHOW_RED_DOT="show_red_dot";

    /**
     * Captured once when the class is first loaded; the Context-free object and tip methods go
     * through it, so they depend on the application instance existing at that moment.
     */
    private static Context mContext = RenlaVanApplication.getInstance();

    private final static String Reply_Tip="点击评论可以直接回复哦";
    private final static String Remind_Tip="@你的好友一起评论吧";
    private final static String Tag_Tip="输入#讨论你感兴趣的标签吧";
    /**
     * Default hints; removeTip addresses a hint by its position in this list, not by its position
     * in the stored copy.
     */
    private static List<String> tipList = new ArrayList<String>();

    static {
        tipList.add(Reply_Tip);
        tipList.add(Remind_Tip);
        tipList.add(Tag_Tip);
    }

    /**
     * In-memory copy of the safe token, set by saveSafeToken and lazily filled by getUserAgent; it
     * stays empty until one of them runs.
     */
    private static String mSaftToken="";

    /**
     * 保存多个数据
     * @param context
     * @param key
     * @param device
     * @return
     */
    public static boolean saveObject(Context context, String key, Object device) {
        SharedPreferences settingPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settingPreferences.edit();
        // A null object deletes the key, so getObject returns null for it afterwards, and the
        // method still reports true.
        if (device == null) {
            edit.remove(key);
            edit.commit();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(device);
                // The object must be Serializable, otherwise writeObject throws
                // NotSerializableException, an IOException, and the method returns false without
                // changing the stored value.
                edit.putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
                edit.commit();
                baos.close();
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * 保存字符串
     * @param context
     * @param key
     * @param value
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences settingPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settingPreferences.edit();
        edit.putString(key,value);
        edit.commit();
    }

    public static void saveObject(String key, Object device) {
        SharePerferenceHelper.saveObject(mContext,key, device);
    }

    public static Object getObject(String key) {
        return SharePerferenceHelper.getObject(mContext, key);
    }

    public static Object getObject(Context context,String key) {
        SharedPreferences settingPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        String value = settingPreferences.getString(key, DEFAULT_STRING_VALUE);
        Object obj;
        if(DEFAULT_STRING_VALUE.equals(value)) {
            obj = null;
        }
        else {
            ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode(value.getBytes(),Base64.DEFAULT));
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(in);
                // Reading back needs the stored class to still be loadable and compatible; a
                // failure in the object stream is caught below and yields null instead of an
                // exception.
                obj = objectInputStream.readObject();
                objectInputStream.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                obj = null;
            }

        }
        return obj;
    }

    public static void saveString(String key,String value) {
        SharedPreferences settingPreferences = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settingPreferences.edit();
        edit.putString(key,value);
        edit.commit();
    }

    public static void saveBoolean(String key,boolean b) {
        SharedPreferences settingPreferences = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settingPreferences.edit();
        edit.putBoolean(key,b);
        edit.commit();
    }



    public static void saveInt(String key,int value) {
        SharedPreferences settingPreferences = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settingPreferences.edit();
        edit.putInt(key,value);
        edit.commit();
    }

    public static int getInt(String key) {
        SharedPreferences settingPreferences = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // Absent keys read as 0, which is also what getReleaseType returns before any type has
        // been saved.
        return settingPreferences.getInt(key,0);
    }


    public static void saveLong(String key,long time) {
        SharedPreferences settingPreferences = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settingPreferences.edit();
        edit.putLong(key,time);
        edit.commit();
    }


    public static long getLong(String key) {
        SharedPreferences settingPreferences = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return settingPreferences.getLong(key, 0L);
    }

    public static String getString(Context context,String key) {
        SharedPreferences settingPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        String value = settingPreferences.getString(key,DEFAULT_STRING_VALUE);
        if(DEFAULT_STRING_VALUE.equals(value)) {
            value = null;
        }
        return value;
    }

    public static String getString(String key) {
        SharedPreferences settingPreferences = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        String value = settingPreferences.getString(key,DEFAULT_STRING_VALUE);
        if(DEFAULT_STRING_VALUE.equals(value)) {
            value = null;
        }
        return value;
    }

    public static boolean getBoolean(String key) {
        SharedPreferences settingPreferences = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        boolean b;
        // Only the first-use flag defaults to true, so a fresh install reports first use until it
        // is saved as false; key must be non-null because equals is called on it.
        if(key.equals(IS_FIRST_TIME_USE)) {
            b = settingPreferences.getBoolean(key,true);
        }else {
            b = settingPreferences.getBoolean(key,false);
        }
        return b;
    }

    public static void remove(Context context,String key) {
        SharedPreferences settingPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settingPreferences.edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Clears the three session-related keys; other entries, such as the safe token and comment
     * tips, are kept.
     */
    public static void removeUserInfo(Context context) {
        SharePerferenceHelper.remove(context,"USERINFO");
        SharePerferenceHelper.remove(context,"LBSESSIONID");
        SharePerferenceHelper.remove(context,"lbAuthToken");
    }

    public static String getRandomTip() {
        String tip = null;
        Object obj = getObject(mContext,COMMENT_TIP);
        Random r = new Random();
        // A stored list is used as saved, so hints removed earlier stay gone; an empty stored
        // list, or a stored value that is not a List, yields null.
        if (obj != null ) {
            if(obj instanceof List) {
                List<String> tipList = (List<String>) obj;
                if (tipList.size() > 0) {
                    int index = r.nextInt(tipList.size());
                    tip = tipList.get(index);
                }
            }
        }else {
            // First call with nothing stored: pick one of the three defaults, e.g. nextInt(3)
            // returning 1 gives the second hint. The full default list is then persisted so later
            // calls draw from storage.
            int index = r.nextInt(3);
            tip = tipList.get(index);
            saveObject(COMMENT_TIP,tipList);
        }
        return tip;
    }

    public static void removeTip(int index){
        Object obj = getObject(mContext,COMMENT_TIP);
        // The index is resolved against the default list, e.g. 2 selects the third hint, so it
        // must be 0 to 2 or get throws IndexOutOfBoundsException.
        String str = tipList.get(index);
        if (obj != null) {
            List<String> tipList = (List<String>) obj;
            if (tipList != null && tipList.size()>0) {
                for (int i = 0; i < tipList.size(); i++) {
                    // Only the first matching entry is removed, and the list is written back even
                    // when no entry matched.
                    if (tipList.get(i).equals(str)) {
                        tipList.remove(i);
                        break;
                    }
                }
                saveObject(COMMENT_TIP, tipList);
            }
        }
    }

    /**
     * 获取个推的clientId
     * @return 个推的clientId
     */
    public static String getDeviceToken() {

        return PushManager.getInstance().getClientid(RenlaVanApplication.getInstance());
    }

    /**
     * 保存安全令牌
     * @param safeToken
     */
    public static void saveSafeToken(String safeToken) {
        String localToken = SharePerferenceHelper.getString(SAFETOKEN);
        // If the caller passes exactly the stored value, it is only cached. Since a stored value
        // is already a hash, passing it back avoids hashing it a second time.
        if(safeToken != null && safeToken.equals(localToken)) {
            mSaftToken = safeToken;
        }else {
            // New tokens are stored as the MD5 of token plus versionName, e.g. token "abc" with
            // version "2.1" hashes "abc2.1". The same raw token therefore produces a different
            // stored value after the app version changes.
            String encodeToken = CodeUtils.getMD5Str(safeToken + getPackageInfo().versionName);
            mSaftToken = encodeToken;
            SharePerferenceHelper.saveString(SAFETOKEN, encodeToken);
        }
    }

    public static final PackageInfo getPackageInfo() {
        PackageManager manager = RenlaVanApplication.getInstance().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(RenlaVanApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null if the package manager cannot find this app's own package; getUserAgent
        // checks for that before reading the version fields.
        return info;
    }

    /**
     * 获取安全令牌
     * @return
     */
    public static String getSafeToken() {
        String safeToken = getString(SAFETOKEN);
        // With no stored token, this asks ConfigService to load configuration. It still returns
        // the null or empty value read above, so the caller gets no token on this call.
        if(StringUtils.isEmpty(safeToken)) {
            ConfigService configService = ServiceLocator.GetInstance().getInstance(ConfigService.class);
            if(configService != null) {
                configService.loadConfig();
            }
        }
        return safeToken;
    }

    public static void saveSelectedAlbum(String path){
        saveString(SELECTED_ALUMB,path);
    }

    public static String getSelectedAlbum(){
        return getString(SELECTED_ALUMB);
    }

    /**
     * 获取UA
     * @return
     */
    public static String getUserAgent() {
        UserAgentVO userAgent = new UserAgentVO();
        //用户的deviceToken
        userAgent.setDeviceToken(getDeviceToken());
        //用户使用的客户端
        userAgent.setClient("Android");
        //用户使用的渠道
        userAgent.setChannel("xunbao");
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        if(userService != null) {
            userAgent.setUserId(userService.getCurrentUserId());
        }
        //版本号
        PackageInfo info = getPackageInfo();
        if(info != null){
            userAgent.setBuild(info.versionCode + "");
            userAgent.setVersion(info.versionName);
        }
        DisplayMetrics displayMetrics = DisplayUtils.getOutMetrics(RenlaVanApplication.getInstance());
        // Screen size is written as width x height in pixels, e.g. "1080x1920".
        userAgent.setScreenSize(displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);

        //保存的安全令牌
        if(StringUtils.isEmpty(mSaftToken)) {
            mSaftToken = getSafeToken();
        }
        userAgent.setSafeToken(mSaftToken);
        return userAgent.toString();
    }

    /**
     * 设置发布类型
     * @param type
     */
    public static void saveReleaseType(int type){
        // Release type is stored as a plain int under "releaseType"; reading it before any save
        // yields 0.
        saveInt(RELEASE_TYPE,type);
    }

    /**
     * 获取发布类型
     * @return
     */
    public static int getReleaseType(){
        return getInt(RELEASE_TYPE);
    }
}
