/*
 * Sets the password of a newly registered account. The phone and SMS code come from the "tel" and
 * "smsCode" intent extras. The typed password is checked with StringUtils.verifyPwd, then sent
 * MD5-hashed along with the latitude and longitude fields. A returned UserInfo opens MainActivity
 * and becomes the current user; a null result or a network error dismisses the progress dialog.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

/**
 * 注册验证码成功后，点击完成设置密码时显示的界面
 */
public class SetPasswordActivity extends ToolbarActivity {

	private TextView tv_complete = null;
	private EditText et_pwd = null;
	/**
	 * Sent with the setPassword request using whatever values these fields hold when the button is
	 * tapped.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_setpassword);
	}

	@Override
	public void initUI() {
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		tv_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pwd = SetPasswordActivity.this.et_pwd.getText()
						.toString();
				if (!StringUtils.verifyPwd(pwd)) {
					ToastUtil.showToast("密码格式不正确");
				} else {
					String mobile = getIntent().getStringExtra("tel");
					String smsCode = getIntent().getStringExtra("smsCode");
					getProgressDialog().show(true);
					RenlaVanApi.setPassword(mobile, smsCode, CodeUtils.getMD5Str(pwd),
							latitude, longitude,
							new AutoParserHttpResponseListener<UserInfo>() {
								@Override
								public void onSuccess(UserInfo userInfo) {
									dealUserInfo(userInfo);
								}
								@Override
								public void onErrorResponse(VolleyError volleyError) {
									// Only network errors are handled here; a null UserInfo is
									// handled in dealUserInfo.
									super.onErrorResponse(volleyError);
									getProgressDialog().dismiss();
								}
							});
				}
			}

		});
	}

	/**
	 * On success, MainActivity is started before the user is stored, and the user is stored only
	 * when ServiceLocator yields a UserService. The dialog is dismissed in both branches.
	 */
	private void dealUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			successNext();
			UserService userService = ServiceLocator.GetInstance().getInstance(
					UserService.class);
			if (userService != null) {
				userService.setCurrentUser(userInfo);
			}
			getProgressDialog().dismiss();
		} else {
			getProgressDialog().dismiss();
			ToastUtil.showToast("设置失败");
		}
	}

	public void successNext() {
		MainActivity.toThisActivity(SetPasswordActivity.this, true, true);
		Toast.makeText(SetPasswordActivity.this, "设置成功", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void initData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
