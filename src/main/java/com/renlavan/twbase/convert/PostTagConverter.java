/*
 * Maps a TagVO to a new PostTag, copying the name and the id. A null input returns null.
 */
package com.renlavan.twbase.convert;

import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.TagVO;

/**
 * 转换器：将TagVO 转换为PostTag
 */
public class PostTagConverter implements IConverter<PostTag, TagVO> {
    @Override
    public PostTag convertFrom(TagVO tagVO) {
        if (tagVO == null) {
            return null;
        }

        PostTag postTag = new PostTag();
        postTag.setName(tagVO.getName());
        // The field names differ: the VO's id is stored as the PostTag's tagId.
        postTag.setTagId(tagVO.getId());
        return postTag;
    }
}
