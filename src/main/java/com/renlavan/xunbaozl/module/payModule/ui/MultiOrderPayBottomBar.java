/*
 * Shows a total price and a confirm button for paying several orders at once. A tap disables and
 * grays the button before it reports to the listener. Only setTotalPrice makes the button
 * clickable again, so the host must call it after handling a click if the user may retry.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.xunbaozl.R;

public class MultiOrderPayBottomBar extends FrameLayout {

	public MultiOrderPayBottomBar(Context context) {
		super(context);
		init();
	}

	public MultiOrderPayBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.ui_multi_pay_okbar, this);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		tv_price_bottom = (TextView) findViewById(R.id.tv_price_bottom);
		// The listener field is read at tap time, so a listener set after init still gets the
		// click.
		bt_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bt_ok.setClickable(false);
				bt_ok.setBackgroundResource(R.color.gray_level_6);
				if (onOkClickListener != null) {
					onOkClickListener.okClick(bt_ok);
				}
			}
		});
	}
	
	public void setTotalPrice(double price){
		// An exact zero shows 0.00 and leaves the button gray and unclickable. Any other value,
		// negative included, makes it clickable.
		if (price == 0) {
			bt_ok.setClickable(false);
			tv_price_bottom.setText("0.00");
			bt_ok.setBackgroundResource(R.color.gray_level_6);
		}else {
			bt_ok.setBackgroundResource(R.drawable.layout_main_selected);
			tv_price_bottom.setText(PriceUtils.getDisplayPrice(price));
			bt_ok.setClickable(true);
		}
	}

	private Button bt_ok;
	private TextView tv_price_bottom;
	private MultiOrderPayBottomBar.OnOkClickListener onOkClickListener;
	
	public interface OnOkClickListener{
		public void okClick(View view);
	}

	public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
		this.onOkClickListener = onOkClickListener;
	}
	
}
