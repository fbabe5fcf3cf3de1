/*
 * Demo screen that lays out a DragTagView with sample tags over a fixed background image and logs
 * the view's size once it has been laid out.
 */
package com.renlavan.xunbaozl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.bean.ImageTagBean;
import com.renlavan.xunbaozl.ui.DragTagView;

import java.util.ArrayList;
import java.util.List;

public class TestTagActivity extends Activity {
	/**
	 * Tag type values passed to setTagType; the later literal 2 matches DESC.
	 */
	public static final int TAG=1;
	public static final int DESC=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_tag);
		RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.relative_container);
		DragTagView dragTagView=(DragTagView) findViewById(R.id.dragTagView);
	    List<ImageTagBean> tagBeans =new ArrayList<ImageTagBean>();
	    ImageTagBean imageTagBean =new ImageTagBean();
	    imageTagBean.setTagText("一二三四五六七八九十");
	    imageTagBean.setTagType(TAG);
	    tagBeans.add(imageTagBean);
	    imageTagBean =new ImageTagBean();
	    imageTagBean.setTagText("蜜蜡");
	    imageTagBean.setTagType(DESC);
	    tagBeans.add(imageTagBean);
	    dragTagView.setTagList(tagBeans);
	    // Size, image and start offsets are all set before init(this), and addTag is only called
	    // after it.
	    dragTagView.setParentWidth(550);
	    dragTagView.setParentHeight(440);
	    dragTagView.setBackImageId(R.drawable.cc);
	    dragTagView.setImageStartX(100);
	    dragTagView.setImageStartY(100);
	    dragTagView.init(this);
		ImageTagBean tag = new ImageTagBean();
		tag.setTagText("和田玉");
		tag.setTagType(2);
		dragTagView.addTag(tag, this);
		// Posting defers the read until after layout; width and height read directly in onCreate
		// would still be 0.
		dragTagView.post(new Runnable() {

			@Override
			public void run() {
				Log.i("dragTagView", "getWidth:"+dragTagView.getWidth()+"getHeight:"+dragTagView.getHeight());
			}
		});
	}
}
