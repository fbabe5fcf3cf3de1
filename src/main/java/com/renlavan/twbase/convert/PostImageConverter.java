/*
 * Copies the crop rectangle (height, width, x, y) and the full image width and height from a
 * CropImageVO into a new PostImage. A null input gives null.
 */
package com.renlavan.twbase.convert;

import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.PostImage;

/**
 * 转换器：将CropImageVO 转换为 PostImage
 */
public class PostImageConverter implements IConverter<PostImage, CropImageVO> {

    @Override
    public PostImage convertFrom(CropImageVO cropImage) {
        // A null input gives null, not an empty PostImage, so callers must handle a null result.
        if (cropImage == null) {
            return null;
        }

        // A fresh PostImage is built on every call, and the source object is only read.
        PostImage postImage = new PostImage();
        postImage.setCropHeight(cropImage.getCropHeight());
        postImage.setCropWidth(cropImage.getCropWidth());
        postImage.setCropx(cropImage.getCropx());
        postImage.setCropy(cropImage.getCropy());
        postImage.setWidth(cropImage.getWidth());
        postImage.setHeight(cropImage.getHeight());
        return postImage;
    }
}
