/*
 * Holds one merchant's part of the cart: its items, a note, a bound coupon and a total price.
 * Every field except the selection flag is stored and returned unchanged. Nothing here computes
 * totalPrice from postVOs or applies the coupon to it.
 */
package com.renlavan.twbase.bean.cart;

import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;

import java.util.List;

/**购物车商家实体类*/

public class ShoppingCartUserShopVO {
	/**商家名称*/
	private String shopName;
	/**商家留言*/
	private String note;
	/**用户id*/
	private String merchantId;
	/**商品列表*/
	private List<ShoppingCartPostVO> postVOs;
	/**此商家绑定的优惠卷*/
	private UserDiscountCoupon discountCoupon;
	/**订单总金额*/
	private Double totalPrice;
	/**当前订单是否被选中 */
	private transient boolean isSelected=true;

	
	/**
	 * The field initializer makes each new instance start selected. Because the field is
	 * transient, Java serialization and serializers that honour the modifier skip it.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * A Double that stays null until set; unboxing an unset value throws NullPointerException.
	 */
	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public UserDiscountCoupon getDiscountCoupon() {
		return discountCoupon;
	}

	public void setDiscountCoupon(UserDiscountCoupon discountCoupon) {
		this.discountCoupon = discountCoupon;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public List<ShoppingCartPostVO> getPostVOs() {
		return postVOs;
	}

	public void setPostVOs(List<ShoppingCartPostVO> postVOs) {
		this.postVOs = postVOs;
	}
	



}
