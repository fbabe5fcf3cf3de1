/*
 * Holds one shop record as a mutable bean that extends BaseModel, with a private field and a plain
 * getter and setter for each value. CollectShopRecyclerView has Gson parse server responses into
 * lists of it through a TypeToken and passes those lists to CollectShopAdapter.
 */
package com.renlavan.usermodule;

import com.renlavan.twbase.bean.BaseModel;

/**
 * The setters store what they are given with no checks, so null strings and any int or long values
 * pass straight through. Gson can fill the private fields directly by reflection, so parsing does
 * not depend on the setters.
 */
public class Shop extends BaseModel {

    private static final String TAG = Shop.class.getSimpleName();
    private String avatar;
    private int bannerImgId;
    private long createdAt;
    private String des;
    private String name;
    private int postCount;
    private int praiseUserCount;
    private int status;
    private String userId;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setBannerImgId(int bannerImgId) {
        this.bannerImgId = bannerImgId;
    }

    public int getBannerImgId() {
        return bannerImgId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPraiseUserCount(int praiseUserCount) {
        this.praiseUserCount = praiseUserCount;
    }

    public int getPraiseUserCount() {
        return praiseUserCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
