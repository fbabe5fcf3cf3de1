/*
 * Draws a 3 dp border along the four edges after the normal image drawing, but only while the view
 * is selected.
 */
package com.renlavan.xunbaozl.base.ui;

import com.renlavan.twbase.ui.SImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

// 选中时绘制边框的ImageView
public class TWImageView extends SImageView {

	private Paint paint;

	public TWImageView(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isSelected()) {
			paint.setColor(getContext().getResources().getColor(
					R.color.listitem_transparent));
			// Lines are drawn at width−1 and height−1, the last pixel row and column inside the
			// view, because width and height are exclusive.
			int b = 1;
			paint.setStyle(Paint.Style.STROKE);
			// The stroke is centred on each line, so half of it falls outside the view and is
			// clipped.
			int sw = DisplayUtils.dip2px(getContext(), 3);
			paint.setStrokeWidth(sw);
			canvas.drawLine(0, 0, getWidth() - b, 0, paint);
			canvas.drawLine(0, 0, 0, getHeight()- b, paint);
			canvas.drawLine(getWidth()- b, 0, getWidth()- b,
					getHeight() - b, paint);
			canvas.drawLine(0, getHeight() - b, getWidth() - b,
					getHeight() - b, paint);
		}
	}
}
