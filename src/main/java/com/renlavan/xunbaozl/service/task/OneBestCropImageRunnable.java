/*
 * Decodes the original image at a given index of the release service's temporary crop list into a
 * downsampled bitmap, records its crop rectangle and screen scale on the item, and in best-crop
 * mode crops it before making a 200×200 thumbnail. run reads the best-crop preference first, so
 * setCropVo and the cropping branch use the same mode. The bitmaps are attached to the item only
 * if it is still in the list when decoding ends; otherwise they are recycled. The load-success
 * counter goes up even when no item or path is found, but not when decoding returns null or an
 * exception is thrown.
 */
package com.renlavan.xunbaozl.service.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.snapModule.activity.CropImageActivity;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

/**
 * 
 * 智能裁切
 *
 */
public class OneBestCropImageRunnable implements Runnable {
	/**
	 * Side length in pixels of the square thumbnail; createScaledBitmap ignores aspect ratio, so a
	 * non-square crop is stretched to this size.
	 */
	private static final int THUMBNAIL_SIZE = 200;
	/**
	 * Set from the "IS_BEST_CROP" preference at the start of each run; setCropVo reads it, so it
	 * must be set before that call.
	 */
	private boolean isBestScale;
	private int index;
	private ReleaseService releaseService;
	/** 
	 * 构造方法
	 * @param index 图片下标
	 */
	public OneBestCropImageRunnable(int index) {
		this.index = index;
		releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
	}
	@Override
	public void run() {
		try {
			isBestScale = SharePerferenceHelper.getBoolean("IS_BEST_CROP");
			long startTime = System.currentTimeMillis();
			Bitmap bitmap = null;
			CropImageVO cropVo = ListUtils.getSafeItem(
					releaseService.getTempCropImageList(), index);
			if (cropVo != null && !StringUtils.isEmpty(cropVo.getOriginalImagePath())) {
				BitmapFactory.Options opt = new BitmapFactory.Options(); 
				// The first pass only fills opt.outWidth and outHeight without allocating pixels,
				// so setCropVo records the original full-size dimensions.
				opt.inJustDecodeBounds = true;  
				BitmapFactory.decodeFile(cropVo.getOriginalImagePath(), opt); 
				setCropVo(cropVo, opt);
				// The sample size is picked against a 400×400 target after the bounds are
				// recorded, so the crop coordinates stay in original-image pixels while the
				// decoded bitmap is smaller.
				opt.inSampleSize = ImageUtils.getInSampleSize(opt, 400, 400);
				Log.i("inSampleSize", "" + opt.inSampleSize);
				opt.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(cropVo.getOriginalImagePath(), opt);
				Bitmap cropBitmap = null;
				Bitmap thumbBitmap = null;
				if(bitmap == null) {
					// A failed decode leaves the item unchanged and skips the success counter
					// increment.
					return;
				}
				LogUtils.e("ReleaseService", System.currentTimeMillis() - startTime + "  1");
				if(isBestScale) {
					// Best-crop mode crops with a 1.0 ratio argument; the thumbnail is made only
					// if cropping returned a bitmap.
					cropBitmap = ImageUtils.cropImages(bitmap, 1.0f);
					Log.e("ReleaseService", System.currentTimeMillis() - startTime + "  2");
					if(cropBitmap != null) {
						thumbBitmap = Bitmap.createScaledBitmap(cropBitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false); 
					}
					Log.e("ReleaseService", System.currentTimeMillis() - startTime + "  3");
					// When cropping returned a new bitmap, the full decoded one is no longer
					// needed and is recycled; when it returned the same instance, that instance is
					// the crop result and must stay alive.
					if(cropBitmap != bitmap) {
						if(bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
							bitmap = null;
						}
					}
				} else {
					// Without best crop the whole decoded bitmap is the crop result, so it is not
					// recycled here.
					cropBitmap = bitmap;
					thumbBitmap = Bitmap.createScaledBitmap(cropBitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false); 
					Log.e("ReleaseService", System.currentTimeMillis() - startTime + "  4");
					Log.e("ReleaseService", System.currentTimeMillis() - startTime + "  6");
				}
				// The list can change while this runnable decodes; contains() checks that the item
				// is still present before the bitmaps are attached, and otherwise they are
				// recycled so they are not kept in memory.
				if(releaseService.getTempCropImageList() != null
						&& releaseService.getTempCropImageList().contains(cropVo)) {
					cropVo.setCropBitmap(cropBitmap);
					cropVo.setThumbBitmap(thumbBitmap);
					cropVo.setScaleType(CropImageActivity.CropScaleType.ONE_ONE);
				} else {
					if(cropBitmap != null) {
						cropBitmap.recycle();
					}
					if(thumbBitmap != null) {
						thumbBitmap.recycle();
					}
				}
			}
			// Counts every run that reaches here, including an index with no item or an item with
			// an empty path.
			releaseService.setLoadSuccessCount(releaseService.getLoadSuccessCount() + 1);
			LogUtils.e("ReleaseService", System.currentTimeMillis() - startTime + "  7");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the original size and a crop rectangle in original-image pixels. In best-crop mode
	 * the crop is a centred square with side min(w, h): a 4000×3000 image gives side 3000, x =
	 * 500, y = 0 and scale 3000/screenWidth. Otherwise the crop is the whole image, and the scale
	 * follows whichever side limits the fit: a 1000×3000 image on a 1080×1600 area has 3.0 > 1.48,
	 * so the scale is 3000/1600 = 1.875.
	 */
	private void setCropVo(CropImageVO cropImageVo, BitmapFactory.Options options) {
		if(cropImageVo != null && options != null) {
			float screenWidth = DisplayUtils.getOutMetrics().widthPixels;
			float sceenHeight = DisplayUtils.getImageDealHeight();
			double oldWidth = options.outWidth;
			double oldHeight = options.outHeight;
			
			cropImageVo.setWidth(oldWidth);
			cropImageVo.setHeight(oldHeight);
			
			if(isBestScale) {
				if(oldWidth > oldHeight) {
					cropImageVo.setCropHeight(oldHeight);
					cropImageVo.setCropWidth(oldHeight);
					double x = (oldWidth - oldHeight) / 2d;
					cropImageVo.setCropx(x);
					cropImageVo.setCropy(0);
					cropImageVo.setScreenScale(oldHeight/screenWidth);
				} else {
					cropImageVo.setCropHeight(oldWidth);
					cropImageVo.setCropWidth(oldWidth);
					double y = (oldHeight - oldWidth) / 2d;
					cropImageVo.setCropy(y);
					cropImageVo.setCropx(0);
					cropImageVo.setScreenScale(oldWidth/screenWidth);
				}
			} else {
				cropImageVo.setCropHeight(oldHeight);
				cropImageVo.setCropWidth(oldWidth);
				cropImageVo.setCropx(0);
				cropImageVo.setCropy(0);
				double oldScale = oldHeight / oldWidth;
				double screenScale = sceenHeight / screenWidth;
				if(oldScale > screenScale) {
					cropImageVo.setScreenScale(oldHeight/sceenHeight);
				} else {
					cropImageVo.setScreenScale(oldWidth/screenWidth);
				}
			}
		}
	}
}
