/*
 * Builds a TagVO from a PostTag, copying the name and moving tagId into id, which is the reverse
 * of PostTagConverter. A null input returns null.
 */
package com.renlavan.twbase.convert;

import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.TagVO;

/**
 * 转换器：将PostTag转换为TagVO
 */
public class TagVOConverter implements IConverter<TagVO,PostTag> {
    @Override
    public TagVO convertFrom(PostTag postTag) {
        if (postTag == null) {
            return null;
        }

        TagVO tagVO = new TagVO();
        tagVO.setName(postTag.getName());
        tagVO.setId(postTag.getTagId());
        return tagVO;
    }
}
