/*
 * Holds one post image: the original size, a crop rectangle, the image URL and its storage key. It
 * can be filled from a CropImageVO plus an upload key, or built from a QiniuResponse through
 * convertQiniu. The size and crop getters return 0.0 for any field left null.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.constant.UrlConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostImage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String postId; // 帖子id
	private Double width;// 原图宽度
	private Double height;// 原图高度
	private Double cropx;// 剪切的x
	private Double cropy;// 剪切的y
	private Double cropWidth;// 被剪切之后的宽度
	private Double cropHeight;// 被剪切之后的高度
	private String img;// 内容
	private String imageKey;
	
	
	

	@Override
	public String toString() {
		// Builds JSON-like text for debugging; the values are inserted as-is, without quotes or
		// escaping, so the img string appears unquoted.
		return "{" +
				"\"img\":" + img +
				", \"cropx\":" + cropx +
				", \"cropy\":" + cropy +
				", \"cropWidth\":" + cropWidth +
				", \"cropHeight\":" + cropHeight +
				", \"width\":" + width +
				", \"height\":" + height +
				'}';
	}

	public PostImage() {
		
	}
	
	/**
	 * Copies the crop fields first, then keeps the key and builds img as QINIU_URL_HEADER followed
	 * by the key; postId stays unset.
	 */
	public PostImage(CropImageVO cropImageVO, String key) {
		super();
		convertFromCropImageVO(cropImageVO);
		this.imageKey = key;
		this.img = UrlConstant.QINIU_URL_HEADER + key;
	}
	
	public void convertFromCropImageVO(CropImageVO vo) {
		// A null vo leaves all six size and crop fields null, which their getters then report as
		// 0.0.
		if (vo != null) {
			this.width = vo.getWidth();
			this.height = vo.getHeight();
			this.cropWidth = vo.getCropWidth();
			this.cropHeight = vo.getCropHeight();
			this.cropx = vo.getCropx();
			this.cropy = vo.getCropy();
		}
	}
	
	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public Double getWidth() {
		// Each size and crop getter maps null to 0.0, so callers cannot tell an unset value from a
		// real zero.
		return width == null ? 0.0 : width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	public Double getHeight() {
		return height == null ? 0.0 : height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Double getCropx() {
		return cropx == null ? 0.0 : cropx;
	}

	public void setCropx(Double cropx) {
		this.cropx = cropx;
	}

	public Double getCropy() {
		return cropy == null ? 0.0 : cropy;
	}

	public void setCropy(Double cropy) {
		this.cropy = cropy;
	}

	public Double getCropWidth() {
		return cropWidth == null ? 0.0 : cropWidth;
	}

	public void setCropWidth(Double cropWidth) {
		this.cropWidth = cropWidth;
	}

	public Double getCropHeight() {
		return cropHeight == null ? 0.0 : cropHeight;
	}

	public void setCropHeight(Double cropHeight) {
		this.cropHeight = cropHeight;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}


	public String getImageKey() {
		return imageKey;
	}

	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}

	/**
	 * Returns a one-element list describing the whole uploaded image: the crop starts at 0,0 and
	 * equals the full size, so w 800 and h 600 give a crop of 0, 0, 800, 600 inside an 800 by 600
	 * image. A null qr throws here.
	 */
	public static List<PostImage> convertQiniu(QiniuResponse qr) {
		List<PostImage> postImages = new ArrayList<PostImage>();
		PostImage postImage = new PostImage();
		postImage.cropHeight = Double.valueOf(qr.h);
		postImage.cropWidth = Double.valueOf(qr.w);
		postImage.cropx = 0.0;
		postImage.cropy = 0.0;
		postImage.height = Double.valueOf(qr.h);
		postImage.width = Double.valueOf(qr.w);
		// Uses the QINIU_SERVER prefix rather than the constructor's QINIU_URL_HEADER, and it
		// leaves imageKey and postId unset.
		postImage.img = UrlConstant.QINIU_SERVER + qr.key;
		postImages.add(postImage);
		return postImages;
	}
}
