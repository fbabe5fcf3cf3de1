/*
 * Screen where the user types the SMS code sent to the number passed in the "phone" extra.
 * initContent binds the views, shows that number in the tip, wires the next button to
 * controller.postLogin with the number and typed code, and starts the resend countdown. afterInit
 * then asks the controller to send the code. The countdown ticks on a Timer thread but changes
 * tv_time only through handler, lowering its "Ns" text once a second. At zero it turns tv_time
 * into a resend button that requests a new code and restarts from 60s.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.module.userModule.controller.ValidateDynamicController;
import com.renlavan.xunbaozl.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证码Activity
 */
public class ValidateDynamicPswActivity extends BaseActivity {
	//提示文本
	private TextView tv_tip=null;
	//验证码输入框
	private EditText et_code=null;
	//返回按钮
	private ImageView iv_back=null;
	//下一步按钮
	private TextView tv_next =null;
	//获取验证码，动态展示重发剩余时间
	private TextView tv_time = null;
	//短信验证码
	private String smsCode = "";
	//手机号
	public String tel = "";

	private Timer timer;

	//回调句柄
	private Handler handler=null;
	//页面对应的控制器
	private ValidateDynamicController controller=null;
	@Override
	public void initLayout() {
		this.setContentView(R.layout.activity_writevalidcode);
	}

	@Override
	public void initController() {
		controller = new ValidateDynamicController(this);
	}

	@Override
	public void initContent() {
		// The handler must be created here, before startTimes, because every timer tick posts
		// through it.
		handler= new Handler();
		tv_tip=(TextView)findViewById(R.id.tv_tip);
		et_code=(EditText) findViewById(R.id.et_code);
		tv_next=(TextView) findViewById(R.id.tv_next);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		tv_time = (TextView) findViewById(R.id.tv_time);
		//设置返回按钮
		setReturnView(iv_back);
		tel=getIntent().getStringExtra("phone");
		tv_tip.setText(getResources().getString(R.string.already_send)+tel);
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				smsCode = et_code.getText().toString();
				controller.postLogin(tel,smsCode);
			}
		});
		// Runs after tv_time and handler are set above, since the first tick fires immediately.
		startTimes();
	}

	@Override
	public void initData() {

	}
	@Override
	public void afterInit() {
		super.afterInit();
		controller.postValidCode();
	}
	@Override
	public void onDestroy() {
		// Stopping the timer and dropping queued tick runnables keeps any countdown code from
		// touching views after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	public void startTimes(){
		timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs off the main thread, so the view update is posted to the handler
                // created on the main thread.
                handler.post(new Runnable() {
					@Override
					public void run() {
						//更新倒计时
						String times =tv_time.getText().toString();
						// Text without an "s", such as the resend label, is skipped, so a tick
						// arriving after the count ends changes nothing.
						if(times.contains("s")){
							// Takes the number before the last "s", so "45s" parses to 45 and the
							// next text is "44s".
							String time = times.substring(0,times.lastIndexOf("s"));
							int t = Integer.parseInt(time);
							if(t==0){
								tv_time.setText("重发");
								timer.cancel();
								tv_time.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//重发后再次调接口
										Map<String,Object> paramMap = new HashMap<String,Object>();
										paramMap.put("mobile",tel);
										HttpUtils.post("https://api.app.example/v2/dynamic-pwd-sms",paramMap,ValidateDynamicPswActivity.this,801,null);
										// Removing the listener keeps further taps from sending
										// more requests while the new countdown runs.
										tv_time.setOnClickListener(null);
										// Resetting to "60s" gives the restarted timer a number to
										// parse on its first tick.
										tv_time.setText("60s");
										startTimes();

									}
								});
							}else{
								tv_time.setText(t-1+"s");
							}
						}
					}
				});
            }
        }, 0, 1000);
	}

}
