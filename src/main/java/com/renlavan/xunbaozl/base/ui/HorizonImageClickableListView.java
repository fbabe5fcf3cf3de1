/*
 * Horizontal strip of square thumbnails held in one LinearLayout inside this HorizontalScrollView.
 * It is filled either from URL strings, loaded remotely or from local files, or from cropped
 * bitmaps followed by an add tile while fewer than nine crops are given. Tapping a thumbnail marks
 * it selected, shifts the scroll so its neighbours come into view, and reports the position to the
 * listener. imageViewList holds the thumbnails in the order they were added, which matches their
 * child positions in the LinearLayout. In URL mode, mImageUrlList runs parallel to it.
 */
package com.renlavan.xunbaozl.base.ui;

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
import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.xunbaozl.base.statistics.DefaultBackImage;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizonImageClickableListView extends HorizontalScrollView {
	/**
	 * Crop count at which the trailing add tile is no longer appended.
	 */
	private static final int MAX_SIZE = 9;

	private LinearLayout mLinearLayout;
	/**
	 * Thumbnails in insertion order; the add tile is never in this list.
	 */
	private List<ImageView> imageViewList;
	/**
	 * Filled only by the URL variant of addImageView, so it stays empty after the bitmap variant
	 * of setImageView.
	 */
	private ArrayList<String> mImageUrlList;
	private int currIndex = 0;
	private IHorizonImageListViewListener mlistener;
	private OnClickListener mImageViewOnClickListener = null;
	/**
	 * Gap in pixels between thumbnails; doMoveNext also adds it to the cell width when computing
	 * scroll steps.
	 */
	private int padding;
	private int picHeight = 0;
	public enum Location {
	    HEAD, BETWEEN, TAIL
	}
	public enum Type{
	    REMOTE,LOCAL
	}

	public int getCurrIndex() {
		return currIndex;
	}

	/**
	 * Cell side in dp, used whenever imageSize is 0.
	 */
	private int cellWidth;

	/**
	 * Set by every touch that reaches onTouchEvent and cleared on the next scroll change, so true
	 * means a touch arrived after the scroll last moved.
	 */
	boolean scrollFlag = false;
	
	/**
	 * Cell side in dp; when non-zero it takes precedence over cellWidth.
	 */
	private int imageSize;
	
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
    

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }
    
    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * Negative indexes are ignored. The loop covers every child, including the add tile, so an
     * index past the last thumbnail selects the tile or nothing.
     */
    public void setSelectedIndex(int nIndex) {
		if (nIndex >= 0) {
			currIndex = nIndex;
			int nCount = mLinearLayout.getChildCount();
			for (int i = 0; i < nCount; i++) {
				if (nIndex == i) {
					mLinearLayout.getChildAt(i).setSelected(true);
				} else {
					mLinearLayout.getChildAt(i).setSelected(false);
				}
			}
		}
	}
	
	public void setImgScrollX(final int value){
		// Posted so the scroll is applied after any pending layout, once the strip has its width.
		post(new Runnable() {
			@Override
			public void run() {
				setScrollX(value);
			}
		});
        Log.d("scrollview", String.format("setImgScrollX:%d", value));
	}

    private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		// The one child this HorizontalScrollView holds; every thumbnail goes into it.
		mLinearLayout = new LinearLayout(context);
		ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		addView(mLinearLayout, lParams);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.setGravity(Gravity.CENTER);

		mImageUrlList = new ArrayList<String>();
		imageViewList = new ArrayList<ImageView>();

		mImageViewOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
			    {
    				ImageView imageView = (ImageView) v;
    				
    				// The tapped view is found by identity in imageViewList, so its position is
    				// its insertion order. The add tile never matches because it has its own
    				// listener.
    				for (int i = 0; i < imageViewList.size(); i++) {
    					ImageView iv = imageViewList.get(i);
    					if (iv == imageView) {
    					    setSelectedIndex(i);
    						// Selection is applied before scrolling; afterwards the listener gets
    						// the position and the URL that ListUtils.getSafeItem returns for it.
    						doMoveNext(i);
    						if (mlistener != null) {
    							mlistener.onHorizonImageListViewImageClick(i,
    									ListUtils.getSafeItem(mImageUrlList, i), v);
    						}
    						break;
    					}
    	
    				}
			    }
			}
		};
	
	}

	/**
	 * 控制点击图片后移动
	 * 
	 * @param nCurrentIndex
	 *            --被点击的图片下标
	 */
	private void doMoveNext(int nCurrentIndex) {
		// Does nothing while the strip fits inside the view.
		if(!canScroll()){
			return;
		}
		// Step per thumbnail is the cell side converted from dp plus padding, and index
		// approximates the tapped cell's left edge. Example: with a step of 200, a view 1000 wide
		// and offset 0, tapping position 4 gives 100 + 800 > 0 + 800, so the view scrolls to 200,
		// capped at maxOffsetx.
		int nWidth = DisplayUtils.dip2px(getContext(), imageSize != 0 ? imageSize : cellWidth) + padding;
		int index = nCurrentIndex * nWidth;
		int currentOffsetx = getScrollX();// 当前偏移量
		
		int currentDeviceWidth = getWidth();
		int tempOffsetx = currentDeviceWidth - nWidth;
		// Farthest scroll position, where the strip's right edge meets the view's right edge.
		int maxOffsetx = mLinearLayout.getWidth() - currentDeviceWidth;
		// Tapping the first cell returns to the start, and tapping the last cell jumps to the end.
		// A cell whose centre is past the last full slot scrolls one step right. A cell starting
		// less than half a step past the scroll position scrolls one step left. Any other cell
		// leaves the scroll unchanged.
		if (index == 0 && currentOffsetx > 0) {
			this.smoothScrollTo(0, 0);
		} else if (nCurrentIndex == mLinearLayout.getChildCount() - 1 && currentOffsetx < maxOffsetx) {
			this.smoothScrollTo(maxOffsetx, 0);
		} else if (nWidth / 2 + index > currentOffsetx + tempOffsetx) {
			int gap = (currentOffsetx + nWidth) > maxOffsetx ? maxOffsetx
					: (currentOffsetx + nWidth);
			this.smoothScrollTo(gap, 0);
		} else if(nCurrentIndex > 0 && index  < nWidth / 2 + currentOffsetx){
			int gap = (currentOffsetx - nWidth) < 0 ? 0
					:(currentOffsetx - nWidth);
			this.smoothScrollTo(gap, 0);
		}
	}

	/**
	 * Replaces all content, and position decides margins: the first entry gets only a right
	 * half-gap, the last only a left half-gap, and a single entry counts as HEAD.
	 */
	public void setImageView(List<String> imageList, int padding,Type type) {
		mImageUrlList.clear();
		imageViewList.clear();
		mLinearLayout.removeAllViews();
		this.padding = padding;
		for (int i = 0; i < imageList.size(); i++) {
		    if(i == 0){
		        addImageView(imageList.get(i), padding, type, Location.HEAD);
		    }else if(i < imageList.size() - 1){
	            addImageView(imageList.get(i), padding, type, Location.BETWEEN);
		    }else{
		        addImageView(imageList.get(i), padding, type, Location.TAIL);
		    }
		}
		// Applies the margin and size changes made to each child's params after it was added.
		mLinearLayout.requestLayout();
	}
	
	public void addImageView(String url,int padding,Type type, Location location){
        // A null URL adds nothing to either list, which keeps them aligned, though the other
        // entries keep the Location chosen by their list position.
        if(url == null){
            return;
        }
        mImageUrlList.add(url);
        ClickableImageView imageView = new ClickableImageView(getContext());
        imageViewList.add(imageView);
        // Added with temporary params whose size is replaced below by a square of nWidth.
        mLinearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300));
        imageView.setTag(url);
        imageView.setOnClickListener(mImageViewOnClickListener);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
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
        int nWidth = DisplayUtils.dip2px(getContext(),  (imageSize != 0 ? imageSize : cellWidth));
        lParams.width = nWidth;
        lParams.height = nWidth;
        imageView.invalidate();
        switch (type) {
        case REMOTE:
            // Fetches the 300x300 crop variant of the URL, with the small home placeholder as the
            // default image.
            ImageUtils.loadBabyImage(imageView, ImageUtils.getCropImageUrl_300_300(url), ImageUtils.getOptions(Integer.valueOf(DefaultBackImage.home_image_default_small)));
            break;
        case LOCAL:
            imageView.setImageBitmap(ImageUtils.getBitmapByWidth(url, 40, -1));
            break;
        }
	}
	
	public void setImageView(List<CropImageVO> cropImageList, int padding) {
		mImageUrlList.clear();
		imageViewList.clear();
		mLinearLayout.removeAllViews();
		this.padding = padding;
		CropImageVO cropImageVo;
		for (int i = 0; i < cropImageList.size(); i++) {
			// Null entries are skipped here, and null bitmaps are dropped inside addImageView.
			cropImageVo = ListUtils.getSafeItem(cropImageList, i);
			if(cropImageVo != null){
			    addImageView(cropImageVo.getCropBitmap(), padding);
			}
		}
		// Counts the input list including null entries: 8 crops give 8 thumbnails plus the add
		// tile, while 9 give no tile.
		if(cropImageList.size() < MAX_SIZE){
			addLastAddImageView(padding);
		}
		mLinearLayout.requestLayout();
	}
	
	public void addLastAddImageView(int padding){
		// The tile is built once and reused, so padding and size from the first call stay for
		// later calls. removeAllViews in setImageView detaches it before it is added again.
		if(addImage == null){
			initLastAddImageView(padding);
		}
		mLinearLayout.addView(addImage);
	}
	private ImageView addImage;
	private void initLastAddImageView(int padding){
		addImage = new ImageView(getContext());
		addImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_album_add));
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) addImage.getLayoutParams();
		// A freshly created view has no params yet, so this branch runs when the tile is first
		// built.
		if(lParams == null){
			lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300);
		}
		lParams.leftMargin = padding / 2;
		lParams.rightMargin = padding / 2;
        int nWidth = DisplayUtils.dip2px(getContext(),  (imageSize != 0 ? imageSize : cellWidth));
		lParams.width = nWidth;
		lParams.height = nWidth;
		addImage.setLayoutParams(lParams);
		addImage.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
			    // Records the analytics event first, then calls the callback if one is set.
			    TalkingDataStatistics.onEvent("allPostClick", 2003);
			    if(onLastImageClick != null){
			        onLastImageClick.onLastImageClick();
			    }
			}
		});
	}
	
	/**
	 * Bitmap thumbnails get no tag and no URL entry, and both side margins are half the padding
	 * whatever their position.
	 */
	public void addImageView(Bitmap bitmap, int padding) {
		if (bitmap == null) {
			return;
		}
		ClickableImageView imageView = new ClickableImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageViewList.add(imageView);
        mLinearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300));
		imageView.setOnClickListener(mImageViewOnClickListener);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		lParams.leftMargin = padding / 2;
		lParams.rightMargin = padding / 2;
        int nWidth = DisplayUtils.dip2px(getContext(),  (imageSize != 0 ? imageSize : cellWidth));
		lParams.width = nWidth;
		lParams.height = nWidth;
		imageView.invalidate();
		imageView.setImageBitmap(bitmap);
	}

	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}
	
	public void setlistener(IHorizonImageListViewListener mlistener) {
		this.mlistener = mlistener;
	}

	private OnScrollListener onScrollListener;

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public static interface IHorizonImageListViewListener {
		public abstract void onHorizonImageListViewImageClick(int position,
				String url, View v);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scrollFlag = true;
		return super.onTouchEvent(ev);
	}

	public boolean getScrollFlag() {
		return scrollFlag;
	}

	public void setScrollFlag(boolean scrollFlag) {
		this.scrollFlag = scrollFlag;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolls that land on position 0 are not passed on.
		if(l>0&&onScrollListener != null){
		    onScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
		
        Log.d("scrollview", String.format("onScrollChanged:%d", l));
        scrollFlag = false;
    }

	/**
	 * True only when the strip is wider than this view; false when there is no child.
	 */
	public boolean canScroll() {
		boolean canScroll = false;
		View childView = this.getChildAt(0);
		if (childView != null) {
			int childHeight = childView.getWidth();
			canScroll = getWidth() < childHeight ? true : false;
		}
		return canScroll;
	}
	
	public ImageView getCurrImageView(){
	    // Null when currIndex is past the last thumbnail, for example after the content was
	    // replaced by a shorter list.
	    return imageViewList != null && imageViewList.size() > currIndex ? imageViewList.get(currIndex) : null;
	}
	
	private OnLastImageClick onLastImageClick;
	public void setOnLastImageClick(OnLastImageClick onLastImageClick){
	    this.onLastImageClick = onLastImageClick;
	}
	public static interface OnLastImageClick{
	    void onLastImageClick();
	}
}
