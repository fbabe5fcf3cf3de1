/*
 * Draws a square image with a translucent white strip along the bottom and one line of white text
 * inside it, set through setBottomText.
 */
package com.renlavan.xunbaozl.module.evaluationModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.LogUtils;

public class PostEntrySquImageView extends SquareImageView {
    private static final String TAG = PostEntrySquImageView.class.getSimpleName();
    private Paint mPaint = new Paint();
    private String mText = "";
    private int mBoottomHeight,mTextSize;

    public PostEntrySquImageView(Context context) {
        this(context,null);
    }

    public PostEntrySquImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp. At a density where 1dp is 2px, the strip is 44px tall and the
        // text is 24px.
        mBoottomHeight = DisplayUtils.dip2px(context,22);
        mTextSize = DisplayUtils.dip2px(context,12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha 100 of 255 lets the image show through the strip. The paint is then set to opaque
        // white for the text.
        mPaint.setARGB(100,255,255,255);
        canvas.drawRect(0,getHeight() - mBoottomHeight,getWidth(),getHeight(),mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(mTextSize);
        // The text starts half a text size from the left edge, and its baseline sits half a text
        // size above the bottom. With 24px text that gives x=12 and y=height-12.
        canvas.drawText(mText, mTextSize/2, getHeight() - mTextSize/2,mPaint);
    }

    public void setBottomText(String bottomText) {
        LogUtils.i(TAG, "setBottomText().bottomText:" + bottomText);
        // Null becomes an empty string so onDraw always has text to draw, and invalidate requests
        // a redraw.
        mText = bottomText == null ? "" : bottomText;
        invalidate();

    }
}
