/*
 * Holds the state of one image crop: source URL or local path, scale type, zoom and screen scale,
 * a crop origin and size, the displayed size, and two bitmaps. The bitmaps are the cropped result
 * and a square thumbnail made from it. setInnerCropBitmap keeps the two consistent by replacing
 * the crop and rebuilding the thumbnail, and recycle releases both once the object is finished
 * with.
 */
package com.renlavan.xunbaozl.base.model;

import android.graphics.Bitmap;

import com.renlavan.twbase.bean.enu.CropScaleType;

/**
 * 用于裁剪图片
 * 
 */
public class CropImageVO {

	/**
	 * Edge of the square thumbnail in pixels; every crop is stretched to 200 by 200 whatever its
	 * shape, so a 400 by 100 crop has its width halved and its height doubled.
	 */
	private static final int THUMBNAIL_SIZE = 200;

	private String url;

	private CropScaleType scaleType = CropScaleType.NO_CROP; // 缩放类型

	private double zoomScale = 1; // 初始缩放比率

	private double screenScale; // 屏幕缩放等比率

	private double cropx; // 截取起始x点

	private double cropy; // 截取起始y点

	private double cropWidth; // 图片实际宽度

	private double cropHeight; // 图片实际高度

	private double width; // 屏幕所显示的宽度

	private double height; // 屏幕所显示的高度

	private String originalImagePath; // 原图片本地路径

	private Bitmap thumbBitmap; // 缩放过后的图片($THUMBNAIL_SIZE*$THUMBNAIL_SIZE)

	private Bitmap cropBitmap;// 裁剪好的图片

	public CropImageVO(String url) {
		super();
		this.url = url;
	}

	public CropImageVO() {
	}

	public double getZoomScale() {
		return zoomScale;
	}

	public void setZoomScale(double zoomScale) {
		this.zoomScale = zoomScale;
	}

	public double getScreenScale() {
		return screenScale;
	}

	public void setScreenScale(double screenScale) {
		this.screenScale = screenScale;
	}

	public double getCropHeight() {
		return cropHeight;
	}

	public void setCropHeight(double cropHeight) {
		this.cropHeight = cropHeight;
	}

	public double getCropWidth() {
		return cropWidth;
	}

	public void setCropWidth(double cropWidth) {
		this.cropWidth = cropWidth;
	}

	public double getCropx() {
		return cropx;
	}

	public void setCropx(double cropx) {
		this.cropx = cropx;
	}

	public double getCropy() {
		return cropy;
	}

	public void setCropy(double cropy) {
		this.cropy = cropy;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public Bitmap getThumbBitmap() {
		return thumbBitmap;
	}

	public void setThumbBitmap(Bitmap thumbBitmap) {
		this.thumbBitmap = thumbBitmap;
	}

	public String getOriginalImagePath() {
		return originalImagePath;
	}

	public void setOriginalImagePath(String originalImagePath) {
		this.originalImagePath = originalImagePath;
	}

	public CropScaleType getScaleType() {
		return scaleType;
	}

	public void setScaleType(CropScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public Bitmap getCropBitmap() {
		return cropBitmap;
	}

	public void setCropBitmap(Bitmap cropBitmap) {
		this.cropBitmap = cropBitmap;
	}

	/**
	 * Each bitmap is recycled and its field nulled only when it is present and not yet recycled;
	 * one already recycled elsewhere stays referenced, and a second call recycles nothing.
	 */
	public void recycle() {
		if (cropBitmap != null && !cropBitmap.isRecycled()) {
			cropBitmap.recycle();
			cropBitmap = null;
		}
		if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
			thumbBitmap.recycle();
			thumbBitmap = null;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * A null argument changes nothing. Otherwise the previous crop (unless it is the one passed in)
	 * and thumbnail bitmaps are recycled, so any outside references to them can no longer be drawn.
	 */
	public void setInnerCropBitmap(Bitmap cropBitmap) {
		
		if (cropBitmap != null) {
			Bitmap bitmap = getCropBitmap();
			// The identity check stops a repeated call with the current crop from recycling the
			// very bitmap it is about to store.
			if (bitmap != null && bitmap != cropBitmap) {
				bitmap.recycle();
			}
			// Stored before the thumbnail step so that getCropBitmap below reads the new bitmap.
			setCropBitmap(cropBitmap);
			bitmap = getThumbBitmap();
			if (bitmap != null) {
				bitmap.recycle();
			}
			// The thumbnail is always rebuilt from the new crop, with filtering off; the old
			// thumbnail was recycled just above and must not be reused.
			bitmap = Bitmap.createScaledBitmap(getCropBitmap(), CropImageVO.THUMBNAIL_SIZE, CropImageVO.THUMBNAIL_SIZE, false);
			setThumbBitmap(bitmap);
		}
	}

}
