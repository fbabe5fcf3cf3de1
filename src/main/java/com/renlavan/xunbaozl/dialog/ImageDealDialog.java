/*
 * Dialog offering two image actions, each reported through its own listener before the dialog
 * closes. Views are bound in onCreate, and a tap on the tag or description image calls the
 * matching callback only if one has been set. A tap on the surrounding layout closes the dialog,
 * and a custom window animation is applied when the dialog is created.
 */
package com.renlavan.xunbaozl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;

public class ImageDealDialog extends Dialog implements View.OnClickListener{
	
	private ImageView iv_tag;
	private ImageView iv_desc;
	private RelativeLayout rl_view;
	private OnTagClickListener onTagClick;
	private OnDescClickListener onDescClick;
	
	public ImageDealDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public ImageDealDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_imagedeal);
		iv_tag = (ImageView) findViewById(R.id.iv_tag);
		iv_desc = (ImageView) findViewById(R.id.iv_desc);
		rl_view = (RelativeLayout) findViewById(R.id.rl_view);
		iv_tag.setOnClickListener(this);
		iv_desc.setOnClickListener(this);
		rl_view.setOnClickListener(this);
		getWindow().setWindowAnimations(R.style.anim_imagedeal_dialog);
	}
	
	public void setOnTagClick(OnTagClickListener onTagClick) {
		this.onTagClick = onTagClick;
	}
	
	public void setOnDescClick(OnDescClickListener onDescClick) {
		this.onDescClick = onDescClick;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tag:
			if (onTagClick != null) {
				onTagClick.onTagClick();
			}
			// Dismisses after the callback, so the listener runs while the dialog is still
			// showing.
			dismiss();
			break;
		case R.id.iv_desc:
			if (onDescClick != null) {
				onDescClick.onDescClick();
			}
			dismiss();
			break;
		case R.id.rl_view:
			// Toggles visibility. Because the layout belongs to this dialog, a tap normally
			// arrives while it is showing and closes it.
			if(isShowing()) {
				dismiss();
			}else {
				show();
			}
		}
	}
	
	public interface OnTagClickListener {
		
		public void onTagClick();
	}
	
	public interface OnDescClickListener {
		
		public void onDescClick();
	}

}
