/*
 * Shows the success screen after a wallet operation. toThisActivity packs the operation type, a
 * price string and an order number into the intent; initData reads them and afterInit sets the
 * action bar title, result text, amount line and button layout for that type. Button presses and
 * the action bar home item go to PayResultIntentHelper with the stored type and order number, and
 * the helper decides where to go next. The flow matches the failure screen, with an amount line
 * and the extra types 10 and 11 added.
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
import com.renlavan.walletmodule.iview.PaySuccessView;
import com.renlavan.walletmodule.presenter.PaySuccessPresenter;

public class PaySuccessActivity extends PresenterActivity<PaySuccessPresenter>
		implements PaySuccessView, View.OnClickListener {

	private TextView tv_price;
	private TextView tv_content;
	private TextView tv_alert;
	private Button bt_ok;
	private Button bt_left;
	private Button bt_right;
	// 页面类型：1=>众筹 2=>退款 3=>充值 4=>店铺保证金 5=>拍卖保证金 6=>提现 7=>解冻申请
	private int actionType;
	private LinearLayout ll_btn;

	/**
	 * May be null, as when the shop deposit screen reports an unfreeze request as type 7.
	 */
	private String mOrderNum;
	private PayResultIntentHelper mIntentHelper;

	public static void toThisActivity(Context context, int type, String price,
			String orderNum) {
		Intent intent = new Intent();
		intent.setClass(context, PaySuccessActivity.class);
		intent.putExtra("type", type);
		// The price is passed as a string and shown as given, with no formatting.
		intent.putExtra("PRICE", price);
		intent.putExtra("ORDERNUM", orderNum);
		context.startActivity(intent);
	}

	@Override
	public PaySuccessPresenter createPresenter() {
		return new PaySuccessPresenter();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_paysuccess);
		mIntentHelper = new PayResultIntentHelper(this);
	}

	@Override
	protected void initUI() {
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_content = (TextView) findViewById(R.id.tv_content);
		bt_ok = (Button) findViewById(R.id.bt_ok);

		bt_left = (Button) findViewById(R.id.bt_left);
		bt_right = (Button) findViewById(R.id.bt_right);
		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		bt_ok.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		bt_left.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		actionType = getIntent().getIntExtra("type", 0);
		String price = getIntent().getStringExtra("PRICE");
		mOrderNum = getIntent().getStringExtra("ORDERNUM");
		afterInit(price);
	}

	/**
	 * Types 6 to 11 switch to the two-button row and relabel the right button. Type 6 also shows
	 * the withdrawal alert and type 11 relabels the left button as well. Types 8 and 10 produce
	 * the same screen.
	 */
	private void afterInit(String price) {

		switch (actionType) {
		case 1:
			getSupportActionBar().setTitle("众筹");
			tv_content.setText("认购成功");
			break;
		case 2:
			getSupportActionBar().setTitle("退款");
			tv_content.setText("退款成功");
			break;
		case 3:
			getSupportActionBar().setTitle("充值");
			tv_content.setText("充值成功");
			break;
		case 4:
			getSupportActionBar().setTitle("店铺保证金");
			tv_content.setText("缴纳成功");
			break;
		case 5:
			getSupportActionBar().setTitle("拍卖保证金");
			tv_content.setText("缴纳成功");
			break;
		case 6:
			getSupportActionBar().setTitle("提现");
			tv_content.setText("申请成功，正在审核中…");
			bt_right.setText("查看账单记录");
			bt_ok.setVisibility(View.GONE);
			ll_btn.setVisibility(View.VISIBLE);
			tv_alert.setVisibility(View.VISIBLE);
			tv_alert.setText(getResources().getString(R.string.get_money_alert));
			break;
		case 7:
			getSupportActionBar().setTitle("解冻申请");
			tv_content.setText("申请成功");
			bt_ok.setVisibility(View.GONE);
			bt_right.setText("查看审核记录");
			ll_btn.setVisibility(View.VISIBLE);
			break;
		case 8:
			getSupportActionBar().setTitle("消费");
			tv_content.setText("支付成功");
			bt_ok.setVisibility(View.GONE);
			ll_btn.setVisibility(View.VISIBLE);
			bt_right.setText("查看订单");
			break;
		case 9:
			getSupportActionBar().setTitle("寻玉会会员");
			tv_content.setText("会员开通成功");
			bt_ok.setVisibility(View.GONE);
			ll_btn.setVisibility(View.VISIBLE);
			bt_right.setText("查看寻玉会商品");
			break;
		case 10:
			getSupportActionBar().setTitle("消费");
			tv_content.setText("支付成功");
			bt_ok.setVisibility(View.GONE);
			ll_btn.setVisibility(View.VISIBLE);
			bt_right.setText("查看订单");
			break;
		case 11:
			getSupportActionBar().setTitle("消费");
			tv_content.setText("支付成功");
			bt_ok.setVisibility(View.GONE);
			ll_btn.setVisibility(View.VISIBLE);
			bt_left.setText("返回首页");
			bt_right.setText("查看订单");
			break;
		default:
			break;
		}
		// Runs for every type, including the default; a price of "100" gives "金额：¥100", and a null
		// price is printed as "null".
		tv_price.setText("金额：¥" + price);
		// Hides the up arrow, though onOptionsItemSelected still maps a home item to the BACK
		// kind.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each button maps to its own BtnType, and all three pass the same type and order number.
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
		// Returns true for every item, so none falls through to the default menu handling.
		return true;
	}

}
