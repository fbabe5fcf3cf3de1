/*
 * Pairs a TagVO with its post and favorite counts; the count getters return 0 when unset, while
 * getTagVO may return null.
 */
package com.renlavan.xunbaozl.vo;

import com.renlavan.twbase.bean.TagVO;

/**
 * 标签详情
 */
public class TagDetailVO {

    private Integer tagPostCount;
    private TagVO tagVO;
    private Integer tagFavoriteCount;

    /**
     * Null maps to 0, so callers may unbox safely; an explicit 0 and an unset count look the same.
     */
    public Integer getTagPostCount() {
        return tagPostCount !=null? tagPostCount : 0;
    }

    public void setTagPostCount(Integer tagPostCount) {
        this.tagPostCount = tagPostCount;
    }

    public Integer getTagFavoriteCount() {
        return tagFavoriteCount !=null? tagFavoriteCount : 0;
    }

    public void setTagFavoriteCount(Integer tagFavoriteCount) {
        this.tagFavoriteCount = tagFavoriteCount;
    }

    public TagVO getTagVO() {
        return tagVO;
    }

    public void setTagVO(TagVO tagVO) {
        this.tagVO = tagVO;
    }
}
