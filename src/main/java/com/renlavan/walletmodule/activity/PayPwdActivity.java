/*
 * Lets the user set a payment password, optionally confirmed with an SMS verification code.
 * toThisActivity passes a flag that initData uses to show or hide the code row, and the same flag
 * goes to the presenter with both password fields and the code when OK is pressed. The presenter
 * reports back through showGetCode, showCountDown, setUserPhone and afterSetSuccess; the last
 * either reopens the wallet screen or unwinds the activity stack.
 */
package com.renlavan.walletmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.iview.PayPwdView;
import com.renlavan.walletmodule.presenter.PayPwdPresenter;

import java.util.Stack;

public class PayPwdActivity extends PresenterActivity<PayPwdPresenter> implements
		PayPwdView, View.OnClickListener {

	private static final String TAG = PayPwdActivity.class.getSimpleName();

	private EditText et_pwd;
	private EditText et_repwd;
	private EditText et_code;
	private Button bt_ok;
	private Button bt_getcode;
	private TextView tv_alert;
	private LinearLayout ll_getcode;

	/**
	 * Taken from the SHOWUSERCODE extra and false when absent; it decides the code row's
	 * visibility and is also passed to okClick.
	 */
	private boolean showUserCode;

	public static void toThisActivity(Context context, boolean showUserCode) {
		Intent intent = new Intent();
		intent.setClass(context, PayPwdActivity.class);
		intent.putExtra("SHOWUSERCODE", showUserCode);
		context.startActivity(intent);
	}

	@Override
	public PayPwdPresenter createPresenter() {
		return new PayPwdPresenter();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_paypwd);
	}

	@Override
	protected void initUI() {
		bt_ok = (Button) findViewById(R.id.bt_ok);
		bt_getcode = (Button) findViewById(R.id.bt_getcode);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_repwd = (EditText) findViewById(R.id.et_repwd);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		ll_getcode = (LinearLayout) findViewById(R.id.ll_getcode);
		bt_ok.setOnClickListener(this);
		bt_getcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 去设置密码
		if (id == R.id.bt_ok) {

			// Checking the input is left to the presenter, and the code text is sent even when the
			// code row is hidden.
			mPresenter.okClick(et_code.getText().toString(), et_pwd.getText()
					.toString(), et_repwd.getText().toString(), showUserCode);

		} else if (id == R.id.bt_getcode) {
			mPresenter.sendBindUserCode();
		}
	}

	@Override
	protected void initData() {
		showUserCode = getIntent().getBooleanExtra("SHOWUSERCODE", false);
		if(!showUserCode){
			//不显示获取验证码框
			ll_getcode.setVisibility(View.GONE);
		}else{
			ll_getcode.setVisibility(View.VISIBLE);
		}
		// Called after showUserCode is set, so the flag is already known when the presenter
		// starts.
		mPresenter.prepareData();
	}

	@Override
	public void showGetCode() {
		bt_getcode.setText("获取验证码");
		bt_getcode.setClickable(true);
		bt_getcode.setTextColor(getResources().getColor(R.color.main_color));

	}

	@Override
	public void showCountDown(String countDown) {
		bt_getcode.setText(countDown);
		// Disabling clicks during the countdown blocks repeat code requests until showGetCode
		// enables the button again.
		bt_getcode.setClickable(false);
		bt_getcode.setTextColor(getResources().getColor(R.color.gray_level_2));

	}
	
	
	@Override
	public void afterSetSuccess() {
		ToastUtil.showToast("支付密码设置成功");
		//如果是钱包的界面
		if(AppManager.getInstance().getPreActivity() instanceof WalletActivity){
			WalletActivity.toThisActivity(this);
		}else{
			 Stack<Activity> activities = AppManager.getInstance().getActivities();
	            // Walks the stack from the top, finishing each non-null activity until the first
	            // cashier or main activity, which is kept along with everything under it; e.g. the
	            // stack [Main, Cashier, A, PayPwd] finishes PayPwd and A, then stops.
	            for (int i = activities.size() - 1; i >= 0; i--) {
	                Activity activity = activities.get(i);
	                LogUtils.d(TAG, "activity:"+activity);
	                //将首页和结算页面留下，finish其余的和上次连接过的页面
	                if (ActivityUtils.isCashier(activity) || ActivityUtils.isMain(activity)) {
	                    return;
	                } else if(activity!=null){
	                    activity.finish();
	                }
	            }
		}
	}
	@Override
	public void setUserPhone(String userPhone) {
		// 显示更改密码时接收验证码的手机号
		tv_alert.setText(String.format(getString(R.string.pay_pwd_alert), userPhone));
	}



}
