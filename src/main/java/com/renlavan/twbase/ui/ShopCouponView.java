/*
 * Inflates the view_shopcoupon layout into this frame and hands coupon lists to its
 * DisplayShopCouponRecyclerView, hiding the whole view when there is nothing to show.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.recyclerview.DisplayShopCouponRecyclerView;

import java.util.List;

public class ShopCouponView extends FrameLayout {

	private DisplayShopCouponRecyclerView rv_coupon;

	public ShopCouponView(Context context) {
		super(context);
		init();
	}

	public ShopCouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_shopcoupon, this);
		rv_coupon = (DisplayShopCouponRecyclerView) findViewById(R.id.rv_coupon);

	}

	/**
	 * A null post, a null coupon list or an empty list sets GONE; a non-empty list does not reset
	 * visibility, so a view hidden by an earlier empty call stays hidden.
	 */
	public void initWithData(PostVO postVO) {
		if(postVO==null||postVO.getDiscountCoupons()==null||postVO.getDiscountCoupons().size()==0){
			setVisibility(View.GONE);
		}else{
			rv_coupon.initWithData(postVO.getDiscountCoupons());
		}
	}

	public void initWithData(List<UserDiscountCoupon> coupons) {
		if(coupons==null||coupons.size()==0){
			setVisibility(View.GONE);
		}else{
			rv_coupon.initWithData(coupons);
		}
	}

}
