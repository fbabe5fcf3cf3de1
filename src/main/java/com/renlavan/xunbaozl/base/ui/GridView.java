/*
 * Shows up to nine thumbnails of a PostVO in nine fixed cells spread over three row layouts.
 * initData picks how many rows to show from the image count, then walks the cells in order. Cell i
 * loads the SMALL crop of image i, and cells without an image become INVISIBLE. A null PostVO
 * leaves the view unchanged.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

public class GridView extends FrameLayout implements IInit<PostVO> {

	private SquareImageView img0;
	private SquareImageView img1;
	private SquareImageView img2;
	private SquareImageView img3;
	private SquareImageView img4;
	private SquareImageView img5;
	private SquareImageView img6;
	private SquareImageView img7;
	private SquareImageView img8;
	private LinearLayout ll_imgs1;
	private LinearLayout ll_imgs2;
	private LinearLayout ll_imgs3;
	/**
	 * Holds the nine cells in order img0 to img8, so a cell's place in the list is the index of
	 * the image it shows.
	 */
	private List<SquareImageView> imageViews;
	public GridView(Context context) {
		super(context);
		init();
	}
	
	public GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void init() {
		// The layout is attached to this view, so the findViewById calls below search its
		// children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.grid_view, this, true);
		img0 = (SquareImageView) findViewById(R.id.img0);
		img1 = (SquareImageView) findViewById(R.id.img1);
		img2 = (SquareImageView) findViewById(R.id.img2);
		img3 = (SquareImageView) findViewById(R.id.img3);
		img4 = (SquareImageView) findViewById(R.id.img4);
		img5 = (SquareImageView) findViewById(R.id.img5);
		img6 = (SquareImageView) findViewById(R.id.img6);
		img7 = (SquareImageView) findViewById(R.id.img7);
		img8 = (SquareImageView) findViewById(R.id.img8);
		imageViews = new ArrayList<SquareImageView>();
		imageViews.add(img0);
		imageViews.add(img1);
		imageViews.add(img2);
		imageViews.add(img3);
		imageViews.add(img4);
		imageViews.add(img5);
		imageViews.add(img6);
		imageViews.add(img7);
		imageViews.add(img8);
		ll_imgs1 = (LinearLayout) view.findViewById(R.id.ll_imgs1);
		ll_imgs2 = (LinearLayout) view.findViewById(R.id.ll_imgs2);
		ll_imgs3 = (LinearLayout) view.findViewById(R.id.ll_imgs3);
	}

	@Override
	public void initData(PostVO info) {
		if(info == null) {
			return;
		}
		// Row 2 appears from 4 images and row 3 from 7. For example, 5 images give 5 < 4 false and
		// 5 < 7 true, so row 2 is visible and row 3 is GONE.
		if(info.getImgs().size() < 4) {
			ll_imgs2.setVisibility(View.GONE);
			ll_imgs3.setVisibility(View.GONE);
		}else if(info.getImgs().size() < 7) {
			ll_imgs2.setVisibility(View.VISIBLE);
			ll_imgs3.setVisibility(View.GONE);
		}else {
			ll_imgs2.setVisibility(View.VISIBLE);
			ll_imgs3.setVisibility(View.VISIBLE);
		}
		int index = 0;
		// With 5 images, cells 0 to 4 load and cells 5 to 8 turn INVISIBLE, which keeps their
		// space in the row. Any images past the ninth get no cell.
		for (SquareImageView imageView : imageViews) {
			if(info.getImgs().size() > index) {
				// Each image is cast to IImage, so every entry of getImgs must implement it.
				imageView.loadImageByUrl(ImageUrlUtil.getCropedUrl((IImage) info.getImgs().get(index), ImageSizeUtils.SMALL));
				imageView.setVisibility(View.VISIBLE);
			}else {
				imageView.setVisibility(View.INVISIBLE);
			}
			index++;
		}
		
	}

}
