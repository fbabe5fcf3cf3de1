/*
 * Renders a user's coupons as fixed-ratio cards whose layout and date line depend on the list
 * type, which is given at construction or through setType and is either unused, used or expired.
 * Tapping a card opens a web shopping page for coupon types 1 and 2, or the source shop for type
 * 3.
 */
package com.renlavan.couponmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.couponmodule.constant.Coupon;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<UserDiscountCoupon> {

	/**
	 * 两边约束距离
	 */
	private final static int MARGIN_DP = 27;
	private int type = 0;

	public CouponAdapter(Context context, List<UserDiscountCoupon> dataList,int type) {
		super(context, dataList);
		this.type = type;
	}
	
	public void setType(int type){
		this.type = type;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = null;
		// Used and expired coupons share one layout; unused ones get their own.
		switch (type) {
		case Coupon.NO_USE:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
			break;
		case Coupon.USED:
		case Coupon.EXPIRED:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_used, parent, false);
			break;
		}
		// Each card is the screen width minus 27 dp on both sides, at a 3.2:1 ratio; for example a
		// 1080 px screen with a margin of 81 px gives width 918 and height 286.
		int marginPx = DisplayUtils.dip2px(parent.getContext(), MARGIN_DP);
		int width = DisplayUtils.getOutMetrics(parent.getContext()).widthPixels - marginPx * 2;
		int height = (int) (width * 1.0 / 3.2);
		// Inflating with the parent and false supplies RecyclerView layout params, which is why
		// this cast holds.
		RecyclerView.LayoutParams rl_param = (RecyclerView.LayoutParams) view.getLayoutParams();
		rl_param.width = width;
		rl_param.height = height;
		view.setLayoutParams(rl_param);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final UserDiscountCoupon userDiscountCoupon) {
		super.onBindViewHolder(holder, userDiscountCoupon);
		TextView tv_name = (TextView) holder.getView(R.id.tv_name);
		TextView tv_price = (TextView) holder.getView(R.id.tv_price);
		TextView tv_rule = (TextView) holder.getView(R.id.tv_rule);
		TextView tv_time = (TextView) holder.getView(R.id.tv_time);

		tv_price.setText("¥" + userDiscountCoupon.getPrice());

		// Unused and expired coupons show their validity range; used ones show when they were
		// used.
		switch (type) {
		case Coupon.NO_USE:
		case Coupon.EXPIRED:
			tv_time.setText(TimeUtils.getYMD(userDiscountCoupon.getAvailableTime()) + "-" + TimeUtils.getYMD(userDiscountCoupon.getExpireTime()));
			break;
		case Coupon.USED:
			tv_time.setText(TimeUtils.getDetailTime(userDiscountCoupon.getUseTime()) + "使用");
			break;
		}

		// && binds before ||, so the threshold text appears whenever the type is not 2, and the
		// all-purpose text appears only for type 2 with a null or zero threshold.
		if (userDiscountCoupon.getCouponThreshold() != null && userDiscountCoupon.getCouponThreshold() != 0 || userDiscountCoupon.getCouponType() != 2) {
			tv_rule.setText("满" + userDiscountCoupon.getCouponThreshold() + "元使用");
		} else {
			tv_rule.setText("全场通用");
		}

		tv_name.setText(userDiscountCoupon.getShopName());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (userDiscountCoupon.getCouponType()) {
				case 1:
				case 2:
					String url = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.WEBURL + "topic/auctionView/onePrice.html", "购物");
					ActionUtils.notificationAction(mContext, url);
					break;
				case 3:
					IntentManager.toShopActivity(mContext, userDiscountCoupon.getSourceUserId());
					break;
				}
			}
		});
	}
}
