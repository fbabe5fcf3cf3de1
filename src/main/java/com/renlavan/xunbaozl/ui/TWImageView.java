/*
 * When selected, draws a 3dp frame in the app's main colour over the image, after the normal
 * drawing.
 */
package com.renlavan.xunbaozl.ui;

import com.renlavan.twbase.ui.SImageView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public class TWImageView extends SImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TWImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            paint.setColor(getContext().getResources().getColor(R.color.main_color));
            // The right and bottom lines sit one pixel inside the edge so they fall within the
            // view. A stroke is centred on its line, so part of the top and left lines lies
            // outside the view.
            int gap = 1;
            paint.setStyle(Paint.Style.STROKE);
            int lineWidth = DisplayUtils.dip2px(getContext(), 3);
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(0, 0, getWidth() - gap, 0, paint); // above
            canvas.drawLine(0, 0, 0, getHeight() - gap, paint); // left
            canvas.drawLine(getWidth() - gap, 0, getWidth() - gap, getHeight() - gap, paint); // right
            canvas.drawLine(0, getHeight() - gap, getWidth() - gap, getHeight() - gap, paint); // bottom
        }
    }

}
