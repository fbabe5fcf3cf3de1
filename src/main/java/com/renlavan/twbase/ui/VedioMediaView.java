/*
 * A video item built on UploadMediaView: it inflates a layout with a delete button, a play button,
 * a preview image and the upload bar that the parent's polling drives. The preview is sized from
 * the screen width. Clicks open the player or delete the item, and initData loads the preview from
 * the local image path or, failing that, from the remote video image.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

public class VedioMediaView extends UploadMediaView implements OnClickListener {

     private ImageView iv_delete;
     private ImageView iv_play;
     private ImageView iv_image;
     

	public VedioMediaView(Context context) {
		super(context);
		init();
	}

	public VedioMediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mInflater.inflate(R.layout.view_videomedia, this);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		// Must be assigned here, before attachment, because UploadMediaView's onAttachedToWindow
		// and its polling use pb_upload.
		pb_upload = (UploadProgressBar) findViewById(R.id.pb_upload);
		iv_delete.setOnClickListener(this);
		iv_play.setOnClickListener(this);
		initImageHeight();
	}
	private void initImageHeight(){
		int padding = DisplayUtils.dip2px(getContext(),10.0f);
		int width = DisplayUtils.getOutMetrics(getContext()).widthPixels-padding;
		// The height keeps a 1242:524 ratio against the screen width minus 10 dp. Example: on a
		// 1080 px screen where the padding is 30 px, the width is 1050 and the height is
		// 1050*524/1242 = 442.99, truncated to 442.
		int height = (int)(width*524/1242.0);
		iv_image.getLayoutParams().height = height;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_play) {
			// The local file path is preferred, so a video still on the device plays from there;
			// otherwise the remote video is used.
			if(!StringUtils.isEmpty(media.getVideoPath())){
				IntentManager.toVideoPlayActivity(getContext(), media.getVideoPath());
			}else{
				IntentManager.toVideoPlayActivity(getContext(), media.getVideo());
			}
		} else if (id == R.id.iv_delete) {
			delete();
		}
	}

	@Override
	public void initData(Media media) {
		super.initData(media);
		if(media != null){
			if(!StringUtils.isEmpty(media.getImagePath())){
				// The cached bitmap for this file URI is evicted first, so a file rewritten at the
				// same path shows its new content instead of the cached image.
				ImageUtils.getLoader().getMemoryCache().remove("file://"+media.getImagePath());
				ImageUtils.loadBabyImage(iv_image,"file://"+ media.getImagePath());
			}else if(!StringUtils.isEmpty(media.getVideoImage())){
				ImageUtils.loadBabyImage(iv_image,media.getVideoImage());
			}
		}
	}
	
}
