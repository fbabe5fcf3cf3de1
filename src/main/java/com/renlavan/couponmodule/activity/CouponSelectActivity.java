/*
 * Opens a coupon picker for a result. The static launcher packs the current coupon, a slot
 * position, a coupon type and a JSON string into the intent, and the activity hands each of them
 * to the coupon list before asking it to reload.
 */
package com.renlavan.couponmodule.activity;

import android.app.Activity;
import android.content.Intent;

import com.renlavan.couponmodule.R;
import com.renlavan.couponmodule.recyclerview.CouponSelectRecyclerView;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;

public class CouponSelectActivity extends ToolbarActivity {

	public static final int GET_COUPON = 0;
	private CouponSelectRecyclerView rv_coupon;

	/**
	 * The extra keys here must match the ones read in initUI; requestId is the request code the
	 * caller later sees in onActivityResult.
	 */
	public static void toThisActivityForResult(Activity activity, UserDiscountCoupon selectedCoupon,int requestId,int position,int couponType,String jsonValue) {
		Intent intent = new Intent(activity, CouponSelectActivity.class);
		intent.putExtra("COUPON", selectedCoupon);
		intent.putExtra("position", position);
		intent.putExtra("couponType", couponType);
		intent.putExtra("jsonValue", jsonValue);
		activity.startActivityForResult(intent,requestId);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_couponselect);
	}

	@Override
	protected void initUI() {
		rv_coupon = (CouponSelectRecyclerView) findViewById(R.id.rv_coupon);
		UserDiscountCoupon coupon = (UserDiscountCoupon) getIntent().getSerializableExtra("COUPON");
		// Absent extras give position 0 and couponType 0, and a null coupon or jsonValue.
		int position = getIntent().getIntExtra("position",0);
		int couponType = getIntent().getIntExtra("couponType",0);
		String jsonValue = getIntent().getStringExtra("jsonValue");
		rv_coupon.setSelectedCoupon(coupon);
		rv_coupon.setPosition(position);
		rv_coupon.setCouponType(couponType);
		rv_coupon.setJsonValue(jsonValue);
	}

	@Override
	protected void initData() {
		rv_coupon.reloadData();
	}

}
