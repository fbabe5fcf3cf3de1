/*
 * Progress dialog with one line of text that an outside touch does not close, centered at a fixed
 * size of 400 by 400 pixels; setText updates the message.
 */
package com.renlavan.xunbaozl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class ProgressTextDialog extends Dialog{

	private TextView    tv_content=null;
	
	public ProgressTextDialog(Context context) {
		super(context);
		init();
	}

	public ProgressTextDialog(Context context, int theme) {
		super(context, theme);
		init();
	}
	
	private void init(){
		this.setContentView(R.layout.dialog_text_progress);
		tv_content=(TextView)findViewById(R.id.tv_content);
		this.setCanceledOnTouchOutside(false);

	    Window dialogWindow =getWindow();
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    dialogWindow.setGravity(Gravity.CENTER);
	    // These sizes are raw pixels and are not scaled by density, so the dialog's physical size
	    // changes with screen density.
	    lp.width=400;
	    lp.height=400;
	    dialogWindow.setAttributes(lp);
	}
	
	public void setText(String content){
		tv_content.setText(content);
	}
}
