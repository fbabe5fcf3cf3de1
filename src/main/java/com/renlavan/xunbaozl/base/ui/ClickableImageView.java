/*
 * Extends SImageView to draw a main_color frame around the image while the view is selected; the
 * thumbnail strip uses this to mark the current pick.
 */
package com.renlavan.xunbaozl.base.ui;

import com.renlavan.twbase.ui.SImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public class ClickableImageView extends SImageView{
    
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public ClickableImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Selection state comes from setSelected, and the frame is drawn after super.onDraw so it
        // sits on top of the image.
        if (isSelected()) {
            paint.setColor(getContext().getResources().getColor(
                    R.color.main_color));
            paint.setStyle(Paint.Style.STROKE);
            int strokeWidth = DisplayUtils.dip2px(getContext(), 3);
            paint.setStrokeWidth(strokeWidth);
            // The right and bottom lines sit at width-1 and height-1, so they fall on the last
            // pixel inside the view rather than just outside it.
            int inset = 1;
            canvas.drawLine(0, 0, getWidth() - inset, 0, paint);
            canvas.drawLine(0, 0, 0, getHeight() - inset, paint);
            canvas.drawLine(getWidth() - inset, 0, getWidth() - inset,
                    getHeight() - inset, paint);
            canvas.drawLine(0, getHeight() - inset, getWidth() - inset,
                    getHeight() - inset, paint);
        }
    }
}
