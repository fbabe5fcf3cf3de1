/*
 * Renders text as a square QR code bitmap with ZXing, black modules on white, and draws a resource
 * image over its center as a logo.
 */
package com.renlavan.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码图片
 */
public class QrCodeUtils {

	/** logo边长占二维码边长的比例 */
	private static final int LOGO_RATIO = 5;

	/**
	 * 内容为content、边长size像素的二维码，中间放logoResId的图；生成失败时为null
	 */
	public static Bitmap buildQCodeBitmap(Context context, int logoResId, String content, int size) {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Level H lets a reader recover the code even with part of it hidden, which leaves room
		// for the logo in the middle.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// A quiet border of one module around the code.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			// The matrix is scaled to size × size pixels; content that cannot be encoded ends in
			// null.
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// The matrix is read as (x, y), and the pixel array is filled row by row.
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
		Bitmap logo = BitmapFactory.decodeResource(context.getResources(), logoResId);
		if (logo != null) {
			// For example, a 500px code gets a 100px logo drawn from (200,200) to (300,300).
			int logoSize = size / LOGO_RATIO;
			int left = (size - logoSize) / 2;
			// A null source rect scales the whole logo into the target square.
			new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
		}
		return bitmap;
	}
}
