/*
 * Draws a rounded badge near the top-right corner that shows the image count followed by 张, but
 * only when setImgCount was given more than 1. The badge offsets and a smaller variant come from
 * the mark_top, mark_right and mark_small XML attributes, which init reads. All badge sizes are
 * multiples of a unit computed from the view width at each draw, so the badge scales with the
 * view.
 */
package com.renlavan.xunbaozl.ui;

import com.renlavan.twbase.ui.SImageView;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public class TWMultiImageView extends SImageView {
	private static final String TAG = "TWMultiImageView";
	private int imgCount = 0;
	private Paint paint;
	private static Bitmap newBitmap = null;
	/**
	 * Badge offsets in badge units, defaulting to 6 and 5. The one-argument constructor keeps
	 * these defaults because it skips init.
	 */
	private Integer top = 6;
	private Integer right = 5;
	private boolean small = false;
	
	public TWMultiImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public TWMultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public TWMultiImageView(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	private void init(AttributeSet attrs){
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TWMultiImageView);  
		top = typedArray.getInteger(R.styleable.TWMultiImageView_mark_top, 6);
		right = typedArray.getInteger(R.styleable.TWMultiImageView_mark_right, 5);
		small = typedArray.getBoolean(R.styleable.TWMultiImageView_mark_small, false);
		// The TypedArray is recycled once the three values are read, since it must not be held.
		typedArray.recycle();
	}
	
	public void setImgCount(int count) {
		imgCount = count;
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imgCount > 1) {
            DisplayMetrics dm = DisplayUtils.getOutMetrics();
            int pWidth = dm.widthPixels;
            int width = this.getWidth();
            float f = DisplayUtils.dip2px(getContext(), 1);
            // 获取比例
            float dp;
            // An integer screen-to-view width ratio of 4 or more divides the view width by 75.5;
            // otherwise it is divided by 120. Example: a 1080px screen with a 240px view gives a
            // ratio of 4 and a unit of about 3.18; a 540px view gives a ratio of 2 and a unit of
            // 4.5.
            if (pWidth / width >= 4) {
                dp = width / 75.5f;
            } else {
                dp = width / 120.0f;
            }

            Log.i("dp", String.valueOf(dp));
            Log.d(TAG, "width:" + getWidth() + "height" + getHeight());
            paint.setColor(Color.parseColor("#60000000"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            RectF pillRect ;
            if(!small){
                // The regular badge is 31 by 16 units with corner radius 8. Its right edge sits
                // right units in from the view's right, and its top sits top units down.
                pillRect = new RectF(getWidth()-right * dp-31 * dp, top * dp, getWidth()-right * dp, top * dp + 16 * dp);// 设置个新的长方形
                canvas.drawRoundRect(pillRect, 8*dp, 8*dp, paint);//第二个参数是x半径，第三个参数是y半径
                paint.setColor(Color.WHITE);
                paint.setTextSize((float) 12 * dp);
                String showText = imgCount + "张";
                canvas.drawText(showText, pillRect.left + 6 * dp, pillRect.bottom - 4 * dp, paint);
            }else{
                // The small badge is 20 by 10 units, with radius 5 and 9-unit text.
                pillRect = new RectF(getWidth()-right * dp-20 * dp, top * dp, getWidth()-right * dp, top * dp + 10 * dp);// 设置个新的长方形
                canvas.drawRoundRect(pillRect, 5*dp, 5*dp, paint);//第二个参数是x半径，第三个参数是y半径
                paint.setColor(Color.WHITE);
                paint.setTextSize((float) 9 * dp);
                String showText = imgCount + "张";
                canvas.drawText(showText, pillRect.left + 3 * dp, pillRect.bottom - 2 * dp, paint);
            }
        }
    }
}
