/*
 * Draws the shop header row above a group of cart items, or an invalid-goods header when it is
 * bound with null. The check icon flips the shop's selection through CartItemView.onClick, which
 * lands in toggleCheck. toggleCheck redraws the icon, stores the state in the
 * ShoppingCartUserShopVO and hands that object to the listener. A tap anywhere else on the row
 * opens the shop page for the merchant id.
 */
package com.renlavan.xunbaozl.module.cartModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.activity.ShopActivity;
import com.renlavan.xunbaozl.R;

public class CartHeadItemView extends CartItemView {

	private ImageView iv_check;
	private ImageView iv_shop;
	private ImageView iv_right;
	private TextView tv_shop;
	private View line_white;
	private ShoppingCartUserShopVO userShopVO;
	private String userId;
	
	public CartHeadItemView(Context context) {
		super(context);
		init();
	}

	public CartHeadItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_carthead_item, this);
		iv_check = (ImageView) findViewById(R.id.iv_check);
		iv_shop = (ImageView) findViewById(R.id.iv_shop);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_shop = (TextView) findViewById(R.id.tv_shop);
		line_white = findViewById(R.id.line_white);
		iv_check.setOnClickListener(this);
		setOnClickListener(this);
	}

	@Override
	public void initData(Object data, boolean isFirst) {
		// line_white shows only on headers after the first one in the list.
		if(isFirst) {
			line_white.setVisibility(View.GONE);
		} else {
			line_white.setVisibility(View.VISIBLE);
		}
		// A null item marks the invalid-goods group: the check, shop icon and arrow are hidden, so
		// the check icon cannot be tapped.
		if(data == null) {
			iv_check.setVisibility(View.GONE);
			tv_shop.setText("无效商品");
			iv_right.setVisibility(View.GONE);
			iv_shop.setVisibility(View.GONE);
		} else {
			iv_right.setVisibility(View.VISIBLE);
			iv_shop.setVisibility(View.VISIBLE);
			iv_check.setVisibility(View.VISIBLE);
			ShoppingCartUserShopVO userShopVO = (ShoppingCartUserShopVO)data;
			tv_shop.setText(userShopVO.getShopName());
			this.userShopVO = (ShoppingCartUserShopVO) data;
			// The base class's flag must match the bound data; otherwise the first tap would flip
			// from a stale value.
			isSelected = userShopVO.isSelected();
			setCheck(userShopVO.isSelected());
			userId = userShopVO.getMerchantId();
		}
	}
	
	
	private void setCheck(boolean isSelected) {
		if(isSelected) {
			iv_check.setImageResource(R.drawable.cart_check);
		} else {
			iv_check.setImageResource(R.drawable.cart_uncheck);
		}
	}

	@Override
	protected void toggleCheck(boolean isSelected) {
		super.toggleCheck(isSelected);
		if(isSelected) {
			iv_check.setImageResource(R.drawable.cart_check);
		} else {
			iv_check.setImageResource(R.drawable.cart_uncheck);
		}
		if(userShopVO != null) {
			userShopVO.setSelected(isSelected);
		}
		if(onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChange(userShopVO);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_check:
			super.onClick(v);
			break;
		default:
			// Without a merchant id, for example before any non-null bind, a tap on the row does
			// nothing.
			if(!StringUtils.isEmpty(userId)) {
				ShopActivity.toThisActivity(getContext(), userId);
			}
			
			break;
		}
	}

	
}
