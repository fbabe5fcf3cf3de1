/*
 * Renders one coupon row for an order and opens the coupon picker when tapped. initData stores the
 * current coupon, position and JSON payload and sets the row's text. onClick later passes those
 * same stored values to CouponSelectActivity, so initData should run before the first tap.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.couponmodule.activity.CouponSelectActivity;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.xunbaozl.R;

public class OfficialCouponSelectView extends FrameLayout implements View.OnClickListener {

	public OfficialCouponSelectView(Context context) {
		super(context);
		init();
	}

	public OfficialCouponSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_official_couponselect, this);
		rl_official_coupon = (LinearLayout) findViewById(R.id.rl_official_coupon);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_plus_price = (TextView) findViewById(R.id.tv_plus_price);
		rl_official_coupon.setOnClickListener(this);
	}
	
	private LinearLayout rl_official_coupon;
	private UserDiscountCoupon userDiscountCoupon;
	private int position;
	private TextView tv_plus_price;
	private ImageView iv_right;
	
	private String jsonValue;
	
	@Override
	public void onClick(View v) {
		if (userDiscountCoupon != null) {
			// The view's context is cast to Activity, so the view must sit directly in an Activity
			// for the picker to start for a result.
			CouponSelectActivity.toThisActivityForResult((Activity) v.getContext(), userDiscountCoupon, 0, position, 1, jsonValue);
		}else {
			CouponSelectActivity.toThisActivityForResult((Activity) v.getContext(), null, 0, position, 1, jsonValue);
		}
	}
	
	public void initData(UserDiscountCoupon userDiscountCoupon,int position,String jsonValue){
		this.userDiscountCoupon = userDiscountCoupon;
		this.position = position;
		this.jsonValue = jsonValue;
		// With a coupon, the row shows the coupon price as a deduction in the main color, with the
		// arrow. Without one, it shows gray placeholder text, hides the arrow and turns off clicks
		// on the row.
		if (userDiscountCoupon != null) {
			this.userDiscountCoupon = userDiscountCoupon;
			iv_right.setVisibility(View.VISIBLE);
			tv_plus_price.setTextColor(tv_plus_price.getResources().getColor(R.color.main_color));
			tv_plus_price.setText("-¥"+userDiscountCoupon.getPrice());
		}else {
			tv_plus_price.setTextColor(tv_plus_price.getResources().getColor(R.color.gray_level_2));
			tv_plus_price.setText("无");
			iv_right.setVisibility(View.GONE);
			rl_official_coupon.setClickable(false);
		}
	}

}
