/*
 * Shows a horizontally scrolling row of square image cells held in one centered LinearLayout. The
 * row is filled either from URLs or file paths (setImageView with a Type) or from crop thumbnails
 * followed by an add tile. Cell size is imageSize in dp, or cellWidth when imageSize is 0, so
 * those setters must run before images are added. A cell click finds its position in
 * imageViewList, marks it selected, scrolls it into view with doMoveNext and reports the index and
 * any matching URL to IHorizonImageListViewListener; the add tile reports through OnLastImageClick
 * instead.
 */
package com.renlavan.xunbaozl.ui;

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

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.vo.CropImageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片可以点击的，HorizonImageListView的进一步衍生
 */
public class HorizonImageClickableListView extends HorizontalScrollView {

	/**
	 * Each constructor runs init, so the inner row, the lists and the click listener exist however
	 * the view is created.
	 */
	public HorizonImageClickableListView(Context context) {
		super(context);
		init(context);
	}

	public HorizonImageClickableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizonImageClickableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Crop-image lists shorter than this get the trailing add tile in
	 * setImageView(List<CropImageVO>, int).
	 */
	private static final int MAX_SIZE = 9;
	/**
	 * Cell side in dp; when nonzero it overrides cellWidth in every size calculation.
	 */
	private int imageSize;
	/**
	 * 每个单元的宽度
	 */
	private int cellWidth;
	/**
	 * 图片集合的linearLayout
	 */
	private LinearLayout mLinearLayout;
	
	/**
	 * Index last passed to setSelectedIndex; getCurrImageView reads it.
	 */
	private int currIndex = 0;
	
	/**
	 * Used only when imageSize is 0, and only cells added after this call pick it up.
	 */
	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}
	
	public int getCurrIndex() {
		return currIndex;
	}
	
	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	/**
     * 点击图片的事件
     */
    private View.OnClickListener mImageViewOnClickListener = null;
    
    /**
     * Negative indexes are ignored. The index is matched against the row's children, which include
     * the add tile, and every other child is deselected; an index past the end deselects all but
     * still becomes currIndex.
     */
    public void setSelectedIndex(int nIndex){
    	if(nIndex >= 0){
    		currIndex = nIndex;
	        int nCount = mLinearLayout.getChildCount();
	        for(int i = 0; i < nCount; i++){
	        	if(nIndex == i){
	        		mLinearLayout.getChildAt(i).setSelected(true);
	        	}
	        	else{
	        		mLinearLayout.getChildAt(i).setSelected(false);
	        	}
	        }
    	}

    }
    
    /**
     * Posted to the view's message queue, so the scroll runs on a later pass rather than right
     * away; the log line runs at once, before the scroll.
     */
    public void setImgScrollX(final int value){
    	post(new Runnable() {
             @Override
             public void run() {
                  setScrollX(value);
             }
        });
        Log.d("scrollview", String.format("setImgScrollX:%d", value));
    }

    
	/**
	 * Must run before any setImageView or addImageView call, since those use the lists and the row
	 * created here.
	 */
	private void init(Context context){
		
		setHorizontalScrollBarEnabled(false);
		
		// The LinearLayout is the only direct child, which canScroll and doMoveNext rely on when
		// they read the content width.
		mLinearLayout = new LinearLayout(context);
		ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mLinearLayout, lParams);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.setGravity(Gravity.CENTER);
		
		mImageUrlList = new ArrayList<String>();
		imageViewList = new ArrayList<ImageView>();
		// Matches the clicked view by identity in imageViewList, so the index counts image cells
		// only, never the add tile. Cells built from bitmaps have no URL entry, so their callback
		// gets a null URL.
		mImageViewOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView imageView = (ImageView) v;
				for (int i = 0; i < imageViewList.size(); i++) {
					ImageView iv = (ImageView) imageViewList.get(i);
					if (iv == imageView) {
						setSelectedIndex(i);
						doMoveNext(i);
						if (mlistener != null) {
							if( mImageUrlList != null && mImageUrlList.size() > i){
								mlistener.onHorizonImageListViewImageClick(i, mImageUrlList.get(i), v);
							}
							else{
								mlistener.onHorizonImageListViewImageClick(i, null, v);
							}
							break;
						}
					}
				}
			}
		};
	}
	
	/**
	 * 滚动条自动移动
	 */
	private void doMoveNext(int nCurrentIndex){
		// Only acts when the content is wider than the view. Example: cellWidth 60dp at density 2
		// is 120px; with padding 10 a step is 130px, so item 3 starts at 390.
		if( canScroll() == true ) {
	        //每个单元的宽度 + paddint
	        int nWidth = DisplayUtils.dip2px(getContext(), imageSize != 0 ? imageSize : cellWidth) + padding;
	        //当前位置相对于图片集的偏移量
	        int index = nCurrentIndex * nWidth;
	        //当前层的偏移
	        int currentOffsetx = getScrollX();
	        //当前控件的宽度
	        int currentDeviceWidth = getWidth();

	        //当前屏幕可显示的最大长度
	        int tempOffsetx = currentDeviceWidth - nWidth;
	        //最大偏移
	      	int maxOffsetx = mLinearLayout.getWidth() - currentDeviceWidth;    

	        // First cell: scroll back to the start if the row is offset. Last child, which may be
	        // the add tile: scroll to the far end.
	        if( (index == 0) && (currentOffsetx > 0)){
	        	smoothScrollTo(0, 0);
	        }
	        else if( (nCurrentIndex == mLinearLayout.getChildCount() - 1) && (currentOffsetx < maxOffsetx) ){
	        	smoothScrollTo(maxOffsetx, 0);
	        }
	        else if( index + nWidth/2 > (currentOffsetx + tempOffsetx)){				//如果超过视线
	        	// A cell whose middle passes the visible width minus one step moves the row one
	        	// step right, capped at maxOffsetx. Example: width 480 and step 130 at scroll 0
	        	// give a limit of 350; cell 3 at 390 (middle 455) scrolls to 130.
	        	int gap = currentOffsetx + nWidth;
	        	if(gap > maxOffsetx){
	        		gap = maxOffsetx;
	        	}
	        	smoothScrollTo(gap, 0);
	        	
	        }
	        else if( (nCurrentIndex > 0) && (index < (nWidth/2 + currentOffsetx)) ){	//如果被左边切
	        	// A cell other than the first whose left half is hidden moves the row one step
	        	// left, never below 0.
	        	int gap = (currentOffsetx - nWidth);
	        	if(gap < 0){
	        		gap = 0;
	        	}
	        	smoothScrollTo(gap, 0);
	        }
		}
	}
	
	/**
	 * 内嵌图片间的padding
	 */
	private int padding;
	
	/**
	 * 图片URLlist
	 */
	private ArrayList<String> mImageUrlList;

	/**
	 * Picks how addImageView(String, ...) fills a cell: REMOTE loads the URL, LOCAL uses a bitmap
	 * built from a file path.
	 */
	public enum Type {
		REMOTE, LOCAL;
	}

	private List<ImageView> imageViewList;

	private ImageView addImage;
	
	/**
	 * 添加图片的位置.HEAD:头部 BETWEEN:中间 TAIL:尾部
	 */
	public enum Location {
		HEAD, BETWEEN, TAIL;
	}
	/**
	 * 设置图片，位于url的方式
	 * @param imageUrls 链接
	 * @param padding 配置图片的间隔
	 * @param type 设置图片为远程还是本地（type为Type.REMOTE ->远程）
	 */
	public void setImageView(List<String> imageUrls, int padding, Type type) {
		// Clearing both lists and all children keeps list positions equal to child positions for
		// the new set. A single URL is placed as HEAD, since index 0 is tested first.
		mImageUrlList.clear();
		imageViewList.clear();
		mLinearLayout.removeAllViews();
		// Kept for doMoveNext, which adds it to each cell step.
		this.padding = padding; 
		for (int i = 0; i < imageUrls.size(); i++) {
			if (i == 0) {
				addImageView(imageUrls.get(i), padding, type, Location.HEAD);
			} else if (i < imageUrls.size() - 1) {
				addImageView(imageUrls.get(i), padding, type, Location.BETWEEN);
			}else{
				addImageView(imageUrls.get(i), padding, type, Location.TAIL);
			}
		}
		mLinearLayout.requestLayout();
	}

	/**
	 * 依次向容器中添加图片
	 * @param imageUrl 图片的链接
	 * @param padding 配置图片的间隔
	 * @param type 图片类型
	 * @param location 位置
	 */
	public void addImageView(String imageUrl, int padding, Type type,
			Location location) {
		// A null URL adds nothing, so mImageUrlList and imageViewList keep the same length and
		// order.
		if (imageUrl != null) {
			mImageUrlList.add(imageUrl);
			TWImageView twImageView = new TWImageView(getContext());
			imageViewList.add(twImageView);
			// The WRAP_CONTENT by 300 params only give getLayoutParams a LinearLayout.LayoutParams
			// to edit; width and height are replaced below.
			mLinearLayout.addView(twImageView, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 300));
			twImageView.setTag(imageUrl);
			twImageView.setOnClickListener(mImageViewOnClickListener);
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) twImageView
					.getLayoutParams();
			// Half-padding margins on inner sides give a full padding gap between neighbours and
			// none at the ends; padding 20 gives 10 on each inner side.
			switch (location) {
			case HEAD:
				lParams.rightMargin = padding / 2; // 控制左右边距为padding的一半
				break;
			case BETWEEN:
				lParams.leftMargin = padding / 2;
				lParams.rightMargin = padding / 2;
				break;
			case TAIL:
				lParams.leftMargin = padding / 2;
				break;
			default:
				break;
			}

			// Square side in pixels converted from dp, so imageSize or cellWidth must already be
			// set.
			int nWidth = DisplayUtils.dip2px(getContext(), imageSize != 0 ? imageSize : cellWidth);
			lParams.width = nWidth;
			lParams.height = nWidth;
			twImageView.invalidate();
			// REMOTE hands the URL to ImageUtils.loadBabyImage; LOCAL sets the bitmap that
			// ImageUtils.getBitmapByWidth returns for the path.
			switch (type) {
			case REMOTE:
				ImageUtils.loadBabyImage(twImageView, imageUrl);
				break;
			case LOCAL:
				twImageView.setImageBitmap(ImageUtils
						.getBitmapByWidth(imageUrl, 40, -1) );
				break;
			default:
				break;
			}
		}
	}

	private int picHeight = 0;
	
	public void setPicHeight(int height){
		picHeight = height;
	}
	
	private IHorizonImageListViewListener mlistener;
	
	private OnLastImageClick onLastImageClick;

	public void setlistener(IHorizonImageListViewListener mlistener) {
		this.mlistener = mlistener;
	}
	
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * index counts image cells; imageUrl is null when the cell has no URL entry, as for bitmap
	 * cells.
	 */
	public static interface IHorizonImageListViewListener {
		/**
		 * 点击imageVew的回调
		 * @param index 当前点击的图片索引
		 * @param imageUrl 点击该图片的URL
		 */
		void onHorizonImageListViewImageClick(int index, String imageUrl, View currView);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Set on every touch event; onScrollChanged clears it, so it reads true only between a
		// touch event and the next scroll change.
		scrollFlag = true;
		return super.onTouchEvent(ev);
	}
	
	//用于判断是手动控制滚动还是程序跳转滚动
	boolean scrollFlag = false;
	public boolean getScrollFlag() {
		return scrollFlag;
	}
	
	public void setScrollFlag(boolean scrollFlag) {
		this.scrollFlag = scrollFlag;
	}
	
	private OnScrollListener onScrollListener;
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolls that land at x 0 are not forwarded; the log and the flag reset run for every
		// change.
		if(l > 0){
			if(onScrollListener != null){
				onScrollListener.onScrollChanged(l, t, oldl, oldt);	
			}
		}
		Log.d("scrollview", String.format("onScrollChanged:%d", l));
		
		scrollFlag = false;
	}	
	
	/**
	 * Compares the inner row's width with the view's; before the first layout both are 0 and this
	 * returns false, so doMoveNext does nothing.
	 */
	public boolean canScroll() {  
        View child = getChildAt(0);  
        if (child != null) {  
            int childHeight = (child).getWidth();  
            return getWidth() < childHeight;  
        }  
        return false;  
    }
	
	/**
	 * Returns null when currIndex is past the image cells, such as when the add tile was selected.
	 */
	public ImageView getCurrImageView(){
		if( (imageViewList != null) && (imageViewList.size() > currIndex) ){
			return imageViewList.get(currIndex);
		}
		return null;
	}
	
	/**
	 * Rebuilds from crop thumbnails only; mImageUrlList stays empty, so click callbacks pass a
	 * null URL. Null entries or null thumbnails add no cell but still count toward the MAX_SIZE
	 * check.
	 */
	public void setImageView(List<CropImageVO> cropImageList, int padding){
		mImageUrlList.clear();
		imageViewList.clear();
		mLinearLayout.removeAllViews();
		
		this.padding = padding; 
		for (int i = 0; i < cropImageList.size(); i++) {
			CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, i);
			if(cropImageVo != null){
				addImageView(cropImageVo.getThumbBitmap(), padding);
			}
		}
		//加号显示永远在最后
		if (cropImageList.size()<MAX_SIZE) {
			addLastAddImageView(padding);	
		}
		mLinearLayout.requestLayout();
	}
	
	/**
	 * addImage is built once, so padding given on later calls does not change its margins;
	 * removeAllViews in setImageView detaches it before it is added again.
	 */
	public void addLastAddImageView(int padding){
		if(addImage == null){
			initLastAddImageView(padding);
		}
		mLinearLayout.addView(addImage);
	}
	
	/**
	 * 初始化最后一个添加图片的图片
	 * @param padding
	 */
	private void initLastAddImageView(int padding){
		addImage = new ImageView(getContext());
        addImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_album_add));
        
        // A new ImageView has no layout params yet, so this branch builds them; the tile gets the
        // same square size and half-padding margins as image cells.
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)addImage.getLayoutParams();
        if(lParams == null){
        	lParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, 300);
        }
        lParams.leftMargin = padding / 2;
        lParams.rightMargin = padding / 2;
        int nWidth = DisplayUtils.dip2px(getContext(), imageSize != 0 ? imageSize : cellWidth);
        lParams.width = nWidth;
        lParams.height = nWidth;
        
        addImage.setLayoutParams(lParams);
        
        addImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onLastImageClick != null){
					onLastImageClick.onLastImageClick();
				}
			}
        });
        
	}
	
	/**回调接口添加图片
	 * @param bitmap
	 * @param padding
	 */
	public void addImageView(Bitmap bitmap, int padding) {
		// Unlike addImageView(String, ...), no URL is recorded and both margins are half the
		// padding whatever the position.
		if (bitmap != null) {
			TWImageView twImageView = new TWImageView(getContext());
			imageViewList.add(twImageView);
			mLinearLayout.addView(twImageView, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 300));
			twImageView.setOnClickListener(mImageViewOnClickListener);
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) twImageView
					.getLayoutParams();

			lParams.leftMargin = padding / 2;
			lParams.rightMargin = padding / 2;
			int nWidth = DisplayUtils.dip2px(getContext(), imageSize != 0 ? imageSize : cellWidth);
			lParams.width = nWidth;
			lParams.height = nWidth;
			twImageView.invalidate();
			twImageView.setImageBitmap(bitmap);
		}
	}

	public void setOnLastImageClick(OnLastImageClick onLastImageClick) {
		this.onLastImageClick = onLastImageClick;
	}
	
	public interface OnLastImageClick{
		void onLastImageClick();
	}
}
