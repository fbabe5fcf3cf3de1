/*
 * Draws, when imgCount is above 1, a rounded semi-transparent black badge with the count followed
 * by 张 near the view's top-right corner. All badge sizes are multiples of a unit derived from the
 * view's width; mark_top and mark_right offset the badge in those units and mark_small picks a
 * smaller badge. setSquare makes measuring use the width spec for both dimensions.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;

public class TWMultiImageView extends SImageView {
	
	private static final String TAG = TWMultiImageView.class.getSimpleName();
	
	private static Bitmap newBitmap = null;
	
	private int imgCount = 0;
	
	private Integer top = 6;
	
	private Integer right = 5;
	
	private boolean small = false;
	
	private Paint paint;
	private boolean square = false;
	
	/**
	 * Only the XML constructors read attributes; this one keeps the field defaults of 6, 5 and
	 * false.
	 */
	public TWMultiImageView(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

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
	
	private void init(AttributeSet attrs){
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TWMultiImageView);
		top = typedArray.getInteger(R.styleable.TWMultiImageView_mark_top, 6);
		right = typedArray.getInteger(R.styleable.TWMultiImageView_mark_right, 5);
		small = typedArray.getBoolean(R.styleable.TWMultiImageView_mark_small, false);
		typedArray.recycle();
	}
	
	public void setSquare(boolean square){
		this.square = square;
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(square){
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
		float dp,onePx;
		int width,pWidth;
		if(imgCount > 1){
			pWidth = DisplayUtils.getOutMetrics(getContext()).widthPixels;
			width = this.getWidth();
			onePx =DisplayUtils.dip2px(getContext(), 1);
			// 按控件占屏幕宽度的比例换算标记尺寸
			if(pWidth/width >= 4){
				dp = width/75.5f;
			}else{
				dp = width/120f;
			}
			
			Log.i("dp", String.valueOf(dp));
			Log.d(TAG, "width:"+this.getWidth()+"height"+this.getHeight());
			// The fill colour is set again on every draw because the text step leaves the paint
			// white.
			paint.setColor(Color.parseColor("#60000000"));
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			if(!small){
				// Normal badge: 31×16 units, corner radius 8, and 12-unit text inset 6 from the
				// left with its baseline 4 above the bottom. With width 540, dp 4.5, right 5 and
				// top 6 it spans x 378 to 517.5 and y 27 to 99.
				float rRight = this.getWidth() - right*dp;
				float rLeft = rRight - 31*dp;
				float rTop = top*dp;
				float rBottom = rTop + 16*dp;
				
				RectF badgeRect = new RectF(rLeft, rTop, rRight, rBottom);// 设置个新的长方形
				canvas.drawRoundRect(badgeRect, 8*dp, 8*dp, paint);//第二个参数是x半径，第三个参数是y半径
				paint.setColor(Color.WHITE);
				paint.setTextSize(12*dp);
				String showText = imgCount + "张";
				
				float textX = badgeRect.left + 6*dp;
				float textY = badgeRect.bottom - 4*dp;
				canvas.drawText(showText, textX, textY, paint);
			} else{
				// Small badge: 20×10 units, radius 5, and 9-unit text inset 3 with its baseline 2
				// above the bottom.
				float rRight =this.getWidth()-right*dp;
				float rLeft = rRight - 20*dp;
				float rTop = top*dp;
				float rBottom = rTop + 10*dp;
				
				RectF badgeRect = new RectF(rLeft, rTop, rRight, rBottom);// 设置个新的长方形
				canvas.drawRoundRect(badgeRect, 5*dp, 5*dp, paint);//第二个参数是x半径，第三个参数是y半径
				
				paint.setColor(Color.WHITE);
				paint.setTextSize(9*dp);
				String showText = imgCount + "张";
				
				float textX = badgeRect.left + 3*dp;
				float textY = badgeRect.bottom - 2*dp;
				
				canvas.drawText(showText, textX, textY, paint);
				
			}
		}
	}
}
