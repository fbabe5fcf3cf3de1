/*
 * Shows a titled confirm dialog from the confirm_dialog layout, built in the constructor so
 * setRightText works right after construction. Cancel dismisses; the sure button only forwards to
 * the right listener, if one is set, and leaves dismissing to that listener.
 */
package com.renlavan.ordermodule.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlavan.ordermodule.R;
import com.renlavan.twbase.dialog.BaseDialog;

public class ConfirmDialog extends BaseDialog {

	private View.OnClickListener rightListener;
	private String title;
	
	public ConfirmDialog(Context context, String title) {
		super(context,R.style.PreviewDialog);
		this.title = title;
		init();
	}

	/**
	 * Returns this so construction and listener setup can be chained.
	 */
	public ConfirmDialog setRightListener(View.OnClickListener rightListener) {
		this.rightListener = rightListener;
		return this;
	}

	public void setRightText(String rightText){
		((TextView)findViewById(R.id.tv_sure)).setText(rightText);
	}
	
	private void init() {
		setContentView(R.layout.confirm_dialog);
		((TextView)findViewById(R.id.title)).setText(title);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != rightListener) {
					rightListener.onClick(v);
				}
			}
		});
	}

}
