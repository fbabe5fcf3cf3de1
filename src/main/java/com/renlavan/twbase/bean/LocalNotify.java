/*
 * Carries local notification counters and timestamps on top of BaseBean. Three of the count
 * getters turn a missing value into 0, while the other fields are returned exactly as stored.
 */
package com.renlavan.twbase.bean;

public class LocalNotify extends BaseBean{
    /**
     * A primitive boolean, so it is false until set.
     */
    private boolean newCrowdFunding; // 我的众筹
    private Long couponTime;  // 优惠劵时间
    private Integer couponCount;//优惠劵数量
    private Integer level;//专场数量
    private Integer praiseCount;//赞成功
    private Integer stayPayCount;//待付款
    private Long stayPayTime;//待付款门槛
    private Long crowdfundingTime;//众筹活动最新

    public boolean isNewCrowdFunding() {
        return newCrowdFunding;
    }

    public void setNewCrowdFunding(boolean newCrowdFunding) {
        this.newCrowdFunding = newCrowdFunding;
    }

    public Long getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(Long couponTime) {
        this.couponTime = couponTime;
    }

    public Integer getCouponCount() {
        // Returns 0 instead of null, so callers can unbox it straight into an int; getLevel and
        // getPraiseCount follow the same rule.
        return couponCount==null?0:couponCount;
    }

    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public Integer getLevel() {
        return level==null?0:level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getPraiseCount() {
        return praiseCount==null?0:praiseCount;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Unlike the other counts this returns the stored value, which is null when unset, and
     * unboxing that null into an int throws.
     */
    public Integer getStayPayCount() {
        return stayPayCount;
    }

    public void setStayPayCount(Integer stayPayCount) {
        this.stayPayCount = stayPayCount;
    }

    /**
     * Returned as stored, so null when unset; the same holds for the other two time getters.
     */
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
}
