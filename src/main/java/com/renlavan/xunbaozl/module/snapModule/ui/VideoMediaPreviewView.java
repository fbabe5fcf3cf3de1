/*
 * Preview view that plays a release's video: initData lets the base class bind the media, then
 * passes a video source and a cover image to the embedded VideoView; a null media skips this step.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.videoModule.VideoView;

/**
 * 视频预览界面
 */
public class VideoMediaPreviewView extends MediaPreviewView {
	private static final String TAG = VideoMediaPreviewView.class.getSimpleName();

	private VideoView mTWVideoView;

	public VideoMediaPreviewView(Context context) {
		super(context);
		init();
	}

	public VideoMediaPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mInflater.inflate(R.layout.view_videomedia_preview, this);
		mTWVideoView = (VideoView) findViewById(R.id.video_layout);
	}

	@Override
	public void initData(Media media) {
		super.initData(media);

		LogUtils.i(TAG, "initData().media:" + media);

		if (media != null) {

			// A local video path is used when present, otherwise the video field; the cover image
			// follows the same rule with imagePath and videoImage.
			String url = StringUtils.isEmpty(media.getVideoPath()) ? media.getVideo() : media.getVideoPath();
			String imagePath = StringUtils.isEmpty(media.getImagePath()) ? media.getVideoImage() : media.getImagePath();
			String imageUri = imagePath;

			if (imagePath != null && imagePath.startsWith("/storage")) {
				imageUri = "file://" + imagePath;
			}

			mTWVideoView.initMediaPlayer(url, imageUri);
		}
	}
}
