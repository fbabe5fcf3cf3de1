/*
 * Lays out a FeedVo's thumbnails or user avatars as a grid of square ImageViews whose side comes
 * from the screen width. setData stores the feed in the feedVo field and dispatches on its message
 * type to one of four builders. Each builder clears all children, sizes the cells and caps the
 * count: 8 images in 4 columns, 12 avatars in 6 columns, or 5 images in a single row of 5. Each
 * view is placed at the row and column computed by setParams. The builders share mutable fields
 * (the counter i, IvWidth, imageView and params), so IvWidth must be set before setParams runs.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;

public class BabyGridLayout extends GridLayout {
	int boundaryWidth = 27;//外边框距离
	int width = DisplayUtils.getOutMetrics().widthPixels;//屏幕宽度
	/**
	 * Written by setParams for the current cell and used by the addView call that follows.
	 */
	GridLayout.LayoutParams params;
	GridLayout.Spec rowCount,columnCount;
	/**
	 * Loop counter shared by all builders, and the side in pixels of each square cell.
	 */
	int i,IvWidth;
	ImageView imageView;
	Context context;
	int getImgTotal;//图片总数
	FeedVo feedVo;

	public BabyGridLayout(Context context) {
		super(context);
		this.context = context;
	}

	public BabyGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BabyGridLayout(Context context, AttributeSet attrs, int defStyleAttr, Context context1) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * 初始化布局
	 */
	public void init(FeedVo data){
		// Builders read the feedVo field rather than data, so setData, which assigns that field
		// first, is the entry point. A type matching none of the four leaves the existing children
		// in place.
		String type = data.getFeedMessageType();
		if (type.equals("LIKE")){
			initCollected();
		}else if (type.equals("POST")){
			initShared();
		}else if (type.equals("INTERESTED")){
			initConcerned();
		}else if (type.equals("TAG")){
			initTag();
		}
	}
	/**
	 * 初始化数据
	 * @param data
     */
	public void setData(FeedVo data) {
		this.feedVo = data;
		init(this.feedVo);
	}
	/**
	 * 获取图片总数
     */
	public void setGetImgTotal(){
		// When the feed or its image list is null, getImgTotal is 0.
		getImgTotal = 0;
		if (feedVo != null){
			if (feedVo.getImgs() != null){
				getImgTotal = feedVo.getImgs().size(); //图片总数
			}
		}
	}


	/**
	 * 收藏布局
	 */
	public void initCollected() {
		setGetImgTotal();
		// Screen width minus the outer boundary and 28 px of margins, split over 4 columns: on a
		// 1080 px screen, (1080-27-28)/4 = 256.
		IvWidth = (width-boundaryWidth-28)/4;
		this.removeAllViews();//去除所有控件
		// Only the first 8 images are shown, filling at most two rows of 4.
		if (getImgTotal<=8){
			for ( i = 0; i < getImgTotal; i++) {
				imageView = new ImageView(context);
			 	setParams(i,4);
				loadImg(i,IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				this.addView(imageView, params);
			}
		}else {
			for (i = 0; i< 8;i++){
				imageView = new ImageView(context);
			 	setParams(i,4);
				loadImg(i,IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				this.addView(imageView, params);
			}
		}
	}
	/**
	 * 关注布局
     */
	public void initConcerned(){
		// Six columns: on a 1080 px screen, (1080-27-60)/6 = 165 px per avatar. The count here
		// comes from the users list, not from setGetImgTotal.
		IvWidth = (width-boundaryWidth-60)/6;
		this.removeAllViews();
		if (feedVo != null){
			if (feedVo.getUsers() != null){
				int headImgTotal = feedVo.getUsers().size();//头像图片总数
				// Capped at 12 avatars, which is two rows of 6.
				if (headImgTotal <= 12){
					for ( i = 0; i < headImgTotal; i++) {
						imageView = new ImageView(context);
						setParams(i,6);
						// Overrides the 7 px left margin set by setParams.
						params.leftMargin = 10;
						ImageUtils.loadHeadImage(imageView, feedVo.getUsers().get(i).getAvatarUrl(), context, feedVo.getUsers().get(i).getId());
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						this.addView(imageView, params);
					}
				}else {
					for (i = 0; i < 12;i++){
						imageView = new ImageView(context);
						setParams(i,6);
						params.leftMargin = 10;
						ImageUtils.loadHeadImage(imageView,feedVo.getUsers().get(i).getAvatarUrl(), context, feedVo.getUsers().get(i).getId());
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						this.addView(imageView, params);
					}
				}
			}
		}
	}
	/**
	 * 话题以及短贴布局
     */
	public void initShared() {
		setGetImgTotal();
		IvWidth = (width-boundaryWidth-28)/4;
		this.removeAllViews();//去除所有控件
		if (getImgTotal<=8){
			for ( i = 0; i < getImgTotal; i++) {
				imageView = new ImageView(context);
				setParams(i,4);
				loadImg(i,IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				this.addView(imageView, params);
			}
 		}else {
			for (i = 0; i< 8;i++){
				imageView = new ImageView(context);
				setParams(i,4);
				loadImg(i,IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				this.addView(imageView, params);
			}
		}
	}
	/**
	 * tag 标签
	 */
	public void initTag(){
		setGetImgTotal();
		// Five columns: on a 1080 px screen, (1080-27-35)/5 = 203 px. At most 5 images are shown,
		// all in one row.
		IvWidth = (width-boundaryWidth-35)/5;
		this.removeAllViews();//去除所有控件
		if (getImgTotal<=5){
			for ( i = 0; i < getImgTotal; i++) {
				imageView = new ImageView(context);
				setParams(i,5);
				loadImg(i,IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				this.addView(imageView, params);
			}
		}else {
			for (i = 0; i< 5;i++){
				imageView = new ImageView(context);
				setParams(i,5);
				loadImg(i,IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				this.addView(imageView, params);
			}
		}
	}
	/**
	 * 加载图片
	 */
	public void loadImg(int num,int width){
		// Assigns a new ImageView to the shared imageView field, then asks ImageService for the
		// num-th feed image with its post id, square at the given width. num must be below the
		// size of the image list.
		imageView = new ImageView(context);
		ImageService imgService = ServiceLocator.GetInstance().getInstance(
				ImageService.class);
		PostImageEx postImageEx = feedVo.getImgs().get(num);
		String postId = feedVo.getImgs().get(num).getPostId();
		imgService.loadSquareBabyImg(imageView, context,postImageEx,postId,width,null); // 假设width=height
	}

	/**
	 * 布局参数
	 */
	public void setParams(int num,int span){
		// Maps an index to a cell with row = num / span and column = num % span, so with span 4,
		// index 5 lands at row 1, column 1.
		rowCount = GridLayout.spec(num/span);
		columnCount = GridLayout.spec(num%span);
		params = new LayoutParams(rowCount,columnCount);
		params.leftMargin = 7;
		params.topMargin = 7;
		// Both sides use IvWidth, so the caller must compute it before this call.
		params.height = IvWidth;
		params.width = IvWidth;
	}
}
