package com.renlavan.xunbaozl.base.ui.PreviewImage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class PreviewGroup extends ViewGroup {

	private Rect rect;
	private int progress = 0;

	public PreviewGroup(Context context) {
		super(context);
		init();
	}

	public PreviewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Places this group at rect instead of the parent's bounds. It then grows rect by 2 pixels
	 * right and down, so each layout pass enlarges it. Before a rect is set it keeps the parent's
	 * bounds.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		System.out.println("wode onLayout"+rect);
		if (rect != null) {
			setLeft(rect.left);
			setTop(rect.top);
			setRight(rect.right);
			setBottom(rect.bottom);
			rect.right = rect.right+2;
			rect.bottom = rect.bottom+2;
		} else {
			setLeft(l);
			setTop(t);
			setRight(r);
			setBottom(b);
		}
	}

}
