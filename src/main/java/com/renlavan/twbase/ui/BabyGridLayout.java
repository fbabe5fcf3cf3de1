/*
 * Grid of square thumbnails for one feed item, laid out by its message type. LIKE and POST show up
 * to 8 post images in 4 columns, TAG up to 5 in 5 columns, and INTERESTED up to 12 user avatars in
 * 6 columns. Cell width comes from the screen width read in the constructor, and setParams puts
 * cell i at row i / columns and column i % columns. Call setData rather than init alone, because
 * the builders read the stored feedVo. imageView, params and i are scratch fields shared by the
 * builders and their helpers.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.utils.ImageUtils;

public class BabyGridLayout extends GridLayout{

	GridLayout.Spec rowCount;
	GridLayout.Spec columnCount;
	GridLayout.LayoutParams params;

	ImageView imageView ;
	Context context;
	int IvWidth;
	int i;
	int getImgTotal;
	/**
	 * Pixels held back from the screen width before the cells are sized.
	 */
	int boundaryWidth = 27;
	int width = 0;
	FeedVo feedVo;

	public BabyGridLayout(Context context) {
		this(context, null);
	}
	public BabyGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		width = DisplayUtils.getOutMetrics(getContext()).widthPixels;
	}
	public void init(FeedVo data){

		String type = data.getFeedMessageType();

		// Types other than these four leave the grid's existing views unchanged.
		if(type.equals("LIKE")){
			initCollected();

		}else if(type.equals("POST")){
			initShared();

		}else if(type.equals("INTERESTED")){

			initConcerned();
		}else if(type.equals("TAG")){
			initTag();
		}

	}
	public void setData(FeedVo data){
		feedVo=data;

		init(feedVo);
	}
	/**
	 * When the feed has no image list, getImgTotal is set to 0.
	 */
	public void setGetImgTotal(){
		if(feedVo!=null&&feedVo.getImgs()!=null){
			getImgTotal=feedVo.getImgs().size();
		}else{
			getImgTotal=0;
		}
	}
	public void initCollected(){
		setGetImgTotal();
		// For a 1080px screen: (1080-27-28)/4 = 256px per cell, where 28 is four 7px left margins.
		IvWidth =(width-boundaryWidth-(7+0)*4)/4;
		this.removeAllViews();
		// More than 8 images are cut to the first 8, which fill two rows of 4.
		if(getImgTotal<=8){
			for(i=0;i<getImgTotal;i++){

				imageView = new ImageView(context);
				setParams(i,4);
				// loadImg swaps imageView for a new view that it loads into, so the scale type and
				// addView below apply to that view. setParams must run first because addView uses
				// the params field it sets.
				loadImg(i,IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(imageView,params);
			}
		}else{
			for(i=0;i<8;i++){

				imageView = new ImageView(context);
				setParams(i,4);
				loadImg(i,IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(imageView,params);
			}

		}
	}
	public void initConcerned(){
		// Each cell here has a 10px left margin, which matches the 7+3 in the sum; a 1080px screen
		// gives (1080-27-60)/6 = 165px.
		IvWidth =(width-boundaryWidth-((7+3) * 6))/6;
		this.removeAllViews();
		if(feedVo!=null){
			if(feedVo.getUsers()!=null){
				int headImgTotal=feedVo.getUsers().size();
				if(headImgTotal<=12){
					for(i=0;i<headImgTotal;i++){
						imageView = new ImageView(context);
						setParams(i,6);
						// Replaces the 7px left margin that setParams set.
						params.leftMargin=10;
						// Avatars are loaded through ImageUtils into the view made just above, so
						// the image list is never read here.
						ImageUtils.loadHeadImage(imageView, feedVo.getUsers().get(i).getAvatarUrl(),context,feedVo.getUsers().get(i).getId());
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						addView(imageView,params);
					}
				}else{
					for(i=0;i<12;i++){
						imageView = new ImageView(context);
						setParams(i,6);
						params.leftMargin=10;
						ImageUtils.loadHeadImage(imageView, feedVo.getUsers().get(i).getAvatarUrl(),context,feedVo.getUsers().get(i).getId());
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						addView(imageView,params);
					}
				}
			}
		}

	}
	public void initShared(){
		setGetImgTotal();
		IvWidth = (width - boundaryWidth - (7 + 0) * 4) / 4;
		this.removeAllViews();
		if (getImgTotal <= 8) {
			for (i = 0; i <getImgTotal; i++) {
				imageView = new ImageView(context);
				setParams(i, 4);
				loadImg(i, IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(imageView, params);
			}
		} else {
			for (i = 0; i < 8; i++) {
				imageView = new ImageView(context);
				setParams(i, 4);
				loadImg(i, IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(imageView, params);
			}
		}
	}
	public void initTag(){
		setGetImgTotal();
		// For a 1080px screen: (1080-27-35)/5 = 203px per cell.
		IvWidth = (width - boundaryWidth - (7 + 0) * 5) / 5;
		this.removeAllViews();
		// More than 5 images are cut to a single row of 5.
		if (getImgTotal <= 5) {
			for (i = 0; i <getImgTotal; i++) {
				imageView = new ImageView(context);
				setParams(i, 5);
				loadImg(i, IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(imageView, params);
			}
		} else {
			for (i = 0; i < 5; i++) {
				imageView = new ImageView(context);
				setParams(i, 5);
				loadImg(i, IvWidth);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(imageView, params);
			}
		}
	}
	
	public void loadImg(int i,int width){
		imageView=new ImageView(context);
		ImageService imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
		// i must be a valid index into feedVo.getImgs(); the callers keep it below getImgTotal, or
		// below 8 or 5 when there are more.
		PostImageEx postImageEx = feedVo.getImgs().get(i);
		String postId=feedVo.getImgs().get(i).getPostId();
		imageService.loadSquareBabyImg(imageView, context, postImageEx, postId, width, null);
	}
	public void setParams(int i ,int getImgTotalNum){
		// With 4 columns, i = 5 goes to row 1, column 1.
		rowCount = GridLayout.spec(i / getImgTotalNum);
		columnCount = GridLayout.spec(i % getImgTotalNum);
		params = new GridLayout.LayoutParams(rowCount, columnCount);
		params.leftMargin = 7;
		params.topMargin =7;
		params.height = IvWidth;
		params.width=IvWidth;

	}
}
