/*
 * Reads and writes the app's settings in one private SharedPreferences file that every method here
 * shares, and builds a user-agent string from them. Serializable objects are stored as Base64 text
 * of their Java serialization; strings, booleans, ints and longs use the matching typed accessors,
 * and each write commits synchronously. A string sentinel marks absent keys, so string and object
 * reads return null when nothing is stored. The comment-tip helpers keep a persisted list seeded
 * from three built-in tips, and the safe-token helpers keep an in-memory copy that getUserAgent
 * reuses.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.common.utils.CodeUtils;

import com.renlavan.common.utils.DisplayUtils;

import com.renlavan.twbase.utils.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.igexin.sdk.PushManager;
import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.UserAgentVO;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SharePerferenceHelper {

	// 是否第一次使用
	public static final String	IS_FIRST_TIME_USE				= "isFirstTimeUse";
	/**
	 * Name of the preferences file that every read and write uses; changing it leaves previously
	 * stored values unreachable.
	 */
	private static final String	SHARED_PREFERENCE				= "XUNBAOZL";
	/**
	 * Default passed to getString so a missing key can be told apart; a stored value equal to this
	 * text also reads back as null.
	 */
	private static final String	DEFAULT_STRING_VALUE			= "NOVALUE";
	public static final String	CONFIG_VO						= "config";
	private static final String	CONFIGVO						= "CONFIGVO";
	private static final String	SAFETOKEN						= "SAFETOKEN";
	private static final String	SELECTED_ALUMB					= "SELECTED_ALUMB";
	public static final String	RELEASE_TYPE					= "releaseType";
	/**是否使用过求精图*/
	public static final String	IS_BEST_CROP					= "IS_BEST_CROP";
	/**系统消息最后更新时间*/
	public static final String	SYS_MSG_LAST_UPDATED_TIME		= "sys_msg_last_updated_time";
	/**是否显示红点*/
	public static final String	SHOW_RED_DOT					= "show_red_dot";
	/**是否设置了底价*/
	public static final String	USER_HAS_BEEN_PRICE				= "user_has_been_price";
	/**通讯录好友数量*/
	public static final String	CONTACTS_FRIENDS_COUNT			= "friends_count";

	/**
	 * Application context captured when the class loads; the overloads without a Context parameter
	 * read and write through it or through the same application instance.
	 */
	private static Context		mContext						= RenlaVanApplication.getInstance();
	/** 本地保存评论框提示的String */
	private static final String	COMMENT_TIP						= "COMMENT_TIP";
	/**
	 * Built-in tips in a fixed order set by the static block: index 0 is the reply tip, 1 the
	 * mention tip, 2 the tag tip; removeTip looks tips up by this index.
	 */
	private static List<String>	tipList							= new ArrayList<String>();

	private static final String	Reply_Tip						= "点击评论可以直接回复哦";
	private static final String	Remind_Tip						= "@你的好友一起评论吧";
	private static final String	Tag_Tip							= "输入#讨论你感兴趣的标签吧";

	/**
	 * In-memory copy of the safe token, empty until saveSafeToken or getUserAgent fills it.
	 */
	private static String		mSaftToken						= "";
	static {
		tipList.add(Reply_Tip);
		tipList.add(Remind_Tip);
		tipList.add(Tag_Tip);

		mSaftToken = "";
	}

	@SuppressWarnings("unchecked")
	public static void saveObject(Context context, String key, Object info) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		if (info == null) {
			edit.remove(key);
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(info);
				// Encoded with Base64.DEFAULT, the same flag getObject decodes with, so the two
				// must change together.
				edit.putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
				edit.commit();
				baos.close();
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static void saveObject(String key, Object info) {
		saveObject(mContext, key, info);
	}

	public static Object getObject(String key) {
		return getObject(mContext, key);
	}

	@SuppressWarnings("unchecked")
	public static Object getObject(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String string = sp.getString(key, DEFAULT_STRING_VALUE);
		Object obj = null;
		if (DEFAULT_STRING_VALUE.equals(string)) {
			return null;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(string.getBytes(), Base64.DEFAULT));
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			obj = ois.readObject();
			ois.close();
			bais.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 保存string类型的数据
	 * 
	 * @param context
	 * @param key
	 * @param info
	 */
	public static void saveString(Context context, String key, String info) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(key, info);
		edit.commit();
	}

	/**
	 * 保存string的数据
	 * 
	 * @param key
	 * @param info
	 */
	public static void saveString(String key, String info) {
		SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(key, info);
		edit.commit();
	}

	/**
	 * 保存boolean类型的数据
	 * 
	 * @param key
	 * @param info
	 */
	public static void saveBoolean(String key, boolean info) {
		SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean(key, info);
		edit.commit();
	}

	public static void saveInt(String key, int value) {
		SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/**
	 * A missing key returns 0, which cannot be told apart from a stored 0.
	 */
	public static int getInt(String key) {
		SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	public static void saveLong(String key, long time) {
		SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putLong(key, time);
		edit.commit();
	}

	/**
	 * A missing key returns 0, like getInt.
	 */
	public static long getLong(String key) {
		SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}

	/**
	 * 获得value对象
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String string = sp.getString(key, DEFAULT_STRING_VALUE);
		if (DEFAULT_STRING_VALUE.equals(string)) {
			return null;
		}
		return string;
	}

	/**
	 * 获得String的键值对
	 * 
	 * @param key
	 * @return
	 */
	public static String getString(String key) {
		SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String string = sp.getString(key, DEFAULT_STRING_VALUE);
		if (DEFAULT_STRING_VALUE.equals(string)) {
			return null;
		}
		return string;
	}

	/**
	 * 获得boolean键值对
	 * 
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(String key) {
		// Only IS_FIRST_TIME_USE defaults to true when absent, so a fresh install reports first
		// use; every other key defaults to false.
		boolean result = false;
		SharedPreferences sp = RenlaVanApplication.getInstance().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		if (key.equals(IS_FIRST_TIME_USE)) {
			result = sp.getBoolean(key, true);
		} else {
			result = sp.getBoolean(key, false);
		}
		return result;
	}

	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.remove(key);
		edit.commit();
	}

	/**
	 * Each remove call commits on its own, so the three session keys are deleted in three separate
	 * writes.
	 */
	public static void removeUserInfo(Context context) {
		remove(context, "USERINFO");
		remove(context, "LBSESSIONID");
		remove(context, "lbAuthToken");
	}

	/**
	 * On the first call nothing is stored, so one of the three built-in tips is picked and the
	 * full list is saved; later calls pick from the stored list, which removeTip may shrink. For
	 * example, after two removals the stored list holds one tip and nextInt(1) always returns 0;
	 * an empty stored list returns null.
	 */
	public static String getRandomTip() {
		String tipText = null;
		Object obj = getObject(mContext, COMMENT_TIP);

		Random r = new Random();
		if (obj != null) {
			if (obj instanceof List) {
				List<String> list = (List<String>) obj;
				if (list.size() > 0) {
					int random = r.nextInt(list.size());
					tipText = list.get(random);
				}
			}
		} else {
			// The bound 3 matches the size of tipList filled by the static block.
			int random = r.nextInt(3);
			tipText = tipList.get(random);
			saveObject(COMMENT_TIP, tipList);
		}
		return tipText;
	}

	/**
	 * @param type
	 */
	public static void removeTip(int type) {
		Object obj = getObject(mContext, COMMENT_TIP);
		String tip = tipList.get(type);
		if (obj != null) {
			List<String> list = (List<String>) obj;
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).equals(tip)) {
						list.remove(i);
						break;
					}
				}
				saveObject(COMMENT_TIP, list);
			}
		}
	}

	public static String getDeviceToken() {
		return PushManager.getInstance().getClientid(RenlaVanApplication.getInstance());
	}

	/**
	 * 刷新本地的safeToken
	 * 
	 * @param safaToken
	 */
	public static void saveSafeToken(String safaToken) {

		String localToken = getString(SAFETOKEN);
		if (safaToken != null && safaToken.equals(localToken)) {
			mSaftToken = safaToken;
		} else {
			String encodeToken = CodeUtils.getMD5Str(safaToken + AppManager.getInstance().getPackageInfo().versionName);
			mSaftToken = encodeToken;
			saveString(SAFETOKEN, encodeToken);
		}

	}

	/**
	 * 获得安全码
	 * 
	 * @return
	 */
	public static String getSafeToken() {
		return getString(SAFETOKEN);
	}

	public static void saveSelectedAlbum(String key) {
		saveString(SELECTED_ALUMB, key);
	}

	public static String getSelectedAlbum() {
		return getString(SELECTED_ALUMB);
	}

	/**
	 * 组装客户端信息（设备、用户、版本、屏幕尺寸、安全码等）并返回其字符串形式
	 * 
	 * @return
	 */
	public static String getUserAgent() {
		UserAgentVO userAgent = new UserAgentVO();
		userAgent.setDeviceToken(SharePerferenceHelper.getDeviceToken());
		userAgent.setClient("Android");
		userAgent.setChannel("xunbao");
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if (userService != null) {
			userAgent.setUserId(userService.getCurrentUserId());
		}
		PackageInfo packageInfo = AppManager.getInstance().getPackageInfo();
		if (packageInfo != null) {
			userAgent.setBuild(packageInfo.versionCode + "");
			userAgent.setVersion(packageInfo.versionName);
		}
		userAgent.setScreenSize(DisplayUtils.getOutMetrics().widthPixels + "x" + DisplayUtils.getOutMetrics().heightPixels);
		// Falls back to the stored token when nothing is cached yet, e.g. after a restart before
		// saveSafeToken runs.
		if (StringUtils.isEmpty(mSaftToken)) {
			mSaftToken = SharePerferenceHelper.getSafeToken();
		}
		userAgent.setSafeToken(mSaftToken);
		return userAgent.toString();
	}

	/**
	 * 保存用户选择的发布类型
	 * @param value
	 */
	public static void saveReleaseType(int value) {
		if (UserAuthUtil.currUserHasAuth(0)) {
			saveInt(RELEASE_TYPE, value);
		} else {
			saveInt(RELEASE_TYPE, 0);
		}

	}

	/**
	 * 获取用户选择的发布类型
	 * @return
	 */
	public static int getReleaseType() {
		if (UserAuthUtil.currUserHasAuth(0)) {
			return getInt(RELEASE_TYPE);
		}
		return 0;

	}
}
