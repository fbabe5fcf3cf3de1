/*
 * Lays out a post's pictures as a vertical stack of full-width rows. initData refills the image
 * list and asks PicturesAdapter for one row per image, adding each row directly instead of going
 * through a list view.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.module.postDetailModule.adapter.PicturesAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostImageLayout extends LinearLayout {
	
	private PicturesAdapter picturesAdapter;  //图片适配器
	
	private List<PostImageEx> imgs;  //当前展示的图片列表
	
	public PostImageLayout(Context context) {
		super(context);
		init();
	}
	
	
	public PostImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	
	private void init() {
		setOrientation(VERTICAL);
		// The list is created once and refilled in place, so the object passed to setDataList
		// stays the same.
		imgs = new ArrayList<PostImageEx>();
		picturesAdapter = new PicturesAdapter(getContext());
		picturesAdapter.setDataList(imgs);
	}
	
	
	public void initData(PostVO model) {
		// A null model is ignored and leaves the current rows on screen.
		if (null != model) {
			imgs.clear();
			removeAllViews();
			imgs.addAll(model.getImgs());
			View v;
			LayoutParams ll_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < imgs.size(); i++) {
				// No convertView is passed, so each call builds a new row, and earlier rows are
				// dropped by removeAllViews above.
				v = picturesAdapter.getView(i, null, null);
				addView(v, ll_param);
			}
		}
	}
	

}
