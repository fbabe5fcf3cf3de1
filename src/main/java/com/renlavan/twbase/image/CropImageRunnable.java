/*
 * Decodes one picked image in the background, records its crop geometry, and builds a crop bitmap
 * plus a square thumbnail. run reads the best-scale preference, decodes bounds only, and lets
 * setCropVo record size and crop rectangle in original pixels. It then decodes a downsampled
 * bitmap, which in best-scale mode is cropped square through ImageUtils and otherwise used whole.
 * Results are stored only if the entry is still in the shared list, checked under that list's
 * lock; otherwise they are recycled.
 */
package com.renlavan.twbase.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.enu.CropScaleType;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;

/**
 * 裁剪图片Runnable
 */
public class CropImageRunnable implements Runnable {

    public final static String TAG= CropImageRunnable.class.getSimpleName();

    /**
     * Edge in pixels of the thumbnail; createScaledBitmap ignores aspect ratio, so non-square
     * crops are stretched.
     */
    private final static int THUMBNAIL_SIZE=200;
    /**
     * 是否是最佳缩放
     */
    private boolean isBestScale;

    private List<CropImageVO> mCropImageVOs;

    private CropImageVO mCropImageVO;

    /**
     * The list is the owner's working selection, used only for the membership check and as the
     * lock.
     */
    public CropImageRunnable(List<CropImageVO> cropImageVOs, CropImageVO cropImageVo) {
        LogUtils.d(TAG, "CropImageRunnable() called with: " + "cropImageVo = [" + cropImageVo + "]");
        mCropImageVOs=cropImageVOs;
        mCropImageVO = cropImageVo;
    }

    @Override
    public void run() {
        Log.d(TAG, "run() called");
        try {
            // Read before setCropVo, which branches on this flag.
            isBestScale=SharePerferenceHelper.getBoolean("IS_BEST_CROP");
            long now = System.currentTimeMillis();
            CropImageVO cropVo = this.mCropImageVO;
            if(cropVo!=null&&!StringUtils.isEmpty(cropVo.getOriginalImagePath())) {
                //先计算宽高
                BitmapFactory.Options options=new BitmapFactory.Options();
                // First pass fills only outWidth and outHeight, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(cropVo.getOriginalImagePath(), options);
                setCropVo(cropVo, options);

                //缩放大小
                options.inSampleSize = ImageUtils.getInSampleSize(options, 400, 400);
                // The sample size was chosen against a 400x400 target, so the decoded bitmap is
                // smaller than the image while the crop values set above stay in original pixels.
                Log.i(TAG, "" + options.inSampleSize);

                //算出缩放大小之后，在decode一遍
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(cropVo.getOriginalImagePath(), options);
                // On a failed decode the entry keeps no crop bitmap, so checkCropSchedule keeps
                // returning false.
                if(bitmap==null) {
                    return;
                }
                LogUtils.e(TAG, System.currentTimeMillis() - now + "  1");
                //裁剪图片
                Bitmap cropBitmap=null,thumBitMap = null;
                if(isBestScale) {
                    cropBitmap= ImageUtils.cropImages(bitmap, 1);
                    Log.e(TAG, System.currentTimeMillis() - now + "  2");
                    if(cropBitmap!=null) {
                        thumBitMap = Bitmap.createScaledBitmap(cropBitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);
                    }
                    Log.e(TAG, System.currentTimeMillis() - now + "  3");
                    // The source is freed only when cropImages returned a different bitmap; if it
                    // returned the same object, that object is the crop.
                    if(cropBitmap != bitmap && bitmap!=null&&!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }else {
                    thumBitMap = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);
                    Log.e(TAG, System.currentTimeMillis() - now + "  4");
                    cropBitmap=bitmap;
                    Log.e(TAG, System.currentTimeMillis() - now + "  6");
                }

                // Falls back to locking this runnable when no list was given, in which case the
                // results are always recycled.
                synchronized (mCropImageVOs != null ? mCropImageVOs : this) {
                    if( mCropImageVOs!=null && mCropImageVOs.contains(cropVo)) {
                        cropVo.setCropBitmap(cropBitmap);
                        cropVo.setThumbBitmap(thumBitMap);
                        cropVo.setScaleType(CropScaleType.ONE_ONE);
                    } else {
                        cropBitmap.recycle();
                        thumBitMap.recycle();
                    }
                }
            }
            LogUtils.e(TAG, System.currentTimeMillis() - now + "  7");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example with best scale, a 4000x3000 image and a 1080-pixel screen width: width is larger,
     * so the crop is 3000x3000 at cropx 500 and cropy 0, with screen scale 3000/1080, about 2.78.
     * Without best scale the whole image is the crop.
     */
    private void setCropVo(CropImageVO cropImageVo, BitmapFactory.Options options) {
        LogUtils.d(TAG, "setCropVo() called with: " + "cropImageVo = [" + cropImageVo + "], options = [" + options + "]");
        if(cropImageVo==null||options==null) {
            return;
        }
        float screenWidth = DisplayUtils.getOutMetrics(RenlaVanApplication.getInstance()).widthPixels;
        float sceenHeight = DisplayUtils.getImageDealHeight(RenlaVanApplication.getInstance());
        double width = options.outWidth;   //原始图片宽
        double height = options.outHeight;  //原始图片高
        cropImageVo.setWidth(width);
        cropImageVo.setHeight(height);

        if(isBestScale) {
            if (width > height) {
                cropImageVo.setCropHeight(height);
                cropImageVo.setCropWidth(height);
                double cropx = (width - height) / 2;
                cropImageVo.setCropx(cropx);
                cropImageVo.setCropy(0);
                cropImageVo.setScreenScale(height / screenWidth);
            } else {
                cropImageVo.setCropHeight(width);
                cropImageVo.setCropWidth(width);
                double cropy = (height - width) / 2;
                cropImageVo.setCropy(cropy);
                cropImageVo.setCropx(0);
                cropImageVo.setScreenScale(width / screenWidth);
            }
        }else {
            cropImageVo.setCropHeight(height);
            cropImageVo.setCropWidth(width);
            cropImageVo.setCropx(0);
            cropImageVo.setCropy(0);
            // Compares aspect ratios against the image area from DisplayUtils: a 1000x3000 image
            // on a 1080x1600 area gives 3 > about 1.48, so height limits and the scale is
            // 3000/1600 = 1.875; otherwise width limits.
            if(height/width>sceenHeight/screenWidth){
                cropImageVo.setScreenScale(height/sceenHeight );
            } else {
                cropImageVo.setScreenScale(width / screenWidth);
            }
        }
    }

}
