/*
 * Holds a user's detailed profile on top of the fields inherited from UserModel. It adds counters,
 * relation flags, shop and verification data, each behind a getter and setter. Some getters
 * replace a null field with a default: an empty string, false or 0. Others return the raw field,
 * which stays null until it is set. The setters store what they are given, so storing null is
 * still possible wherever the field type is a wrapper class.
 */
package com.renlavan.twbase.bean;

/**
 * 用户详细信息
 * 
 */

public class UserInfo extends UserModel {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until set; getIsSign reports that as false.
     */
    private Boolean isSign;

    // 额外信息
    private String verifiedInfo;

    private Integer stayPayCount;

    private Long stayPayTime;

    /**
     * A primitive, so it starts as false rather than null.
     */
    private boolean newCrowdFunding;


    public boolean isNewCrowdFunding() {
        return newCrowdFunding;
    }

    public void setNewCrowdFunding(boolean newCrowdFunding) {
        this.newCrowdFunding = newCrowdFunding;
    }

    /**
     * Reads couponTime, which is declared further down the class; in Java, where a field is
     * declared does not affect access from methods.
     */
    public Long getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(Long couponTime) {
        this.couponTime = couponTime;
    }

    public Integer getStayPayCount() {
        return stayPayCount;
    }

    public void setStayPayCount(Integer stayPayCount) {
        this.stayPayCount = stayPayCount;
    }

    public Long getStayPayTime() {
        return stayPayTime;
    }

    public void setStayPayTime(Long stayPayTime) {
        this.stayPayTime = stayPayTime;
    }

    public Long getCrowdfundingTime() {
        return crowdfundingTime;
    }

    public void setCrowdfundingTime(Long crowdfundingTime) {
        this.crowdfundingTime = crowdfundingTime;
    }

    private Long crowdfundingTime;

    private Long couponTime;

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    private Shop shop;

    public Integer getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    // 经纪人优惠券
    private Integer couponCount;

    /**
     * Gives "" in place of null, so callers can use the result without a null check. setDes(null)
     * still stores null.
     */
    public String getDes() {
        return des == null ? "" : des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    // 经纪人签约简介
    private String des;

    // 经纪人介绍页
    private String introImg;

    public String getIntroImg() {
        return introImg;
    }

    public void setIntroImg(String introImg) {
        this.introImg = introImg;
    }

    /**
     * Like getDes, an unset or null value comes back as "".
     */
    public String getVerifiedInfo() {
        return verifiedInfo == null ? "" : verifiedInfo;
    }

    public void setVerifiedInfo(String verifiedInfo) {
        this.verifiedInfo = verifiedInfo;
    }

    public String getVerifiedInfoImg() {
        return verifiedInfoImg;
    }

    public void setVerifiedInfoImg(String verifiedInfoImg) {
        this.verifiedInfoImg = verifiedInfoImg;
    }

    // 额外信息 的简介
    private String verifiedInfoImg;

    /**
     * 是否是经纪人本人
     */
    private Boolean self;

    /**
     * 是否已经关注该用户
     */
    private Boolean interested;

    /**
     * 是否被该用户关注
     */
    private Boolean beInterested;

    /**
     * 用户地址
     */
    private String address;

    /**
     * 头像url
     */
    private String avatarUrl;

    /**
     * 发布数量
     */
    private Integer postCount;

    /**
     * 用户性别
     */
    private String sex;

    /**
     * 二维码图片
     */
    private String qrcode;

    // 开通圈子限额
    private Integer limitPostCount;

    // 上传证件照
    private boolean hasSearchCertificate;

    // 证件照简介
    private String selfhoodImg;

    /**
     * 该用户是否已经被认证
     */
    private Boolean verified;
    /**
     * 会员等级
     */
    private int level = 1;

    /**
     * A separate stored value; it is not derived from level, so setting one does not change the
     * other.
     */
    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * 会员等级名称
     */
    private String levelName;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    private boolean vip;

    /**
     * 收藏数量
     */
    private Integer favoritesCount;

    /**
     * 喜欢/点赞数量
     */
    private Integer likeCount;

    /**
     * 关注人数
     */
    private Integer interestedCount;

    /**
     * 粉丝数量
     */
    private Integer fansCount;

    /**
     * 晒图总数
     */
    private Integer imgCount;

    /**
     * 赞
     */
    private Integer praised;

    /**
     * 获赞数量
     */
    private Integer praiseCount;

    /**
     * Declared to return Boolean, but never returns null: null becomes false. Unboxing the result
     * is therefore safe.
     */
    public Boolean getIsSign() {
        return isSign == null ? false : isSign;
    }

    public void setIsSign(Boolean isSign) {
        this.isSign = isSign;
    }

    /**
     * An unset value reads as 0 rather than null.
     */
    public Integer getPraised() {
        return praised == null ? 0 : praised;
    }

    /**
     * Returns a primitive boolean, while setIsBindPhone takes a Boolean. A stored null reads as
     * false.
     */
    public boolean getIsBindPhone() {
        return isBindPhone == null ? false : isBindPhone;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    // 简介
    private String intro;

    public void setIsBindPhone(Boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    // 是否绑定手机
    private Boolean isBindPhone;

    public void setPraised(Integer praised) {
        this.praised = praised;
    }

    public Integer getPraiseCount() {
        return praiseCount == null ? 0 : praiseCount;
    }

    /**
     * Takes an int that is boxed on assignment, so this setter cannot reset the count to null. The
     * null guard in getPraiseCount covers only the never-set case.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isHasSearchCertificate() {
        return hasSearchCertificate;
    }

    public void setHasSearchCertificate(boolean hasSearchCertificate) {
        this.hasSearchCertificate = hasSearchCertificate;
    }

    /**
     * A null image value reads as "".
     */
    public String getSelfhoodImg() {
        return selfhoodImg == null ? "" : selfhoodImg;
    }

    public void setSelfhoodImg(String selfhoodImg) {
        this.selfhoodImg = selfhoodImg;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Integer getImgCount() {
        return imgCount;
    }

    public void setImgCount(Integer imgCount) {
        this.imgCount = imgCount;
    }

    /**
     * Unlike getIsBindPhone, this has no null guard. An unset value returns null, and unboxing it
     * to boolean throws NullPointerException.
     */
    public Boolean getIsBindWeibo() {
        return isBindWeibo;
    }

    public void setIsBindWeibo(Boolean isBindWeibo) {
        this.isBindWeibo = isBindWeibo;
    }

    // 是否绑定微博
    private Boolean isBindWeibo;

    public Integer getLimitPostCount() {
        return limitPostCount;
    }

    public void setLimitPostCount(Integer limitPostCount) {
        this.limitPostCount = limitPostCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * getInterestedCount and getFansCount both read a missing count as 0.
     */
    public Integer getInterestedCount() {
        return interestedCount == null ? 0 : interestedCount;
    }

    public void setInterestedCount(Integer interestedCount) {
        this.interestedCount = interestedCount;
    }

    public Integer getFansCount() {
        return fansCount == null ? 0 : fansCount;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * No default here: the favorites, like, post and image counts return null until they are set.
     */
    public Integer getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(Integer favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getPostCount() {
        return postCount;
    }

    /**
     * A null value reads as false, so an unset flag means not self.
     */
    public Boolean getSelf() {
        return (self == null) ? false : self;
    }

    public void setSelf(Boolean self) {
        this.self = self;
    }

    public Boolean getInterested() {
        return (interested == null) ? false : interested;
    }

    public void setInterested(Boolean interested) {
        this.interested = interested;
    }

    /**
     * Has no null guard, unlike getInterested, so it can return null.
     */
    public Boolean getBeInterested() {
        return beInterested;
    }

    public void setBeInterested(Boolean beInterested) {
        this.beInterested = beInterested;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * Unverified and unset both read as false.
     */
    public Boolean getVerified() {
        return verified == null ? false : verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    /**
     * The field initializer sets level to 1, so an instance whose level was never set reads 1, not
     * 0.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
