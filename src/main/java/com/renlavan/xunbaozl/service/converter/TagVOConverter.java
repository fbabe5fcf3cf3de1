/*
 * Builds a new TagVO from a PostTag, copying its name and using its tagId as the TagVO id. A null
 * tag gives null.
 */
package com.renlavan.xunbaozl.service.converter;

import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.TagVO;

public class TagVOConverter implements IConverter<TagVO, PostTag> {

    public TagVO convertFrom(PostTag postTag) {
        if (postTag == null) {
            return null;
        } else {
            TagVO tagVO = new TagVO();
            tagVO.setName(postTag.getName());
            tagVO.setId(postTag.getTagId());
            return tagVO;
        }
    }
}
