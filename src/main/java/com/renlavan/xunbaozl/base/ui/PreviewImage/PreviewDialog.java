/*
 * Dialog that shows the preview_dialog layout and, when shown, passes a screen rectangle to its
 * PreviewGroup so that group lays itself out at that rectangle.
 */
package com.renlavan.xunbaozl.base.ui.PreviewImage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.renlavan.xunbaozl.R;

public class PreviewDialog extends Dialog {

	public PreviewDialog(Context context) {
		super(context);
		init();
	}

	public PreviewDialog(Context context, int themeResId) {
		super(context, themeResId);
		init();
	}

	private void init() {
		setContentView(R.layout.preview_dialog);
	}

	public void show(Rect rect, Drawable drawable) {
		super.show();
		// The cast assumes preview_group in preview_dialog is a PreviewGroup; any other view type
		// throws ClassCastException here.
		PreviewGroup previewLayout = (PreviewGroup) findViewById(R.id.preview_group);
		previewLayout.setRect(rect);
	}
}
