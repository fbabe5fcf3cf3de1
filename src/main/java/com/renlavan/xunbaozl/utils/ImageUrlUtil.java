/*
 * Builds image URLs whose processing query scales and centre-crops an image to a definedSize
 * square, and computes a cached width for three images in a row. The static fields scale, offsetX,
 * offsetY and resultUrl are scratch state overwritten on every createUrl call.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.common.utils.DisplayUtils;

import android.util.Log;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;

public class ImageUrlUtil {
	private static float scale;
	private static float offsetX;
	private static float offsetY;
	private static String resultUrl;	
	private static int quality=90;
	private static int shareAverageWidth=0;
	private String baseUrl;
	private float imageWidth;
	private float imageHeight;
	private final float definedSize=240f;
	
	/**
	 * Computed on the first call and then cached. The value is screen width minus two image
	 * margins minus 17dp, divided by 3. For example, with 1080px width, a 10px margin and 51px for
	 * 17dp, the result is (1080-20-51)/3 = 336.
	 */
	public static int getShareAverageWidth() {
		if (shareAverageWidth == 0) {
			int margin = (int) RenlaVanApplication.getInstance().getResources().getDimension(R.dimen.linear_image_margin);
			int layoutMargin = DisplayUtils.dip2px(RenlaVanApplication.getInstance(), 17);
			float remainWidth = DisplayUtils.getOutMetrics().widthPixels - (2 * margin) - layoutMargin;
			shareAverageWidth = (int) remainWidth/3;
		}
		return shareAverageWidth;
	}
	
	/**
	 * Any existing query is cut off the base URL, and a null base gives a URL that is just the
	 * query. For example, a 400x800 image with definedSize 240 gives min 400, scale 60.0 and
	 * offsetY (480-240)/2 = 120, so the crop is 240x240 at 0,120. Square images get a plain
	 * thumbnail instead.
	 */
	public static String createUrl(String baseUrl,float definedSize ,float imageWidth,float imageHeight){
		String baseUrlfixed = null;
		float rate = 0f;
		float min=imageWidth<imageHeight?imageWidth:imageHeight;
		rate = min/definedSize;//获取裁剪用的比率
		if(baseUrl!=null){
			int pos = 0;
			pos = baseUrl.indexOf("?");
			if(pos>0){
				baseUrlfixed = baseUrl.substring(0, pos);//获取裁剪用的url
			}else{
				baseUrlfixed = baseUrl;
			}
		}else{
			baseUrlfixed = "";
		}
		scale = definedSize/min*100;//缩放到definedSize时的百分比
		Log.i("baseUrlfixed", baseUrlfixed);
		if(imageWidth<imageHeight){
			//竖长图，纵向居中裁剪
			offsetX = 0;
			offsetY = ((imageHeight/rate)-definedSize)/2;
			resultUrl = baseUrlfixed+"?imageMogr2/thumbnail/!"+scale+"p"+
									"/crop/!"+definedSize+"x"+definedSize+
									"a"+offsetX+"a"+offsetY+"/quality/"+quality+"!";
		}else if(imageWidth>imageHeight){
			//横长图，横向居中裁剪
			offsetX = ((imageWidth/rate)-definedSize)/2;
			offsetY = 0;
			resultUrl = baseUrlfixed+"?imageMogr2/thumbnail/!"+scale+"p"+
									"/crop/!"+definedSize+"x"+definedSize+
									"a"+offsetX+"a"+offsetY+"/quality/"+quality+"!";
		}else if(imageWidth==imageHeight){
			resultUrl = baseUrlfixed+"?imageMogr2/thumbnail/"+definedSize+"x"+definedSize;
		}
		return resultUrl;
	}
}
