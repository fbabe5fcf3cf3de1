/*
 * Inflates one shopping-cart item row and fills it from a ShoppingCartPostVO. initData sets the
 * title, image, price and quantity. setInvalidItem can then replace the price with an alert line
 * for items that cannot be bought.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

public class OrderPostItemView extends FrameLayout{
	
	public OrderPostItemView(Context context) {
		super(context);
		init();
	}

	public OrderPostItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_orderpost, this);
		tv_username = (TextView) findViewById(R.id.tv_username);
		iv_good = (ImageView) findViewById(R.id.iv_good);
		tv_price = (TextView) findViewById(R.id.tv_num);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
	}
	
	private TextView tv_username;
	private ImageView iv_good;
	private TextView tv_price;
	private TextView tv_desc;
	private TextView tv_count;
	private TextView tv_alert;
	
	public void initData(ShoppingCartPostVO postVO){
		String title = postVO.getTitle();

		tv_desc.setText(title);
		// getPostImg() is dereferenced, so the item must carry an image object.
		ImageUtils.loadBabyImage(iv_good, ImageUrlUtil.getUrl(postVO.getPostImg().getImgUrl(),ImageSizeUtils.SMALL));
		// The shown price is the first non-null of VIP price, discount price and list price. For
		// example, a null VIP price with a discount of 80 shows ¥80.
		if (postVO.getVipPrice() == null) {
			if (postVO.getDiscountPrice() == null) {
				tv_price.setText("¥" + postVO.getPrice());
			}else {
				tv_price.setText("¥" + postVO.getDiscountPrice());
			}
		}else {
			tv_price.setText("¥" + postVO.getVipPrice());
		}
		// A missing cart count is shown as x 1.
		if (postVO.getPostCountInShoppingCart() != null) {
			tv_count.setText("x "+postVO.getPostCountInShoppingCart());
		}else {
			tv_count.setText("x "+1);
		}
	}

	/**
	 * Hides the price and shows one reason. Off shelf (isOnShelve not 1) takes priority over a
	 * stock shortfall (cart count above inventory). As in initData, a null cart count is
	 * treated as 1.
	 */
	public void setInvalidItem(ShoppingCartPostVO postVO) {
		// The price stays hidden in all three branches, even when no alert is shown.
		tv_price.setVisibility(View.GONE);
		if (postVO.getIsOnShelve() != 1) {
			tv_alert.setText("商品已下架");
			tv_alert.setVisibility(View.VISIBLE);
		}else if ((postVO.getPostCountInShoppingCart() != null ? postVO.getPostCountInShoppingCart() : 1) > postVO.getInventoryCount()) {
			tv_alert.setText("商品库存不足");
			tv_alert.setVisibility(View.VISIBLE);
		}else{
			tv_alert.setVisibility(View.GONE);
		}
	}
	
}
