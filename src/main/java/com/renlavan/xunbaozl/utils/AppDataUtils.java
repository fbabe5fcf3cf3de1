/*
 * Stores and reads app settings in one private SharedPreferences file, and every getter and setter
 * goes through the same file name. Arbitrary objects are written with Java serialization and kept
 * as Base64 strings, while strings, booleans, ints and longs use the typed preference calls; a
 * stored string equal to "NOVALUE" reads back as null. The comment-tip helpers keep a shrinking
 * list of tips under COMMENT_TIP: getRandomTip seeds it from the three built-in tips on first use,
 * and removeTip deletes entries from it. getUserAgent gathers device, user, build and screen
 * details into a UserAgentVO string.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.common.app.AppManager;

import com.renlavan.common.utils.CodeUtils;

import com.renlavan.common.utils.DisplayUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.bean.UserAgentVO;
import com.tencent.android.tpush.XGPushConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppDataUtils {
    private static final String SHARED_PREFERENCE = "XUNBAOZL";
    private static final String COMMENT_TIP = "COMMENT_TIP";
    private final static String SAFETOKEN = "SAFETOKEN";

    private static final String SELECTED_ALUMB = "SELECTED_ALUMB";
    /**
     * Default passed to getString so that an absent key can be told apart from a stored value;
     * getString and getObject turn it into null, so storing this exact text also reads back as
     * null.
     */
    private static final String DEFAULT_STRING_VALUE = "NOVALUE";

    public static final String IS_BEST_CROP = "IS_BEST_CROP";
    public static final String IS_FIRST_TIME_USE = "isFirstTimeUse"; // 手机端是否首次使用
    public static final String CONFIG_VO = "config";
    public static final String SHOW_RED_DOT="show_red_dot"; //是否显示小红点
    public static final String SYS_MSG_LAST_UPDATED_TIME = "sys_msg_last_updated_time";//已读信息最后更新时间

    public static final String CONTACTS_FRIENDS_COUNT="friends_count"; // 记录手机通讯录好友个数
    // 评论tip
    private static final String Reply_Tip = "点击评论可以直接回复哦";
    private static final String Remind_Tip = "@你的好友一起评论吧";
    private static final String Tag_Tip = "输入#讨论你感兴趣的标签吧";
    /**
     * Built-in tips in a fixed order; removeTip uses positions in this list (0 reply, 1 mention, 2
     * tag) to name which tip to drop.
     */
    private static List<String> tipList = new ArrayList<String>();

    /**
     * The application instance is read once, when the class loads, and is reused by
     * saveObject(String, Object), getRandomTip and removeTip.
     */
    private static Context mContext = RenlaVanApplication.getInstance();

    static {
        tipList.add(Reply_Tip);
        tipList.add(Remind_Tip);
        tipList.add(Tag_Tip);
    }

    public static void saveObject(Context context,String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        if (object == null) {
            editor.remove(key);
        } else {
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // 创建对象输出流，并封装字节流
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // 将对象写入字节流
                oos.writeObject(object);
                // 将字节流编码成base64的字符串

                String objectVal = new String(Base64.encode(baos.toByteArray(),
                        Base64.DEFAULT));
                // The key holds the Base64 text of the serialized bytes, which getObject decodes
                // in reverse.
                editor.putString(key, objectVal);
                editor.commit();
                baos.close();
                oos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static void saveObject(String key, Object object) {
        saveObject(mContext, key, object);
    }
    public static Object getObject(String key) {
        // Unlike saveObject(String, Object), this looks up the application instance on each call
        // instead of using mContext.
        return getObject(RenlaVanApplication.getInstance(), key);
    }

    public static Object getObject(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        String string = sp.getString(key, DEFAULT_STRING_VALUE);
        // A missing key comes back as the sentinel and gives null without any decoding.
        if (!DEFAULT_STRING_VALUE.equals(string)) {
            Object object = null;
            // 将base64的字符串解码成字节数组
            ByteArrayInputStream bais = null;
            bais = new ByteArrayInputStream(Base64
                    .decode(string.getBytes(), Base64.DEFAULT));
            try {
                // 将字节中读取数据并重新构建成相应的对象
                ObjectInputStream ois = new ObjectInputStream(bais);
                object = ois.readObject();
                ois.close();
                bais.close();
            } catch (Exception e) {
                // Any decoding or class-lookup failure is printed and null is returned, the same
                // result as a missing key.
                e.printStackTrace();
            }
            return object;
        }else {
            return null;
        }
    }

    public static void saveString(Context context,String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Same write as the Context overload, made on the application instance.
     */
    public static void saveString(String key, String value) {
        SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static void saveInt(String key, int value) {
        SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getInt(String key) {
        SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
       // Missing keys read as 0.
       return sp.getInt(key,0);
    }
    public static void saveLong(String key , long time) {
        SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putLong(key,time);
        editor.commit();
    }
    public static long getLong(String key) {
        SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        // Missing keys read as 0L.
        return sp.getLong(key,0L);
    }
    public static String getString(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        String string = sp.getString(key, DEFAULT_STRING_VALUE);
        if (DEFAULT_STRING_VALUE.equals(string)) {
            return null;
        }else {
            return string;
        }
    }
    public static String getString(String key) {
        SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        String string = sp.getString(key, DEFAULT_STRING_VALUE);
        if (DEFAULT_STRING_VALUE.equals(string)) {
            return null;
        }else {
            return string;
        }
    }
    public static boolean getBoolean(String key) {
        // Missing keys default to true, except "TO_SINA", which defaults to false.
        SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        if (key.equals("TO_SINA")){
            return sp.getBoolean(key, false);
        }
        return sp.getBoolean(key, true);
    }
    public static void remove(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE,Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }
    public static void removeUserInfo(Context context){
        // Drops the stored user record together with the same two session keys that CookieUtils
        // keeps in memory.
        remove(context,"USERINFO");
        remove(context,"LBSESSIONID");
        remove(context,"lbAuthToken");
    }

    /**
     * 获取随机tip
     * @return
     */
    public static String getRandomTip() {
        // Once a stored list exists, it is the source, not tipList.
        Object object = getObject(mContext, COMMENT_TIP);
        Random r = new Random();
        String randomTip = null;
        if (object != null) {
            if (object instanceof List) {
                List<String> tips = (List<String>)object;
                // An empty stored list, reached once every tip has been removed, yields null, and
                // the list is not seeded again.
                if (tips.size() > 0) {
                    int index = r.nextInt(tips.size());
                    randomTip = tips.get(index);
                }
            }

        } else {
            // On first use this picks from the three built-in tips and saves the whole built-in
            // list, so later calls and removeTip work on the stored copy.
            int index = r.nextInt(3);
            randomTip = tipList.get(index);
            saveObject(COMMENT_TIP, tipList);
        }
        return randomTip;
    }

    /**
     * 根据类型有选择性地移除tip
     * @param type
     */
    public static void removeTip(int type) {
        Object object = getObject(mContext, COMMENT_TIP);
        // type must be 0, 1 or 2; any other value makes get throw IndexOutOfBoundsException.
        String removeStr = tipList.get(type);
        // With nothing stored yet there is nothing to remove and nothing is written, so the tip
        // still appears after getRandomTip seeds the list.
        if (object != null) {
            List<String> tips = (List<String>)object;
            if (tips != null && tips.size() > 0) {
                // Only the first equal entry is removed, and the list is saved back even when no
                // entry matched; for example, stored [reply, mention, tag] with type 1 becomes
                // [reply, tag].
                for (int i = 0; i < tips.size(); i++) {
                    if (tips.get(i).equals(removeStr)) {
                        tips.remove(i);
                        break;
                    }
                }
                saveObject(COMMENT_TIP, tips);
            } else {
                return;
            }
        }
    }

    public static void saveSafeToken(String safeToken) {
        // The same steps, on the same preferences key, stand in twbase's SharePerferenceHelper,
        // which keeps the token in memory for the user agent.
        com.renlavan.twbase.utils.SharePerferenceHelper.saveSafeToken(safeToken);
    }
    public static String getSafeToken() {
        // Reads the SAFETOKEN key from this file's preferences, whereas getUserAgent takes the
        // token from SharePerferenceHelper.
        return AppDataUtils.getString(SAFETOKEN);
    }

    public static void saveSelectedAlbum(String albumPath) {
        AppDataUtils.saveString(SELECTED_ALUMB, albumPath);
    }
    public static String getSelectedAlbum() {
        return AppDataUtils.getString(SELECTED_ALUMB);
    }

    /**
     * Fields whose source is absent are left unset: the user id when no UserService is found, and
     * the build and version when no package info is available.
     */
    public static String getUserAgent() {
        UserAgentVO userAgentVO = new UserAgentVO();
        userAgentVO.setDeviceToken(XGPushConfig.getToken(RenlaVanApplication.getInstance()));
        userAgentVO.setClient("Android");
        userAgentVO.setChannel("xunbao");
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        if (userService != null) {
            userAgentVO.setUserId(userService.getCurrentUserId());
        }
        PackageInfo packageInfo = AppManager.getInstance().getPackageInfo();
        if (packageInfo != null) {
            userAgentVO.setBuild(packageInfo.versionCode + "");
            userAgentVO.setVersion(packageInfo.versionName);
        }
        // Screen size is written as width x height in pixels, such as "1080x1920".
        userAgentVO.setScreenSize(DisplayUtils.getOutMetrics().widthPixels + "x" +DisplayUtils.getOutMetrics().heightPixels);
        userAgentVO.setSafeToken(com.renlavan.twbase.utils.SharePerferenceHelper.getSafeToken());
        return userAgentVO.toString();
    }

    public static Location getLocation(Context context) {
        LocationManager loctionManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns the last network fix the system holds without asking for a new one; it can be
        // null when no fix is cached, and without location permission the call throws
        // SecurityException.
        Location location = loctionManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }


}
