/*
 * Runs a phone-number form that requests a verification code and then submits the phone, code and
 * password for one of four flows, chosen by the "type" intent extra. initUI must run before
 * initData, because initWithType changes views that initUI looks up. PhoneBindController checks
 * the input and sends the code, registration and login requests. The bind flows call
 * RenlaVanApi.phoneBind directly and handle the result in bindResult. afterCodeSuccess turns a
 * code-request status into a toast, a confirm dialog or the resend countdown that startTimes runs.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.common.app.AppManager;
import com.renlavan.xunbaozl.base.callback.DialogCallBack;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.userModule.controller.PhoneBindController;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneBindActivity extends ToolbarActivity implements View.OnClickListener,ISynCallback{
	
	/**
	 * Starts the screen with no postId extra, so the statistics event in onBtnOkClick receives
	 * null for it.
	 */
	public static void toThisActivity(Context context, int type ) {
		Intent intent = new Intent(context, PhoneBindActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	
	/**
	 * postId is added only when non-null; onBtnOkClick reads it back for the auction click event.
	 */
	public static void toThisActivity(Activity activity, int type , String postId) {
		Intent intent = new Intent(activity, PhoneBindActivity.class);
		intent.putExtra("type", type);
		if(postId != null)
			intent.putExtra("postId", postId);
		activity.startActivity(intent);
	}

	/**
	 * Flow codes carried in the "type" extra; they select the title, the skip menu, which
	 * controller call requests a code and how the form is submitted.
	 */
	public static final int FIRST_LOGIN = 11;
	public static final int REGIST = 12;
	public static final int PHONE_BIND = 13;
	public static final int AUCTION_BIND = 14;
	private static final String TITLE = "手机绑定";
	/**
	 * String.replace swaps every "%@", so both placeholders get the same nickname in
	 * afterCodeSuccess.
	 */
	private static final String ALERT_STR = "该手机已被账号[%@]绑定，确定绑定该手机会导致账号[%@]与该手机号解绑";
	/**
	 * Set to 4 in initData and passed unchanged to getCode, registerOk and phoneBind.
	 */
	private int accountType = 0;
	
	/**
	 * Is -1 when the extra is missing; then no case matches in onGetCodeClick or onBtnOkClick, so
	 * neither sends a request.
	 */
	int type;
	
	private EditText et_phone;
	private EditText et_validcode;
	private EditText et_password;
	private TextView tv_getcode;
	private Button bt_ok;
	private TextView tv_auction_alert;
	
	private PhoneBindController mController;

	
	/**
	 * Public fields holding the last values read from the inputs; the confirm dialog in
	 * afterCodeSuccess reuses phone without reading the field again.
	 */
	public String phone="";
	public String password="";
	public String code = "";
	
	/**
	 * Each startTimes call replaces this reference, so onDestroy cancels only the most recent
	 * countdown.
	 */
	public Timer timer = null;
	private int seconds = 60;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_phone_bind);
	}

	@Override
	public void initUI() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_validcode = (EditText) findViewById(R.id.et_validcode);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		tv_auction_alert = (TextView) findViewById(R.id.tv_auction_alert);
		tv_getcode.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
	}
	
	/**
	 * PHONE_BIND and unknown codes keep the layout's default title.
	 */
	private void initWithType(int type){
		switch (type) {
		case FIRST_LOGIN:
			getSupportActionBar().setTitle(TITLE);
			break;
		case REGIST:
			getSupportActionBar().setTitle("注册");
			break;
		case AUCTION_BIND:
			getSupportActionBar().setTitle(TITLE);
			tv_auction_alert.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		type = getIntent().getIntExtra("type",-1);
		if(type != -1)
			initWithType(type);
		
		accountType = 4;
		mController = new PhoneBindController(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean flag = true;
		// Only FIRST_LOGIN inflates the menu with the skip action; every other flow falls back to
		// the parent menu.
		switch (type) {
		case FIRST_LOGIN:
			getMenuInflater().inflate(R.menu.menu_phonebind, menu);
			break;
		default:
			flag = super.onCreateOptionsMenu(menu);
			break;
		}
		return flag;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.action_skip:
			// 跳过
			com.renlavan.xunbaozl.base.utils.AppManagerUtils.destroyedMain();
			MainActivity.toThisActivity(this ,true ,true);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_ok:
				onBtnOkClick();
				break;
			case R.id.tv_getcode:
				// Blocks repeat taps until the countdown in startTimes ends and makes the view
				// clickable again.
				tv_getcode.setClickable(false);
				onGetCodeClick();
				break;
		}
	}
	
	
	//获取验证码
	private void onGetCodeClick() {
		phone = et_phone.getText().toString();
		// REGIST sends the phone to analyseMobile, and the other known flows call getCode.
		if(mController.checkAlertPhone(phone)){
			switch (type) {
			case FIRST_LOGIN:
				mController.getCode(accountType, phone);
				break;
			case REGIST:
				mController.analyseMobile(phone);
				break;
			case PHONE_BIND:
			case AUCTION_BIND:
				mController.getCode(accountType, phone);
				break;
			default:
				break;
			}
		}

	}

	// 注册操作
	private void onBtnOkClick() {
		// The event is logged on every tap, before any input is checked.
		TalkingDataStatistics.onEvent("auctionClick", 2003, getIntent().getStringExtra("postId"));
		phone = et_phone.getText().toString();
		password = et_password.getText().toString();
		code = et_validcode.getText().toString();
		// The checks short-circuit in the order phone, code, password, so only the first failing
		// check runs.
		if(mController.checkAlertPhone(phone) && mController.checkAlertCode(code) && mController.checkAlertPasswd(password)){
			getProgressDialog().show(true);
			switch (type) {
				case FIRST_LOGIN:
					// FIRST_LOGIN and the bind flows send the MD5 of the password, while REGIST
					// puts the entered password into the map.
					mController.registerOk(accountType,phone,code,CodeUtils.getMD5Str(password));
					break;
				case REGIST:
					Map<String, Object> res = new HashMap<String, Object>();
					res.put("phone", phone);
					res.put("password", password);
					res.put("code", code);
					mController.regist(res);
					StatisticsApi.registerUser(4);
					break;
				case PHONE_BIND:
				case AUCTION_BIND:
					// openid defaults to an empty string when the "pref" file has no entry, and
					// userId stays null when no UserService is found.
					String openid = getSharedPreferences("pref", MODE_PRIVATE).getString("openid", "");
					String userId = null;
					UserService userService = serviceLocator.getInstance(UserService.class);
					if(userService != null) {
						userId = userService.getCurrentUserId();
					}
					// onFinal dismisses the progress dialog shown above, so it closes after
					// success or failure.
					RenlaVanApi.phoneBind(accountType, openid, userId, phone, CodeUtils.getMD5Str(password), code, new AutoParserHttpResponseListener<Boolean>() {
						@Override
						public void onSuccess(Boolean isBinded) {
							bindResult(isBinded);
						}
						
						@Override
						public void onFinal() {
							super.onFinal();
							getProgressDialog().dismiss();
						}
					});
					break;
			}
		}
	}

	/**
	 * null counts as a failure and false as a phone that is already bound. On true, AUCTION_BIND
	 * returns to the calling page and the other flows open AccountBindActivity.
	 */
	private void bindResult(Boolean isBinded) {
		if(isBinded == null ) {
			ToastUtil.showToast("绑定失败");
		}else {
			if(!isBinded) {
				ToastUtil.showToast("手机号已被绑定");
			}else {
				ToastUtil.showToast("绑定成功");
				if(type == AUCTION_BIND) {
					returnAuctionPost();
				}else { //转到第三方绑定
					AccountBindActivity.toThisActivity(this);
				}
			}
		}
	}

	/**
	 * 拍卖绑定并跳回原页面
	 */
	private void returnAuctionPost() {
		// Marks the cached current user as phone-bound before finishing, so the page underneath
		// sees the new state.
		UserService userService = serviceLocator.getInstance(UserService.class);
		UserInfo userInfo = userService.getCurrentUser();
		if(userInfo != null) {
			userInfo.setIsBindPhone(true);
		}
		finish();
	}

	/**
	 * Status "0" means the phone is already bound and "1" starts the countdown. "2" asks for
	 * confirmation: OK requests the code again and starts a PHONE_BIND countdown, and cancel
	 * clears the controller's token.
	 */
	public void afterCodeSuccess(String status){
		if(status.equals("0")){
			ToastUtil.showToast("此手机号已被绑定");
		}else if(status.equals("1")){
			ToastUtil.showToast("验证码已发送");
			startTimes(type);
		}else if(status.equals("2")){
			String alertStr = ALERT_STR.replace("%@", mController.getBean().nickname);
			DialogUtils.showConfirmDialog(alertStr, this,  new DialogCallBack() {
				
				@Override
				public void okCallback() {
					mController.getCode(accountType, phone);
					startTimes(PhoneBindActivity.PHONE_BIND);
				}
				
				@Override
				public void cancelCallback() {
					mController.setToken("");
				}
			});
		}
		if(status.equals("3")){
			ToastUtil.showToast("token值错误");
		}
	}
	
	
	// 倒计时
	public void startTimes(final int type){
		timer = new Timer();
		seconds = 60;
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if(seconds == 0){
							timer.cancel();
							tv_getcode.setText("获取验证码");
							tv_getcode.setClickable(true);
							// Replaces the activity's own click handler. It uses the type captured
							// by startTimes: REGIST calls analyseMobile and every other type calls
							// getCode.
							tv_getcode.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									phone = et_phone.getText().toString();
									if(!mController.checkAlertPhone(phone))
										return;
									if(type != REGIST)
										mController.getCode(accountType, phone);
									else
										mController.analyseMobile(phone);
								}
							});
						}else if(seconds > 0){
							tv_getcode.setText(seconds-1+"秒后重发");
							tv_getcode.setClickable(false);
						}
						seconds--;
					}
				});
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no more ticks are posted to this activity's views after destroy.
		if(timer != null)
			timer.cancel();
		mController.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * Exposes the code button so other objects can change its text or clickability.
	 */
	public TextView getTvGetcode() {
		return tv_getcode;
	}

	
}
