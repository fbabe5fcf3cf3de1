/*
 * Carries one image through cropping: the source path or URL, the chosen crop ratio, zoom, crop
 * rectangle and size values, and the cropped bitmap with its thumbnail held in memory. Both
 * bitmaps are transient, so a serialized copy comes back with them null and only the plain values
 * survive. setInnerCropBitmap installs a new crop and derives its thumbnail. recycle frees both
 * bitmaps once they are no longer needed.
 */
package com.renlavan.twbase.bean;

import android.graphics.Bitmap;

import com.renlavan.twbase.bean.enu.CropScaleType;

import java.io.Serializable;

public class CropImageVO implements Serializable{

    private String originalImagePath;//原图
    private String key;
    /**
     * Defaults to NO_CROP until setScaleType changes it.
     */
    private CropScaleType scaleType = CropScaleType.NO_CROP;//比例

    /**
     * Starts at 1 rather than 0, unlike the other double fields.
     */
    private double zoomScale = 1;//缩放比例

    private double screenScale;//屏幕宽高比

    private double cropHeight;
    private double cropWidth;

    private double cropx,cropy;

    private double width,height;

    private String url;

    private transient Bitmap thumbBitmap;

    private transient Bitmap cropBitmap;

    /**
     * Side length in pixels of the square thumbnail built by setInnerCropBitmap.
     */
    private static final int THUMBNAIL_SIZE = 200;

    public CropImageVO() {
    }
    public CropImageVO(String url){
        this.url = url;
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

    /**
     * Plain setter. Unlike setInnerCropBitmap, it neither recycles the previous crop nor rebuilds
     * the thumbnail, so the caller must keep track of the old bitmap.
     */
    public void setCropBitmap(Bitmap cropBitmap) {
        this.cropBitmap = cropBitmap;
    }

    /**
     * Frees the native memory of both bitmaps, skipping any that are already recycled. It then
     * nulls the fields so the getters report them as gone, which means a second call does nothing.
     */
    public void recycle(){
        if(cropBitmap!=null && !cropBitmap.isRecycled()){
            cropBitmap.recycle();
            cropBitmap = null;
        }
        if(thumbBitmap!=null && !thumbBitmap.isRecycled()){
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
     * Takes ownership of the new crop bitmap and recycles the previous crop (unless it is the one
     * passed in) and thumbnail first. A null argument leaves everything unchanged.
     */
    public void setInnerCropBitmap(Bitmap bitmap){
        if(bitmap!=null){
            Bitmap oldBitmap = getCropBitmap();
            if(oldBitmap!=null && oldBitmap!=bitmap){
                oldBitmap.recycle();
            }
            setCropBitmap(bitmap);
            oldBitmap = getThumbBitmap();
            if(oldBitmap!=null){
                oldBitmap.recycle();
            }
            // Scales to exactly 200 by 200 without filtering, whatever the crop's aspect ratio, so
            // a 400 by 100 crop gives a stretched square thumbnail.
            bitmap = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);
            setThumbBitmap(bitmap);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
