/*
 * Describes a banner block: whether it shows, its type, a total and its advertisement items, with
 * a static helper that builds an instance from JSON using Gson.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 业务模型
 */
public class BannerVO implements Serializable {

    private boolean  isShow; // 默认为false
    private Integer  type;
    private Integer  total;
    private List<Advertisement> items;

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * An unset type reads as 0; total and items are returned as stored and can be null.
     */
    public Integer getType() {
        return type == null ? 0 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<Advertisement> getItems() {
        return items;
    }

    public void setItems(List<Advertisement> items) {
        this.items = items;
    }

    /**
     * Any exception during parsing is printed and swallowed, so a malformed string yields null and
     * callers must check the result.
     */
    public static BannerVO convertObjectFromJson(String data) {
        BannerVO bannerVO = null;
        try {
            Gson g = new Gson();
            bannerVO = g.fromJson(data, new TypeToken<BannerVO>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bannerVO;
    }
}
