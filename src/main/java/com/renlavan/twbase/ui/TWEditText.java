/*
 * Adds a clear icon to an edit text: a text watcher shows the icon in the right compound slot only
 * while the field has text, and an ACTION_UP over the rightmost 30dp of the view clears the text.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;

public class TWEditText extends EditText {

	private Drawable eliminateDrawable;
	private boolean showEliminate = false;
	private Rect rect;

	public TWEditText(Context context) {
		super(context);
		initEditText();
	}

	public TWEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	/**
	 * 初始化edittext ，设置右侧的图标
	 */
	private void initEditText() {

		eliminateDrawable = getResources().getDrawable(R.drawable.eliminate);

		rect = new Rect();
		if (eliminateDrawable != null) {
			// 设置图标大小
			int bound = DisplayUtils.dip2px(getContext(), 15);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set here
			// once; if the drawable is null, no icon and no watcher are installed.
			eliminateDrawable.setBounds(0, 0, bound, bound);

			setEditTextDrawable();
			addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					setEditTextDrawable();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}

	public void setEditTextDrawable() {
		/**
		 * 只是设置了图片的显示和隐藏，背景不变
		 */
		// Only the right slot changes. The left, top and bottom drawables are passed through
		// unchanged.
		if (this.getText().toString().length() == 0) {

			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
			showEliminate = false;
		} else {
			// 有输入时显示右侧清除图标
			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], eliminateDrawable,
					getCompoundDrawables()[3]);
			showEliminate = true;

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The global visible rectangle is compared with raw screen coordinates. With rect.right at
		// 1000 and 30dp at 90 px, a lift with raw x in (910, 1000) inside the vertical span clears
		// the field; this test does not check whether the icon is showing.
		getGlobalVisibleRect(rect);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int marginRight = DisplayUtils.dip2px(getContext(), 30);
			// 抬起位置落在右侧图标区域内时清空输入
			if (event.getRawY() > rect.top && event.getRawY() < rect.bottom
					&& event.getRawX() < rect.right
					&& event.getRawX() > (rect.right - marginRight)) {
				this.setText("");
				setEditTextDrawable();
				// Super then receives a cancel instead of an up, so the lift is not handled as an
				// ordinary tap.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}

		}
		return super.onTouchEvent(event);
	}

}
