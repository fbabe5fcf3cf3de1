/*
 * Lists the coupons a user can choose from, marks the one whose id equals the selected id, and
 * returns a tapped coupon to the launching activity as its result. The adapter's context must be
 * an Activity, since the click handler casts it to set the result and finish.
 */
package com.renlavan.couponmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.couponmodule.R;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;

import java.util.List;

public class CouponSelectAdapter extends BaseRecyclerAdapter<UserDiscountCoupon> {

	/**
	 * 两边约束距离
	 */
	private final static int MARGIN_DP = 27;
	private String selectedId;
	/**
	 * Slot position echoed back unchanged in each click result.
	 */
	private int position;

	public CouponSelectAdapter(Context context, List<UserDiscountCoupon> dataList) {
		super(context, dataList);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_select, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final UserDiscountCoupon userDiscountCoupon) {
		super.onBindViewHolder(holder, userDiscountCoupon);
		TextView tv_name = (TextView) holder.getView(R.id.tv_name);
		TextView tv_price = (TextView) holder.getView(R.id.tv_price);
		TextView tv_rule = (TextView) holder.getView(R.id.tv_rule);
		TextView tv_time = (TextView) holder.getView(R.id.tv_time);
		ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);

		tv_price.setText("¥" + userDiscountCoupon.getPrice());

		tv_time.setText(TimeUtils.getYMD(userDiscountCoupon.getAvailableTime()) + "-" + TimeUtils.getYMD(userDiscountCoupon.getExpireTime()));

		if (userDiscountCoupon.getCouponThreshold() != null && userDiscountCoupon.getCouponThreshold() != 0 || userDiscountCoupon.getCouponType() != 2) {
			tv_rule.setText("满" + userDiscountCoupon.getCouponThreshold() + "元使用");
		} else {
			tv_rule.setText("全场通用");
		}

		tv_name.setText(userDiscountCoupon.getShopName());
		
		// A null selectedId matches no coupon, so every row shows the unselected icon.
		if(userDiscountCoupon.getId().equals(selectedId)){
			iv_select.setImageResource(R.drawable.ic_coupon_selected);
		}else{
			iv_select.setImageResource(R.drawable.ic_coupon_unselect);
		}
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same COUPON and position keys as the launching intent, handing the
				// caller back the slot position it passed in along with the chosen coupon.
				Intent intent = new Intent();
				intent.putExtra("COUPON", userDiscountCoupon);
				intent.putExtra("position", position);
				((Activity)mContext).setResult(Activity.RESULT_OK,intent);
				((Activity)mContext).finish();
			}
		});
	}

	/**
	 * Only later binds read this; rows already shown keep their icon until they are bound again.
	 */
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
