/*
 * Holds the state of one image crop: the crop rectangle, zoom and screen scales, the source
 * image's size and path, a scale type, and two bitmaps it manages, the cropped image and a square
 * thumbnail. setInnerCropBitmap swaps in a new crop bitmap and rebuilds the thumbnail from it,
 * while recycle frees both. The plain bitmap setters only replace references.
 */
package com.renlavan.xunbaozl.vo;

import android.graphics.Bitmap;

import com.renlavan.twbase.bean.enu.CropScaleType;

/**
 * 当前用户裁剪的图片
 * 
 */
public class CropImageVO {
	//缩略图尺寸
	private static final int THUMBNAIL_SIZE = 200;
	
	//缩放比例
	private double zoomScale = 1;
	//手机屏幕占据裁剪视图的比例
	private double screenScale ;
	//高度
	private double cropHeight;
	//宽度
	private double cropWidth;
	//坐标x
	private double cropx;
	//坐标y
	private double cropy;
	//图片实际宽度
	private double width;
	//图片实际高度
	private double height;
	//当前图片原尺寸获取图片之后的缩略图
	private Bitmap thumbBitmap;
	//当前图片所选路径
	private String originalImagePath;
	//当前图片类型
	private CropScaleType scaleType = CropScaleType.NO_CROP;
	//裁剪后的Bitmap
	private Bitmap cropBitmap;

	/**
	 * Starts at 1; screenScale and every other double field start at 0 until set.
	 */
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

	/**
	 * Unlike setInnerCropBitmap, this neither recycles the bitmap it replaces nor touches the crop
	 * bitmap.
	 */
	public void setThumbBitmap(Bitmap thumbBitmap) {
		this.thumbBitmap = thumbBitmap;
	}

	public String getOriginalImagePath() {
		return originalImagePath;
	}

	public void setOriginalImagePath(String originalImagePath) {
		this.originalImagePath = originalImagePath;
	}

	/**
	 * Returns CropScaleType.NO_CROP until a type is set.
	 */
	public CropScaleType  getScaleType() {
		return scaleType;
	}

	public void setScaleType(CropScaleType  scaleType) {
		this.scaleType = scaleType;
	}

	public Bitmap getCropBitmap() {
		return cropBitmap;
	}

	/**
	 * Unlike setInnerCropBitmap, this neither recycles the replaced bitmap nor rebuilds the
	 * thumbnail, so the thumbnail can go stale.
	 */
	public void setCropBitmap(Bitmap cropBitmap) {
		this.cropBitmap = cropBitmap;
	}
	
	/**
	 * 清空memory cache
	 */
	public void recycle(){
		// The isRecycled check avoids recycling twice; a bitmap already recycled elsewhere is left
		// in its field rather than cleared to null.
		if (cropBitmap != null && !cropBitmap.isRecycled()) {
			cropBitmap.recycle();
			cropBitmap = null;
		}
		if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
			thumbBitmap.recycle();
			thumbBitmap = null;
		}
	}

	/**
	 * Null input changes nothing. Otherwise both old bitmaps are recycled (the old crop bitmap
	 * only when it is not the bitmap passed in), so anything still
	 * holding a bitmap from getCropBitmap or getThumbBitmap must stop drawing it.
	 */
	public void setInnerCropBitmap(Bitmap innerCropBitmap) {
		if (innerCropBitmap != null) {
			Bitmap oldCropBitmap = this.getCropBitmap();
			if (oldCropBitmap != null && oldCropBitmap != innerCropBitmap) {
				oldCropBitmap.recycle();
			}
			this.setCropBitmap(innerCropBitmap);
			
			Bitmap oldthumb = this.getThumbBitmap();
			if (oldthumb != null) {
				oldthumb.recycle();
			}
			// The aspect ratio is not kept: an 800x400 crop becomes 200x200, scaled 1/4 across and
			// 1/2 down; false disables filtering while scaling.
			this.setThumbBitmap(Bitmap.createScaledBitmap(innerCropBitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false));
		}
		
	}
}
