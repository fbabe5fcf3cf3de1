/*
 * Implements a four-column GridLayout of square image cells. Each cell is a quarter of the screen
 * width less padding, and an "add" ImageView follows the cells while there are fewer than
 * MAX_COUNT of them. Cells come from local paths or URLs (addImagePath, setImageView,
 * updateImage), from posted image URLs, or from cropped bitmaps. Each cell is a GridItem whose
 * inner ImageView forwards taps to a listener set per cell. Each non-empty add first removes the
 * add button and then calls addLastView, so the button ends up after the new cells. Paths added
 * through the path methods are also kept in imgPaths, which a path cell's tap hands to
 * PreviewPicturesActivity. A tap on the add button calls the OnLastImageClick callback when one is
 * set.
 */
package com.renlavan.xunbaozl.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageGridLayout extends GridLayout implements View.OnClickListener {

    private static final String TAG = "ImageGridLayout";
    /**
     * Sets the number of columns and also divides the usable width in init.
     */
    private static final int COLUMN_COUNT = 4;
    //9张图片
    public final static int MAX_COUNT = 9;

    /**
     * Holds one GridItem per image cell, in the order the cells were added, with the add button
     * left out. Its size is what getSize returns and what addLastView checks against MAX_COUNT.
     */
    private List<GridItem> gridItemList;

    /**
     * Only addImagePath and updateImage write to this list, and only setImageView clears it. The
     * overridden removeAllViews leaves it unchanged.
     */
    private ArrayList<String> imgPaths = null;
    private int imgWidth = 0;
    private int mlayoutPadding;
    private int mHalfItemPadding;
    private static final String FILE_PREFIX = "file://";

    private ImageLoader imageLoader = null;
    private ImageView addImage = null;

    public ArrayList<String> getImgPaths() {
        return imgPaths;
    }

    public ImageGridLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        gridItemList = new ArrayList<>();
        imgPaths = new ArrayList<>();
        setOrientation(HORIZONTAL);
        mlayoutPadding = DisplayUtils.dip2px(getContext(), 7.5f);
        mHalfItemPadding = DisplayUtils.dip2px(getContext(), 2.5f);
        int screenWidth = DisplayUtils.getOutMetrics(getContext()).widthPixels;
        // For example, a 1080 px screen with 22 px of padding gives (1080 - 44) / 4 = 259 px per
        // cell.
        imgWidth = (screenWidth - mlayoutPadding * 2) / COLUMN_COUNT;

        imageLoader = ImageLoader.getInstance();

        addImage = new ImageView(getContext());
        addImage.setImageResource(R.drawable.tw_ic_add_img);

        setColumnCount(COLUMN_COUNT);
        setPadding(mlayoutPadding, mlayoutPadding, mlayoutPadding, mlayoutPadding);
        addImage.setPadding(mHalfItemPadding, mHalfItemPadding, mHalfItemPadding, mHalfItemPadding);
        addImage.setOnClickListener(this);
        // The add button is in the grid from construction onward.
        addLastView();
    }
    
    /**
     * Adds a String overload to the inherited addView methods and sends the single path through
     * addImagePath.
     */
    public void addView(String imgPath) {
    	List<String> paths = new ArrayList<String>();
    	paths.add(imgPath);
    	addImagePath(paths);
    }

    public void addLastView() {
        // The indexOfChild check keeps the button from being added twice. At 9 cells it is not
        // added at all. MAX_COUNT limits only the add button here.
        if (getSize() < MAX_COUNT && indexOfChild(addImage) < 0) {
            addView(addImage, imgWidth, imgWidth);
        }
    }

    /**
     * 更新图片
     *
     * @param position
     * @param imgPath
     */
    public void updateImage(int position, String imgPath) {
    	// A position at or past the end appends. Otherwise the image replaces the path and the
    	// image of the cell at that position.
    	if(position >= imgPaths.size()){
    		// Appends both the path and a new cell.
    		addView(imgPath);
    	}else {
    		imgPaths.set(position, imgPath);
    		GridItem gridItem = ListUtils.getSafeItem(gridItemList, position);
    		if (gridItem != null) {
                gridItem.setImage(imgPath);
            }
    	}
    }
    
    public void setImageView(List<String> imgPathList) {
    	// Clears the cells and the stored paths first, so the grid then holds only the given list.
    	removeAllViews();
    	imgPaths.clear();
    	addImagePath(imgPathList);
    }
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        gridItemList.clear();
    }

    /**
     * Posted cells come first, then cropped ones. The final addLastView puts the add button back
     * even when both lists are empty.
     */
    public void setImageList(List<PostImageEx> postImageList, List<CropImageVO> cropBitmapList) {
        removeAllViews();
        addImagePosted(postImageList);
        addImageCroped(cropBitmapList);
        addLastView();
    }

    public void setImageBitmap(List<CropImageVO> cropBitmapList) {
        removeAllViews();
        // With a null or empty list, only the add button remains.
        if (cropBitmapList != null && cropBitmapList.size() > 0) {
            addImageCroped(cropBitmapList);
        } else {
            addLastView();
        }
    }

    public void addImagePosted(List<PostImageEx> postImageList) {
        if (postImageList != null && postImageList.size() > 0) {
            // Posted URLs are not added to imgPaths.
            removeView(addImage);
            for (PostImageEx postImage : postImageList) {
                if(postImage == null) {
                	continue;
                }
                // These cells keep the OnOtherItemClick listener set by addBaseItemView.
                addBaseItemView().setImage(postImage.getImgUrl());
            }
            addLastView();
        }
    }

    public void addImageCroped(List<CropImageVO> cropBitmapList) {
        if (cropBitmapList != null && cropBitmapList.size() > 0) {
            if (addImage != null && indexOfChild(addImage) >= 0) {
                removeView(addImage);
            }
            for (CropImageVO cropBitmap : cropBitmapList) {
            	 if(cropBitmap == null) {
                 	continue;
                 }
            	// An entry is skipped when its thumbnail is null, although the cell shows
            	// getCropBitmap.
            	if(cropBitmap.getThumbBitmap()==null) {
            		 continue;
            	 }
                addBaseItemView().setImage(cropBitmap.getCropBitmap());
            }
            addLastView();
        }
    }

    public void addImagePath(List<String> imgPaths) {
        if (imgPaths != null && imgPaths.size() > 0) {
        	// The paths are stored before the cells are created, so the list is already complete
        	// when a cell is tapped.
        	this.imgPaths.addAll(imgPaths);
            removeView(addImage);
            for (String imgPath : imgPaths) {
                GridItem gridItem = addBaseItemView();
                gridItem.setImage(imgPath);
                // The index is the cell's place in gridItemList. It equals the path's place in
                // imgPaths only when every earlier cell also came from a path.
                gridItem.setOnClickListener(new OnPathItemClick(gridItemList.indexOf(gridItem)));
            }
            addLastView();
        }
    }

    /**
     * 基本空格子
     */
    private GridItem addBaseItemView() {
        GridItem gridItem = new GridItem();
        gridItemList.add(gridItem);
        // The width and height arguments give each cell an imgWidth by imgWidth square.
        addView(gridItem.view, imgWidth, imgWidth);
        // The cell was just appended, so this is gridItemList.size() - 1.
        int index = gridItemList.indexOf(gridItem);
        // A tap on the cell runs OnOtherItemClick unless a caller sets another GridItem listener.
        gridItem.setOnClickListener(new OnOtherItemClick(index));
        return gridItem;
    }

    /**
     * 格子大小
     */
    public int getSize() {
        // Counts image cells only, never the add button.
        return gridItemList.size();
    }

    /**
     * 点击格子监听
     */
    private OnLastImageClick onLastImageClick;

    /**
     * Only the add button is given this listener.
     */
    @Override
    public void onClick(View v) {
        if (onLastImageClick != null) {
            onLastImageClick.onLastImageClick();
        }
    }

    public void setOnLastImageClick(OnLastImageClick onLastImageClick) {
        this.onLastImageClick = onLastImageClick;
    }

    /**
     * Wraps one inflated cell. The ImageView always calls this object, which passes the tap on to
     * ivListener, so the cell's action can be replaced after creation without touching the view.
     */
    public class GridItem implements View.OnClickListener {
        private View view;
        private ImageView iv;
        private View.OnClickListener ivListener;

        public GridItem() {
            view = View.inflate(getContext(), R.layout.item_grid_image, null);
            iv = (ImageView) view.findViewById(R.id.ivItem);
            iv.setOnClickListener(this);
        }

        public void setImage(Bitmap bitmap) {
            iv.setImageBitmap(bitmap);
        }

        public void setImage(String image) {
            if (StringUtils.isEmpty(image)) {
                LogUtils.e(TAG, "setImage(String image),image is empty");
            } else {
                // The "http" prefix also matches https. Any other non-empty string is treated as a
                // local file path.
                if (image.startsWith("http")) {
                    setImageUrl(image);
                } else {
                    setImagePath(image);
                }
            }
        }

        private void setImageUrl(String url) {
			// Requests the SMALL size of the remote image.
			ImageUtils.loadBabyImage(iv, ImageUrlUtil.getUrl(url, ImageSizeUtils.SMALL)); 
        }

        private void setImagePath(String imgPath) {
            ImageLoader.getInstance().displayImage(FILE_PREFIX + imgPath, iv);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            ivListener = listener;
        }


        @Override
        public void onClick(View v) {
            if (ivListener != null) {
                ivListener.onClick(v);
            }
        }
    }

    private class OnPathItemClick implements OnClickListener {

        public int ivIndex;

        public OnPathItemClick(int ivIndex) {
            this.ivIndex = ivIndex;
        }

        @Override
        public void onClick(View v) {
            // Opens the preview with the full path list at this cell's index. The context must be
            // an Activity, or the cast fails.
            PreviewPicturesActivity.toThisActivity((Activity) getContext(),
                    imgPaths, PreviewPicturesActivity.PreviewType.DELETE_PREVIEW, ivIndex, 23);
        }
    }

    private class OnOtherItemClick implements OnClickListener {

        public int ivIndex;

        public OnOtherItemClick(int ivIndex) {
            this.ivIndex = ivIndex;
        }

        @Override
        public void onClick(View v) {
            // Opens the same preview screen with an empty list, so only the index identifies the
            // tapped cell.
            PreviewPicturesActivity.toThisActivity((Activity) getContext(),
                    new ArrayList<String>(), PreviewPicturesActivity.PreviewType.DELETE_PREVIEW, ivIndex, 23);
        }
    }

    public interface OnLastImageClick {
        void onLastImageClick();
    }
}
