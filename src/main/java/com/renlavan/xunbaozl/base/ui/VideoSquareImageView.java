/*
 * Image view that draws a play icon over its image when hasVideo is set, either centred or near
 * the bottom-right corner. The icon bitmap is decoded once for each instance when it is built. The
 * setters invalidate the view, so a change shows on the next draw.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.xunbaozl.R;

public class VideoSquareImageView extends SImageView {
	private static final String TAG = VideoSquareImageView.class.getSimpleName();
	private boolean hasVideo;
	/**
	 * CENTER is used unless setLocation chooses otherwise.
	 */
	private VideoLocation mVideoLocation = VideoLocation.CENTER;
	private Paint paint = new Paint();
	private Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.play);
    public enum VideoLocation {
		CENTER, RIGHT_BOTTOM
	}

    public VideoSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoSquareImageView(Context context) {
        this(context, null);
    }

    public VideoSquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas ) {
    	super.onDraw(canvas);
    	// halfWidth is 20dp in pixels; CENTER puts the icon's top-left corner that far up and left
    	// of the centre, and RIGHT_BOTTOM puts it three times that far from the right and bottom
    	// edges. Example at density 3 on a 900x600 view: halfWidth is 60, so RIGHT_BOTTOM draws at
    	// (720, 420).
    	if (hasVideo) {
    		int halfWidth = DisplayUtils.dip2px(getContext(), 20);
			switch (mVideoLocation) {
			case CENTER:
				int cX = getWidth() / 2;
				int cY = getHeight() / 2;
				canvas.drawBitmap(bitmap, cX - halfWidth, cY - halfWidth, paint);
				break;
			case RIGHT_BOTTOM:
				canvas.drawBitmap(bitmap, getWidth() - halfWidth * 3, getHeight() - halfWidth*3, paint);
				break;
			default:
				break;
			}
    	}
    	
    }
    
    
    @Override
    protected void onDetachedFromWindow () {
    	super.onDetachedFromWindow();
    	
    }

	/**
	 * @return the hasVideo
	 */
	public boolean isHasVideo() {
		return hasVideo;
	}

	/**
	 * @param hasVideo the hasVideo to set
	 */
	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
		invalidate();
	}
	
	public void setLocation(VideoLocation videoLocation) {
		mVideoLocation = videoLocation;
		invalidate();
	}

}
