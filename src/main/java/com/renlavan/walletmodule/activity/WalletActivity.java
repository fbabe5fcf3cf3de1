/*
 * Wallet screen that shows the account balance and three item bars filled from one UserAccountVO.
 * WalletPresenter fetches the data through loadTotalMoney and delivers it back through
 * initWithData from the WalletView interface. The balance is requested both in initData and in
 * onResume. A bill action in the options menu opens the bill list.
 */
package com.renlavan.walletmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.bean.UserAccountVO;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.itembar.ExtractCashItemBar;
import com.renlavan.walletmodule.itembar.PayPwdItemBar;
import com.renlavan.walletmodule.itembar.ShopDepositItemBar;
import com.renlavan.walletmodule.iview.WalletView;
import com.renlavan.walletmodule.presenter.WalletPresenter;

public class WalletActivity extends PresenterActivity<WalletPresenter> implements WalletView {

	private ExtractCashItemBar extractCashItemBar;
	private ShopDepositItemBar shopDepositItemBar;
	private PayPwdItemBar payPwdItemBar;

	private TextView tv_money;

	/**
	 * Starts this screen from any given context with an explicit intent and no extras.
	 */
	public static void toThisActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, WalletActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_wallet);

	}

	@Override
	public WalletPresenter createPresenter() {
		return new WalletPresenter();
	}

	@Override
	protected void initUI() {
		extractCashItemBar = (ExtractCashItemBar) findViewById(R.id.extractCashItemBar);
		shopDepositItemBar = (ShopDepositItemBar) findViewById(R.id.shopDepositItemBar);
		payPwdItemBar = (PayPwdItemBar) findViewById(R.id.payPwdItemBar);
		tv_money = (TextView) findViewById(R.id.tv_money);
	}

	@Override
	protected void initData() {
		// Together with the onResume call, this requests the balance again each time the screen
		// returns to the foreground.
		mPresenter.loadTotalMoney();
	}

	@Override
	public void initWithData(UserAccountVO userAccountVO) {
		// A null result leaves the bars and balance showing their previous values. Otherwise all
		// three bars and the balance text are refreshed from the same object.
		if (userAccountVO != null) {
			extractCashItemBar.initWithData(userAccountVO);
			shopDepositItemBar.initWithData(userAccountVO);
			payPwdItemBar.initWithData(userAccountVO);
			// The amount from getMoney is shown after a ¥ sign.
			tv_money.setText("¥" + userAccountVO.getMoney());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPresenter.loadTotalMoney();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_bill, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the bill action is handled, yet true is returned for every item, so no selection
		// falls through to other handlers.
		int id = item.getItemId();

		if (id == R.id.action_bill) {
			IntentManager.toBillRecyclerActivity(this);
		}
		return true;
	}
}
