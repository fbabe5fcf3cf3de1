/*
 * Turns a CropImageVO into a new PostImage by copying the crop rectangle (x, y, crop width and
 * crop height) and the image's own width and height. A null input gives null instead of an empty
 * PostImage.
 */
package com.renlavan.xunbaozl.service.converter;

import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.twbase.bean.PostImage;

public class PostImageConverter implements IConverter<PostImage, CropImageVO> {

    public PostImage convertFrom(CropImageVO cropImage) {
        if (cropImage == null) {
            return null;
        } else {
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
}
