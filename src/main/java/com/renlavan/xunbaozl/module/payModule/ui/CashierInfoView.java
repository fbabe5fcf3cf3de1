/*
 * Compound view that inflates ui_cashier_info when it is constructed and shows a name and a price.
 * The fund type passed to initData is only written to the log.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.FundType;

public class CashierInfoView extends RelativeLayout {
    private static final String TAG = CashierInfoView.class.getSimpleName();

	private TextView mTvName;
	private TextView mTvPrice;
	public CashierInfoView(Context context) {
		this(context, null);
	}

	public CashierInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
        LogUtils.d(TAG, "init().");

		LayoutInflater.from(getContext()).inflate(R.layout.ui_cashier_info, this);

        mTvName = (TextView) findViewById(R.id.tvName);
        mTvPrice = (TextView) findViewById(R.id.tvPrice);
	}

	/**
	 * fundType must not be null, because getValue is called to build the log text. The name and
	 * price strings are shown exactly as given.
	 */
	public void initData(FundType fundType, String name, String price) {
        LogUtils.d(TAG,
                String.format("initData().fundType:%d\nName:%s\nPrice:%s", fundType.getValue(), name, price));
        mTvName.setText(name);
        mTvPrice.setText(price);
	}
}
