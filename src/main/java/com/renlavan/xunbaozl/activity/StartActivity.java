/*
 * Entry screen offering login, registration, disclaimer and about links, plus a close icon that
 * opens MainActivity. This activity is the click listener for all of them and dispatches on view
 * id in onClick. initThreeLogin adds one ThreeLoginButton for each matching app package found
 * installed, each with weight 1 so the buttons share the row. Back presses go to oneMoreOut, so
 * leaving needs two presses within 3000 ms.
 */
package com.renlavan.xunbaozl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.controller.StartController;
import com.renlavan.xunbaozl.module.settingModule.activity.AboutUsActivity;
import com.renlavan.xunbaozl.module.settingModule.activity.DisclaimerActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.usermodule.activity.LoginActivity;
import com.renlavan.usermodule.activity.RegisterActivity;
import com.renlavan.xunbaozl.ui.ThreeLoginButton;
import com.renlavan.common.app.AppManager;

public class StartActivity extends BaseActivity {

	private Button btnLogIn;// 登录按钮
	private Button btnRegistration;// 注册按钮
	private TextView textUsingHelp;// 免责声明
	private TextView textAboutUs;// 关于我们
	public ImageView iv_close = null;
	private StartController mController = null;
	
	private LinearLayout ll_three;

	private final static String TAG = "STARTACTIVITY";


	@Override
	public void initLayout() {
		setContentView(R.layout.activity_start);
	}
	@Override
	public BaseController getController() {
		return controller;
	}

	@Override
	public void initController() {
		mController = new StartController(this);
		// Setting the base controller field as well lets BaseActivity.onDestroy reach the
		// controller's onDestroy through getController.
		controller = mController;
	}

	@Override
	public void initContent() {
		btnLogIn = (Button) findViewById(R.id.log_in);
		btnRegistration = (Button) findViewById(R.id.registration);
		textUsingHelp = (TextView) findViewById(R.id.disclaimer);
		textAboutUs = (TextView) findViewById(R.id.about_us);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		ll_three = (LinearLayout) findViewById(R.id.ll_three);
		btnLogIn.setOnClickListener(this);
		btnRegistration.setOnClickListener(this);
		textUsingHelp.setOnClickListener(this);
		textAboutUs.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		initThreeLogin();
	}

	private void initThreeLogin() {
		// Weight 1 with wrap_content splits the row evenly among however many buttons are added,
		// from zero to three.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// Each button is added only if its package is installed, so the row may stay empty.
		boolean isWeiXinInstalled = AppManager.getInstance().isApkInstalled(StartActivity.this,
				"com.tencent.mm");
		if (isWeiXinInstalled) {
			ThreeLoginButton weixin = new ThreeLoginButton(this);
			weixin.setType(ThreeLoginButton.ThreeType.WEIXIN);
			weixin.setUidType(0);
			ll_three.addView(weixin, params);
		}
		boolean isQQInstalled = AppManager.getInstance().isApkInstalled(StartActivity.this,
				"com.tencent.android.qqdownloader");
		if (isQQInstalled) {
			ThreeLoginButton qq = new ThreeLoginButton(this);
			qq.setType(ThreeLoginButton.ThreeType.QQ);
			qq.setUidType(0);
			ll_three.addView(qq, params);
		}
		boolean isSinaInstalled = AppManager.getInstance().isApkInstalled(StartActivity.this,
				"com.sina.weibo");
		if (isSinaInstalled) {
			ThreeLoginButton weibo = new ThreeLoginButton(this);
			weibo.setType(ThreeLoginButton.ThreeType.WEIBO);
			weibo.setUidType(0);
			ll_three.addView(weibo, params);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Opens MainActivity without finishing this screen, so Back returns here.
		case R.id.iv_close:
			intent = new Intent();
			intent.setClass(StartActivity.this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.disclaimer:
			Intent intentUsingHelp = new Intent(StartActivity.this,
					DisclaimerActivity.class);
			startActivity(intentUsingHelp);
			break;
		case R.id.about_us:
			Intent intentAboutUs = new Intent(StartActivity.this,
					AboutUsActivity.class);
			startActivity(intentAboutUs);
			break;
		case R.id.registration:
			Intent intentRegister = new Intent(StartActivity.this,
					RegisterActivity.class);
			startActivity(intentRegister);
			break;
		case R.id.log_in:
			Intent intentLogin = new Intent(StartActivity.this,
					LoginActivity.class);
			startActivity(intentLogin);
			break;
		default:
			break;
		}
	}


	@Override
	public void onBackPressed() {
		// Replaces the base finish with the two-press exit check.
		this.oneMoreOut();
	}
}
