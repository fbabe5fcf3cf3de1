/*
 * Callback pair that separates a single click on a view from a double click.
 */
package com.renlavan.xunbaozl.listener;

import android.view.View;

public interface OnDoubleClickListener {

	public void OnSingleClick(View v);
	
	public void OnDoubleClick(View v);
}
