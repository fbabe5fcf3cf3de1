/*
 * Centered dialog that shows a text message from dialog_text_progress in a fixed 400 by 400 window
 * that an outside touch does not close. setText replaces the message.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class ProgressTextDialog extends BaseDialog{

	private TextView tv_content = null;
	
	public ProgressTextDialog(Context context) {
		super(context);
		init();
	}
	public ProgressTextDialog(Context context, int theme) {
		super(context, theme);
		init();
	}
	private void init() {
		this.setContentView(R.layout.dialog_text_progress);
		tv_content = (TextView) findViewById(R.id.tv_content);
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// These sizes are raw pixels, not dp, so the box looks smaller on denser screens.
		lp.width = 400;
		lp.height = 400;
		dialogWindow.setAttributes(lp);
	}
	public void setText(String content) {
		tv_content.setText(content);
	}
}
