/*
 * Changes the password of the account whose phone number arrives in the "phone" extra. After
 * client-side checks of the old, new and confirmation fields, the request goes to
 * ResetPasswordController. A UserInfo delivered to onSynCalled under id 4444 then opens
 * AccountBindActivity.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.module.userModule.controller.ResetPasswordController;

public class ResetPasswordActivity extends ToolbarActivity implements View.OnClickListener {
	
	private String phone;
	ResetPasswordController mController;
	EditText oldPassword;
	EditText newPassword;
	EditText passwordConfirm;
	Button resetPassword;
	String title = "修改密码";
	String typeinOldPassword = null;
	String typeinNewPassword = null;
	String typeinConfirmPassword = null;

	public static void toThisActivity(Context context, String phone) {
		Intent intent = new Intent(context, ResetPasswordActivity.class);
		intent.putExtra("phone", phone);
		context.startActivity(intent);
	}	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_reset_password);
		setTitle(title);
	}
	/**
	 * Must run before any use of mController, which is why initUI calls it first; it also
	 * subscribes to callback id 4444.
	 */
	public void initController() {
		mController = new ResetPasswordController(this);
		uiHandler.registerCallback(this, 4444);
	}

	@Override
	public void initUI() {
		initController();
		oldPassword = (EditText) findViewById(R.id.et_old_password);
		newPassword = (EditText) findViewById(R.id.et_new_password);
		passwordConfirm = (EditText) findViewById(R.id.et_phone_confirm_password);
		resetPassword = (Button) findViewById(R.id.bt_ok);
		resetPassword.setOnClickListener(this);
		mController.getPhoneandPassword();
	}

	@Override
	public void initData() {
		// resetJudge passes this phone to the controller along with the two passwords.
		phone = getIntent().getStringExtra("phone");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			resetJudge();
			break;

		default:
			break;
		}
	}

	/**
	 * The checks run in order and stop at the first failure. The old password must pass
	 * StringUtils.verifyPwd, and the new one must be non-empty and at least 6 characters long. The
	 * confirmation must be non-empty and equal to the new one. For example, a new password "abc12"
	 * has length 5 and is rejected before the confirmation is looked at.
	 */
	private void resetJudge() {
    	typeinOldPassword = oldPassword.getText().toString();
    	typeinNewPassword = newPassword.getText().toString();
    	typeinConfirmPassword = passwordConfirm.getText().toString();
    	if(!StringUtils.verifyPwd(typeinOldPassword)) {
    		Toast.makeText(this, "旧密码错误", Toast.LENGTH_LONG).show();
    	} else if(StringUtils.isEmpty(typeinNewPassword) || typeinNewPassword.length() < 6) {
    		Toast.makeText(this, "密码至少为6位", Toast.LENGTH_LONG).show();
    	} else if(StringUtils.isEmpty(typeinConfirmPassword)) {
    		Toast.makeText(this, "密码至少为6位", Toast.LENGTH_LONG).show();
    	} else {
    		if(!typeinNewPassword.equals(typeinConfirmPassword)) {
    			Toast.makeText(this, "2次输入密码不一致", Toast.LENGTH_LONG).show();
    		} else {
    			getProgressDialog().show(true);
        		mController.resetPassword(typeinOldPassword, typeinNewPassword,phone);
    		}
    	}
    }
	
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// Dismisses the progress dialog for every callback id, not only 4444.
		getProgressDialog().dismiss();
		switch (ulID) {
		case 4444:
			getProgressDialog().dismiss();
			UserInfo bean = (UserInfo) param.data;
			if (bean != null) {
				startActivity(new Intent(this, AccountBindActivity.class));
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Ends the activity after the default back handling.
		finish();
	}
	
}
