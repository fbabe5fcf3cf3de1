/*
 * Prepares one image for the release flow in square 1:1 form. It takes the entry at a fixed index
 * from ReleaseService's temporary crop list and records crop geometry from the image's bounds. It
 * then decodes a downsampled bitmap and builds a display bitmap plus a 200 by 200 thumbnail. When
 * the IS_BEST_CROP preference is set, the bitmap is first cropped with a 1.0 ratio; otherwise the
 * whole image is kept. The results are attached to the entry only if it is still in the list, and
 * then the service's load-success counter is raised.
 */
package com.renlavan.twbase.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.enu.CropScaleType;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;

/**
 * 1:1 图片凯先生成
 *
 */
public class OneBestCropImageRunnable  implements Runnable   {

    private static final int THUMBNAIL_SIZE = 200;
    /**
     * Read from preferences at the start of each run and read again by setCropVo, so the decode
     * and the geometry follow the same setting.
     */
    private boolean  isBestScale;
    private int index;
    private ReleaseService releaseService;

    public OneBestCropImageRunnable(int index) {
        this.index = index;
        // ReleaseService is looked up once through ServiceLocator. It holds the shared temporary
        // crop list and the load counter.
        releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
    }
    
    @Override
    public void run() {
        try {
            isBestScale =SharePerferenceHelper.getBoolean("IS_BEST_CROP");
            long startT = System.currentTimeMillis();
            CropImageVO cropVo = ListUtils.getSafeItem(releaseService.getTempCropImageList(), index);
            // A null entry or an empty path skips decoding, but the counter below is still raised.
            if (cropVo != null && !StringUtils.isEmpty(cropVo.getOriginalImagePath())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only reads width and height, which setCropVo uses before any
                // pixels are loaded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(cropVo.getOriginalImagePath(), options);
                setCropVo(cropVo, options);
                // ImageUtils picks the sample size for a 400 by 400 target, so the full decode
                // below is a reduced copy. The crop geometry stays in original pixel units.
                options.inSampleSize = ImageUtils.getInSampleSize(options, 400, 400);
                Log.i("inSampleSize",""+options.inSampleSize);
                options.inJustDecodeBounds = false;
                Bitmap _bitmap = BitmapFactory.decodeFile(cropVo.getOriginalImagePath(), options);
                // A failed decode returns before the counter is raised.
                if (_bitmap == null) {
                    return;
                }
                LogUtils.e("ReleaseService",(System.currentTimeMillis() - startT )+"  1");
                Bitmap cropBitmap = null;
                Bitmap thumbBitmap = null;
                //最佳裁切
                if (isBestScale) {
                    //根据有效裁切尺寸把图片居中裁切
                    cropBitmap = ImageUtils.cropImages(_bitmap, 1.0F);
                    Log.e("ReleaseService",(System.currentTimeMillis() - startT )+"  2");
                    //缩放裁切过的图片生成缩略图
                    if (cropBitmap != null) {
                        // The thumbnail is scaled to exactly 200 by 200 with filtering off.
                        thumbBitmap = Bitmap.createScaledBitmap(cropBitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);
                    }
                    Log.e("ReleaseService",(System.currentTimeMillis() - startT )+"  3");
                    //释放原图，节省内存
                    if (cropBitmap != _bitmap && _bitmap != null && !_bitmap.isRecycled()) {
                        _bitmap.recycle();
                    }
                } else {
                //原图
                    cropBitmap = _bitmap;
                //直接缩放原图生成缩略图，节省内存
                    thumbBitmap = Bitmap.createScaledBitmap(_bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);
                    Log.e("ReleaseService",(System.currentTimeMillis() - startT )+"  4");

                    Log.e("ReleaseService",(System.currentTimeMillis() - startT )+"  6");
                }
                //把生成的大小图加入临时裁切列表
                if(releaseService.getTempCropImageList()!=null && releaseService.getTempCropImageList().contains(cropVo)) {
                    cropVo.setCropBitmap(cropBitmap);
                    cropVo.setThumbBitmap(thumbBitmap);
                    cropVo.setScaleType(CropScaleType.ONE_ONE);
                } else {
                    if (cropBitmap != null) {
                        cropBitmap.recycle();
                    }
                    if (thumbBitmap != null) {
                        thumbBitmap.recycle();
                    }
                }
            }
            // An exception also skips this increment, because the catch only prints the error.
            releaseService.setLoadSuccessCount(releaseService.getLoadSuccessCount()+1);
            LogUtils.e("ReleaseService",(System.currentTimeMillis() - startT )+"  7");
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the crop fields in original pixel units from the bounds read by the first decode.
     */
    private void setCropVo(CropImageVO cropImageVo, BitmapFactory.Options options) {
        if(cropImageVo==null || options ==null) return;
        float screenWidth = DisplayUtils.getOutMetrics(RenlaVanApplication.getInstance()).widthPixels;
        float sceenHeight = DisplayUtils.getImageDealHeight(RenlaVanApplication.getInstance());
        double widthPadding = options.outWidth ;
        double heightPadding = options.outHeight ;

        cropImageVo.setWidth(widthPadding);
        cropImageVo.setHeight(heightPadding);
        //最佳居中裁切
        if(isBestScale) {
            // Example with best crop: a 4000 by 3000 image gives a 3000 square at cropx 500 and
            // cropy 0. The screen scale is 3000 divided by the screen width, about 2.78 on a
            // screen 1080 pixels wide.
            if (widthPadding > heightPadding) {
                cropImageVo.setCropHeight(heightPadding);
                cropImageVo.setCropWidth(heightPadding);
                double cropx = (widthPadding - heightPadding) / 2;
                double cropy = 0;

                cropImageVo.setCropx(cropx);
                cropImageVo.setCropy(cropy);

                double scale = heightPadding / screenWidth;
                cropImageVo.setScreenScale(scale);
            }else {
                cropImageVo.setCropHeight(widthPadding);
                cropImageVo.setCropWidth(widthPadding);
                double cropy = (heightPadding - widthPadding) / 2;
                double cropx = 0;

               cropImageVo.setCropy(cropy);
               cropImageVo.setCropx(cropx);

                double scale = widthPadding / screenWidth;
                cropImageVo.setScreenScale(scale);
            }
        }else {
        //需要裁切的范围
            cropImageVo.setCropHeight(heightPadding);
            cropImageVo.setCropWidth(widthPadding);
        //需要裁切的起点坐标
            cropImageVo.setCropx(0.0);
            cropImageVo.setCropy(0.0);
        //显示的比率
           double cropRatio = heightPadding / widthPadding;
           double screenRatio = sceenHeight / screenWidth;
           // Example without best crop: a 4000 by 3000 image has a ratio of 0.75. Against a 1080
           // by 1500 display area, whose ratio is about 1.39, the width decides and the scale is
           // 4000/1080, about 3.70. A relatively taller image is scaled by height instead.
           if (cropRatio > screenRatio) {
                cropImageVo.setScreenScale(heightPadding / sceenHeight);
           }else {
                cropImageVo.setScreenScale(widthPadding / screenWidth);
           }
        }
    }

}
