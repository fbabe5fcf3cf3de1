/*
 * Shows which third-party accounts (QQ, WeChat, Weibo) and which phone are bound to the current
 * user, and lets the user bind or unbind each one. AccountBindController is created in initUI and
 * called on every resume; results arrive through uiHandler codes, where 2403 carries a
 * BindedAccountBean whose status list drives the labels and 2405 carries an unbind outcome.
 * Binding runs a ShareSDK user-info request, and onComplete adds accountType, openid and userId to
 * the returned map before posting it with RenlaVanApi.bindUser. The status list is indexed by
 * account type minus one (QQ 0, WeChat 1, Weibo 2, phone 3), and bean.bindCount is adjusted
 * locally after each bind or unbind.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.twbase.bean.BindStatusBean;
import com.renlavan.xunbaozl.bean.BindedAccountBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.controller.AccountBindController;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：账号绑定：3个第三方平台，手机更改
 */
public class AccountBindActivity extends ToolbarActivity implements View.OnClickListener, ISynCallback, PlatformActionListener {
	private static final String TAG = "AccountBindActivity";
	// 标题名称
	private static final String TITLE = "账号绑定";
	private static final int PHONE_BIND = 13;
	private Button btnBindQQ;
	private Button btnBindWeiXin;
	private Button btnBindWeiBo;
	private Button btnBindPhone;
	private AccountBindController controller;
	// 第三方平台
	public static final int _QQ = 1, WEI_XIN = 2, WEI_BO = 3, PHONE = 4;
	// 重置密码
	RelativeLayout resetCode;
	// 分别绑定QQ,微信,微博
	RelativeLayout QQButton, WeiboButton, WeixinButton;
	// 绑定的第三方平台的列表
	List<BindStatusBean> list;
	int bindCount;
	String userId;
	BindedAccountBean bean;
	// 手机绑定
	String phoneNumString;
	RelativeLayout phoneNum;
	TextView phoneText;
	/**
	 * Records which platform is being authorized, because the ShareSDK callbacks only receive the
	 * Platform; -2 until a bind starts, so the typeIndex-1 >= 0 guard in onComplete skips list
	 * updates.
	 */
	int typeIndex = -2;
	// 解除绑定的返回状态量
	private Boolean unBindresult;
	
	private UserInfo userInfo;

	public static void toThisActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AccountBindActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_account_setting);
		setTitle(TITLE);
	}

	public void initController() {
		controller = new AccountBindController(this);
		// The same four codes are released in onDestroy; only 2403 and 2405 have branches in
		// onSynCalled.
		uiHandler.registerCallback(this, 2401);
		uiHandler.registerCallback(this, 2402);
		uiHandler.registerCallback(this, 2403);
		uiHandler.registerCallback(this, 2405);
	}

	@Override
	public void initUI() {
		initController();
		// init重置密码
		resetCode = (RelativeLayout) findViewById(R.id.accout_resetcode);
		resetCode.setOnClickListener(this);
		// init三个第三方平台的绑定
		QQButton = (RelativeLayout) findViewById(R.id.account_qq);
		WeiboButton = (RelativeLayout) findViewById(R.id.account_weibo);
		WeixinButton = (RelativeLayout) findViewById(R.id.account_weixin);
		QQButton.setOnClickListener(this);
		WeiboButton.setOnClickListener(this);
		WeixinButton.setOnClickListener(this);
		btnBindPhone = (Button)findViewById(R.id.btnBindPhone);
		btnBindQQ = (Button)findViewById(R.id.btnBindQQ);
		btnBindWeiXin = (Button) findViewById(R.id.btnBindWeiXin);
		btnBindWeiBo = (Button)findViewById(R.id.btnBindWeiBo);
		// init 手机绑定
		phoneText = (TextView) findViewById(R.id.phoneNum_text);
		phoneNum = (RelativeLayout) findViewById(R.id.accout_phoneNum);
		phoneNum.setOnClickListener(this);
		btnBindPhone.setOnClickListener(this);
		btnBindQQ.setOnClickListener(this);
		btnBindWeiXin.setOnClickListener(this);
		btnBindWeiBo.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.setButtonImage();
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case 2403:
			bean = (BindedAccountBean) param.data;
			list = bean.getAccountBoundStatus();
			// Element 3 is the phone entry and the code expects the list to hold at least four
			// entries; a null phone means unbound, so the bind button is shown.
			phoneNumString = list.get(3).getPhone();
			if (phoneNumString != null) {
				phoneText.setText(phoneNumString);
				btnBindPhone.setVisibility(View.GONE);
			} else {
				phoneText.setText("");
				btnBindPhone.setVisibility(View.VISIBLE);
			}
			getProgressDialog().dismiss();
			// Each entry's accountType picks a button to relabel; type 4 (phone) has no case in
			// either helper, so the phone row changes only through phoneText above.
			for (int i = 0; i < list.size(); i++) {
				BindStatusBean b = list.get(i);
				Log.i("bindedaccount", i + ":" + b.binded);
				if (b.binded) {
					BindChangetounBind(b.accountType);
				} else {
					unBindChangetoBind(b.accountType);
				}
			}
			break;
		case 2405:
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> result = (HashMap<String, Integer>) param.data;
			Integer accountType = result.get("accountType");
			Integer unBindresult = result.get("unBindresult");
			Log.d("Account", accountType + ":" + unBindresult);
			// 如果返回的结果为true，然后做相应的Ui修改
			if (unBindresult == 1) {
				getProgressDialog().dismiss();
				ToastUtil.showToast("解除绑定成功");
				list.get(accountType - 1).binded = false;
				bean.bindCount--;
				unBindChangetoBind(accountType);
			} else {// 如果返回结果为false，提示用户操作失败
				getProgressDialog().dismiss();
				ToastUtil.showToast("解除绑定失败");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The phone row always opens phone binding, while the reset row and bind-phone button go
		// through bindPhone, which chooses by whether a phone is bound.
		case R.id.accout_phoneNum:
			PhoneBindActivity.toThisActivity(AccountBindActivity.this,
					PHONE_BIND);
			break;
		case R.id.accout_resetcode:
		case R.id.btnBindPhone:
			bindPhone();
			break;
		case R.id.account_qq:
		case R.id.btnBindQQ:
			// Indexes follow type minus one, so the QQ entry is element 0, WeChat 1 and Weibo 2.
			bindThreePlatform( ListUtils.getSafeItem(list, 0), _QQ);
			break;
		case R.id.account_weibo:
		case R.id.btnBindWeiBo:
			bindThreePlatform(ListUtils.getSafeItem(list, 2), WEI_BO);
			break;
		case R.id.account_weixin:
		case R.id.btnBindWeiXin:
			bindThreePlatform(ListUtils.getSafeItem(list, 1), WEI_XIN);
			break;
		}
	}

	/**
	 * 绑定手机
	 */
	private void bindPhone() {
		// phoneNumString stays null until a 2403 result reports a bound phone.
		if (phoneNumString == null) {
			PhoneBindActivity.toThisActivity(AccountBindActivity.this,
					PHONE_BIND);
		} else {// 如果手机已绑定，跳到重置密码页面
			ResetPasswordActivity.toThisActivity(this, phoneNumString);
		}
	}

	/**
	 * 绑定第三方平台
	 * @param bindStatusBean 
	 * 
	 */
	private void bindThreePlatform(BindStatusBean bindStatusBean, int platformIndex) {
		String platformName = null;
		switch (platformIndex) {
		case _QQ:
			platformName = QQ.NAME;
			break;
		case WEI_XIN:
			platformName = Wechat.NAME;
			break;
		case WEI_BO:
			platformName = SinaWeibo.NAME;
			break;
		}
		if(StringUtils.isEmpty(platformName)){
			LogUtils.e(TAG, "get Platform name failed.");
			return;
		}
		
		if(bindStatusBean == null){
			LogUtils.e(TAG, "bindStatusBean is null");
			return;
		}
		
		// A bound account is unbound only after the dialog confirms and only while bindCount is
		// above 1, so with bindCount 1 the last bound account cannot be removed.
		if(bindStatusBean.binded){
			if(bean.bindCount <= 1){
				ToastUtil.showToast("绑定账号数少于一不能解除绑定");
				return;
			}else{
				makeDialog(platformIndex);
			}
		}else{
			// Stored before authorizing so onComplete knows which account type the returned user
			// belongs to.
			typeIndex = platformIndex;
		
			Platform platform = ShareSDK.getPlatform(platformName);
			authorize(platform);
		}
	}

	/**
	 * 解除绑定后转变为绑定按钮
	 * 
	 * @param type
	 */
	private void unBindChangetoBind(int type) {
		switch (type) {
		case _QQ:
			btnBindQQ.setText(getResources().getString(R.string.bind));
			btnBindQQ.setBackgroundResource(R.drawable.btn_bg_main_color);
			break;
		case WEI_XIN:
			btnBindWeiXin.setText(getResources().getString(R.string.bind));
			btnBindWeiXin.setBackgroundResource(R.drawable.btn_bg_main_color);
			break;
		case WEI_BO:
			btnBindWeiBo.setText(getResources().getString(R.string.bind));
			btnBindWeiBo.setBackgroundResource(R.drawable.btn_bg_main_color);
			// Only the Weibo cases also report the new state to the controller through
			// setIsBindWeibo.
			controller.setIsBindWeibo(false);
			break;
		}
	}

	/**
	 * 绑定后的按钮转变为解除绑定
	 * 
	 * @param type
	 */
	private void BindChangetounBind(int type) {
		switch (type) {
		case _QQ:
			btnBindQQ.setText(getResources().getString(R.string.unBind));
			btnBindQQ.setBackgroundResource(R.drawable.bg_gray_r5);
			break;
		case WEI_XIN:
			btnBindWeiXin.setText(getResources().getString(R.string.unBind));
			btnBindWeiXin.setBackgroundResource(R.drawable.bg_gray_r5);
			break;
		case WEI_BO:
			btnBindWeiBo.setText(getResources().getString(R.string.unBind));
			btnBindWeiBo.setBackgroundResource(R.drawable.bg_gray_r5);
			controller.setIsBindWeibo(true);
			break;
		}
	}

	/**
	 * 取消授权的回调
	 */
	@Override
	public void onCancel(Platform platform, int action) {

		// A cancel shows a toast only for the user-info action that authorize starts.
		if (action == Platform.ACTION_USER_INFOR) {
			ToastUtil.showToast("取消授权");
		}
	}

	/**
	 * 获取用户信息后的回调
	 * 
	 */
	@Override
	public void onComplete(Platform platform, int action,
			final HashMap<String, Object> res) {

		if (action == Platform.ACTION_USER_INFOR) {
			// The platform's user id is saved as "openid" in the private "pref" preferences;
			// commit writes it synchronously.
			SharedPreferences preference = getSharedPreferences("pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();
			String openid = platform.getDb().getUserId();
			editor.putString("openid", openid);
			editor.commit();
			// ShareSDK's user map is reused as the bind request body; if no UserService is found,
			// userId keeps whatever value it held before.
			res.put("accountType", typeIndex);
			res.put("openid", platform.getDb().getUserId());
			UserService userService = serviceLocator.getInstance(UserService.class);
			if(userService != null){
				userId = userService.getCurrentUserId();
			}
			res.put("userId", userId);
			Log.i("Account:", "--" + platform.getDb().getUserId() + ":"
					+ userId + ":" + typeIndex);
			// 得到手机的DeviceToken
			SharePerferenceHelper.getDeviceToken();
			// 对返回的数据进行异步获取,这里如果成功返回true
			RenlaVanApi.bindUser(res, new AutoParserHttpResponseListener<Boolean>() {
				@Override
				public void onSuccess(Boolean bool) {
					// Only a non-null true result updates the screen, e.g. typeIndex 2 (WeChat)
					// marks list element 1 bound and increments bindCount; any other result
					// changes nothing.
					if (bool != null && bool) {
						Log.i("bindResult", "" + bool);
						ToastUtil.showToast("绑定账号成功");
						if (typeIndex-1 >= 0) {
							BindChangetounBind(typeIndex);
							list.get(typeIndex-1).binded = true;
							bean.bindCount++;
						}
					}
				}
			});
		}

	}

	/**
	 * 获取用户信息失败（多为没有安装软件）
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// This first toast appears for every error action; the second is added only for the
		// user-info action.
		ToastUtil.showToast(platform.getName() + ":未安装该应用");
		if (action == Platform.ACTION_USER_INFOR) {
			ToastUtil.showToast("授权出错");
		}
		t.printStackTrace();
	}

	/**
	 * 授权操作
	 * 
	 * @param plat
	 */
	private void authorize(Platform plat) {
		// An existing valid authorization is removed first, so the user logs in again and
		// showUser(null) returns the newly authorized user through onComplete.
		if (plat.isAuthValid()) {
			plat.removeAccount(true);
		}
		plat.SSOSetting(false);
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	/**
	 * 解除绑定时的提示框
	 * 
	 * @param type
	 */
	private void makeDialog(final int type) {
		Log.i("unBindDialog", "改密码提示");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确认要解除绑定么？");
		builder.setTitle("提示信息");
		// 确认操作的按钮
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The unbind outcome arrives later as code 2405, handled in
								// onSynCalled.
								controller.unbind(type);
							}
						});
		// 取消操作
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The controller is shut down together with the four callbacks registered in
		// initController.
		controller.onDestroy();
		uiHandler.dischargeCallback(this, 2401);
		uiHandler.dischargeCallback(this, 2402);
		uiHandler.dischargeCallback(this, 2403);
		uiHandler.dischargeCallback(this, 2405);
	}

}
