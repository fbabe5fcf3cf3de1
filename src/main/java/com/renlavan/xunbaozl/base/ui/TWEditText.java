/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties itself
 * when a tap ends over that icon. A TextWatcher calls setEditTextDrawable on each change to add or
 * remove the icon, keeping the other three compound drawables. onTouchEvent tests the touch
 * against the view's bounds on screen.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public class TWEditText extends EditText {
	private Drawable drawable;
	private Rect rect;
	private boolean showEliminate = false;

	public TWEditText(Context context) {
		super(context);
		initEditText();
	}

	public TWEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	private void initEditText() {
		// 加载右侧的清除图标
		drawable = getResources().getDrawable(R.drawable.eliminate);
		rect = new Rect();

		if(drawable!=null) {
			// The bounds are set to a 15 dp square because setCompoundDrawables draws the drawable
			// at its existing bounds.
			drawable.setBounds(0, 0, DisplayUtils.dip2px(getContext(), 15),
					DisplayUtils.dip2px(getContext(), 15));
			// Called once here so the icon matches any text already present before the watcher
			// exists.
			setEditTextDrawable();
			// 设置输入框里面内容发生改变的监听
			addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					setEditTextDrawable();
				}

				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}
			});
		}
	}
	
	// 设置销毁图标的显示与隐藏
   public void setEditTextDrawable() {
		Drawable editDrawable ;
		editDrawable =getCompoundDrawables()[1];//上面
		// Empty text drops the right drawable, and any other text puts the clear icon back. Slots
		// 0, 1 and 3 are passed through unchanged.
		if (getText().toString().length() == 0) {
			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], null,
					getCompoundDrawables()[3]);
			showEliminate = false;
		} else {
			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], drawable,
					getCompoundDrawables()[3]);
			showEliminate = true;
		}
	}

	// 监听touch选中加载对应的处理事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The global visible rect and the raw event coordinates are both in screen space, so they
		// can be compared directly.
		getGlobalVisibleRect(rect);
		// The hit zone is the rightmost 30 dp of the visible rect over its full height, and it is
		// tested only when the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_UP && event.getRawY() > rect.top
				&& event.getRawY() < rect.bottom
				&& event.getRawX() < rect.right
				&& event.getRawX() > rect.right
						- DisplayUtils.dip2px(getContext(), 30)) {
			// 点击了清除图标,清空所有文字
			setText("");
			setEditTextDrawable();
			// Turning the event into a cancel before passing it on keeps the base EditText from
			// handling it as a normal tap, such as by placing the cursor.
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
