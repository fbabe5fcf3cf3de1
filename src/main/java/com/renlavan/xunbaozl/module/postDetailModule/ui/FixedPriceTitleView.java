/*
 * Title bar for the fixed-price post detail screen, with back, share and cart buttons and a title
 * text. A list's scroll callback measures how far the first row has scrolled off and turns that
 * into an alpha. Below 256 the title background fades in and the icons are gray. From 256 on, or
 * once the first row is gone, the bar is opaque with white icons and a visible title. setAlpha
 * makes the same switch from a value the caller supplies. Back and share cast the context to
 * PostDetailActivity, so the view must live in that activity.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.view.BaseFloatView;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.activity.CartActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

public class FixedPriceTitleView extends FrameLayout implements IInit<String>, View.OnClickListener,BaseFloatView.FloatOnscrollListener {

	private ImageView iv_share = null;
	private ImageView iv_title = null;
	private ImageView iv_back = null;
	private ImageView iv_cart;
	private TextView tagNameText = null;
	private BaseFloatView float_view;
	
	public FixedPriceTitleView(Context context) {
		super(context);
		init();
	}

	public FixedPriceTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.view_fixprice_title_view, this);
		iv_title = (ImageView) findViewById(R.id.iv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		tagNameText = (TextView) findViewById(R.id.tv_mylocal_title);

		iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_cart = (ImageView) findViewById(R.id.iv_cart);

		float_view = (BaseFloatView) findViewById(R.id.float_view);
		iv_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_cart.setOnClickListener(this);
	}

	@Override
	public void initData(String t) {
		tagNameText.setText(t);
	}

	/**
	 * 滑动listview通知标题栏改变颜色
	 */
	private void onScroll(int firstVisibleItem,int alpha) {
		// E.g. a scaled distance of 120 draws the background at 120/255; at 256 or more, or once
		// the first item is no longer at the top, the opaque branch applies.
		if (alpha < 256&&firstVisibleItem==0) {
			iv_share.setImageResource(R.drawable.user_web_share);
			iv_back.setImageResource(R.drawable.user_web_back);
            iv_cart.setImageResource(R.drawable.icon_cart_gray);
			tagNameText.setVisibility(View.INVISIBLE);
			// mutate gives this view its own drawable state, so the alpha change does not reach
			// other users of the same background drawable.
			iv_title.getBackground().mutate().setAlpha(alpha);
			iv_title.invalidate();
		} else {
			iv_share.setImageResource(R.drawable.postdetail_share);
			iv_back.setImageResource(R.drawable.postdetail_back);
            iv_cart.setImageResource(R.drawable.icon_cart_white);
			tagNameText.setVisibility(View.VISIBLE);
			iv_title.getBackground().mutate().setAlpha(255);
			
		}
	}

	public void doShare(){
		((PostDetailActivity) getContext()).detailFragment.perFormShareClick();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			((PostDetailActivity) getContext()).finish();
			break;
		case R.id.iv_share:
			doShare();
			break;
            case R.id.iv_cart:
                CartActivity.toThisActivity(getContext());
                break;
        default:
			break;
		}
	}

	public void setfloatView(View ab_top) {
		float_view.setfloatView(ab_top);
		
	}
 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// An empty list has no child to measure, so nothing changes.
		if(view.getChildAt(0)!=null){
			float_view.onScroll();
			// The first row's top is zero or negative as it scrolls up, so its absolute value is
			// the hidden part; it is doubled before being passed to DisplayUtils.px2dip.
			int mDis =Math.abs(view.getChildAt(0).getTop());//获取被隐藏Item的高度
			int alphaDis=DisplayUtils.px2dip(getContext(), mDis*2);
			onScroll(firstVisibleItem,alphaDis);
		}

	} 

	/**
	 * Takes an int, so it overloads rather than overrides View.setAlpha(float) and leaves the
	 * view's own opacity alone. Negatives clamp to 0 and the value is doubled, e.g. 100 gives 200
	 * (faded) and 130 gives 260 (opaque).
	 */
	public void setAlpha(int alpha) {
		if (alpha < 0) {
			alpha = 0;
		}
		alpha=alpha*2;
		if (alpha < 256) {
			iv_share.setImageResource(R.drawable.user_web_share);
			iv_back.setImageResource(R.drawable.user_web_back);
            iv_cart.setImageResource(R.drawable.icon_cart_gray);
			tagNameText.setVisibility(View.INVISIBLE);
			iv_title.getBackground().mutate().setAlpha(alpha);
			iv_title.invalidate();
		} else {
			iv_share.setImageResource(R.drawable.postdetail_share);
			iv_back.setImageResource(R.drawable.postdetail_back);
            iv_cart.setImageResource(R.drawable.icon_cart_white);
			tagNameText.setVisibility(View.VISIBLE);
			iv_title.getBackground().mutate().setAlpha(255);
			
		}

	}

}
