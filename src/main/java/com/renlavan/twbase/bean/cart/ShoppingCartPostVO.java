/*
 * Cart line for one post: its ids, title, image, kind, three prices, stock, shelf state and the
 * quantity in the cart, plus flags for selection and edit mode. Quantity, selection and edit state
 * are the only values that change.
 */
package com.renlavan.twbase.bean.cart;

import com.renlavan.twbase.bean.PostImageEx;

import java.io.Serializable;

/**
 * 购物车中的宝贝
 */
public class ShoppingCartPostVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String postId;
	private String userId;
	private String title;
	private PostImageEx postImg;
	private int postType; // 1拍卖 2商品
	/**
	 * All three prices are boxed Doubles and may be null independently; a missing discount or VIP
	 * price reads as null, not 0.
	 */
	private Double price;
	private Double discountPrice;
	private Double vipPrice;
	private int inventoryCount;
	/**
	 * Boxed, so an absent shelf state is null rather than a code.
	 */
	private Integer isOnShelve;
	/**
	 * Boxed; unboxing a null count throws, so check it first.
	 */
	private Integer postCountInShoppingCart;
	private boolean selected = true; // lines open selected, as their shop (ShoppingCartUserShopVO) does
	/**
	 * Starts false, so a new line shows in normal mode until a caller turns editing on.
	 */
	private boolean edited;

	public String getId() {
		return id;
	}

	public String getPostId() {
		return postId;
	}

	public String getUserId() {
		return userId;
	}

	public String getTitle() {
		return title;
	}

	public PostImageEx getPostImg() {
		return postImg;
	}

	public int getPostType() {
		return postType;
	}

	public Double getPrice() {
		return price;
	}

	public Double getDiscountPrice() {
		return discountPrice;
	}

	public Double getVipPrice() {
		return vipPrice;
	}

	public int getInventoryCount() {
		return inventoryCount;
	}

	public Integer getIsOnShelve() {
		return isOnShelve;
	}

	public Integer getPostCountInShoppingCart() {
		return postCountInShoppingCart;
	}

	public void setPostCountInShoppingCart(Integer postCountInShoppingCart) {
		this.postCountInShoppingCart = postCountInShoppingCart;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEdited() {
		return edited;
	}

	public void setEdited(boolean edited) {
		this.edited = edited;
	}
}
