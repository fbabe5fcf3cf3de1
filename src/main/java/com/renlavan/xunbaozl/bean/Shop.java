/*
 * Holds a shop's profile as a plain data bean: identity and display text, two banner images,
 * counters, verification and status values, and lists of listed goods and detail entries. Only two
 * getters change what they return: getVerified turns null into false and getStatus turns null into
 * 0. Every other getter returns the stored field as it is, so callers must handle null themselves.
 */
package com.renlavan.xunbaozl.bean;

import com.renlavan.twbase.bean.BaseModel;
import com.renlavan.twbase.bean.Post;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;

import java.util.ArrayList;

public class Shop extends BaseModel {

	private ArrayList<Post> goodsList;//上架商品列表
	private ArrayList<PostVO> postVOList;//详情信息
    private Boolean verified;
	/**
	 * Kept apart from banner, and no getter here falls back from one to the other. A caller that
	 * wants the default when banner is null must make that check itself.
	 */
	private PostImageEx defaultBanner;//默认banner封面
	private String avatar;
	/**
	 * Separate from shopName and nick; nothing in this class links or copies between them.
	 */
	private String name;
	private Integer tradeVolume;

	private String userId;
    private PostImageEx banner;
    /**
     * Stored as a String, not a number, so the caller must parse it before any arithmetic or
     * numeric comparison.
     */
    private String bondMoney;
    private String nick;
    private String shopDescription;
    private String shopId;
    private String shopName;
    /**
     * Independent of verified: setting one never updates the other, and unlike verified it has no
     * null default.
     */
    private Integer verifiedType;
    private Integer status;//状态，为空时视为0
    private Integer praiseUserCount;
    private Integer shoppingCount;
    private String des;

    public Integer getShoppingCount() {
        return shoppingCount;
    }
    public void setShoppingCount(Integer shoppingCount) {
        this.shoppingCount = shoppingCount;
    }
    public Integer getPraiseUserCount() {
        return praiseUserCount;
    }
    public void setPraiseUserCount(Integer praiseUserCount) {
        this.praiseUserCount = praiseUserCount;
    }
    public Integer getVerifiedType() {
        return verifiedType;
    }
    public void setVerifiedType(Integer verifiedType) {
        this.verifiedType = verifiedType;
    }
    public Boolean getVerified() {
        // Null reads as false, so an unset flag and Boolean.FALSE look the same. For example,
        // setVerified(null) after setVerified(true) makes this return false.
        return verified == null?false:verified;
    }
    public void setVerified(Boolean verified) {
        this.verified = verified;
    }
    public ArrayList<PostVO> getPostVOList() {
		return postVOList;
	}
	public void setPostVOList(ArrayList<PostVO> postVOList) {
		this.postVOList = postVOList;
	}
	public Integer getStatus() {
        // Example: after either setStatus(null) or setStatus(0), this returns 0.
        return status==null?0:status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public PostImageEx getDefaultBanner() {
		return defaultBanner;
	}
	public void setDefaultBanner(PostImageEx defaultBanner) {
		this.defaultBanner = defaultBanner;
	}
	public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public PostImageEx getBanner() {
        return banner;
    }
    public void setBanner(PostImageEx banner) {
        this.banner = banner;
    }
    public String getBondMoney() {
        return bondMoney;
    }
    public void setBondMoney(String bondMoney) {
        this.bondMoney = bondMoney;
    }
    public String getNick() {
        return nick;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public String getShopDescription() {
        return shopDescription;
    }
    public void setShopDescription(String shopDescription) {
        this.shopDescription = shopDescription;
    }
    public String getShopId() {
        return shopId;
    }
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    public String getShopName() {
        return shopName;
    }
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    /**
     * Unlike getStatus, there is no default here: an unset volume comes back null, and unboxing it
     * into an int throws NullPointerException.
     */
    public Integer getTradeVolume() {
        return tradeVolume;
    }
    public void setTradeVolume(Integer tradeVolume) {
        this.tradeVolume = tradeVolume;
    }
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public ArrayList<Post> getGoodsList() {
		return goodsList;
	}
	/**
	 * The setter keeps the caller's list object itself, so later edits to that list show up here,
	 * and getGoodsList hands back the same object.
	 */
	public void setGoodsList(ArrayList<Post> goodsList) {
		this.goodsList = goodsList;
	}

}
