/*
 * Turns ReleaseEditView into a price field: after the base class inflates its layout, init makes
 * the input numeric, colors the text, and sets the price label and the zero-amount hint.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;

public class PriceReleaseEditView extends ReleaseEditView {
	

	public PriceReleaseEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PriceReleaseEditView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_content.setTextColor(getResources().getColor(R.color.main_color));
		tv_left.setText("价格(¥):");
		et_content.setHint("0.00元");
	}
	
	
	
}
