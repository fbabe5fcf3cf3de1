/*
 * Shows every image of a post as a list that expands to its full content height, for use inside
 * another scrolling container.
 */
package com.renlavan.xunbaozl.module.postDetailModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.module.postDetailModule.adapter.PicturesAdapter;

import java.util.ArrayList;
import java.util.List;

public class FixedImageListView extends ListView {

	public FixedImageListView(Context context) {
		super(context);
		init();
	}

	public FixedImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private PicturesAdapter picturesAdapter;
	private List<PostImageEx> imgs;

	/**
	 * 这里是要再ListView嵌套ListView/scrollView的时候进行高度计算，这就是做ScrollView或者ListView嵌套下几个常用方法之一
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets ListView measure every row, so its height is the sum of
		// its children and it does not scroll on its own. The value is shifted right by 2 because
		// the top two bits of a MeasureSpec hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	private void init() {

		imgs = new ArrayList<PostImageEx>();
		setDividerHeight(0);
		picturesAdapter = new PicturesAdapter(getContext());
		picturesAdapter.setDataList(imgs);
		setAdapter(picturesAdapter);
	}

	public void initData(PostVO postVO) {
		if (postVO != null) {
			imgs.clear();
			// Replaces the previous images. getImgs() must not return null, because addAll throws
			// on it.
			imgs.addAll(postVO.getImgs());
			picturesAdapter.notifyDataSetChanged();
		}

	}
}
