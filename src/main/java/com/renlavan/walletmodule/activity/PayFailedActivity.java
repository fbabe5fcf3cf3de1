/*
 * Shows the failure screen for a wallet operation. A caller launches it through toThisActivity
 * with an operation type, an optional error code and an order number, and initData reads those
 * extras back to set the action bar title, the message text, the error alert and which button row
 * is visible. Every button press and the action bar home item is passed to PayResultIntentHelper
 * with the stored type, a button kind and the order number, so the navigation after a failure is
 * decided there and not here.
 */
package com.renlavan.walletmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.walletmodule.PayResultIntentHelper;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.iview.PayFailedView;
import com.renlavan.walletmodule.presenter.PayFailedPresenter;

public class PayFailedActivity extends PresenterActivity<PayFailedPresenter> implements PayFailedView,View.OnClickListener {

	
	private TextView tv_content;
	private TextView tv_alert;
	private Button bt_right;
	private Button bt_ok;
	private Button bt_left;
	// 页面类型：1=>众筹 2=>退款 3=>充值 4=>店铺保证金  5=>拍卖保证金
	private int actionType;
	private LinearLayout ll_btn;
	/**
	 * Passed unchanged to the helper on every click; it stays null when the caller passed no order
	 * number.
	 */
	private String mOrderNum;
	/**
	 * Created in initLayout and shared by both click paths to decide where the user goes next.
	 */
	private PayResultIntentHelper mIntentHelper;

	public static void toThisActivity(Context context , int type,String orderNum){
		// Overload without an error code: -1 keeps the error alert hidden in initData.
		toThisActivity(context, type, -1, orderNum);
	}
	public static void toThisActivity(Context context , int type, int errorCode,String orderNum) {
		Intent intent = new Intent();
		intent.setClass(context, PayFailedActivity.class);
		// These extra keys must match the ones read back in initData.
		intent.putExtra("type", type);
		intent.putExtra("errorCode", errorCode);
		intent.putExtra("ORDERNUM", orderNum);
		context.startActivity(intent);
	}

	@Override
	public PayFailedPresenter createPresenter() {
		return new PayFailedPresenter();
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_payfailed);
		mIntentHelper = new PayResultIntentHelper(this);
	}

	@Override
	protected void initUI() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		bt_left = (Button) findViewById(R.id.bt_left);
		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		bt_right = (Button) findViewById(R.id.bt_right);
		
		bt_ok.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		bt_left.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		actionType = getIntent().getIntExtra("type", 0);
		//若出现未捕获到的错误类型
		int errorCode = getIntent().getIntExtra("errorCode",-1);
		// Only non-negative codes are shown, so the default -1 keeps the alert hidden while a code
		// of 0 still shows it.
		if(errorCode>=0){
			tv_alert.setText("错误码:\n"+errorCode+",请将错误码告知客服。");
			tv_alert.setVisibility(View.VISIBLE);
		}
		mOrderNum= getIntent().getStringExtra("ORDERNUM");
        switch (actionType) {
		case 1:
			getSupportActionBar().setTitle("众筹");
			tv_content.setText("认购失败");
			break;
		case 2:
			getSupportActionBar().setTitle("退款");
			tv_content.setText("退款失败");
			break;
		case 3:
			getSupportActionBar().setTitle("充值");
			tv_content.setText("充值失败");
			break;
		case 4:
			getSupportActionBar().setTitle("店铺保证金");
			tv_content.setText("缴纳失败");
			break;
		case 5:
			getSupportActionBar().setTitle("拍卖保证金");
			tv_content.setText("缴纳失败");
			break;
		// Types 6 to 8 hide the single OK button, show the two-button row and relabel the right
		// button; the other types keep the layout's default buttons.
		case 6:
			getSupportActionBar().setTitle("提现");
			tv_content.setText("申请失败");
			bt_right.setText("查看账单记录");
			bt_ok.setVisibility(View.GONE);
			ll_btn.setVisibility(View.VISIBLE);
			break;
		case 7:
			getSupportActionBar().setTitle("解冻申请");
			tv_content.setText("申请失败");
			bt_ok.setVisibility(View.GONE);
			bt_right.setText("查看审核记录");
			ll_btn.setVisibility(View.VISIBLE);
			break;
		case 8:
			getSupportActionBar().setTitle("消费");
			tv_content.setText("支付失败");
			bt_ok.setVisibility(View.GONE);
			ll_btn.setVisibility(View.VISIBLE);
			bt_right.setText("查看订单");
			break;
		case 9:
			getSupportActionBar().setTitle("寻玉会会员");
			tv_content.setText("会员开通失败");
			break;
		default:
			break;
		}
        // Hides the up arrow, though onOptionsItemSelected still maps a home item to the BACK
        // kind.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each button maps to its own BtnType, and all pass the same type and order number.
		if (id == R.id.bt_ok) {
			mIntentHelper.onClick(true, actionType, PayResultIntentHelper.BtnType.OK, mOrderNum);
		} else if (id == R.id.bt_left) {
			mIntentHelper.onClick(true, actionType, PayResultIntentHelper.BtnType.LEFT, mOrderNum);
		} else if (id == R.id.bt_right) {
			mIntentHelper.onClick(true, actionType, PayResultIntentHelper.BtnType.RIGHT, mOrderNum);
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case android.R.id.home: {
            mIntentHelper.onClick(true, actionType, PayResultIntentHelper.BtnType.BACK, mOrderNum);
            break;
        }
        default: {
        }
		}
		// Returns true for every item, including ones other than home, so none reaches the default
		// menu handling.
		return true;
	}

	

}
