/*
 * Resets a password by SMS code for the phone passed in the "phone" extra. initData asks
 * ForgetPasswordController to send a code only when isMobileNO accepts the number, and the login
 * button posts phone, code and new password. A countdown kept in rightText is shown as the title
 * of the first menu item and steps from "60s" down to "0s" once a second, then becomes "重发". Only
 * in that state does the resend item request a new code and restart the count.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.userModule.controller.ForgetPasswordController;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends ToolbarActivity{
	private Timer timer;
	private TextView tv_tip = null ;
	private EditText et_code = null;
	private EditText et_pwd = null;
	private Button btn_login = null;
	private String smsCode = "";
	/**电话号码*/
	public String phone ="";
	private Handler handler = null;
	private ForgetPasswordController controller = null;
	/**
	 * Holds both the countdown state and the menu title: digits followed by "s" while counting,
	 * "重发" once it ends.
	 */
	private String rightText = "60s";
	public static void toThisActivity(Context context,String phone) {
		Intent intent = new Intent(context, ForgetPasswordActivity.class);
		intent.putExtra("phone", phone);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_forget_password);
	}
	public void initController() {
		controller = new ForgetPasswordController(this);
	}
	@Override
	public void initUI() {
		initController();
		// Created on the main thread so the timer's background ticks can post their menu updates
		// back to it.
		handler = new Handler();
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	
	@Override
	public void initData() {
		phone = getIntent().getStringExtra("phone");
		// The countdown starts even when no code was requested because the number was rejected.
		if(StringUtils.isMobileNO(phone)) {
			controller.postValidCode(phone);
		}
		afterInit();
	}
	public void afterInit() {
		tv_tip.setText(getResources().getString(R.string.already_send)+" "+phone);
		btn_login.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				smsCode = et_code.getText().toString();
				String password = et_pwd.getText().toString();
				controller.postLogin(phone, smsCode, password);
			}
		});
		startTimes();
		
	}
	public void startTimes() {
		timer  = new Timer();
		// The first tick runs with no delay and then every 1000 ms, so "60s" turns into "59s"
		// right away.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						String times = rightText;
						// The number before the last "s" is parsed and decremented, e.g. "12s"
						// becomes "11s"; at "0s" the text becomes "重发" and the timer is cancelled,
						// and "重发" has no "s", so any later tick does nothing.
						if(times.contains("s")) {
							String time = times.substring(0, times.lastIndexOf("s"));
							int seconds = Integer.parseInt(time);
							if(seconds==0) {
								setRightText("重发");
								timer.cancel();
							}else {
								setRightText((seconds-1)+"s");
							}
						}
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * 重新发送的点击事件
	 */
	private void rightClick() {
		controller.postValidCode(phone);
		// Resend is only allowed after the previous timer cancelled itself at zero, so a new timer
		// can start from "60s".
		setRightText("60s");
		startTimes();
	}
	private void setRightText(String text) {
		rightText = text;
		// invalidateOptionsMenu leads to onPrepareOptionsMenu, which writes rightText into the
		// menu.
		invalidateOptionsMenu();
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(!StringUtils.isEmpty(rightText)) {
			// The countdown is shown on item 0, the first item that menu_forgetpwd inflates.
			menu.getItem(0).setTitle(rightText);
		}
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_forgetpwd, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_resend:
            	// Clicks while the countdown is running are ignored but still reported as handled.
            	if(StringUtils.equals("重发", rightText)) {
            		rightClick();
            	}
                break;
        }
		return true;

	}
}
