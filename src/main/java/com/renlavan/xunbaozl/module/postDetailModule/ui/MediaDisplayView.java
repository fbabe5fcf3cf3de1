/*
 * Media thumbnail with a play icon overlay, inflated from a layout; initWithData shows the icon
 * only for video and sets the image to the bundled guide_01 drawable.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;

public class MediaDisplayView extends FrameLayout {
	private ImageView iv_image;
	private ImageView iv_play;
	public MediaDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MediaDisplayView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Both image views come from this layout and must exist before initWithData runs.
		LayoutInflater.from(getContext()).inflate(R.layout.view_media_display, this);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_play = (ImageView) findViewById(R.id.iv_play);
	}

	public void initWithData(final String url, final boolean isVideo) {
		if (isVideo) {
			iv_play.setVisibility(VISIBLE);
		}else {
			iv_play.setVisibility(GONE);
		}
		iv_image.setImageResource(R.drawable.guide_01);
	}
}
