/*
 * A full-width row holding a progress bar that only moves forward.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.renlavan.twbase.R;

/**
 * 上传主页图片
 * 
 */
public class UploadProgressView extends FrameLayout {
	
	private ProgressBar pb_bar;

	public UploadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UploadProgressView(Context context) {
		super(context);
		init();
	}

	public void init() {
		// RecyclerView layout params make the row span the list width when used as an item.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		LayoutInflater.from(getContext()).inflate(R.layout.feature_upload_progress_item, this,true);
		pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
	}
	public void initData(int progress) {
		// Example: at 40, initData(30) is ignored and initData(55) sets 55, so late or repeated
		// updates never move the bar back.
		if(progress>pb_bar.getProgress()){
			pb_bar.setProgress(progress);
		}
	}

}
