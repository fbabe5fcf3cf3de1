/*
 * Pairs a DiscoveryTagVO with its post and favorite counts; both count getters turn an unset value
 * into 0, while getTagVO may return null.
 */
package com.renlavan.xunbaozl.vo;

import com.renlavan.twbase.bean.DiscoveryTagVO;

/**
 * 过滤后的标签发现VO
 */
public class TagDiscoveryVO {

    private DiscoveryTagVO tagVO;
    private Integer tagPostCount;
    private Integer tagFavoriteCount;

    public DiscoveryTagVO getTagVO() {
        return tagVO;
    }

    public void setTagVO(DiscoveryTagVO tagVO) {
        this.tagVO = tagVO;
    }

    /**
     * Null maps to 0, so a count of 0 cannot be told apart from one never set.
     */
    public Integer getTagPostCount() {
        return tagPostCount != null ? tagPostCount : 0;
    }

    public void setTagPostCount(Integer tagPostCount) {
        this.tagPostCount = tagPostCount;
    }

    public Integer getTagFavoriteCount() {
        return tagFavoriteCount != null ? tagFavoriteCount : 0;
    }

    public void setTagFavoriteCount(Integer tagFavoriteCount) {
        this.tagFavoriteCount = tagFavoriteCount;
    }
}
