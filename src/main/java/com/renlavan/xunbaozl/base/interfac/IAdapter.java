/*
 * Supplies the View for a given position.
 */
package com.renlavan.xunbaozl.base.interfac;

import android.view.View;

public interface IAdapter {
	
	View getView(int position);
	
}
