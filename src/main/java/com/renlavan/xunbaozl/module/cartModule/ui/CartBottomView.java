/*
 * Shows the cart's footer: a select-all check icon, the total price and a checkout button, all
 * inflated from view_cart_bottom. A tap on the check icon, or anywhere else on the footer, flips
 * the select-all state and reports it through OnCheckChangeListener. setCheck and setPrice let the
 * owner push state in without any callback. The checkout button sends CartHelper's sync data to
 * the server and, on success, opens the multi-item order screen.
 */
package com.renlavan.xunbaozl.module.cartModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.helper.CartHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartBottomView extends FrameLayout implements View.OnClickListener{

	private TextView tv_totalprice;
	private ImageView iv_check;
	private Button bt_calculate;
	/**
	 * Select-all state. It changes only through toggleCheck, which notifies the listener, and
	 * setCheck, which does not.
	 */
	private boolean isSelected;
	private OnCheckChangeListener onCheckChangeListener;
	
	public CartBottomView(Context context) {
		super(context);
		init();
	}
	

	public CartBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_cart_bottom, this);
		tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
		iv_check = (ImageView) findViewById(R.id.iv_check);
		bt_calculate = (Button) findViewById(R.id.bt_calculate);
		iv_check.setOnClickListener(this);
		bt_calculate.setOnClickListener(this);
		// The footer itself is also a click target, and onClick's default branch treats such a tap
		// like a tap on the check icon.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_calculate:
			endCalc();
			break;
		case R.id.iv_check:
			toggleCheck();
			break;
		default:
			toggleCheck();
			break;
		}
	}

	/**
	 * Checkout needs at least one item selected according to CartHelper; otherwise only a toast is
	 * shown. The request runs on an IO thread and its callbacks run on the main thread. The
	 * context must be a BaseActivity, because every callback casts it to show or hide progress.
	 */
	private void endCalc() {
		if(CartHelper.hasSelectOne()) {
			RetrofitHelper.getApi().editShoppingCart(CartHelper.getSyncCartData())
		    .subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
		    .subscribe(new Subscriber<String>(){

				@Override
				public void onStart() {
					super.onStart();
					((BaseActivity)getContext()).showProgress();
				}

				@Override
				public void onCompleted() {
					// Edit flags are cleared only here, after a successful request, so a failed
					// checkout leaves them unchanged.
					CartHelper.resetEditStatus();
					((BaseActivity)getContext()).hideProgress();
				}

				@Override
				public void onError(Throwable e) {
					((BaseActivity)getContext()).hideProgress();
					ToastUtil.showToast("结算失败，请稍后重试");
				}
				
				@Override
				public void onNext(String s) {
					IntentManager.toMultiCheckOrderActivity(getContext(), true, null);
				}
		    	
		    });
		} else {
			ToastUtil.showToast("请选择商品");
		}
	}
	
	protected void toggleCheck() {
		isSelected = !isSelected;
		if(isSelected) {
			iv_check.setImageResource(R.drawable.cart_check);
		} else {
			iv_check.setImageResource(R.drawable.cart_uncheck);
		}
		if(onCheckChangeListener != null) {
			onCheckChangeListener.onCheckChange(isSelected);
		}
	}

	/**
	 * Sets the icon and state without calling the listener, so the owner can sync select-all from
	 * item changes without getting a callback back.
	 */
	public void setCheck(boolean isCheckAll) {
		isSelected = isCheckAll;
		if(isSelected) {
			iv_check.setImageResource(R.drawable.cart_check);
		} else {
			iv_check.setImageResource(R.drawable.cart_uncheck);
		}
	}

	public void setPrice(double totalPrice) {
		tv_totalprice.setText(PriceUtils.getDisplayPrice(totalPrice));
	}

	public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
		this.onCheckChangeListener = onCheckChangeListener;
	}
	
	public interface OnCheckChangeListener{
		void onCheckChange(boolean isSelected);
	}
	
}
