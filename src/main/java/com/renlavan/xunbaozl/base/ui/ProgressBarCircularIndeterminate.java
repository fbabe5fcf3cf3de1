/*
 * ProgressBar switched to indeterminate mode once the XML attributes are applied, so it spins
 * without a progress value.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 转圈的加载进度(不定进度)
 */
public class ProgressBarCircularIndeterminate extends ProgressBar {

	public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
