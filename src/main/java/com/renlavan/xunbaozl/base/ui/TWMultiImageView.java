/*
 * Draws a translucent rounded badge reading "<n>张" near the top-right corner when setImgCount was
 * given more than one image. The badge is scaled from the view's own width. Layout attributes set
 * the badge's top and right insets in those scaled units and can pick a smaller badge. setSquare
 * makes the view measure its height from the width spec.
 */
package com.renlavan.xunbaozl.base.ui;

import com.renlavan.twbase.ui.SImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

/**
 * 一定w和h比例的图片
 * 
 */
public class TWMultiImageView extends SImageView {

	private static Bitmap newBitmap = null;

	private int imgCount = 0;
	private static final  String TAG = "TWMultiImageView";
	/**
	 * Insets in badge units (multiplied by dp in onDraw). The defaults are 6 and 5 when no
	 * attributes are read.
	 */
	private Integer top =6;
	private Integer right = 5;
	
	private boolean small =false;
	
	public TWMultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public TWMultiImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * Reads mark_top, mark_right and mark_small, then recycles the TypedArray as the platform
	 * requires.
	 */
	private void init(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.TWMultiImageView);
		top = ta.getInteger(R.styleable.TWMultiImageView_mark_top, 6);
		right = ta.getInteger(R.styleable.TWMultiImageView_mark_right, 5);
		small =ta.getBoolean(R.styleable.TWMultiImageView_mark_small, false);
		ta.recycle();
	}

	private boolean square = false;
	private Paint paint;

	/**
	 * This constructor reads no attributes, so top 6, right 5 and the large badge stay in effect.
	 */
	public TWMultiImageView(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setSquare(boolean square) {
		this.square = square;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (square) {
			// Using the width spec for both axes gives a height equal to the width when the spec
			// is exact.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With a count of 0 or 1, only the image is drawn.
		if(imgCount > 1) {
			int pWidth = DisplayUtils.getOutMetrics().widthPixels;
			int width = getWidth();
			float one = DisplayUtils.dip2px(getContext(), 1);
			float dp ;
			// Integer division of the screen width by the view width. Example: 1080/240 = 4 gives
			// dp = 240/75.5 ≈ 3.18, while 1080/540 = 2 gives dp = 540/120 = 4.5.
			if(pWidth / width >= 4) {
				dp = width / 75.5f;
			} else {
				dp = width / 120f;
			}
			Log.i("dp", String.valueOf(dp));
			Log.d(TAG, "width:" + getWidth() + "height" + getHeight());
			paint.setColor(Color.parseColor("#60000000"));
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			if(!small) {
				// The large badge is 31×16 units with a corner radius of 8, half its height, which
				// rounds the ends fully. Example with dp = 4.5 and the defaults on a 540 px view:
				// left 378, right 517.5, top 27, bottom 99.
				float rRight = getWidth()-  right.intValue() * dp;
				float rLeft = rRight - 31 * dp;
				float rTop = top.intValue() * dp;
				float rBottom = rTop + 16 * dp;
				RectF oval3 = new RectF(rLeft, rTop, rRight, rBottom);
				canvas.drawRoundRect(oval3, 8 * dp, 8 * dp, paint);
				
				// White 12-unit text starts 6 units from the badge's left, with its baseline 4
				// units above the badge's bottom.
				paint.setColor(Color.WHITE);
				paint.setTextSize(12 * dp);
				String showText = imgCount + "张";
				float textX = oval3.left + 6 * dp;
				float textY = oval3.bottom - 4 * dp;
				canvas.drawText(showText, textX, textY, paint);
			} else {
				// The small badge is 20×10 units with radius 5 and 9-unit text, inset 3 units from
				// the left and 2 units from the bottom.
				float rRight = getWidth()-  right.intValue() * dp;
				float rLeft = rRight - 20 * dp;
				float rTop = top.intValue() * dp;
				float rBottom = rTop + 10 * dp;
				RectF oval3 = new RectF(rLeft, rTop, rRight, rBottom);
				canvas.drawRoundRect(oval3, 5 * dp, 5 * dp, paint);
				
				paint.setColor(Color.WHITE);
				paint.setTextSize(9 * dp);
				String showText = imgCount + "张";
				float textX = oval3.left + 3 * dp;
				float textY = oval3.bottom - 2 * dp;
				canvas.drawText(showText, textX, textY, paint);
			}
		}
	}
}
