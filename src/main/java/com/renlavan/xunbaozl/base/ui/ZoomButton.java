/*
 * Button whose background can be swapped with an optional pulse: the new background is set first,
 * then a scale animation plays.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

/**
 * 以背景图显示的按钮，换背景时可带一次放大再还原的动画(点赞、收藏)
 */
public class ZoomButton extends Button {

	public ZoomButton(Context context) {
		super(context);
	}

	public ZoomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param animation 为 true 时换背景后放大到 1.3 倍再还原
	 */
	public void setBackgroundResource(int resId, boolean animation) {
		setBackgroundResource(resId);
		if (animation) {
			// Scales about the centre from 1 to 1.3 in 150 ms, then the one reverse repeat returns
			// it to 1 in 150 ms more, 300 ms in all.
			ScaleAnimation zoom = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			zoom.setDuration(150);
			zoom.setRepeatCount(1);
			zoom.setRepeatMode(Animation.REVERSE);
			startAnimation(zoom);
		}
	}
}
