/*
 * Shows a cart item that can no longer be bought, with its title, image and a reason. No click
 * listener is registered, so unlike the other rows it has no check toggle, and isFirst is ignored.
 */
package com.renlavan.xunbaozl.module.cartModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

public class CartInvalidItemView extends CartItemView {
	private TextView tv_desc;
	private ImageView iv_post;
	private TextView tv_alert;
	
	public CartInvalidItemView(Context context) {
		super(context);
		init();
	}
	

	public CartInvalidItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_cartinvalid_item, this);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		iv_post = (ImageView) findViewById(R.id.iv_post);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
	}

	@Override
	public void initData(Object data, boolean isFirst) {
		ShoppingCartPostVO postVO = (ShoppingCartPostVO) data;
		tv_desc.setText(postVO.getTitle());
		// Any shelf flag other than 1 (for example 0) reads as taken off the shelf. A value of 1
		// means the item is on sale, so the reason given is short stock.
		if(postVO.getIsOnShelve().intValue()!=1) {
			tv_alert.setText("该商品已经下架");
		} else {
			tv_alert.setText("该商品库存不足");
		}
		ImageUtils.loadBabyImage(iv_post, postVO.getPostImg().getImgUrl(), getContext(), postVO.getPostId());
	}

}
