/*
 * Quantity picker built on NumDialog. It reveals tv_tip, relabels tv_make with a purchase caption
 * and starts at 1. It turns the parent's addPrice and subPrice hooks into +1 and -1 steps on
 * nowNum. makePrice hands the current count to the registered OnChooseCountListener.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class ChooseCountDialog extends NumDialog {

	private int maxCount;

	public ChooseCountDialog(Context context) {
		super(context);
		init();
	}

	public ChooseCountDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {
		TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_tip.setVisibility(View.VISIBLE);
		tv_make.setText("我要购买");
		setNum(1);
	}

	/**
	 * Every change goes through here so nowNum, the shown text and ib_plus's enabled state stay in
	 * step. For example, 1 shows "1" with ib_plus disabled, and 2 enables it.
	 */
	private void setNum(int num) {
		nowNum = num;
		tv_num.setText(num + "");

		if(num <= 1)
			ib_plus.setEnabled(false);
		else
			ib_plus.setEnabled(true);

	}

	@Override
	protected void addPrice() {
		nowNum++;
		setNum(nowNum);
	}

	@Override
	protected void subPrice() {
		nowNum--;
		setNum(nowNum);
	}

	@Override
	protected void makePrice() {
		// With no listener set, confirming does nothing.
		if(onChooseCountListener != null)
			onChooseCountListener.onChooseCount(nowNum);
	}

	public void setOnChooseCountListener(
			OnChooseCountListener onChooseCountListener) {
		this.onChooseCountListener = onChooseCountListener;
	}
	private OnChooseCountListener onChooseCountListener;

	public interface OnChooseCountListener {
		public void onChooseCount(int count);
	}
}
