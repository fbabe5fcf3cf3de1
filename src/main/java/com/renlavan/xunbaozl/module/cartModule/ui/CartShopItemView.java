/*
 * Draws one purchasable cart item: a check icon, image, title, unit price, a stock warning and an
 * embedded CartNumberPickerView. Tapping the check icon goes through CartItemView.onClick into
 * toggleCheck, which stores the selection on the ShoppingCartPostVO and passes it to the listener.
 * Count changes from the picker become a CartCalculatePriceEvent posted on RxBus.
 */
package com.renlavan.xunbaozl.module.cartModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.event.CartCalculatePriceEvent;
import com.renlavan.xunbaozl.module.cartModule.helper.CartHelper;

public class CartShopItemView extends CartItemView implements CartNumberPickerView.OnNumberChangeListener{

	private ImageView iv_check;
	private ImageView iv_post;
	private TextView tv_desc;
	private TextView tv_price;
	private TextView tv_alert;
	private CartNumberPickerView numberPicker;
	
	private ShoppingCartPostVO postVO;
	
	public CartShopItemView(Context context) {
		super(context);
		init();
	}

	public CartShopItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_cartshop_item, this);
		iv_check = (ImageView) findViewById(R.id.iv_check);
		iv_post = (ImageView) findViewById(R.id.iv_post);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		tv_price = (TextView) findViewById(R.id.tv_price);
		numberPicker = (CartNumberPickerView) findViewById(R.id.cartNumberPicker);
		iv_check.setOnClickListener(this);
		numberPicker.setOnNumberChangeListener(this);
	}

	@Override
	public void initData(Object data, boolean isFirst) {
		postVO = ( ShoppingCartPostVO) data;
		// The unit price comes from CartHelper.getPostPrice and is prefixed with the yuan sign.
		tv_price.setText("¥" +PriceUtils.getDisplayPrice(CartHelper.getPostPrice(postVO)));
		tv_desc.setText(postVO.getTitle());
		if(postVO.getPostImg() != null) {
			ImageUtils.loadBabyImage(iv_post, postVO.getPostImg().getImgUrl(), getContext(), postVO.getPostId());
		}
		numberPicker.initData(postVO);
		// Syncs the base flag with the bound item, so the first tap flips from the right value and
		// onNumberChange knows whether to post.
		this.isSelected = postVO.isSelected();
		setCheck(postVO.isSelected());
		// Warns when the cart holds more than is in stock. For example, 7 in the cart with an
		// inventory of 5 shows the notice that 5 are left.
		if(postVO.getPostCountInShoppingCart().intValue()  > postVO.getInventoryCount()) {
			tv_alert.setText("库存仅剩" +postVO.getInventoryCount() +"件");
			tv_alert.setVisibility(View.VISIBLE);
		} else {
			tv_alert.setVisibility(View.GONE);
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
		this.postVO.setSelected(isSelected);
		if(onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChange(this.postVO);
		}
	}

	@Override
	public void onNumberChange(int num) {
		// Only a selected row posts the recalculation event; count changes on an unselected row
		// post nothing.
		if(isSelected) {
			RxBus.get().post(new CartCalculatePriceEvent());
		}
	}
	
	
}
