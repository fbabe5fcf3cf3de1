/*
 * Groups the cart's valid items by shop, keeping no-longer-valid items in their own list beside a
 * count. The setters store the given list references, and the getters return them as they are.
 * Both lists stay null until they are set.
 */
package com.renlavan.twbase.bean.cart;

import java.util.List;

/**购物车显示商品实体类*/

public class CartListVO {
	/**
	 * 商品列表
	 * */
	private List<ShoppingCartUserShopVO> shopList;
	/**
	 * 失效商品
	 * */
	private List<ShoppingCartPostVO> invalidPostList;
	/**
	 * 当前圈子数量
	 * */
	private int currentPostsCountInShoppingCart;
	

	public List<ShoppingCartUserShopVO> getShopList() {
		return shopList;
	}

	public void setShopList(List<ShoppingCartUserShopVO> shopList) {
		this.shopList = shopList;
	}

	public List<ShoppingCartPostVO> getInvalidPostList() {
		return invalidPostList;
	}

	public void setInvalidPostList(List<ShoppingCartPostVO> invalidPostList) {
		this.invalidPostList = invalidPostList;
	}

	/**
	 * A stored int that starts at 0; it is not computed from the lists, so it is only as current
	 * as its last set.
	 */
	public int getCurrentPostsCountInShoppingCart() {
		return currentPostsCountInShoppingCart;
	}

	public void setCurrentPostsCountInShoppingCart(
			int currentPostsCountInShoppingCart) {
		this.currentPostsCountInShoppingCart = currentPostsCountInShoppingCart;
	}
	
}
