/*
 * Draws a crop frame: the frame spans the view width less a margin on each side, its height
 * follows the width-to-height ratio set by setSize, and the bands above and below it are shaded.
 * On the first draw it decodes the image at imagePath into the attached ZoomImageView, scales it
 * to cover the frame and passes the frame size as the zoom bounds. Later draws only refresh the
 * minimum and initial zoom, so setImageView must be called before the view first draws.
 */
package com.renlavan.xunbaozl.ui;

import com.renlavan.twbase.ui.ZoomImageView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUtils;

/**
 * 裁剪图片的框
 *
 */
public class CropImageBorder extends View {

	/**
	 * 框和编辑距离边框的距离
	 */
	private static final float MARGIN = 0.5f;
	private Paint paint;
	private int screenWidth;
	private int screenHeight;

	/**
	 * 图片的时候框有个距离边框距离
	 */
	private float margin;
	
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * 框的宽
	 */
	private int w;

	/**
	 * 框的高
	 */
	private int h;
	/**
	 * 距上方距离
	 */
	private float top;

	private ZoomImageView zoomImage;
	private String imagePath;
	
	/**
	 * 宽高的缩放的比例
	 */
	private double scale = 1;
	private double zoomScale = 1;
	private boolean isFirst = true;
	
	public CropImageBorder(Context context) {
		super(context);
		paint = new Paint();
		margin = DisplayUtils.getRawSize(TypedValue.COMPLEX_UNIT_DIP, MARGIN);

		// 得到手机的宽高
		screenWidth = DisplayUtils.getOutMetrics().widthPixels;
		screenHeight = DisplayUtils.getOutMetrics().heightPixels;
	}

	/**
	 * 得到框的距离左边的距离
	 */
	@Override
	public float getX() {
		// Overrides View.getX, so callers get the frame's left edge in pixels rather than the
		// view's position.
		return margin;
	}

	/**
	 * 得到框的距离上的距离
	 */
	@Override
	public float getY() {
		// The frame's top offset, valid after the first onDraw.
		return top;
	}

	/**
	 * 设置框的宽高
	 */
	public void setSize(double scale) {
		this.scale = scale;
		// Reads the laid-out width, which is 0 before layout. Example: width 1080 with a 1.5 px
		// margin gives w = 1077, and scale 4/3 gives h = (int) 807.75 = 807.
		int tempW = getWidth();
		w = (int) (tempW - 2*margin);
		h = (int) (w / scale);
		updateZoom();
	}
	
	/**
	 * 设置左边距
	 * @param left
	 */
	public void setLeftMargin(int left){
		// Converts dp to pixels; the new margin takes effect at the next onDraw or setSize.
		margin = DisplayUtils.getRawSize(TypedValue.COMPLEX_UNIT_DIP, left);
	}

	/**
	 * 绘制框
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Recomputed on every draw so the frame follows size changes, and top centers it. Example:
		// height 1920 and h 1077 give top = 843 / 2 = 421, using integer division.
		w = (int) (viewWidth - 2*margin);
		h = (int) (w / scale);
		top = (viewHeight - h)/2;

		// 绘制黑色半透明区域
		paint.setColor(getResources().getColor(R.color.gray_alpha));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, screenWidth, top, paint);

		// The lower band has the same height as the upper one and ends at 2 × top + h; both bands
		// span the screen width.
		canvas.drawRect(0, top + h, screenWidth, top + h + top, paint);

		// 绘制框的边线
		paint.setColor(getResources().getColor(R.color.main_color));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawRect(margin, top, margin + w, top + h, paint);
		
		if(isFirst){
			initZoomImage();
			updateZoom();
			isFirst = false;
		} else {
			adjustmentzoomImageScale();
		}
	}
	
	public int getW(){
		return w;
	}
	
	public int getH(){
		return h;
	}
	
	/**
	 * 初始化缩放显示的图片
	 */
	private void initZoomImage(){
		if(zoomImage != null){
			// The first pass reads only the bounds, so a sample size for a 400 by 400 target can
			// be chosen before any pixels are decoded; the second pass decodes the subsampled
			// bitmap.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opt);
			
			//判断是否需要压缩
			opt.inSampleSize = ImageUtils.getInSampleSize(opt, 400, 400);
			zoomScale = opt.inSampleSize;
			
			//里面获取一个压缩的图片
			opt.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);
			// A file that does not decode leaves the ZoomImageView without a bitmap.
			if(bitmap == null){
				return;
			}
			zoomImage.setImageBitmap(bitmap);
			zoomImage.setScaleType(ImageView.ScaleType.MATRIX);
			
			//图片的宽高
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			adjustmentzoomImage();
		}
	}
	

	
	/**
	 * 调整显示的图片
	 */
	private void adjustmentzoomImage(){
		//得到改变宽高的倍数
		float widthRate = (w + 0.0f) / (bitmapWidth );
		float heightRate = (h + 0.0f) / (bitmapHeight );
		// This holds for a bitmap wider than the frame. Example: a 400×300 bitmap in a 300×300
		// frame gives widthRate 0.75 and heightRate 1, so the height is fitted. The chosen rate also
		// becomes the minimum zoom.
		if(widthRate < heightRate) {
			//以高为主
			zoomImage.scaleTo(heightRate);
			zoomImage.setMinScale(heightRate);
			zoomImage.setInitScale(heightRate);
		} else {
			//以宽为主
			zoomImage.scaleTo(widthRate);
			zoomImage.setMinScale(widthRate);
			zoomImage.setInitScale(widthRate);
		}
		zoomImage.checkBorderAndCenterWhenScale();
		zoomImage.updateMatrix();
	}
	
	/**
	 * 调整显示的图片
	 */
	private void adjustmentzoomImageScale(){
		//得到改变宽高的倍数
		float widthRate = (w + 0.0f) / (bitmapWidth );
		float heightRate = (h + 0.0f) / (bitmapHeight );
		if(widthRate < heightRate) {
			//以高为主
			zoomImage.setMinScale(heightRate);
			zoomImage.setInitScale(heightRate);
		} else {
			//以宽为主
			zoomImage.setMinScale(widthRate);
			zoomImage.setInitScale(widthRate);
		}
	}
	

	/**
	 * 得到图片的路径
	 * @return
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Passes the frame size to the zoom view as its bounds, and does nothing until setImageView
	 * attaches one.
	 */
	private void updateZoom(){
		if(zoomImage != null){
			zoomImage.setBoundWidth(w);
			zoomImage.setBoundHeight(h);
		}
	}
	
	/**
	 * 设置上去的imageView
	 * @param zoomImage
	 * @param imagePath
	 */
	public void setImageView(ZoomImageView zoomImage, String imagePath){
		this.zoomImage = zoomImage;
		this.imagePath = imagePath;
	}
}
