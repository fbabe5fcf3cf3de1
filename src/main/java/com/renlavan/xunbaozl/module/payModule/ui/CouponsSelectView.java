/*
 * Wraps the coupon row of an order. It shows the chosen coupon's discount in the main color, or a
 * gray "无" with the arrow hidden when there is no coupon. Tapping the row opens
 * CouponSelectActivity for a result, passing along the position and jsonValue saved by the last
 * initWithModel call.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.couponmodule.activity.CouponSelectActivity;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.xunbaozl.R;

public class CouponsSelectView implements View.OnClickListener{
	private TextView tv_plus_price;
	private View view;
	private TextView tv_youhui;
	/**
	 * Set only when a non-null coupon is passed; a later null call does not clear it.
	 */
	private UserDiscountCoupon userDiscountCoupon;
	private ImageView iv_right;
	private int position;
	private String jsonValue;
	
	public CouponsSelectView(View v){
		this.view = v;
		tv_plus_price = (TextView) v.findViewById(R.id.tv_plus_price);
		iv_right = (ImageView) v.findViewById(R.id.iv_right);
		tv_youhui = (TextView) v.findViewById(R.id.tv_youhui);
		v.setOnClickListener(this);
	}
	
	public void initWithModel(UserDiscountCoupon userDiscountCoupon,int position,String jsonValue){
		// The position and JSON value are saved on every call, even when the coupon is null.
		this.position = position;
		this.jsonValue = jsonValue;
		if(userDiscountCoupon != null){
			this.userDiscountCoupon = userDiscountCoupon;
			iv_right.setVisibility(View.VISIBLE);
			view.setClickable(true);
			tv_plus_price.setTextColor(tv_plus_price.getResources().getColor(R.color.main_color));
			// Shows the coupon price after a minus and yuan sign. For example, a price of 5
			// displays "-¥5".
			tv_plus_price.setText("-¥" + userDiscountCoupon.getPrice());
		}else{
			tv_plus_price.setTextColor(tv_plus_price.getResources().getColor(R.color.gray_level_2));
			tv_plus_price.setText("无");
			iv_right.setVisibility(View.GONE);
			// Making the row unclickable means onClick does not fire while no coupon is shown.
			view.setClickable(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both calls pass the same fixed zeros and differ only in whether the current coupon or
		// null is sent.
		if(userDiscountCoupon != null){
			CouponSelectActivity.toThisActivityForResult((Activity) v.getContext(), userDiscountCoupon, 0, position,0,jsonValue);
		}else{
			CouponSelectActivity.toThisActivityForResult((Activity) v.getContext(), null, 0, position,0,jsonValue);
		}
		
	}

}
