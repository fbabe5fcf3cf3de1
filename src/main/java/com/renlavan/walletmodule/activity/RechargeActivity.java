/*
 * Collects a recharge amount and hands it to the cashier screen. The OK click is subscribed
 * through RxView in initData. The presenter first validates the text and then converts it, and
 * only after that is the cashier started with type 1 and the integer amount.
 */
package com.renlavan.walletmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.iview.RechargeView;
import com.renlavan.walletmodule.presenter.RechargePresenter;

import rx.functions.Action1;

public class RechargeActivity extends PresenterActivity<RechargePresenter>
		implements RechargeView {

	private EditText et_recharge;
	private Button bt_ok;

	public static void toThisActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, RechargeActivity.class);
		context.startActivity(intent);
	}

	@Override
	public RechargePresenter createPresenter() {
		return new RechargePresenter();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_recharge);
	}

	@Override
	protected void initUI() {
		bt_ok = (Button) findViewById(R.id.bt_ok);
		et_recharge = (EditText) findViewById(R.id.et_recharge);

	}

	@Override
	protected void initData() {
		RxView.clicks(bt_ok).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				if (mPresenter.validInfo(et_recharge.getText().toString())) {
					try{
					String rechargeMoney= et_recharge.getText().toString();
					// If the conversion throws, the catch below shows the integers-only toast and
					// the cashier is not opened.
					Integer rechargeMoneyInt = mPresenter.checkRechargeMoney(rechargeMoney);
					if(rechargeMoney!=null){
						IntentManager.toCashierActivity(RechargeActivity.this, 1, rechargeMoneyInt.intValue());
					}
					}catch(Exception ex ){
						showToast("只能输入整数哦");
					}
				}
			}
		});
	}

}
