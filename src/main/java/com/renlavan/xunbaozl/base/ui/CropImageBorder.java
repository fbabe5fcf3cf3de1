/*
 * Draws a crop frame over a ZoomImageView, shading the bands above and below it. The frame spans
 * the view width less a margin on each side, is width / scale tall and is centered vertically.
 * setImageView has to come before the first onDraw. That draw decodes the image, down-sampled
 * toward 400 × 400, and zooms it to cover the frame; later draws only refresh the zoom limits.
 * setSize and onDraw both recompute the frame and pass it to the zoom view as bounds, and getX,
 * getY, getW and getH report it for cropping.
 */
package com.renlavan.xunbaozl.base.ui;

import com.renlavan.twbase.ui.ZoomImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

/**
 * 选定图片剪裁框 
 * 
 */
public class CropImageBorder extends View {

	/**框的周边偏移量**/
	private static final float MARGIN = 0.5f;
	/** 裁剪边界 **/
	private float margin;
	/**顶边**/
	private float top;
	/** 宽 **/
	private int w;
	/** 高 **/ 
	private int h;
	/**边框比例**/
	private double scale = 1;
	/**放大或缩小的倍数**/
	private double zoomScale = 1;
	/** 第一次初始化 **/
	private boolean isFirst = true;
	/** 屏幕的宽地度 */
	private int screenWidth;
	private int screenHeight;
	
	private int bitmapWidth;
	private int bitmapHeight;
	
	/** 放大的图片框容器 **/
	private ZoomImageView zoomImage;
	/** 放大的图片资源路径 **/
	private String imagePath;
	private Paint p = new Paint();

	/**
	 * 初始化剪裁框
	 * 
	 * @param context
	 */
	public CropImageBorder(Context context) {
		super(context);
		// MARGIN is in dip and is converted to pixels here; setLeftMargin replaces the value.
		margin = DisplayUtils.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP,
				MARGIN);
		screenWidth = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		screenHeight = DisplayUtils.getOutMetrics(getContext()).heightPixels;
	}

	/**
	 * 获取框的左上X坐标
	 */
	public float getX() {
		// Overrides View.getX to return the frame's left edge instead of the view position.
		return margin;
	}

	/**
	 * 获取框的左上Y坐标
	 */
	public float getY() {
		// top is set only in onDraw, so this is 0 before the first draw.
		return top;
	}

	/**
	 * 设置框的宽高
	 */
	public void setSize(double scale) {
		this.scale = scale;
		// Needs the view laid out, since getWidth is 0 before that. Example: width 1080, margin 1
		// and scale 1.5 give w 1078 and h 718 after truncation.
		int width = getWidth();
		w = (int) (width - 2 * margin);
		h = (int) (w / scale);
		updateZoom();
	}
	
	public void setLeftMargin(int left) {
		this.margin = DisplayUtils.getRawSize(getContext(), TypedValue.COMPLEX_UNIT_DIP,left);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		w = (int) (width - 2 * margin);
		h = (int) (w / scale);
		// Integer halving: height 1800 and h 718 give top 541.
		top = (height - h) / 2;
		p.setColor(getResources().getColor(R.color.gray_alpha));
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, screenWidth, top, p);
		canvas.drawRect(0, top + h, screenWidth, top + h + top, p);
		p.setColor(getResources().getColor(R.color.main_color));
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		canvas.drawRect(margin, top, margin + w, top + h, p);
		// Only the first draw decodes and scales the image. Later draws update the minimum and
		// initial zoom without calling scaleTo, which keeps the user's current zoom.
		if (isFirst) {
			initZoomImage();
			updateZoom();
			isFirst = false;
		} else {
			adjustmentzoomImageScale();
		}
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	/** 初始化放大的图片 **/
	private void initZoomImage() {
		if (zoomImage != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This bounds-only pass fills in the image size without decoding pixels, and the
			// sample size is computed from that size.
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = ImageUtils.getInSampleSize(options,400,400);
			zoomScale = options.inSampleSize;
			
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
			if (bitmap == null) {
				return;
			}
			zoomImage.setImageBitmap(bitmap);
			zoomImage.setScaleType(ImageView.ScaleType.MATRIX);
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			adjustmentzoomImage();
		}
	}
	
	/**
	 * 根据不同的剪裁框的宽高，适当放大或缩小选定图片
	 */
	private void adjustmentzoomImage() {
		// Adding 0f forces float division. A 1000 × 500 frame and a 400 × 300 bitmap give 2.5 and
		// about 1.67, so 2.5 is used and the image becomes 1000 × 750.
		float scaleWidth = (w + 0f) / bitmapWidth;
		float scaleHeight = (h + 0f) / bitmapHeight;
		// This tests whether the bitmap is wider than the frame. Such bitmaps fit by height, the
		// others fit by width. That fit is also the minimum zoom.
		if(scaleWidth < scaleHeight) {
			zoomImage.scaleTo(scaleHeight);
			zoomImage.setMinScale(scaleHeight);
			zoomImage.setInitScale(scaleHeight);
		} else {
			zoomImage.scaleTo(scaleWidth);
			zoomImage.setMinScale(scaleWidth);
			zoomImage.setInitScale(scaleWidth);
		}
		zoomImage.checkBorderAndCenterWhenScale();
		zoomImage.updateMatrix();
	}
	
	private void adjustmentzoomImageScale(){
		float scaleWidth = (w + 0f) / bitmapWidth;
		float scaleHeight = (h + 0f) / bitmapHeight;
		if(scaleWidth < scaleHeight) {
			zoomImage.setMinScale(scaleHeight);
			zoomImage.setInitScale(scaleHeight);
		} else {
			zoomImage.setMinScale(scaleWidth);
			zoomImage.setInitScale(scaleWidth);
		}
	}
	
	/**
	 * 获取图片路径
	 * @return
	 */
	public String getImagePath() {
		return imagePath;
	}

	/** 更新边界缩放配置 **/
	private void updateZoom() {
		if (zoomImage != null) {
			zoomImage.setBoundWidth(w);
			zoomImage.setBoundHeight(h);
		}
	}

	/**
	 * Must be called before the first onDraw, because the image is loaded only on that draw.
	 */
	public void setImageView(ZoomImageView zoomImage, String imagePath) {
		this.zoomImage = zoomImage;
		this.imagePath = imagePath;
	}
}
