/*
 * Callback pair that reports a double click apart from a single click.
 */
package com.renlavan.xunbaozl.base.listener;

import android.view.View;

public interface OnDoubleClickListener {
	void OnDoubleClick(View v);

	void OnSingleClick(View v);
}
