/*
 * Shows the shop deposit state and lets the user either pay it or apply to unfreeze it. initData
 * asks the presenter for the status, and the presenter answers through initWithData with an amount
 * string and a status code. That call fills the views and also binds the button's action for that
 * status. A confirmed unfreeze request goes back to the presenter, whose afterSuccess callback
 * opens the success screen as type 7.
 */
package com.renlavan.walletmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.iview.ShopDepositView;
import com.renlavan.walletmodule.presenter.ShopDepositPresenter;

import rx.functions.Action1;

public class ShopDepositActivity extends
		PresenterActivity<ShopDepositPresenter> implements ShopDepositView {

	
	private Button btn;
	private TextView tv_title;
	private TextView tv_money;
	private TextView tv_alert;
	private LinearLayout ll_ok;
	
	
	public static void toThisActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context,ShopDepositActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public ShopDepositPresenter createPresenter() {
		return new ShopDepositPresenter();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_shopdeposit);

	}

	@Override
	protected void initUI() {
		btn = (Button) findViewById(R.id.btn);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		ll_ok= (LinearLayout) findViewById(R.id.ll_ok);
	}
	
	@Override
	protected void initData() {
		mPresenter.getFreezeFundStatus();
	}

	
	@Override
	public void initWithData(String money, Integer status) {
		// Status 0 asks for payment, 1 shows the frozen amount with an unfreeze button, and 2
		// hides the button row and shows the formatted alert; other values leave the views
		// unchanged.
		switch (status) {
		case 0:
			tv_money.setText("¥"+money);
			tv_title.setText("需缴纳");
			btn.setText("缴纳");
			break;
		case 1:
			tv_money.setText("¥"+money);
			tv_title.setText("已冻结");
			btn.setText("申请解冻");
			break;
		case 2:
			ll_ok.setVisibility(View.GONE);
			tv_alert.setVisibility(View.VISIBLE);
			tv_alert.setText(String.format(getString(R.string.shop_deposit_alert), money));
			break;
		default:
			break;
	}
	
	// Subscribed here rather than in initData because the action depends on the status and money
	// given to this call.
	RxView.clicks(btn).subscribe(new Action1<Void>() {
	    @Override
	    public void call(Void aVoid) {
	    	if(status == 0){
	    		try {
                    // The cashier receives 100 times the parsed amount, e.g. "50" gives 5000; text
                    // that does not parse, such as "50.00", throws, is only logged, and the click
                    // has no effect.
                    int moneyInt = Integer.parseInt(money);
                    // 跳转到收银台
                   IntentManager.toCashierActivity(ShopDepositActivity.this, 2, (moneyInt*100));
                } catch (Exception e) {
                    e.printStackTrace();
                }
	    	}else if(status == 1){
	    		String alertStr = getResources().getString(R.string.free_money_alert);
	            // The unfreeze request is sent only after the user confirms; cancelling does
	            // nothing.
	            DialogUtils.showConfirmDialog(alertStr, ShopDepositActivity.this, new DialogCallBack() {
	                @Override
	                public void okCallback() {
	                	mPresenter.applyFreezeFundStatus();
	                }

	                @Override
	                public void cancelCallback() {
	                }
	            });
	    		
	    	}
	    }
	});
	
	}

	@Override
	public void afterSuccess(String money) {
		PaySuccessActivity.toThisActivity(ShopDepositActivity.this, 7, money, null);
	}

	



}
