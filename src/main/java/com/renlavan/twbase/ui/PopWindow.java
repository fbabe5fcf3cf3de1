/*
 * Base for a small two-button popup placed over an anchor view, with subclasses supplying what
 * each button does. The constructor inflates the content, wires both labels to the abstract
 * callbacks and fixes the popup at 110 by 40 dp. show and dismiss act only when the popup is in
 * the opposite state, so repeated calls do nothing extra.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;

public abstract class PopWindow {

	private PopupWindow mPopupWindow;
	private View mView;
	private int gravity = Gravity.TOP;
	private int x = 0;
	private int y = 0;

	public PopWindow(Context ctx, View view) {
		mView = view;
		View conentView = LayoutInflater.from(ctx).inflate(R.layout.tag_toast, null);
		TextView tagLeft = (TextView) conentView.findViewById(R.id.tag_left);
		TextView tagRight = (TextView) conentView.findViewById(R.id.tag_right);

		tagLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onTagLeftClick();
			}
		});
		tagRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onTagRightClick();
			}
		});
		// The final true makes the popup focusable, so it receives key events such as back while
		// shown.
		mPopupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		// An empty BitmapDrawable gives the window a background, which PopupWindow uses to handle
		// back-key dismissal.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setWidth(DisplayUtils.dip2px(ctx, 110.0f));
		mPopupWindow.setHeight(DisplayUtils.dip2px(ctx, 40.0f));
		mPopupWindow.setOutsideTouchable(false);
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}



	public void show() {
		if (!mPopupWindow.isShowing() && mPopupWindow != null) {
			// The x offset centers the popup on the anchor and then shifts it right by 20 px. The
			// y offset of minus anchor height minus popup height moves it from below the anchor to
			// just above it. Example: an anchor 200 by 60 and a popup 330 by 120 give x = 100 -
			// 165 + 20 = -45 and y = -180.
			mPopupWindow.showAsDropDown(mView, (mView.getWidth() / 2) - (mPopupWindow.getWidth()/2) + 20, -mView.getHeight() - mPopupWindow.getHeight());
		}
	}

	public void dismiss() {
		if (mPopupWindow.isShowing() && mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	public abstract void onTagLeftClick();
	public abstract void onTagRightClick();
}
