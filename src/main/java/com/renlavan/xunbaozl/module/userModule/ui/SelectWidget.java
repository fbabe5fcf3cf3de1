/*
 * A three-tab selector made of text labels with underline views. onClick resets all tabs to the
 * unselected colour with hidden underlines, then highlights the clicked tab, records its index in
 * currentView and forwards the click to an optional MyOnclickListener.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class SelectWidget extends LinearLayout implements View.OnClickListener {

	/**
	 * Receives every tab click after the widget has updated its own highlight.
	 */
	public interface MyOnclickListener {
		public void onClick(View v);
	}

	private TextView tv_share = null;
	private TextView tv_collect = null;
	private TextView tv_subscription = null;

	private View line_share;
	private View line_collect;
	private View line_subscription;

	private MyOnclickListener myOnclickListener;

	/**
	 * 0 for tv_share, 1 for tv_collect and 2 for tv_subscription.
	 */
	private int currentView;

	public SelectWidget(Context context) {
		super(context);
		init(context);
	}

	public SelectWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setMyOnclickListener(MyOnclickListener myOnclickListener) {
		this.myOnclickListener = myOnclickListener;
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.user_select_widget, this);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_subscription = (TextView) findViewById(R.id.tv_subscription);
		line_share = findViewById(R.id.line_share);
		line_collect = findViewById(R.id.line_collect);
		line_subscription = findViewById(R.id.line_subscription);
		// Runs from the constructor, so the first tab is selected before any listener can be set.
		onRefreshData();
	}

	public void onRefreshData() {
		tv_share.setText("知识");
		tv_collect.setText("标签");
		tv_subscription.setText("用户");
		tv_share.setOnClickListener(this);
		tv_collect.setOnClickListener(this);
		tv_subscription.setOnClickListener(this);
		// performClick goes through onClick and selects the first tab; a listener set later only
		// hears of this selection if onRefreshData is called again after setMyOnclickListener.
		tv_share.performClick();
	}

	@Override
	public void onClick(View v) {
		tv_share.setTextColor(getResources().getColor(R.color.gray_unselect));
		tv_subscription.setTextColor(getResources().getColor(R.color.gray_unselect));
		tv_collect.setTextColor(getResources().getColor(R.color.gray_unselect));
		line_share.setVisibility(INVISIBLE);
		line_collect.setVisibility(INVISIBLE);
		line_subscription.setVisibility(INVISIBLE);
		// An id that matches no tab leaves all three unselected, but the click is still forwarded.
		switch (v.getId()) {
		case R.id.tv_collect:
			currentView = 1;
			line_collect.setVisibility(VISIBLE);
			tv_collect.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case R.id.tv_share:
			currentView = 0;
			line_share.setVisibility(VISIBLE);
			tv_share.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case R.id.tv_subscription:
			currentView = 2;
			line_subscription.setVisibility(VISIBLE);
			tv_subscription.setTextColor(getResources().getColor(R.color.main_color));
			break;
		}
		if (myOnclickListener != null) {
			myOnclickListener.onClick(v);
		}
	}

}
