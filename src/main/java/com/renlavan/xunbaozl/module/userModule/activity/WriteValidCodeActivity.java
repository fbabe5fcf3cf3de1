/*
 * Screen where the user types the SMS code sent to the number passed in the "tel" extra.
 * initContent binds the views and shows the number in the tip. The next button sends the number
 * and typed code to controller.postSmsCodeRequest as "mobile" and "smsCode". afterInit has the
 * controller request the code with the launching intent, then starts the countdown. Each Timer
 * tick is posted to the main thread and lowers tv_time's "Ns" text by one. At zero, tv_time
 * becomes a resend button that requests a new code and restarts from 60s.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.module.userModule.controller.WriteValidCodeController;
import com.renlavan.xunbaozl.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入验证码页面
 */
public class WriteValidCodeActivity extends BaseActivity {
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
	public String smsCode = "";
	//手机号
	public String tel = "";
	//页面对应的控制器
	private WriteValidCodeController controller=null;
	//回调句柄
	private Handler handler=null;

	private Timer timer = null;

	@Override
	public void initLayout() {
		this.setContentView(R.layout.activity_writevalidcode);
	}

	@Override
	public void initController() {
		controller = new WriteValidCodeController(this);
	}

	@Override
	public void initContent() {
		// The handler is created here, before afterInit starts the timer that posts through it.
		handler= new Handler();
		tv_tip=(TextView)findViewById(R.id.tv_tip);
		et_code=(EditText) findViewById(R.id.et_code);
		tv_next=(TextView) findViewById(R.id.tv_next);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		tv_time = (TextView) findViewById(R.id.tv_time);
		//设置返回按钮
		setReturnView(iv_back);
		tel=getIntent().getStringExtra("tel");
		tv_tip.setText(getResources().getString(R.string.already_send)+tel);
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				smsCode = et_code.getText().toString();
				Map<String,Object> paramMap = new HashMap<String,Object>();
				paramMap.put("mobile",tel);
				paramMap.put("smsCode",smsCode);
				controller.postSmsCodeRequest(paramMap);
			}
		});
	}

	@Override
	public void initData() {

	}
	@Override
	public void afterInit() {
		super.afterInit();
		controller.postValidCode(getIntent());
		// Starts only after initContent has set tv_time and handler, because the first tick fires
		// at once.
		startTimes();
	}
	public void startTimes(){
		timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
					@Override
					public void run() {
						//更新倒计时
						String times =tv_time.getText().toString();
						// While the timer runs, tv_time must hold a number followed by "s"; "12s"
						// parses to 12 and becomes "11s".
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
									HttpUtils.post("https://api.app.example/v2/send-sms-code",paramMap,WriteValidCodeActivity.this,701,null);
									// Removing the listener stops repeat taps from sending more
									// requests during the new countdown.
									tv_time.setOnClickListener(null);
									// "60s" gives the restarted timer a number to parse on its
									// first tick.
									tv_time.setText("60s");
									startTimes();

								}
							});
						}else{
							tv_time.setText(t-1+"s");
						}
					}
				});
            }
        }, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer and clearing the handler's queue keeps later ticks from updating a
		// destroyed screen.
		if(timer!=null){
			timer.cancel();
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
	}

}
