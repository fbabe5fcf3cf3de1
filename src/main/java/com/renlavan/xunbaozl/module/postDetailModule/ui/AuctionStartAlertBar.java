package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.xunbaozl.R;

/**
 * Bar shown above an auction that has not started yet: its start price and when bidding opens.
 */
public class AuctionStartAlertBar extends LinearLayout {

	private TextView tv_start_price;
	private TextView tv_start_time;

	public AuctionStartAlertBar(Context context) {
		super(context);
		init();
	}

	public AuctionStartAlertBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_auction_start_alertbar, this);
		tv_start_price = (TextView) findViewById(R.id.tv_start_price);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
	}

	public void initWithPriceAndTime(int startPrice, long startTime) {
		tv_start_price.setText("起拍价：¥" + startPrice);
		tv_start_time.setText(TimeUtils.getTimeStr("MM月dd日 HH:mm", startTime) + " 开拍");
	}
}
