/*
 * A payment picker view that lets the user choose one of three rows: Alipay, WeChat or the wallet.
 * The constructor inflates the layout and shows Alipay as checked. initData then sets the wallet
 * row's label, visibility and status, and picks the default row by calling onClick directly. Each
 * onClick stores the chosen PayType, swaps the check icons and reports the choice to the listener.
 * changeWalletView only moves the wallet check icon when initData was given SELECTED, so call
 * order matters: initData stores the status before any simulated click reads it.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.constant.PayType;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

public class PaySelectorView extends LinearLayout implements View.OnClickListener {
	private static final String TAG = PaySelectorView.class.getSimpleName();
	/**
	 * 支付方式选择的监听接口。
	 */
	public interface PaySelectorLinster {
		public void onSelected(PayType payType);
	}

	/**
	 * 钱包状态的枚举类型。
	 * 
	 */
	public enum WalletStatus {
		/**
		 * 选择钱包。
		 */
		SELECTED,
		/**
		 * 未选择钱包。
		 */
		UNSELECTED,
		/**
		 * 钱包不显示。
		 */
		GONE,
		/**
		 * 钱包禁用。
		 */
		DISABLE
	}

	private RelativeLayout rl_alipay;
	private RelativeLayout rl_wechat;
	private ImageView iv_alipay_check;
	private ImageView iv_wechat_check;
	private PaySelectorLinster mSelectorLinster;
	/**
	 * Starts as ALIPAY to match the icons set in init, so getPayType is meaningful before any
	 * click.
	 */
	private PayType mPayType = PayType.ALIPAY;
	private RelativeLayout rl_wallet;
	private ImageView iv_wallet;
	private TextView tv_wallet;
	private ImageView iv_wallet_check;

	/**
	 * Set only by initData and read by changeWalletView. It stays GONE until initData runs.
	 */
	private WalletStatus mWalletStatus = WalletStatus.GONE;

	public PaySelectorView(Context context) {
		this(context, null);
	}

	/**
	 * Inflation and listener wiring happen here, so every view field is non-null once construction
	 * ends.
	 */
	public PaySelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		initView();
		rl_alipay.setOnClickListener(this);
		rl_wechat.setOnClickListener(this);
		rl_wallet.setOnClickListener(this);
		iv_alipay_check.setImageResource(R.drawable.ic_selected);
		iv_wechat_check.setImageResource(R.drawable.pay_uncheck);
	}

	private void initView() {
		// Inflates into this view and attaches the result, which is why the findViewById calls
		// below can find the children.
		inflate(getContext(), R.layout.ui_pay_view, this);
		iv_alipay_check = (ImageView) findViewById(R.id.iv_alipay_check);
		rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
		iv_wechat_check = (ImageView) findViewById(R.id.iv_wechat_check);
		rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
		rl_wallet = (RelativeLayout) findViewById(R.id.rl_wallet);
		iv_wallet = (ImageView) findViewById(R.id.iv_wallet);
		tv_wallet = (TextView) findViewById(R.id.tv_wallet);
		iv_wallet_check = (ImageView) findViewById(R.id.iv_wallet_check);
	}

	/**
	 * 初始化数据。
	 * 
	 * @param walletStatus
	 *            钱包状态。
	 * @param totalMoney
	 *            可用余额。
	 */
	public void initData(WalletStatus walletStatus, String totalMoney) {
		// walletStatus must not be null, because name() and the switch below both dereference it.
		LogUtils.d(TAG, String.format("initData(WalletStatus:%s,Money:%s).", walletStatus.name(), totalMoney));
		// A null or empty balance falls back to "0". For example, null produces the label 钱包余额支付
		// (余额为¥0).
		String money = StringUtils.isEmpty(totalMoney) ? "0" : totalMoney;
		tv_wallet.setText(String.format("钱包余额支付 (余额为¥%s)", money));
		// Stored before the simulated clicks below, because changeWalletView reads it to decide
		// whether the wallet icon may change.
		mWalletStatus = walletStatus;
		switch (walletStatus) {
		case GONE:
			rl_wallet.setVisibility(GONE);
			// Calling onClick here fires the listener immediately. A listener set after initData
			// does not hear about this first choice.
			onClick(rl_alipay);
			break;
		case SELECTED:
			rl_wallet.setVisibility(VISIBLE);
			onClick(rl_wallet);
			break;
		// Both UNSELECTED and DISABLE land here. The wallet row is shown, Alipay is selected
		// first, then the wallet row is greyed and made unclickable.
		default:
			rl_wallet.setVisibility(VISIBLE);
			onClick(rl_alipay);
			setWalletViewDisable();

			break;
		}
	}

	@Override
	public void onClick(View view) {
		// An unknown view id leaves mPayType as it was, but the listener below is still notified
		// with that value.
		switch (view.getId()) {
		case R.id.rl_alipay:
			mPayType = PayType.ALIPAY;
			iv_alipay_check.setImageResource(R.drawable.ic_selected);
			iv_wechat_check.setImageResource(R.drawable.pay_uncheck);
			changeWalletView(WalletStatus.UNSELECTED);
			break;
		case R.id.rl_wechat:
			mPayType = PayType.WECHAT;
			iv_alipay_check.setImageResource(R.drawable.pay_uncheck);
			iv_wechat_check.setImageResource(R.drawable.ic_selected);
			changeWalletView(WalletStatus.UNSELECTED);
			break;
		case R.id.rl_wallet:
			mPayType = PayType.WALLET;
			iv_alipay_check.setImageResource(R.drawable.pay_uncheck);
			iv_wechat_check.setImageResource(R.drawable.pay_uncheck);
			changeWalletView(WalletStatus.SELECTED);
			break;
		default:
			break;
		}
		// The listener fires on every click, including a repeat click on the option that is
		// already chosen.
		if (mSelectorLinster != null) {
			mSelectorLinster.onSelected(mPayType);
		} else {
			LogUtils.e(TAG, "mSelectedLinster is null.");
		}
	}

	/**
	 * 改变钱包显示。
	 * 
	 * @param mewStatus
	 *            钱包状态。
	 */
	private void changeWalletView(WalletStatus mewStatus) {
		// The wallet icon moves only when initData was given SELECTED. In every other status this
		// method leaves the icon as it is.
		boolean isDisable = mWalletStatus == WalletStatus.SELECTED;
		if (isDisable) {
			if (mewStatus == WalletStatus.SELECTED) {
				iv_wallet_check.setImageResource(R.drawable.ic_selected);
			} else {
				iv_wallet_check.setImageResource(R.drawable.pay_uncheck);
			}
		}
	}

	/**
	 * Turning off clicks keeps touches on the wallet row from reaching onClick. Callers in
	 * initData select Alipay before calling this.
	 */
	private void setWalletViewDisable() {
		rl_wallet.setClickable(false);
		iv_wallet_check.setImageResource(R.drawable.pay_uncheck);
		tv_wallet.setTextColor(Color.parseColor("#999999"));
		iv_wallet.setImageResource(R.drawable.ic_wallet_unselected);
	}

	public PayType getPayType() {
		return mPayType;
	}

	public PaySelectorLinster getSelectorLinster() {
		return mSelectorLinster;
	}

	public void setSelectorLinster(PaySelectorLinster selectedLinster) {
		this.mSelectorLinster = selectedLinster;
	}
}
