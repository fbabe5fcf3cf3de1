/*
 * Shows a horizontally scrolling strip of square thumbnails inside one internal horizontal
 * LinearLayout, with an optional leading view and a trailing add button. The setImageView
 * overloads clear the strip and rebuild it, and each thumbnail is recorded in imageViewList so the
 * shared click listener can find its position by identity. A click selects that cell, scrolls so
 * its neighbours come into view, and then reports the position and URL to the listener. Cell size
 * in dp is imageSize when nonzero, else cellWidth, so set both before adding images. Touch events
 * and scroll changes together keep a flag that says whether the latest scroll came from the user.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.interfac.OnScrollListener;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizonImageClickableListView extends HorizontalScrollView implements IRecycler {

	private static final String TAG = "HorizonImageClickableListView";
	private static final int MAX_SIZE = 9;
	private LinearLayout mLinearLayout;
    /**
     * Last value accepted by setSelectedIndex; getCurrImageView reads imageViewList at this
     * position.
     */
    private int currIndex = 0;
	
	/**
	 * The index is the position in imageViewList, and the path is the mImageUrlList entry at that
	 * same position, read through ListUtils.getSafeItem.
	 */
	public interface IHorizonImageListViewListener {
		void onHorizonImageListViewImageClick(int nCurrentIndex, String imagePath,View clickedView);
	}
	
	public int getCurrIndex() {
		return currIndex;
	}

	private ArrayList<String> mImageUrlList;
	/**
	 * Thumbnails in the order they were added; the leading view and the add button are never added
	 * here.
	 */
	private List<SImageView> imageViewList;
	private IHorizonImageListViewListener mlistener;
	private View.OnClickListener mImageViewOnClickListener= null;
	/**
	 * Size in dp; when nonzero it overrides cellWidth in every size calculation.
	 */
	private int imageSize;
	private int cellWidth;
	private ImageView firstImageView;
	/**
	 * Padding from the latest setImageView call; doMoveNext adds it to the cell size to get the
	 * per-cell pitch.
	 */
	private int padding;
	private int picHeight = 0;
	private ImageView addImage;
	private OnLastImageClick onLastImageClick;

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}
	
	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public HorizonImageClickableListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}
	/**
	 * Negative values are ignored. Otherwise the value is stored even when it is past the last
	 * child; for example, 5 with three children deselects all three and sets currIndex to 5.
	 * Positions count layout children, which include the leading view when one was added.
	 */
	public void setSelectedIndex(int nIndex) {
		if(nIndex < 0 )
			return ;
		
		currIndex = nIndex;
		int nCount = mLinearLayout.getChildCount();
		for(int i = 0;i < nCount;i++) {
			if(nIndex == i) {
				mLinearLayout.getChildAt(i).setSelected(true);
			} else {
				mLinearLayout.getChildAt(i).setSelected(false);
			}
		}
		
		
		
	}
	
	/**
	 * Posting defers the offset until queued layout has run, so the content width is known when
	 * HorizontalScrollView clamps the scroll position. The log line runs before the scroll does.
	 */
	public void setImgScrollX(final int value) {
		post(new Runnable() {
			
			@Override
			public void run() {
				setScrollX(value);
			}
		});
		Log.d("scrollview", String.format("setImgScrollX:%d",value));
	}
	
	
	public HorizonImageClickableListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public HorizonImageClickableListView(Context context) {
		super(context);

		init(context);
	}
	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		mLinearLayout = new LinearLayout(context);
		ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The scroll view holds only this layout, and canScroll and doMoveNext measure it as the
		// content.
		addView(mLinearLayout, lParams);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.setGravity(Gravity.CENTER);
		mImageUrlList = new ArrayList<String>();
		imageViewList = new ArrayList<SImageView>();
		
		// Views are matched by reference, so only views created by the addImageView overloads
		// produce a callback. Selection and scrolling happen before the listener is told.
		mImageViewOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageView imageView = (ImageView)v;
				for(int i=0;i<imageViewList.size();i++){
					ImageView iv= imageViewList.get(i);
					if(iv == imageView){
						setSelectedIndex(i);
						doMoveNext(i);
						if(mlistener != null){
							mlistener.onHorizonImageListViewImageClick(i,ListUtils.getSafeItem(mImageUrlList, i),v);
							return;
						}
					}
				}
			}
		};
	}
	
	/**
	 * Cell pitch is the cell size plus the padding. For example, cellWidth 60dp at density 2
	 * gives 120px, and padding 10 makes a 130px pitch. Index 3 then starts at 390px.
	 */
	private void doMoveNext(int nCurrentIndex) {
		// Nothing moves when the content fits in the viewport.
		if(!canScroll())
			return ;
		
		int nWidth = DisplayUtils.dip2px(getContext(), imageSize != 0 ? imageSize : cellWidth)+padding;
		int index = nCurrentIndex*nWidth;
		int currentOffsetx = getScrollX();
		int currentDeviceWidth = this.getWidth(); 
		
		// X offset, relative to the viewport, at which a fully visible cell at the right edge
		// would start.
		int rightEdgeOffsetx = currentDeviceWidth - nWidth;
		// Largest scroll offset, the content width minus the viewport width.
		int maxOffsetx = mLinearLayout.getWidth() - currentDeviceWidth;
		
		// The first cell scrolls home, the last scrolls to the end, a cell whose centre passes the
		// right edge advances one pitch, and a cell near the left edge goes back one pitch;
		// otherwise nothing moves.
		if(index == 0 && currentOffsetx > 0){
			smoothScrollTo(0, 0);
		}else if(nCurrentIndex == (mLinearLayout.getChildCount()-1) && currentOffsetx < maxOffsetx){
			smoothScrollTo(maxOffsetx, 0);
		}else if(index+nWidth/2 > currentOffsetx+rightEdgeOffsetx){
			int gap = currentOffsetx+nWidth;
			if(gap > maxOffsetx){
				gap = maxOffsetx;
			}
			smoothScrollTo(gap, 0);
		}else if(nCurrentIndex>0 && index < nWidth/2+currentOffsetx){
			
			int gap = currentOffsetx - nWidth;
			
			if(gap < 0){
				gap = 0;
			}
			
			smoothScrollTo(gap, 0);
		}
	}
	

	/**
	 * One URL takes HEAD only, two take HEAD and TAIL, and more take BETWEEN in the middle. The
	 * leading view is not re-added here after removeAllViews.
	 */
	public void setImageView(List<String> imageUrls, int padding,Type type) {
		LogUtils.i(TAG, "setImageView().\nimageUrls:"+imageUrls+",padding:"+padding);
		this.mImageUrlList.clear();
		this.imageViewList.clear();
		mLinearLayout.removeAllViews();
		this.padding = padding;
		
		for (int i = 0; i < imageUrls.size(); i++) {
			if(i==0){
				addImageView(imageUrls.get(i), padding,type,Location.HEAD);
			}else if(i < (imageUrls.size()-1)){
				addImageView(imageUrls.get(i), padding,type,Location.BETWEEN);
			}else{
				addImageView(imageUrls.get(i), padding,type,Location.TAIL);
			}
		}

		mLinearLayout.requestLayout();
		
	}
	
	public enum Location{
		HEAD,BETWEEN,TAIL;
	}
	
	public enum Type{
		REMOTE,LOCAL;
	}
	
	/**
	 * A null URL adds nothing to either list, so the URL list and the view list stay the same
	 * length.
	 */
	public void addImageView(String imageUrl, int padding,Type type,Location location) {
		
		if(imageUrl == null)
			return ;

		this.mImageUrlList.add(imageUrl);
		
		ClickableImageView clickableImageView = new ClickableImageView(
				getContext());
		imageViewList.add(clickableImageView);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 300);
		mLinearLayout.addView(clickableImageView, lp);
		clickableImageView.setTag(imageUrl);

		clickableImageView.setOnClickListener(mImageViewOnClickListener);

		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) clickableImageView
				.getLayoutParams();

		// Halving the padding on each touching side makes the total gap between two cells one full
		// padding; padding 10 gives 5+5, and the outer edges get none.
		switch (location) {
		case HEAD:
			lParams.rightMargin = padding / 2;
			break;
		case BETWEEN:
			lParams.leftMargin = padding / 2;
			lParams.rightMargin = padding / 2;
			break;
		case TAIL:
			lParams.leftMargin = padding / 2;
			break;
		}

		int nWidth = DisplayUtils.dip2px(getContext(),imageSize != 0 ? imageSize :cellWidth);
		lParams.width = nWidth;
		lParams.height =nWidth;
		clickableImageView.invalidate();
		
		switch (type) {
		case REMOTE:
			// Remote images load the SMALLER size variant of the URL.
			clickableImageView.loadImageByUrl(ImageUrlUtil.getUrl(imageUrl, ImageSizeUtils.SMALLER));
			break;
		case LOCAL:
			// Local paths are decoded as a bitmap through ImageUtils with a width argument of 40.
			clickableImageView.setImageBitmap(ImageUtils.getBitmapByWidth(imageUrl, 40, -1));
			break;
		}
	}
	
	/**
	 * No paths are recorded here, so mImageUrlList stays empty and clicks pass whatever
	 * getSafeItem returns for it. The leading view is put back first, with a right margin of the
	 * full padding.
	 */
	public void setImageView(List<CropImageVO> cropImageList, int padding) {
		this.mImageUrlList.clear();
		this.imageViewList.clear();
		mLinearLayout.removeAllViews();
		if(firstImageView!=null){
			addFirstImageView(firstImageView, padding);
		}
		this.padding = padding;
		for (int i = 0; i < cropImageList.size(); i++) {
			// Null items are skipped, so cell positions shift back past any null entry.
			CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, i);
			if(cropImageVo!=null){
				addImageView(cropImageVo.getCropBitmap(), padding);
			}
		}
		mLinearLayout.requestLayout();
	}

	/**
	 * The add button is built once; padding only matters on that first call, and later calls reuse
	 * the same view.
	 */
	public void addLastAddImageView(int padding) {
		if(addImage == null){
			initLastAddImageView(padding);
		}
		mLinearLayout.addView(addImage);
	}
	
	/**
	 * 获取第一位的加图片ImageView
	 */
	public ImageView getFirstImageView(){
		return firstImageView;
	}
	
	/**
	 * 添加第一位的加图片ImageView
	 * @param imageView 指定图片ImageView
	 * @param padding 图片间距宽度
	 */
	public void addFirstImageView(ImageView imageView,int padding) {
		LogUtils.i(TAG, "addFirstImageView().");
		if(imageView != null){
			this.firstImageView = imageView;
			// The size comes from cellWidth alone; imageSize is ignored here.
			int width = DisplayUtils.dip2px(getContext(), cellWidth);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			params.rightMargin = padding;
			mLinearLayout.addView(imageView,0,params);
		}
	}
	
	/**
	 * 删除第一位的加图片ImageView
	 */
	public void removeFirstImageView(){
		LogUtils.i(TAG, "removeFirstImageView().");
		if(firstImageView != null){
			mLinearLayout.removeView(firstImageView);
			this.firstImageView = null;
		}
	}
	
	private void initLastAddImageView(int padding) {
		
		addImage = new ImageView(getContext());
		addImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_album_add));
		// A freshly created ImageView usually has no layout params yet, so in practice the null
		// branch supplies them.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) this.addImage.getLayoutParams();

		if(lParams == null)
		{
			lParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 300);
		}

		lParams.leftMargin = padding / 2;
		lParams.rightMargin = padding / 2;

		int nWidth = DisplayUtils.dip2px(getContext(),imageSize != 0 ? imageSize :cellWidth);
		lParams.width = nWidth;
		lParams.height = nWidth;
		addImage.setLayoutParams(lParams);
		
		addImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A statistics event is recorded before the callback, even when no callback is
				// set.
				StatisticsApi.clickableApi("allPostClick", 2003);
				if(onLastImageClick!=null){
					onLastImageClick.onLastImageClick();
				}
			}
		});
	}

	/**
	 * A null bitmap is skipped. Every cell gets half-padding on both sides whatever its position,
	 * and CENTER_CROP fills the square.
	 */
	public void addImageView(Bitmap bitmap, int padding) {
		
		if(bitmap != null){
			ClickableImageView clickableImageView = new ClickableImageView(
					getContext());
			clickableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViewList.add(clickableImageView);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 300);
			mLinearLayout.addView(clickableImageView, lp);
			
			clickableImageView.setOnClickListener(mImageViewOnClickListener);
	
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) clickableImageView
					.getLayoutParams();
	
			lParams.leftMargin = padding / 2;
			lParams.rightMargin = padding / 2;
	
			int nWidth = DisplayUtils.dip2px(getContext(),imageSize != 0 ? imageSize :cellWidth);
			lParams.width = nWidth;
			lParams.height = nWidth;
	
			clickableImageView.invalidate();
			clickableImageView.setImageBitmap(bitmap);
		}
	}
	
	
	public void setPicHeight(int height){
		this.picHeight = height;
	}

	@Override
	public void recycleCache() {
		// Only thumbnails take part; the leading view and the add button are not recycled or
		// reloaded.
		for(SImageView view : imageViewList) {
			view.recycleCache();
		}
	}

	@Override
	public void reloadCache() {
		for(SImageView view : imageViewList) {
			view.reloadCache();
		}
	}
	
	public void setlistener(IHorizonImageListViewListener listener) {
		this.mlistener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		//本次滑动时用户手动滑动。
		scrollFlag=true;
		return super.onTouchEvent(ev);
	}

	public boolean getScrollFlag() {
		return scrollFlag;
	}

	public void setScrollFlag(boolean scrollFlag) {
		this.scrollFlag = scrollFlag;
	}

	/**
	 * 标记滑动是否由用户触摸引起，滚动变化后重置
	 */
	boolean scrollFlag =false;
	private OnScrollListener onScrollListener;
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener runs before the reset below, so getScrollFlag called inside it tells
		// whether a touch came first. Changes that end at x 0 are not forwarded.
		if(l > 0 && onScrollListener != null){
			onScrollListener.onScrollChanged(l,t,oldl,oldt);
		}
		Log.d("scrollview", String.format("onScrollChanged:%d",l));
		scrollFlag=false;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * 判断当前listview中的元素能否滑动。
	 */
	public boolean canScroll() {
		// Compares the content width with the viewport width and returns false when there is no
		// content child.
		View child = getChildAt(0);
		if (child != null) {
			int childHeight = child.getWidth();
			return (getWidth() < childHeight);
		}
		return false;
	}

	public ImageView getCurrImageView() {
		// Returns null when currIndex is past the thumbnails, for example after setSelectedIndex
		// with a large value.
		if(imageViewList != null && imageViewList.size()>currIndex){
			return imageViewList.get(currIndex);
		}
		return null;
	}

	/**
	 * 设置加图片ImageView点击监听
	 */
	public void setOnLastImageClick(OnLastImageClick onLastImageClick) {
		this.onLastImageClick = onLastImageClick;
	}

	public interface OnLastImageClick{
		/**
		 * 加图片ImageView点击回调
		 */
		void onLastImageClick();
	}
}
