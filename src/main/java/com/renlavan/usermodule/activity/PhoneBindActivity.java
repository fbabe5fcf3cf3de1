/*
 * Runs one screen that covers four phone flows, chosen by the integer "type" extra: first-login
 * binding, registration, phone binding and auction binding. Each flow has two steps. The first
 * sends an SMS code and starts a 60-second resend countdown on tv_getcode. The second checks the
 * phone, code and password, then calls the matching server API. The fields token, bean, phone,
 * code and password carry state from one callback to the next. For example, the token returned
 * with one code request is sent with the next code request and with the first-login registration.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.PhoneBindBean;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneBindActivity extends ToolbarActivity implements View.OnClickListener ,ISynCallback {
	/**
	 * Both "%@" placeholders are replaced by the nickname of the account that already owns the
	 * phone, and the result is shown in the confirm dialog for status "2".
	 */
	private static final  String ALERT_STR="该手机已被账号[%@]绑定，确定绑定该手机会导致账号[%@]与该手机号解绑" ;
	private EditText et_phone ;
	private EditText et_validcode ;
	private EditText et_password ;
	private TextView tv_getcode;
	private Button bt_ok ;
	private TextView tv_auction_alert;
	private String mStatisticsType;

	/**
	 * Returned by the server with a code request and sent back on later code requests and on
	 * registerOk; cleared when the user cancels the rebind dialog.
	 */
	private String token="" ;
	/**
	 * Set to 4 in initData and passed as the account type to getCode, registerOk and phoneBind.
	 */
	private int accountType=0 ;
	public String phone="" ;
	public String password ="" ;
	public String code ="" ;
	public Timer timer=null;
	/**
	 * Countdown counter for startTimes; it is reset to 60 each time the timer starts and
	 * decremented once per tick.
	 */
	private int seconds=60 ;
	/**
	 * Kept from the last code response so afterCodeSuccess can read the nickname for the status
	 * "2" dialog.
	 */
	private PhoneBindBean bean = null ;
	int type;
	public static final int FIRST_LOGIN=11 ;
	public static final int REGIST=12 ;
	public static final int PHONE_BIND=13 ;
	public static final int AUCTION_BIND=14 ;
	public static void toThisActivity(Context context ,int type){
		Intent intent=new Intent(context,PhoneBindActivity.class) ;
		intent.putExtra("type",type) ;
		context.startActivity(intent);
	}
	/**
	 * The postId and statisticsType extras are added only when non-null; onBtnOkClick reads postId
	 * and initData reads statisticsType.
	 */
	public static void toThisActivity(Context context ,int type,String postId, String statisticsType){
		Intent intent=new Intent(context,PhoneBindActivity.class) ;
		intent.putExtra("type",type) ;
		if(postId!=null) {
			intent.putExtra("postId",postId) ;
		}
		if(statisticsType!=null) {
			intent.putExtra("statisticsType",statisticsType) ;
		}
		context.startActivity(intent);
	}
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_phone_bind);
	}

	@Override
	public void initUI() {

		et_phone=(EditText)findViewById(R.id.et_phone) ;
		et_validcode=(EditText)findViewById(R.id.et_validcode) ;
		et_password =(EditText)findViewById(R.id.et_password) ;
		tv_getcode=(TextView)findViewById(R.id.tv_getcode) ;
		bt_ok =(Button)findViewById(R.id.bt_ok) ;
		tv_auction_alert=(TextView)findViewById(R.id.tv_auction_alert) ;
		tv_getcode.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
	}
	/**
	 * Sets the toolbar title per flow; auction binding also records statistics step "1" and shows
	 * the auction notice.
	 */
	private void initWithType(int type) {
		switch (type) {
			case FIRST_LOGIN:
				getSupportActionBar().setTitle("手机绑定") ;
				break;
			case REGIST:
				getSupportActionBar().setTitle("注册") ;
				break;
			case AUCTION_BIND:
				getSupportActionBar().setTitle("手机绑定") ;
				StatisticsApi.regSmsCode("1",mStatisticsType,null,null, null);
				tv_auction_alert.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	@Override
	public void initData() {
		// A missing extra gives -1, which skips initWithType, so the title and auction notice stay
		// at their layout defaults.
		type= getIntent().getIntExtra("type", -1);
		mStatisticsType = getIntent().getStringExtra("statisticsType");
		if(type !=-1){
			initWithType(type) ;
		}
		accountType = 4 ;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the first-login flow gets the skip menu.
		switch (type){
			case FIRST_LOGIN:
				getMenuInflater().inflate(R.menu.menu_phonebind, menu);
				return true ;
			default:
				return super.onCreateOptionsMenu(menu) ;
		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Skipping binding tears down the existing main screen and then opens a fresh main
		// activity.
		if (id == R.id.action_skip) {
			ActivityUtils.destroyedMain();
			IntentManager.toMainActivity(PhoneBindActivity.this, true, true);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_getcode) {
			// The button is disabled before the request to block repeated taps; the invalid-phone
			// path and each request's onFinal enable it again.
			tv_getcode.setClickable(false);
			onGetCodeClick() ;
		} else if (id == R.id.bt_ok) {
			onBtnOkClick() ;
		}
	}

	private void onGetCodeClick() {
		phone = et_phone.getText().toString();
		if (!checkAlertPhone(phone)) {
			tv_getcode.setClickable(true);
			return;
		}
		switch (type) {
			case FIRST_LOGIN:
				getCode(accountType,phone) ;
				break;
			case REGIST:
				analyseMobile(phone) ;
				break;
			case PHONE_BIND:
				getCode(accountType,phone) ;
				break;
			case AUCTION_BIND:
				StatisticsApi.regSmsCode("2",mStatisticsType,null,null, null);
				getCode(accountType,phone) ;
				break;
			default:
				break;
		}
	}
	/**
	 * Used only for registration: it asks whether the number is already registered and sends a
	 * 6-digit SMS (smsType 1) only when the answer is not true.
	 */
	private void analyseMobile(final String tel) {
		if(!checkAlertPhone(tel)){
			return ;
		}
		Map<String,String> res = new HashMap<>() ;
		res.put("mobile", tel) ;
		UserApi.checkRegistered(tel, new AutoParserHttpResponseListener<Boolean>(){
			@Override
			public void onSuccess(Boolean isRegisted) {
				if(isRegisted!=null&&isRegisted){
					ToastUtil.showToast("该用户已经注册");
				}else{
					Map<String, Object> param = new HashMap<String, Object>();
					param.put("mobile", tel);
					param.put("length", 6);
					param.put("smsType", 1);
					// The request runs on the io scheduler and delivers its result on the main
					// thread, so the toasts and countdown touch views safely.
					RetrofitHelper.getApi().sendSmsByType(param)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Observer<String>() {
								@Override
								public void onCompleted() {

								}

								@Override
								public void onError(Throwable e) {
									ToastUtil.showToast("验证码发送失败");
								}

								@Override
								public void onNext(String s) {
									ToastUtil.showToast("验证码已发送");
									if (timer!=null){
										timer.cancel();
									}
									startTimes(REGIST);
								}
							});
				}
			}

			@Override
			public void onFinal() {
				super.onFinal();
				getTvGetcode().setClickable(true);
			}
		}) ;
	}
	private void onBtnOkClick() {
		// The statistics event and the stored phone, password and code are taken before
		// validation, so they are recorded even when a check below fails.
		StatisticsApi.auctionClick(2003,getIntent().getStringExtra("postId"));
		phone = et_phone.getText().toString() ;
		password = et_password.getText().toString() ;
		code= et_validcode.getText().toString() ;
		if(AUCTION_BIND==type){
			StatisticsApi.regSmsCode("3",mStatisticsType,code,phone, null);
		}
		// Checks run in the order phone, code, password; the first failure shows its toast and
		// stops before the progress dialog is shown.
		if(!checkAlertPhone(phone)){
			return ;
		}
		if(!checkAlertCode(code)){
			return ;
		}
		if(!checkAlertPasswd(password)){
			return ;
		}
		// Shown here and dismissed in the onFinal of registerOk, of registerVerify inside regist,
		// or of phoneBind.
		getProgressDialog().show(true);
		switch (type) {
			case FIRST_LOGIN:
				registerOk(accountType,phone,code,CodeUtils.getMD5Str(password)) ;
				break;
			case REGIST:
				Map<String,Object> res = new HashMap<String,Object>() ;
				res.put("phone", phone) ;
				res.put("password", password) ;
				res.put("code", code) ;
				// Registration receives the plain password; it is hashed with MD5 only later, in
				// postMsg, for login.
				regist(res);
				StatisticsApi.registerUser(4);
				break;
			case PHONE_BIND:
			case AUCTION_BIND:
				SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE) ;
				// An empty openid is sent when none was saved, and userId stays null when no
				// UserService is registered.
				String openid = prefs.getString("openid","") ;
				String userId = null ;
				UserService userService = serviceLocator.getInstance(UserService.class) ;
				if(userService!=null){
					userId = userService.getCurrentUserId() ;
				}
				RenlaVanApi.phoneBind(accountType, openid, userId, phone, CodeUtils.getMD5Str(password), code, new AutoParserHttpResponseListener<Boolean>(){
					@Override
					public void onSuccess(Boolean obj) {
						// Statistics step "5" carries "1" on a parsed success and "0" on a network
						// error or failed response.
						StatisticsApi.regSmsCode("5",mStatisticsType,null,null, "1");
						bindResult(obj) ;
					}

					@Override
					public void onErrorResponse(VolleyError e) {
						StatisticsApi.regSmsCode("5",mStatisticsType,null,null, "0");
						super.onErrorResponse(e);
					}

					@Override
					public void onFailed(ResponseMessageBean response) {
						StatisticsApi.regSmsCode("5",mStatisticsType,null,null, "0");
						super.onFailed(response);
					}

					@Override
					public void onFinal() {
						super.onFinal();
						getProgressDialog().dismiss();
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * The bean's token replaces the stored token only when non-null; afterCodeSuccess then acts on
	 * the returned status.
	 */
	public void getCode(int aType,String mobile) {
		UserApi.sendBindUserCode(mobile, aType, token, new AutoParserHttpResponseListener<PhoneBindBean>() {
			@Override
			public void onSuccess(PhoneBindBean bean) {
				if(bean!=null) {
					PhoneBindActivity.this.bean = bean ;
					if(PhoneBindActivity.this.bean.token !=null){
						token = PhoneBindActivity.this.bean.token ;
					}
					afterCodeSuccess(bean.status);
				}
			}

			@Override
			public void onFinal() {
				super.onFinal();
				getTvGetcode().setClickable(true);
			}
		});
	}

	/**
	 * The password argument is already MD5-hashed by the caller; on success the user is saved when
	 * present and the login-state change is broadcast.
	 */
	public void registerOk(int aType,String mobile,String authcode,String password) {
		UserApi.registerBindUser(aType, mobile, authcode, password, token, new AutoParserHttpResponseListener<UserInfo>() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				if(userInfo != null) {
					UserService userService = serviceLocator.getInstance(UserService.class);
					if (userService != null) {
						userService.saveUser(userInfo);
					}
				}
				uiHandler.postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
				ActivityUtils.afterToLogin();
			}

			@Override
			public void onFinal() {
				super.onFinal();
				getProgressDialog().dismiss();
			}
		});
	}
	/**
	 * Validates the map values again, then asks the server to verify the phone and code before any
	 * account is created.
	 */
	public void regist(Map<String, Object> res) {
		final String phone = (String) res.get("phone") ;
		if(!checkAlertPhone(phone)){
			return ;
		}
		String code = (String) res.get("code") ;
		if(!checkAlertCode(code)){
			return ;
		}
		String password = (String) res.get("password") ;
		if(!checkAlertPasswd(password)){
			return ;
		}

		RenlaVanApi.registerVerify(phone, code, new AutoParserHttpResponseListener<Boolean>(){
			@Override
			public void onSuccess(Boolean aBoolean) {
				messagerWiteVerify(aBoolean);
			}

			@Override
			public void onFinal() {
				super.onFinal();
				getProgressDialog().dismiss();
			}
		}) ;
	}

	/**
	 * Reads the phone, code and password fields set by onBtnOkClick, not the map passed to regist;
	 * a null or false verification stops here.
	 */
	private void messagerWiteVerify(Boolean verify){
		if(verify ==null||!verify){
			return ;
		}
		if(!checkAlertPasswd(password)){
			return ;
		}
		UserApi.registerCreate(phone, code, password, new AutoParserHttpResponseListener<UserInfo>(){
			@Override
			public void onSuccess(UserInfo user) {
				if(user!=null) {
					StatisticsApi.registerUser(4);
					postMsg(phone, password);
				}
			}
		}) ;
	}

	/**
	 * Clears any stored user before logging in with the new account; a device token is sent only
	 * when one is stored.
	 */
	public void postMsg(final String phone, String password) {
		Map<String , Object> paramMap = new HashMap<String , Object>() ;
		paramMap.put("u", phone) ;
		paramMap.put("p", CodeUtils.getMD5Str(password)) ;
		String deviceToken = SharePerferenceHelper.getDeviceToken();
		if (!StringUtils.isEmpty(deviceToken)) {
			paramMap.put("deviceToken", deviceToken);
		}
		paramMap.put("deviceType", "Android");
		paramMap.put("version", ApkUtils.getVersion(this));
		final UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class) ;
		userService.removeUserInfo();
		UserApi.login(paramMap, new AutoParserHttpResponseListener<UserInfo>(){
			@Override
			public void onSuccess(UserInfo userInfo) {
				// The new user is registered with the service locator, made current and saved, and
				// the phone is stored before navigation continues.
				PhoneBindActivity.this.serviceLocator.register(userInfo) ;
				userService.setCurrentUser(userInfo);
				userService.saveUser();
				userService.saveUserPhone(phone);
				uiHandler.postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
				ActivityUtils.afterToLogin();
			}
		}) ;

	}
	/**
	 * Returns true only for a non-empty value accepted by StringUtils.isSmsCode; each failure
	 * shows its own toast.
	 */
	public boolean checkAlertCode(String code) {
		if(StringUtils.isEmpty(code)){
			ToastUtil.showToast("请输入验证码");
		}else{
			if(!StringUtils.isSmsCode(code)){
				ToastUtil.showToast("请输入正确的验证码");
			}else{
				return true ;
			}
		}
		return false ;
	}

	/**
	 * Only emptiness and a minimum of 6 characters are checked; for example "12345" fails and
	 * "123456" passes.
	 */
	public boolean checkAlertPasswd(String password) {
		if(StringUtils.isEmpty(password)){
			ToastUtil.showToast("密码不能为空");
		}else{
			int length = password.length() ;
			if(length<6){
				ToastUtil.showToast("密码长度不能少于6位");
			}else{
				return true ;
			}
		}
		return false ;
	}


	/**
	 * Returns true only when StringUtils.isMobileNO accepts the number.
	 */
	public boolean checkAlertPhone(String phone) {
		if(StringUtils.isEmpty(phone)){
			ToastUtil.showToast("请先输入手机号码");
		}else{
			if(!StringUtils.isMobileNO(phone)){
				ToastUtil.showToast("请输入正确的手机号码");
				return false ;
			}else{
				return true ;
			}
		}
		return false ;
	}

	/**
	 * A null result means no usable answer, false means the phone is already bound, and true means
	 * success.
	 */
	private void bindResult(Boolean bound){
		if(bound==null){
			ToastUtil.showToast("绑定失败");
		}else{
			if(!bound){
				ToastUtil.showToast("手机号已被绑定");
			}else{
				ToastUtil.showToast("绑定成功");
				if(type == AUCTION_BIND){
					returnAuctionPost();
				}else {
					AccountBindActivity.toThisActivity(this);
				}
			}
		}
	}

	/**
	 * Marks the in-memory current user as phone-bound so the previous screen sees the change, then
	 * closes this screen.
	 */
	private void returnAuctionPost(){
		UserService userService = serviceLocator.getInstance(UserService.class);
		UserInfo userInfo = userService.getCurrentUser();
		if (null!=userInfo){
			userInfo.setIsBindPhone(true);
		}
		finish();
	}

	/**
	 * Status "0" means already bound, "1" means the code was sent, "2" means the phone belongs to
	 * another account and needs confirmation, and "3" means the token was rejected.
	 */
	public void afterCodeSuccess(String status) {
		if(status.equals("0")){
			ToastUtil.showToast("此手机号已被绑定");
		}
		if(status.equals("1")){
			ToastUtil.showToast("验证码已发送");
			startTimes(type);
		}

		if(status.equals("2")){
			String alertStr = new String(ALERT_STR) ;
			alertStr = alertStr.replace("%@", bean.nickname) ;
			DialogUtils.showConfirmDialog(alertStr, this, new DialogCallBack() {
				@Override
				public void okCallback() {
					// Confirming requests the code again, now carrying the token from the last
					// response, and starts the countdown.
					getCode(accountType,phone) ;
					startTimes(PHONE_BIND);
				}

				@Override
				public void cancelCallback() {
					token ="" ;
				}
			}) ;
		}
		if(status.equals("3")){
			ToastUtil.showToast("token值错误");
		}

	}

	/**
	 * Any running timer is cancelled first so two countdowns never tick at once.
	 */
	public void startTimes(final int type){
		if(timer!=null){
			timer.cancel();
		}
		timer = new Timer() ;
		seconds=60 ;
		// Ticks run every 1000 ms starting at once, on a timer thread, so each one posts its work
		// to uiHandler. With seconds at 60 the first tick shows 59 and the tick at 1 shows 0. At 0
		// the timer stops and the button is restored, so the countdown takes about 61 ticks.
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if(seconds==0){
							timer.cancel();
							tv_getcode.setText("获取验证码");
							tv_getcode.setClickable(true);
							// Replaces the activity as listener with one that calls onGetCodeClick
							// directly.
							tv_getcode.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onGetCodeClick() ;
								}
							});
						}else if(seconds>0) {
							tv_getcode.setText((seconds - 1) + "秒后重发");
							tv_getcode.setClickable(false);
						}
						seconds -- ;
					}
				});
			}
		},0, 1000) ;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no further ticks post work for views of a destroyed screen.
		if(timer!=null){
			timer.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		if(AUCTION_BIND==type){
			// Statistics step "4" records leaving the auction binding flow with the back button.
			StatisticsApi.regSmsCode("4",mStatisticsType,null,null, null);
		}
		super.onBackPressed();
	}

	/**
	 * Used by the anonymous response listeners to re-enable the button in their onFinal.
	 */
	public TextView getTvGetcode() {
		return tv_getcode;
	}
}
