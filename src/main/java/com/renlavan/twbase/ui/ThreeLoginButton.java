/*
 * A compound view with one image button and a label that starts a third-party sign-in through
 * ShareSDK and passes the result to the app's own login API. setType must run before a click,
 * because onClick switches on threeType, and initButton maps that type to an index into the
 * parallel name and image arrays. A click picks the matching platform, and authorize() registers
 * this view as its listener and requests user info. onComplete then maps typeIndex to an account
 * type and posts the data to RenlaVanApi.threeLogin. On success, dealUserInfo connects to
 * RongCloud, stores the user, and sends new users to phone binding and returning users to the
 * post-login flow.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qq.TencentSSOClientNotInstalledException;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.RongAvatar;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;

import java.util.HashMap;

/**
 * 三方登陆
 * 
 *
 */
public class ThreeLoginButton extends LinearLayout implements PlatformActionListener,
android.view.View.OnClickListener {
	
	/**
	 * Indexed by typeIndex (0 WeChat, 1 QQ, 2 Weibo); threeImgs must keep the same order and
	 * length.
	 */
	private String[] threeNames = { "微信", "QQ", "微博" };
	private int[] threeImgs = { R.drawable.login_weixin_selector, R.drawable.login_qq_selector,
			R.drawable.login_weibo_selector };
	private LayoutInflater inflater = null;

	/** 微信登陆*/
	public static final int WEI_XIN = 2;
	/** QQ登陆*/
	public static final int _QQ = 1;
	/** 微博登陆*/
	public static final int WEI_BO = 3;
	/** 手机登陆*/
	public static final int PHONE = 4;

	private ImageButton ib_three_login = null;
	private TextView tv_three_name;
	private UIHandler uiHandler = null;
	/**
	 * Null until setType is called; onClick switches on it, so a click before setType throws a
	 * NullPointerException.
	 */
	private ThreeType threeType;
	/** 登陆类型*/
	private int typeIndex = 0;
	

	public int getUidType() {
		return uidType;
	}

	/**
	 * 设置类型
	 * 
	 * @param uidType
	 *            参数可选 0 或 1
	 */
	public void setUidType(int uidType) {
		// Only 0 and 1 change uid, to 1803 and 1804; any other value is still stored in uidType
		// but leaves uid as it was.
		this.uidType = uidType;
		switch (uidType) {
		case 0:
			uid = 1803;
			break;
		case 1:
			uid = 1804;
			break;
		}
	}

	/** 未使用*/
	private int uid = 1803;
	private int uidType = 0;

	public ThreeLoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ThreeLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ThreeLoginButton(Context context) {
		super(context);
		init();
	}

	public void init() {
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		this.inflater = LayoutInflater.from(getContext());
		// Inflating with this view as root attaches the layout's children directly, so the
		// findViewById calls below can find the button and the label.
		this.inflater.inflate(R.layout.bt_three_login, this);
		ib_three_login = (ImageButton) findViewById(R.id.ib_three_login);
		tv_three_name = (TextView) findViewById(R.id.tv_three_name);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		// Only the image button reacts to clicks; the label does not.
		ib_three_login.setOnClickListener(this);
	}
	

	/**
	 * 设置类型并显示文字
	 * 
	 * @param type
	 */
	public void setType(ThreeType type) {
		this.threeType = type;
		initButton(true);
	}

	/**
	 * @param type
	 *            三方登陆类型
	 * @param hasText
	 *            是否添加文字
	 */
	public void setType(ThreeType type, boolean hasText) {
		this.threeType = type;
		initButton(hasText);
	}

	private void initButton(boolean hasText) {
		// typeIndex also picks the account type in onComplete, so it must follow the same order as
		// the two arrays.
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
		// 是否使用文字
		if (hasText) {
			tv_three_name.setText(threeNames[typeIndex]);
		}
		// The image is always set, but the text only when hasText is true; with false, the label
		// keeps whatever text it already had.
		ib_three_login.setImageResource(threeImgs[typeIndex]);
	}

	public enum ThreeType {
		WEIXIN, QQ, WEIBO
	}

	@Override
	public void onComplete(final Platform platform, final int action,
			final HashMap<String, Object> res) {
		//弹出框 登录中
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				((BaseActivity) getContext()).getProgressDialog().show(true, "登录中");
			}
		});
		// The dialog is shown for any completed action, but only user-info results go on to the
		// server login.
		if (action == Platform.ACTION_USER_INFOR) {
			int accountType = 0;//帐号类型. 0.注册 1.QQ, 2.微信, 3.微博, 4.手机
			// Example: typeIndex 1 (QQ) gives accountType 1, and typeIndex 0 (WeChat) gives 2; the
			// value is stored on UserService and sent to the server.
			switch (typeIndex) {
			case 0:
				accountType = WEI_XIN;
				break;
			case 1:
				accountType = _QQ;
				break;
			case 2:
				accountType = WEI_BO;
				break;
			}
			// The platform's stored user id is sent as the openid, together with the raw user-info
			// map.
			String openid = platform.getDb().getUserId();
			UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
			// With no UserService registered, nothing is sent and the login dialog stays shown.
			if (userService != null) {
				//设置 帐号类型
				userService.setAccountType(accountType);
				//获得数据成功后  走服务端的三方登录接口
				RenlaVanApi.threeLogin(res, accountType, openid,SharePerferenceHelper.getDeviceToken(),ApkUtils.getVersion(getContext()),
						new AutoParserHttpResponseListener<UserInfo>() {
							@Override
							public void onSuccess(UserInfo data) {
								dealUserInfo(data);
							}
						});
			}
		}

	}
	//获得登录的用户信息
	private void dealUserInfo(UserInfo userInfo) {
		// A null response from the server is ignored.
		if (userInfo != null) {
			//融云 登录
			RongCloudUtils.ConntectToRongServer(userInfo);
			//保存融云头像信息
			RongAvatar avatar = new RongAvatar(userInfo.getId(), userInfo.getNick(),
					userInfo.getAvatarUrl());
			avatar.save();
			UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
			// The user is set before saving, so saveUser persists this user.
			userService.setCurrentUser(userInfo);
			userService.saveUser();
			//登录成功
			boolean isNew = userInfo.getIsNew();
			// New accounts are reported as registrations under the account type stored in
			// onComplete, then sent to phone binding; existing accounts broadcast the login change
			// instead.
			if (isNew) {
				//通知注册用户
				StatisticsApi.registerUser(userService.getAccountType());
				//请绑定手机
				IntentManager.toPhoneBindActivity(getContext(), 11);
			} else {
				//发送登录成功的广播
				uiHandler.postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
				//登录成功后的 界面判断 
				ActivityUtils.afterToLogin();
			}
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Log.v("test", t.toString());
		// A user-info failure shows an authorization error; for other actions, the install prompt
		// appears only when the QQ client is missing, and anything else is just logged.
		if (action == Platform.ACTION_USER_INFOR) {
			ToastUtil.showToast("授权出错");
		} else if (t instanceof TencentSSOClientNotInstalledException) {
			ToastUtil.showToast("请安装客户端");
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancelling any other action passes silently.
		if (action == Platform.ACTION_USER_INFOR) {
			ToastUtil.showToast("取消授权");
		}
	}
	/**
	 * 设置用户授权
	 * 
	 * @param plat
	 *            授权平台
	 */
	private void authorize(Platform plat) {
		// Without a network connection, the method stops before any listener is set.
		if (!NetworkUtils.isNetworkConnected()) {
			ToastUtil.showToast("手机网络不佳，请检查后尝试");
			return;
		}
		// A still-valid stored authorization is removed before the new request.
		if (plat.isAuthValid()) {
			plat.removeAccount(true);
		}
		plat.SSOSetting(false);
		// The listener must be set before showUser so that onComplete, onError and onCancel reach
		// this view.
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}
	@Override
	public void onClick(View v) {
		// Each branch fetches the ShareSDK platform for the chosen type; the authorization flow is
		// the same for all three.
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
		}

	}

}
