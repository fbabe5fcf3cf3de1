/*
 * A clickable image that keeps a list of large cropped image URLs and a start index, and on tap
 * opens a PreviewDialog over the image's on-screen rectangle. setImageData must be called first;
 * until then the list is empty and taps do nothing.
 */
package com.renlavan.xunbaozl.base.ui.PreviewImage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.ui.PreviewDialog;
import com.renlavan.twbase.utils.ImageUrlUtil;

import java.util.ArrayList;

public class PreviewImage extends ImageView implements View.OnClickListener {

	private ArrayList<String> images = null;
	private View.OnClickListener myOnClickListener;
	private int index;

	public PreviewImage(Context context) {
		super(context);
		init();
	}

	public PreviewImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		images = new ArrayList<String>();
		// The base click listener is set once to this view so every tap goes to onClick below.
		super.setOnClickListener(this);
	}

	/**
	 * Keeps the caller's listener in a field instead of passing it to the base class, so the
	 * internal preview handler stays installed.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		this.myOnClickListener = l;
	}

	/**
	 * Rebuilds the URL list from scratch at BIG crop size; the index is stored as given.
	 */
	public void setImageData(ArrayList<PostImageEx> imageList, int index) {
		images.clear();
		for (PostImageEx postImageEx : imageList) {
			images.add(ImageUrlUtil.getCropedUrl(postImageEx, ImageSizeUtils.BIG));
		}
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Nothing opens while there is no drawable or no URL list.
		if ((getDrawable() != null) && (images.size() > 0)) {
			Rect rect = new Rect();
			int[] l = new int[2];
			getLocationInWindow(l);
			rect.left = l[0];
			// 把状态栏的高度考虑进去
			rect.top = l[1] - DisplayUtils.getStatusBarHeight(getContext());
			rect.right = rect.left + getWidth();
			// The status bar height added here cancels the one subtracted from top, so bottom is
			// the view's window bottom: with l[1]=300, bar 60 and height 200, top is 240 and
			// bottom is 500.
			rect.bottom = rect.top + getHeight() + DisplayUtils.getStatusBarHeight(getContext());
			PreviewDialog previewDialog = new PreviewDialog(getContext(), rect, images, index);
			previewDialog.show();
		}
	}

}
