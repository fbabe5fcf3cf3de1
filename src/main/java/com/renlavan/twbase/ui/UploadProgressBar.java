/*
 * Custom view that draws upload progress as two rectangles: a translucent background over the
 * whole view and a main-colour bar whose width is the stored percentage of the view width.
 * setProgress stores the clamped value and invalidates, and onDraw repaints from it.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.twbase.R;

/**
 * 上传进度条: 半透明底色上按进度(0-100)从左向右画主色条
 */
public class UploadProgressBar extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UploadProgressBar(Context context) {
        super(context);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Paint serves both rectangles, so its colour is set again before each draw.
        paint.setColor(Color.parseColor("#60000000"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(getResources().getColor(R.color.main_color));
        // The float divisor keeps fractions: at 37% of a 250 px view the bar ends at 92.5 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
