/*
 * Turns ReleaseEditView into a stock-count field: after the base class inflates its layout, init
 * makes the input numeric, colors the text, and sets the label and the zero-count hint.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;

public class InventoryReleaseEditView extends ReleaseEditView {

	public InventoryReleaseEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InventoryReleaseEditView(Context context) {
		super(context);
		init();
	}

	private void init() {
		et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_content.setTextColor(getResources().getColor(R.color.main_color));
		tv_left.setText("库存(件):");
		et_content.setHint("0件");
	}

	
	
	
}
