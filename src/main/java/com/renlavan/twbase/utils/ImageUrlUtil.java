/*
 * Builds image URLs that carry an imageMogr2 query. Any existing query is dropped, then an
 * optional crop segment and an optional thumbnail width with quality 90 are appended. The IImage
 * overload reads the URL and crop values from the object and passes them to the int overload.
 * getUrl calls that same overload with zero crop.
 */
package com.renlavan.twbase.utils;

import android.util.Log;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.interfac.IImage;

public class ImageUrlUtil {
	private final static String TAG = "ImageUrlUtil";

	public static String getCropedUrl(IImage media,
			ImageSizeUtils imageSizeUtils) {
		Log.d(TAG, "getCropedUrl(),start.");
		String resultUrl = "";
		if (media == null) {
			Log.e(TAG, "media is null");
		} else {
			String url = media.getImgUrl();
			resultUrl = getCropedUrl(url, media.getCropWidth(),
					media.getCropHeight(), media.getCropx(), media.getCropy(),
					imageSizeUtils);
		}
		return resultUrl;
	}

	/**
	 * The crop values of an IImage may be null, which counts as 0.
	 */
	private static String getCropedUrl(String imageUrl, Double width, Double height,
			Double x, Double y, ImageSizeUtils imageSize) {
		return getCropedUrl(imageUrl, toInt(width), toInt(height), toInt(x), toInt(y), imageSize);
	}

	private static int toInt(Double value) {
		return value == null ? 0 : value.intValue();
	}

	public static String getCropedUrl(String imageUrl, int iWidth, int iHeight,
			int iX, int iY, ImageSizeUtils imageSize) {
		String resultUrl = "";
		// A null URL yields an empty string, not null.
		if (imageUrl == null) {
			Log.e(TAG, "imageUrl is null.");
		} else {
			Log.d(TAG, "input url=" + imageUrl);
			if (imageUrl.contains("?")) {
				// Everything from the first '?' is removed so the new query replaces the old one,
				// e.g. a.jpg?x=1 becomes a.jpg.
				imageUrl = imageUrl.substring(0, imageUrl.indexOf("?"));
			}
			StringBuilder params = new StringBuilder();
			params.append("?imageMogr2");
			// Crop is added only when both sizes are positive, e.g. 200, 100, 10, 20 gives
			// /crop/!200x100a10a20.
			if (iWidth > 0 && iHeight > 0) {
				String cropParam = String.format(
						"/crop/!%dx%da%da%d", iWidth, iHeight, iX, iY);
				params.append(cropParam);
				Log.d(TAG, "cropParam:" + cropParam);
			}
			Log.d(TAG, "params:" + params);
			if (imageSize != null) {
				String thumbnail = String.format("/thumbnail/%dx/quality/%d",
					imageSize.getRealSzie(), 90);
				params.append(thumbnail);
				Log.d(TAG, "thumbnail:" + thumbnail);
			}
			Log.d(TAG, "params:" + params);
			resultUrl = imageUrl + params;
			Log.d(TAG, "return url:" + resultUrl);
		}
		return resultUrl;
	}

	public static String getUrl(String imageUrl, ImageSizeUtils imageSizeUtils) {
		return getCropedUrl(imageUrl, 0, 0, 0, 0, imageSizeUtils);
	}

}
