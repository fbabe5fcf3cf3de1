/*
 * Shows a phone-and-password login screen whose phone field is prefilled from the stored
 * "USER_PHONE" preference. A click on the login button, or Enter in the password field, hands both
 * typed values to LoginHelper. Login errors come back through uiHandler under UI_LOGIN_ERROR,
 * which initData registers and onDestroy releases; onSynCalled then dismisses the progress dialog
 * and shows the error text. The menu opens registration, the forget-password button opens the
 * reset screen for an accepted phone, and Back goes to IntentManager's start activity instead of
 * finishing this one.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.utils.LoginHelper;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.ui.MultiThreeButton;

/**
 * 类描述：登陆界面
 */
public class LoginActivity extends ToolbarActivity implements ISynCallback{
	private static final String TAG = "LoginActivity";
	private static final int REGIST = 12;
	private RelativeLayout container;
	/** 手机号码输入框 */
	public EditText editPhone;
	/** 密码输入框 */
	private EditText editPassword;
	/** 忘记密码按钮 */
	private Button bf_forget;
	/** 登录按钮 */
	private Button btnLogin;
	/** 手机号码 */
	private String phone = null;
	/** 密码 */
	private String password = null;
	private boolean isLogout;
	private LoginHelper controller=null;
	/** 第三发登陆按钮组件 */
	@SuppressWarnings("unused")
	private MultiThreeButton mbThreeButton;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this overload start the screen from a context that is not an
	 * Activity.
	 */
	public static void toThisActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Carries the logout flag as the "ISLOGOUT" extra, which initData reads into isLogout; unlike
	 * the one-argument form it adds no new-task flag.
	 */
	public static void toThisActivity(Context context, boolean isLogout) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("ISLOGOUT", isLogout);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_login);
	}
	
	@Override
	public void initUI() {
		container = (RelativeLayout) findViewById(R.id.container);
		btnLogin = (Button) findViewById(R.id.btn_login);
		editPhone = (EditText) findViewById(R.id.login_phone);
		editPassword = (EditText) findViewById(R.id.login_password);
		bf_forget = (Button) findViewById(R.id.bf_forget);
		btnLogin.setOnClickListener(loginClick);
		bf_forget.setOnClickListener(forgetPasswordClick);

		mbThreeButton = new MultiThreeButton(this);
		
		// 密码框按回车直接登录
		editPassword.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN half of an Enter press triggers login, so one key press
				// logs in once; returning false still lets the key event reach the EditText.
				if(keyCode==KeyEvent.KEYCODE_ENTER
						&&event.getAction() == KeyEvent.ACTION_DOWN){
					loginClick.onClick(btnLogin);
					
				}
				return false;
			}
		});
	}
	
	@Override
	public void initData() {
		controller = new LoginHelper(this);
		// Registration here is paired with dischargeCallback in onDestroy, so error messages stop
		// reaching this activity once it is destroyed.
		uiHandler.registerCallback(this, CommonMessageCode.UI_LOGIN_ERROR);
		isLogout = getIntent().getBooleanExtra("ISLOGOUT", false);
		String userPhone = SharePerferenceHelper.getString(this, "USER_PHONE");
		if(!StringUtils.isEmpty(userPhone)) {
			editPhone.setText(userPhone);
		}
	}
	
	/**
	 * 登陆按钮的点击事件
	 */
	View.OnClickListener loginClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button is disabled while the click is handled; the runnable posted below
			// re-enables it on the main thread once the current message has finished.
			btnLogin.setEnabled(false);
			phone = editPhone.getText().toString();
			password = editPassword.getText().toString();
			// The helper checks the phone and password, shows the progress dialog and dismisses
			// it when the request ends.
			controller.passwdLogin(phone, password);
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					btnLogin.setEnabled(true);
					
				}
			});
		}
	};
	
	/**
	 * 忘记密码事件
	 */
	View.OnClickListener forgetPasswordClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			phone = editPhone.getText().toString();
			// The reset screen opens only when UserUtils.checkAlertPhone returns true for the
			// typed phone, which is passed on as its "phone" extra.
			if (UserUtils.checkAlertPhone(LoginActivity.this, phone)) {
				ForgetPasswordActivity.toThisActivity(LoginActivity.this, phone);
			}
		}
	};
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// b starts true so the register item counts as handled; every other item is left to the
		// superclass.
		boolean b = true;
        int id = item.getItemId();
        if(id == R.id.action_register) {
        	RegisterActivity.toThisActivity(LoginActivity.this);
        }else {
        	b = super.onOptionsItemSelected(item);
        }
		return b;
	}

	private void back() {
		IntentManager.toStartActivity(this);
	}

	/**
	 * 点击物理键返回的回调
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case CommonMessageCode.UI_LOGIN_ERROR:
			// The dialog is dismissed before the toast, and the toast appears only when both param
			// and its data are non-null, using data's toString.
			getProgressDialog().dismiss();
			
			if(param != null && param.data != null){
				ToastUtil.showToast(param.data.toString());
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHandler.dischargeCallback(this, CommonMessageCode.UI_LOGIN_ERROR);
	}
}
