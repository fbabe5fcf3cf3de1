/*
 * Bottom bar of an image detail screen that inflates a layout with one TextView and switches it
 * between a focusable buy-now look and a gray, non-focusable sold-out look; the buy-now look is
 * applied on creation.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

public class ImageDetailBottomView extends FrameLayout {
	private static final String TAG = "ImageDetailBottomView";
	private Context mContext;
	private TextView mTextView;
	private Type mType;

	public enum Type {
		DEFAULT, NONE
	}

	public ImageDetailBottomView(Context context) {
		super(context);
		init();
	}

	public ImageDetailBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LogUtils.d(TAG, "ImageDetailBottomView,init(),Context:" + getContext());
		mContext = getContext();
		LayoutInflater.from(getContext()).inflate(R.layout.ui_image_detail_bottom, this);
		mTextView = (TextView) findViewById(R.id.textView);
		setStyle(Type.DEFAULT);
	}

	public void setStyle(Type type) {
		mType = type;
		// Every type except NONE, which today means DEFAULT, takes the buy-now branch; a null type
		// throws on the switch.
		switch (type) {
		case NONE:
			mTextView.setBackgroundResource(R.drawable.bg_gray_r20);
			mTextView.setText("已售罄");
			setFocusable(false); 
			break;
		default:
			mTextView.setBackgroundResource(R.drawable.bg_main_color_r20);
			mTextView.setText("立即购买");
			setFocusable(true); 
			break;
		}
	}

}
