/*
 * A login button for one of three social platforms. setType picks the label and icon from two
 * parallel arrays by index. A click authorizes the chosen ShareSDK platform with this view as its
 * listener and asks it for the user's info. When that succeeds, onComplete adds the account type,
 * open id, location, push token, app version and device type to the returned map. It then passes
 * the map to UserService.threeLogin. onClick switches on threeType, so setType must be called
 * before the button is clicked.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.utils.AppDataUtils;
import com.renlavan.xunbaozl.utils.CommonUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;

/**
 * 三方登陆
 * 
 */
public class ThreeLoginButton extends LinearLayout implements
		PlatformActionListener, View.OnClickListener {
	/*UI*/
	private TextView tv_three_name = null;
	/*三方名字*/
	private String[] threeNames = new String[] {"微信", "QQ", "微博" };
	/**
	 * Parallel to threeNames; both are indexed by typeIndex 0 to 2 in WEIXIN, QQ, WEIBO order.
	 */
	private int[] threeImgs = new int[] {
			R.drawable.login_weixin_selector,
			R.drawable.login_qq_selector,
			R.drawable.login_weibo_selector };
	/*布局*/
	private LayoutInflater inflater = null;
	/*图片*/
	private ImageButton ib_three_login = null;
	/*ui 执行者*/
	private UIHandler uiHandler = null;
	private int typeIndex = 0;

	/**
	 * setUidType maps 0 to uid 1803 and 1 to 1804; any other value leaves uid as it was.
	 */
	private int uidType = 0;
	
	private int uid = 1803;
	
	/**
	 * Account type codes sent as accountType in the login parameters.
	 */
	public final static int _QQ = 1;
	public final static int WEI_XIN = 2;
	public final static int WEI_BO = 3;
	public final static int PHONE = 4;

	private ThreeType threeType;

	public int getUidType() {
		return uidType;
	}

	public void setUidType(int uidType) {
		this.uidType = uidType;
		switch (uidType) {
		case 0:
			uid = 1803;
			break;
		case 1:
			uid = 1804;
			break;
		default:
			break;
		}
	}

	public enum ThreeType {
		WEIXIN, QQ, WEIBO
	}

	public ThreeLoginButton(Context context) {
		super(context);
		init();
	}

	public ThreeLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ThreeLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		inflater = LayoutInflater.from(getContext());
		// Inflated before the lookups below so the two children can be found; only the image
		// button gets the click listener.
		inflater.inflate(R.layout.bt_three_login, this);
		ib_three_login = (ImageButton) findViewById(R.id.ib_three_login);
		tv_three_name = (TextView) findViewById(R.id.tv_three_name);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// 点击事件
		ib_three_login.setOnClickListener(this);
	}

	public void setType(ThreeType type) {
		this.threeType = type;
		typeIndex = 0;
		switch (threeType) {
		case WEIXIN:
			typeIndex = 0;
			break;
		case QQ:
			typeIndex = 1;
			break;
		case WEIBO:
			typeIndex = 2;
			break;
		}
		// 三方名字
		tv_three_name.setText(threeNames[typeIndex]);
		// 三方图片
		ib_three_login.setImageDrawable(getResources().getDrawable(
				threeImgs[typeIndex]));
	}

	@Override
	public void onComplete(final Platform platform, int i,
			final HashMap<String, Object> hashMap) {
		// The context is cast to BaseActivity, so this button must be placed inside one.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				((BaseActivity) getContext()).progressDialog.show(true,
						"登录中");
			}
		});
		// The dialog is shown for every action, but login only goes ahead for the user-info
		// action.
		if (i == Platform.ACTION_USER_INFOR) {

			int uidType = 0;

			// Example: typeIndex 1 (QQ) gives accountType _QQ, which is 1.
			switch (typeIndex) {
			case 0:
				uidType = WEI_XIN;
				break;
			case 1:
				uidType = _QQ;
				break;
			case 2:
				uidType = WEI_BO;
				break;
			}

			Context context = getContext();
			SharedPreferences preference = context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preference.edit();

			String openId = platform.getDb().getUserId();

			Location location = AppDataUtils.getLocation(context);

			edit.commit();

			// Same map object the platform passed in, not a copy, so the login fields are added to
			// the returned user info.
			final HashMap<String, Object> params = hashMap;
			params.put("accountType", uidType);
			params.put("openid", openId);
			// Longitude and latitude are left out when no location is available.
			if (location != null) {
				params.put("longitude", location.getLongitude());
				params.put("latitude", location.getLatitude());
			}
			String deviceToken = XGPushConfig.getToken(context);
			params.put("deviceToken", deviceToken);
			params.put("version", CommonUtils.getVersion(getContext()));
			params.put("deviceType", "Android");
			UserService userService = ServiceLocator.GetInstance().getInstance(
					UserService.class);
			// No login request is made if no UserService is registered.
			if(userService!=null){
				userService.setAccountType(uidType);
				userService.threeLogin(params);
				
			}
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		Log.v("test", throwable.toString());
		if (i == Platform.ACTION_USER_INFOR) {
			Toast.makeText(getContext(), "授权出错", Toast.LENGTH_SHORT).show();
		}
		throwable.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int i) {
		if (i == Platform.ACTION_USER_INFOR) {
			Toast.makeText(getContext(), "取消授权", Toast.LENGTH_SHORT).show();
		}
	}

	// 授权(获取用户信息)
	private void authorize(Platform plat) {
		// Removing an existing authorization makes the user authorize again. showUser(null) then
		// reports back through onComplete, onError or onCancel with ACTION_USER_INFOR.
		if (plat.isAuthValid()) {
			// 如果授权就删除授权资料
			plat.removeAccount(true);
		}
		plat.SSOSetting(false);
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	@Override
	public void onClick(View v) {
		switch (threeType) {
		case WEIXIN:
			Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
			authorize(weixin);
			break;
		case QQ:
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			authorize(qq);
			break;
		case WEIBO:
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(sina);
			break;

		default:
			break;
		}
	}
}
