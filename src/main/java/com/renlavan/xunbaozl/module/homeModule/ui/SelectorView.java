/*
 * Two-tab selector that highlights either the one-price or the auction tab and keeps that choice
 * in step with a ListView. A tab click highlights its tab and scrolls the list with
 * setSelectionFromTop. onScroll, acting as the float scroll listener, picks the tab from where
 * rightView sits on screen relative to this view. setListView, setLeftView and setRightView must
 * be called before any click or scroll, because both paths use those views. inClick briefly
 * silences onScroll after a click, so the scroll the click causes does not flip the highlight
 * back.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.view.BaseFloatView;
import com.renlavan.xunbaozl.R;

/**
 * post 选择器
 *
 */
public class SelectorView extends FrameLayout implements OnClickListener,BaseFloatView.FloatOnscrollListener {

	/**
	 * volatile because a background thread clears it while the UI thread reads it in onScroll.
	 */
	private volatile boolean inClick=false;
	private RelativeLayout auction_post,one_price_post;
	private View leftView,rightView;
	private ListView listView;

	public SelectorView(Context context) {
		super(context);
		init();
	}
	public SelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.post_select_view,this);
		one_price_post=(RelativeLayout) findViewById(R.id.one_price_post);
		auction_post=(RelativeLayout) findViewById(R.id.auction_post);
		one_price_post.setOnClickListener(this);
		auction_post.setOnClickListener(this);
		// The selector starts with the one-price tab highlighted.
		onOnepriceClick();
	}

	public void setListView(ListView listView) {
		this.listView=listView;
	}

	public void setLeftView(View leftView) {
		this.leftView = leftView;
	}

	public void setRightView(View rightView) {
		this.rightView = rightView;
	}


	@Override
	public void onClick(View v) {
		inClick=true;
		// Clears inClick 50 ms later from a separate thread. If the sleep is interrupted, the flag
		// stays true and onScroll stays silent.
		new Thread(){
			public void run() {
				super.run();
				try {
					sleep(50);
					inClick=false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
		int height = ((View)leftView.getParent().getParent()).getHeight();
		int leftHeight=leftView.getHeight();
		int leftBottom = leftView.getTop() + leftHeight; 
		// Distance from leftView's bottom to the bottom of its grandparent. For example, a
		// grandparent 1000 px tall, a parent top of 100, a leftView top of 200 and a height of 300
		// give leftBottom 500 and bottom 1000 - 600 = 400.
		int bottom = height - (((View)leftView.getParent()).getTop()+leftBottom);
		switch(v.getId()){
		case R.id.one_price_post:
			onOnepriceClick();
			// With those numbers, list item 1 is placed 400 + 300 px plus 83 dp from the top.
			int s=bottom+leftView.getHeight()+DisplayUtils.dip2px(getContext(), 83);
			listView.setSelectionFromTop(1,s);
			break;
		case R.id.auction_post:
			onAuctionpostClick();
			listView.setSelectionFromTop(1, DisplayUtils.dip2px(getContext(), 83));
			break;
		}
	}

	private void onOnepriceClick() {
		((TextView)findViewById(R.id.tv_auction)).setTextColor(Color.BLACK);
		((ImageView)findViewById(R.id.iv_auction)).setImageResource(R.color.white);
		((TextView)findViewById(R.id.tv_one_price)).setTextColor(getResources().getColor(R.color.main_color));
		((ImageView)findViewById(R.id.iv_one_price)).setImageResource(R.color.main_color);
	}
	private void onAuctionpostClick() {
		((TextView)findViewById(R.id.tv_one_price)).setTextColor(Color.BLACK);
		((ImageView)findViewById(R.id.iv_one_price)).setImageResource(R.color.white);
		((TextView)findViewById(R.id.tv_auction)).setTextColor(getResources().getColor(R.color.main_color));
		((ImageView)findViewById(R.id.iv_auction)).setImageResource(R.color.main_color);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(inClick) return;
		getLocationOnScreen(floatY);
		rightView.getLocationOnScreen(headY);
		// A y of 0 is replaced by 5000, which puts the compared edge far below and keeps the
		// one-price tab selected.
		if(headY[1]==0){
			headY[1]=5000;
		} 
		// Compares rightView's top minus its height with this view's top. A rightView at y 300
		// that is 100 tall gives 200, so with this view at y 250 the auction tab is highlighted.
		headY[1]=headY[1]-rightView.getHeight();
		if(headY[1]<floatY[1]){
			onAuctionpostClick();
		} else {
			onOnepriceClick();
		}


	}
	/**
	 * Reused buffers for getLocationOnScreen; index 1 holds the y coordinate.
	 */
	int[] headY=new int [2];
	int[] floatY=new int [2];
}
