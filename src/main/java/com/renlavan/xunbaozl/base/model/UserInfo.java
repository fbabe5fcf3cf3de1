/*
 * Holds a user's profile, counters and flags as a bean that extends UserModel and implements
 * FocusOp, whose getInterested and setInterested it overrides. Most values sit in nullable wrapper
 * fields, so a value that was never set can be told apart from a real one. Many getters turn null
 * into a default (0, false or an empty string), so callers can unbox or display the value without
 * checking. Other getters return the raw field, which may be null. Setters only assign, and no
 * rule links one field to another.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.UserModel;

import com.renlavan.xunbaozl.bean.FocusOp;
import com.renlavan.xunbaozl.bean.Shop;

public class UserInfo extends UserModel implements FocusOp{

    private static final long serialVersionUID = 1L;
    private Integer postCount;//发布宝贝数
    private Integer likeCount;//被喜欢数
    private String avatarUrl; //头像地址
    private Integer fansCount;//粉丝数
    private Integer interestedCount;//兴趣数
    /**
     * Unlike interested, this field is returned raw by getBeInterested, so a null meaning unknown
     * reaches callers.
     */
    private Boolean beInterested;   //是否被关注， null是未知
    private String qrcode;  //二维码
    private Boolean verified;   //是否是认证用户，未设置时默认false
    private Integer favoritesCount;//收藏宝贝数目
    private Integer praiseCount;//点赞数
    /**
     * Read through getPraised, which reports an unset value as 0 (not praised).
     */
    private Integer praised;    //是否被赞过 1赞过了0没赞过
    private String sex;             // 用户的性别
    private String address;         // 地址
    private String intro;           // 用户的个人简介
    private String levelName;       // 用户等级;
    private Integer limitPostCount; //限制发布的宝贝数目
    private String des;             //个性签名
    private String introImg;        // 引导界面的图标字段
    private Integer couponCount;    //优惠劵数量
    private Integer imgCount;//拥有晒图的数量,或者是点赞过多少张图.
    /**
     * A primitive, so it is never null: a new object reports level 1 until setLevel is called.
     */
    private int level = 1;     //用户等级
    private String selfhoodImg;             //证书信息图标
    private Boolean isSign;                 //是否签到
    private Boolean isBindPhone;            //是否绑定手机
    private Boolean isBindWeibo;            //是否绑定微博
    private Boolean self;                   //该用户的信息是否是我
    private Boolean interested;             //是否被关注过
    private Shop shop;
    private Long couponTime;//优惠券过期时间
    private Integer stayPayCount;//待支付数
    private Long stayPayTime;//待支付时间
    private Long crowdfundingTime;//众筹底价过期时间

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

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    /**
     * A primitive that is false until setHasSearchCertificate is called.
     */
    private boolean hasSearchCertificate;//是否有查询证书资格

    public Integer getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public String getDes() {
        // Null becomes "", so the value can be shown or concatenated directly.
        return des ==null?"":des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIntroImg() {
        return introImg;
    }

    public void setIntroImg(String introImg) {
        this.introImg = introImg;
    }

    public String getVerifiedInfo() {
        // Null becomes "", as with getDes.
        return verifiedInfo ==null?"":verifiedInfo;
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

    /**
     * Declared after the accessors that use them; the text is read through getVerifiedInfo, while
     * the image getter returns its field raw.
     */
    private String verifiedInfo;//认证信息内容
    private String verifiedInfoImg;//认证信息的图标

    public Boolean getIsSign() {
        // Unboxing a raw null Boolean would throw NullPointerException, so an unset sign-in flag
        // is reported as false.
        return isSign==null?false:isSign;
    }

    public void setIsSign(Boolean isSign) {
        this.isSign = isSign;
    }

    public Integer getPraised() {
        return praised==null?0:praised;
    }

    public Boolean getIsBindPhone() {
        // An unset value is reported as false, which means not bound.
        return isBindPhone==null?false:isBindPhone;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
    public void setIsBindPhone(Boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public void setPraised(Integer praised) {
        this.praised = praised;
    }

    public Integer getPraiseCount() {
        // An unset count is reported as 0.
        return praiseCount==null?0:praiseCount;
    }

    /**
     * Takes a primitive int that is autoboxed, so this setter can't clear the field back to null.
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

    public String getSelfhoodImg() {
        return selfhoodImg==null?"":selfhoodImg;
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

    public Boolean getIsBindWeibo() {
        // Returned raw, unlike getIsBindPhone: callers that unbox this value must check it for
        // null first.
        return isBindWeibo;
    }

    public void setIsBindWeibo(Boolean isBindWeibo) {
        this.isBindWeibo = isBindWeibo;
    }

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

    public Integer getInterestedCount() {
        // An unset count is reported as 0.
        return interestedCount ==null?0:interestedCount;
    }

    public void setInterestedCount(Integer interestedCount) {
        this.interestedCount = interestedCount;
    }

    public Integer getFansCount() {
        return fansCount ==null?0:fansCount;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    public Integer getFavoritesCount() {
        // Returned raw and may be null, unlike fansCount and interestedCount.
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

    public Boolean getSelf() {
        // Both null and false give false; for example, self = null returns false.
        return  self != null && self ? true : false;
    }
    public void setSelf(Boolean self) {
        this.self = self;
    }
    @Override
    public Boolean getInterested() {
        // Implements the FocusOp getter; an unset flag counts as not followed.
        return  interested != null && interested ? true : false;
    }

    @Override
    public void setInterested(Boolean interested) {
        this.interested = interested;
    }

    public Boolean getBeInterested() {
        // Raw value: null is passed through as unknown.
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

    public Boolean getVerified() {
        // An unset flag is reported as not verified.
        return verified == null ? false : verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
