/*
 * Carries a shop's profile for display: owner, avatar and banners, name, description, counts,
 * deposit amount, fan and verification flags, coupons and two post lists. Most getters hand back
 * the stored value as-is, but getIsFans, getStatus and getVerified replace a missing value with 0
 * or false, so callers can unbox them directly; the other Integer counts may still come back null.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店
 * 
 */
public class Shop extends BaseModel{

	private String nick;// 昵称
	private String userId;// 用户id

	private String avatar;// 商店头像
	private PostImageEx banner;// 商店背景
	private PostImageEx defaultBanner;// 商店默认背景
	private String shopName; // 商店名称
	private String shopId; // 商店ID
	private String shopDescription; // 商店描述
	private Integer tradeVolume; // 交易件数
	private Integer status;// 店铺状态

	/**
	 * Kept as a String; no numeric parsing happens in this class.
	 */
	private String bondMoney;// 保证金金额

	/**
	 * Holds PostVO items, apart from goodsList, which holds Post items; nothing here keeps the two
	 * lists in step.
	 */
	private ArrayList<PostVO> postVOList;

	private List<UserDiscountCoupon> coupons;
	private Integer isFans;
	private Integer shopCommentCount;
	private Integer shoppingCount;
	private Integer praiseUserCount;

	private Integer verifiedType;
	/**
	 * Stays null until set; read it through getVerified, which turns null into false.
	 */
	private Boolean verified;// 是否认证

	private ArrayList<Post> goodsList;

	/**
	 * Returns 0 when the field was never set, so an unset flag reads the same as an explicit 0.
	 */
	public Integer getIsFans() {
		return null == isFans ? 0 : isFans;
	}

	public void setIsFans(Integer isFans) {
		this.isFans = isFans;
	}

	public Integer getShopCommentCount() {
		return shopCommentCount;
	}

	public void setShopCommentCount(Integer shopCommentCount) {
		this.shopCommentCount = shopCommentCount;
	}

	public List<UserDiscountCoupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<UserDiscountCoupon> coupons) {
		this.coupons = coupons;
	}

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

	/**
	 * Null becomes false, e.g. a shop whose data lacked the field reports not verified.
	 */
	public Boolean getVerified() {
		return verified == null ? false: verified;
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

	/**
	 * A null status reads as 0, so code testing the status cannot tell an unset status from 0.
	 */
	public Integer getStatus() {
		return status == null ? 0: status;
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
	 * May return null when the volume was never set, unlike getStatus.
	 */
	public Integer getTradeVolume() {
		return tradeVolume;
	}

	public void setTradeVolume(Integer tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

	/**
	 * Separate from shopName and shopDescription; the setters for one pair never touch the other.
	 */
	private String name;//店名
	private String des;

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

	public void setGoodsList(ArrayList<Post> goodsList) {
		this.goodsList = goodsList;
	}

}
