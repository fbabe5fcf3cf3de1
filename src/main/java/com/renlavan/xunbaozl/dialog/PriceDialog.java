/*
 * Full-width bid dialog anchored at the bottom that lets the user step a price up or down from a
 * starting bid and submit it. setMinAdd must be called before setNowPrice, because the starting
 * bid is the current price plus one step; show then writes that bid to the label. The up and down
 * buttons move nowPrice by one step, the down button is disabled at the starting bid, and the
 * submit view parses the label back into a number for the listener.
 */
package com.renlavan.xunbaozl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public class PriceDialog extends Dialog implements View.OnClickListener {
	
	private TextView tv_make;
	private TextView tv_price;
	private ImageButton ib_plus;
	private ImageButton ib_add;
	private int minAdd = 1;
	private int nowPrice = 0;
	private int orignalPrice = 0;
	private OnBidPriceListener onBidPriceListener;
	private static final String Y_PREFIX = "¥";
	
	public PriceDialog(Context context) {
		super(context);
		init();
	}

	public PriceDialog(Context context, int theme) {
		super(context, theme);
		init();
	}	
	
	public void setMinAdd(int minAdd) {
		this.minAdd = minAdd;
	}
	
	public void setNowPrice(int nowPrice) {
		// For example, a current price of 100 with a step of 5 gives a starting bid of 105, which
		// also becomes the floor for the down button.
		this.nowPrice = minAdd + nowPrice;
		this.orignalPrice = minAdd + nowPrice;
	}
	
	private void init() {
		setContentView(R.layout.dialog_price);
		initLocation();
		tv_price = (TextView) findViewById(R.id.tv_price);
		ib_plus = (ImageButton) findViewById(R.id.ib_plus);
		ib_add = (ImageButton) findViewById(R.id.ib_add);
		tv_make = (TextView) findViewById(R.id.tv_make);
		ib_plus.setOnClickListener(this);
		ib_add.setOnClickListener(this);
		tv_make.setOnClickListener(this);
		// The down button starts disabled because the price begins at its floor.
		ib_plus.setEnabled(false);
	}
	
	private void initLocation() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics outMetrics = DisplayUtils.getOutMetrics();
		// Width is set to the full screen width in pixels, and the window is pinned to the bottom
		// edge.
		lp.width = outMetrics.widthPixels;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_plus:
				plusPrice();
			break;
			case R.id.ib_add:
				addPrice();
				break;
			case R.id.tv_make:
				if(onBidPriceListener != null){
					int price = -1;
					CharSequence priceStr = tv_price.getText();
					// Drops the one-character ¥ prefix written by show, addPrice and plusPrice
					// before parsing, so "¥105" gives 105.
					CharSequence sequence = priceStr.subSequence(1, priceStr.length());
					try {
						price = Integer.parseInt(sequence.toString());
						onBidPriceListener.onBid(price);
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}
	
	@Override
	public void show() {
		tv_price.setText(Y_PREFIX + nowPrice);
		super.show();
	}
	
	private void addPrice() {
		// Leaving the floor enables the down button along with the submit view.
		if (nowPrice == orignalPrice) {
			tv_make.setEnabled(true);
			ib_plus.setEnabled(true);
		}
		nowPrice += minAdd;
		tv_price.setText(Y_PREFIX + nowPrice);
	}
	
	private void plusPrice() {
		nowPrice -= minAdd;
		// Returning to the floor disables the down button again, for example when 110 minus 5
		// comes back to 105.
		if (nowPrice == orignalPrice) {
			ib_plus.setEnabled(false);
		}
		tv_price.setText(Y_PREFIX + nowPrice);
	}
	
	public void setOnBidPriceListener(OnBidPriceListener onBidPriceListener) {
		this.onBidPriceListener = onBidPriceListener;
	}
	
	public interface OnBidPriceListener {
		public void onBid(int price);
	}	
}
