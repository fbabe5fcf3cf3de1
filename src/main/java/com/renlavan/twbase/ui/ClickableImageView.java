/*
 * Draws a border in the app's main colour around a square image view, but only while the view is
 * selected, on top of the normal image.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;

/**
 * @ClassName: ClickableImageView
 * @Description: 可点击的ImageView，点击后的状态(selected)
 */
public class ClickableImageView extends SquareImageView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public ClickableImageView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isSelected()) {
			int selectedGap = 1;
			paint.setColor(getContext().getResources().getColor(R.color.main_color));
			paint.setStyle(Paint.Style.STROKE);
			// Three density-independent pixels, converted so the border is the same physical width
			// on every screen density.
			int lineWidth = DisplayUtils.dip2px(getContext(), 3);
			paint.setStrokeWidth(lineWidth);
			// The four lines trace the edges. The right and bottom lines are pulled in by one
			// pixel so they sit on the last pixel inside the view.
			canvas.drawLine(0, 0, getWidth() - selectedGap, 0, paint);
			canvas.drawLine(0, 0, 0, getHeight() - selectedGap, paint);
			canvas.drawLine(getWidth() - selectedGap, 0, getWidth() - selectedGap, getHeight() - selectedGap, paint);
			canvas.drawLine(0, getHeight() - selectedGap, getWidth() - selectedGap, getHeight() - selectedGap, paint);
		}
	}
}
