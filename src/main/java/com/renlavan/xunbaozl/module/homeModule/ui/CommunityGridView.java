/*
 * Lays out a post's images as absolutely positioned square cells in a FrameLayout, sized from the
 * screen width. One image gets a large cell spanning two columns plus the gap. Four images form a
 * 2x2 grid, and any other count uses a three-column grid. Each call clears the previous children
 * first.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;

public class CommunityGridView extends FrameLayout {
	
	/**
	 * Gap in pixels between cells, computed once from 4 dp in init.
	 */
	public int SPACING;

	public CommunityGridView(Context context) {
		super(context);
		init();
	}

	public CommunityGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		SPACING =  DisplayUtils.dip2px(getContext(), 4);
	}

	/**
	 * 用帖子的图片数据加载界面
	 * @param postVO
	 */
	public void initWithData(PostVO postVO) {
		removeAllViews();
		int size = postVO.getImgs().size();
		int mWidth = DisplayUtils.getOutMetrics(getContext()).widthPixels - DisplayUtils.dip2px(getContext(), 16);
		// Example: if the screen is 1080 px, 16 dp is 48 px and SPACING is 12, then mWidth is 1032
		// and oneWidth is (1032-24)/3 = 336. A single image then gets a cell of 336*2+12 = 684.
		int oneWidth = (mWidth-SPACING*2)/3;

		if(size == 1){
			FrameLayout.LayoutParams fl_param = null;
			int width = oneWidth*2 + SPACING;
			fl_param = new FrameLayout.LayoutParams(width,width);
			SquareImageView imageView = new SquareImageView(getContext());
			addView(imageView, fl_param);
			imageView.loadImageByUrl(ImageUrlUtil.getCropedUrl((IImage) postVO.getImgs().get(0),ImageSizeUtils.SMALL));
		}else if(size == 4){
			FrameLayout.LayoutParams fl_param = null;
			for(int i=0;i<size;i++){
				fl_param = new FrameLayout.LayoutParams(oneWidth,oneWidth);
				SquareImageView imageView = new SquareImageView(getContext());
				// Each step is one cell plus the gap, 348 in the example above, so index 3 lands
				// at left 348, top 348.
				fl_param.leftMargin = i%2*(SPACING+oneWidth);
				fl_param.topMargin = i/2*(SPACING+oneWidth);
				addView(imageView, fl_param);
				imageView.loadImageByUrl(ImageUrlUtil.getCropedUrl((IImage) postVO.getImgs().get(i),ImageSizeUtils.SMALL));
			}
		}else{
			FrameLayout.LayoutParams fl_param = null;
			for(int i=0;i<size;i++){
				fl_param = new FrameLayout.LayoutParams(oneWidth,oneWidth);
				SquareImageView imageView = new SquareImageView(getContext());
				// In the three-column grid, index 2 sits at left 696, top 0, and index 4 wraps to
				// left 348, top 348 in the example above.
				fl_param.leftMargin = i%3*(SPACING+oneWidth);
				fl_param.topMargin = i/3*(SPACING+oneWidth);
				addView(imageView, fl_param);
				imageView.loadImageByUrl(ImageUrlUtil.getCropedUrl((IImage) postVO.getImgs().get(i),ImageSizeUtils.SMALL));
			}
		}
	}
}
