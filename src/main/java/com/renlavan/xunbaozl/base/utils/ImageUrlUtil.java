/*
 * Builds image-processing query URLs that shrink a picture until its shorter side matches a target
 * size and then crop a centred square. It also computes a cached cell width for a three-across
 * image grid. createUrl keeps its result, scale and offsets in static fields, so all callers share
 * them.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.common.utils.DisplayUtils;

import android.util.Log;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;

public class ImageUrlUtil {
	private final float definedSize = 240;
	private static String resultUrl;
	private String baseUrl;
	private float imageWidth;
	private float imageHeight;
	private static float scale;
	private static float offsetX;
	private static float offsetY;
	private static int quality = 90;
	private static int shareAverageWidth = 0;

	/**
	 * Zero means not yet computed; the width is worked out once from the screen width minus two
	 * margins and 17 dp, then divided by three with integer division.
	 */
	public  static int getShareAverageWidth(){
		if(shareAverageWidth == 0){
			int margin =(int) RenlaVanApplication.getInstance().getResources().getDimension(R.dimen.linear_image_margin);
			int layoutMargin = DisplayUtils.dip2px(RenlaVanApplication.getInstance(),2+15);
			float remainWidth =  DisplayUtils.getOutMetrics().widthPixels - 2*margin-layoutMargin;
			shareAverageWidth = (int)remainWidth/3;
		}
		return shareAverageWidth;
	}

	public static String createUrl(String baseUrl, float definedSize,
			float imageWidth, float imageHeight) {
		// Example: a 480x960 image at size 240 gives rate 2, scale 50.0 and offsetY (480-240)/2 =
		// 120.0, so the URL ends "thumbnail/!50.0p/crop/!240.0x240.0a0.0a120.0/quality/90!".
		float rate = imageWidth < imageHeight ? imageWidth / definedSize
				: imageHeight / definedSize;
		// Any existing query string is dropped, and a null base URL becomes empty.
		String baseUrlfixed = baseUrl != null ? (baseUrl.indexOf("?") > 0 ? baseUrl
				.substring(0, baseUrl.indexOf("?")) : baseUrl) : "";
		scale = imageWidth < imageHeight ? definedSize / imageWidth * 100
				: definedSize / imageHeight * 100;
		Log.i("baseUrlfixed", baseUrlfixed);

		if (imageWidth < imageHeight) {
			offsetX = 0;
			offsetY = (imageHeight / rate - definedSize) / 2;
			resultUrl = baseUrlfixed + "?imageMogr2/thumbnail/!" + scale
					+ "p/crop/!" + definedSize + "x" + definedSize + "a"
					+ offsetX + "a" + offsetY + "/quality/"+quality+"!";
		} else if (imageWidth > imageHeight) {
			offsetX = (imageWidth / rate - definedSize) / 2;
			offsetY = 0;
			resultUrl = baseUrlfixed + "?imageMogr2/thumbnail/!" + scale
					+ "p/crop/!" + definedSize + "x" + definedSize + "a"
					+ offsetX + "a" + offsetY + "/quality/"+quality+"!";
		} else {
			// Square images need only a resize to the target size, with no crop or quality step.
			if (imageWidth == imageHeight) {
				resultUrl = baseUrlfixed + "?imageMogr2/thumbnail/"
						+ definedSize + "x" + definedSize;
			}
		}
		return resultUrl;
	}

}
