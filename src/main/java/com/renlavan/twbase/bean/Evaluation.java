/*
 * Holds one review entry: order, post, merchant and reviewer fields, images, price, time and
 * merchant replies. A view type picks how a list row renders the entry. Values 10 to 15 name the
 * row kinds, and any value below 10 is left to getViewType, which resolves it from whether a
 * seller avatar is present.
 */
package com.renlavan.twbase.bean;

import java.util.List;

public class Evaluation extends BaseModel{
	private static final String TAG = Evaluation.class.getSimpleName();
	private String orderId;
	private String postId;
	private String merchantId;
	private String commentDetail;
	private String userId;
	private String nick;
	private String userImg;
	private String imageids;
	private int dealPrice;
	private long createAt;
	private List<PostImageEx> imgs;
	private PostImageEx headImg;//卖家头像
	private String merchantReply;
	private  String previewReply;

	/**
	 * 0 means not yet resolved, and getViewType replaces any value below 10 on first read.
	 */
	private int viewType = 0;
	public final static int GOODS_TYPE = 10;
	public final static int GOODS_MORE = 11;
	public final static int SHOP_TITLE = 12;
	public final static int SHOP_TYPE = 13;
	public final static int GOODS_EMPTY = 14;
	public final static int SHOP_EMPTY = 15;

	public Evaluation() {
		this.viewType = 0;
		this.createAt = 0;
	}

	/**
	 * Passing 10 or more, such as SHOP_TITLE or GOODS_EMPTY, fixes the row type so getViewType
	 * will not override it.
	 */
	public Evaluation(int type) {
		this.viewType = type;
	}

	public int getDealPrice() {
		return dealPrice;
	}

	public void setDealPrice(int dealPrice) {
		this.dealPrice = dealPrice;
	}

	public PostImageEx getHeadImg() {
		return headImg;
	}

	public void setHeadImg(PostImageEx headimg) {
		this.headImg = headimg;
	}

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPostId() {
		return postId;
	}
	public void setPostId(String postId) {
		this.postId = postId;
	}
	public String getCommentDetail() {
		return commentDetail;
	}
	public void setCommentDetail(String commentDetail) {
		this.commentDetail = commentDetail;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public long getCreateAt() {
		return createAt;
	}

	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}

	public String getImageids() {
		return imageids;
	}
	public void setImageids(String imageids) {
		this.imageids = imageids;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public List<PostImageEx> getImgs() {
		return imgs;
	}

	public void setImgs(List<PostImageEx> imgs) {
		this.imgs = imgs;
	}

	/**
	 * Writes its result back into viewType, so the first call decides. With headImg set, 0 becomes
	 * SHOP_TYPE (13), otherwise GOODS_TYPE (10), and a later setHeadImg no longer changes it.
	 * Values of 10 or above are returned as they are.
	 */
	public int getViewType() {
		if (this.viewType < 10) {
			if (headImg != null) {
				viewType = SHOP_TYPE;
			}else
				viewType = GOODS_TYPE;
		}
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getMerchantReply() {
		return merchantReply;
	}

	public void setMerchantReply(String merchantReply) {
		this.merchantReply = merchantReply;
	}

	public String getPreviewReply() {
		return previewReply;
	}

	public void setPreviewReply(String previewReply) {
		this.previewReply = previewReply;
	}
}
