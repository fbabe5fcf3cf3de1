/*
 * Collects an SMS code and a new password for a phone number and submits them with the phone
 * through ForgetPasswordController.postLogin. The number comes from the "phone" intent extra, and
 * the controller requests a code for it on start. A one-second Timer counts a toolbar menu label
 * down from 60s to 0s, then switches it to a resend text; tapping the item then requests a new
 * code and restarts the countdown. The label lives in rightText and reaches the menu through
 * invalidateOptionsMenu and onPrepareOptionsMenu.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.controller.ForgetPasswordController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：忘记密码</br>
 */
public class ForgetPasswordActivity extends ToolbarActivity {

    private TextView tv_tip = null;
    private EditText et_code = null;
    private EditText et_pwd = null;
    private Button btn_login = null;
    private String smsCode = "";
    public String phone = "";
    private Handler handler = null;
    private Timer timer;
    private ForgetPasswordController controller = null;
    /**
     * A label containing "s" is parsed as seconds left, while any other text stops the countdown
     * logic and, if it equals the resend text, enables resending.
     */
    private String rightText = "60s";

    /**
     * 启动本类页面
     * @param context
     */
    public static void toThisActivity(Context context, String phone){
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("phone",phone);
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
        // The controller must exist before initData, which uses it to request the code. The
        // Handler created next binds to this thread's looper so timer ticks can be posted back to
        // it.
        initController();
        handler = new Handler();

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        et_code = (EditText)findViewById(R.id.et_code);
        et_pwd = (EditText)findViewById(R.id.et_pwd);
        btn_login = (Button)findViewById(R.id.btn_login);

    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
        // A missing or invalid number skips the code request, but afterInit still runs, so the tip
        // text and countdown appear anyway.
        if(StringUtils.isMobileNO(phone)) {
            controller.postValidCode(phone);
        }
        afterInit();
    }

    public void afterInit() {

        tv_tip.setText(getResources().getString(R.string.already_send) + " " + phone);

        btn_login.setOnClickListener(new View.OnClickListener() {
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
        timer = new Timer();
        // Runs on the Timer's background thread with no initial delay, and each tick posts to the
        // handler so the label and menu change on the handler's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String times = rightText;
                        if (times.contains("s")) {
                            // The number is the text before the last "s", so "60s" gives 60 and
                            // the first tick shows "59s". After 60 ticks the label reads "0s", and
                            // the next tick sets the resend text and cancels the timer.
                            String time = times.substring(0, times.lastIndexOf("s"));
                            int seconds = Integer.parseInt(time);
                            if (seconds == 0) {
                                setRightText("重发");//取消定时器
                                timer.cancel();
                            } else {
                                setRightText(seconds - 1 + "s");
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Reached only once the label equals the resend text, which is set in the same step that
     * cancels the old timer, so the new timer does not overlap it.
     */
    private void rightClick() {
        controller.postValidCode(phone);
        setRightText("60s");
        startTimes();
    }


    private void setRightText(String text) {
        rightText = text;
        // Invalidating makes the framework call onPrepareOptionsMenu, which copies rightText into
        // the first menu item.
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and clearing posted runnables keeps pending ticks from touching the
        // menu after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!StringUtils.isEmpty(rightText)) {
            menu.getItem(0).setTitle(rightText);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forgetpwd, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_resend) {
            // Taps during the countdown are ignored; only the resend label triggers a new code.
            if (StringUtils.equals("重发", rightText)) {
                rightClick();
            }
        }

        return true;
    }
}
