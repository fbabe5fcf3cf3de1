package com.renlavan.xunbaozl.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.vo.CropImageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片网格控件
 */

public class ImageGridLayout extends GridLayout implements View.OnClickListener {
    private ArrayList<String> imgPaths = null;
    private int imgWidth = 0;
    private ImageLoader imageLoader = null;
    private ImageView addImage = null;
    private static final int COLUMN_COUNT = 3;
    public static final int MAX_COUNT = 9;
    private static final int DEFAULT_SPACING = 10;
    private static final int HALF_DEFAULT_SPACING = 5;
    private final static String FILE_PREFIX = "file://";
    private OnLastImageClick onLastImageClick;

	public List<ImageView> getImageViewList() {
		return imageViewList;
	}

	// 当前展示的imageViewList
	private List<ImageView> imageViewList;

    public ImageGridLayout(Context context) {
        super(context);
        imgPaths = new ArrayList<String>();
        setOrientation(HORIZONTAL);
        int width = DisplayUtils.getOutMetrics().widthPixels;
        // Cell side leaves four 10px gaps across the screen: a 1080px width gives (1080 - 40) / 3
        // = 346px.
        imgWidth = (width - DEFAULT_SPACING * (COLUMN_COUNT + 1)) / COLUMN_COUNT;
        imageLoader = ImageLoader.getInstance();
        addImage = new ImageView(getContext());
        addImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_add));
        imageViewList=new ArrayList<ImageView>();
        setColumnCount(COLUMN_COUNT);
        setPadding(HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING);
        addImage.setPadding(HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING);
        // The grid itself is the add tile's click listener, forwarding through onClick.
        addImage.setOnClickListener(this);
    }

    public ArrayList<String> getImgPaths() {
		return imgPaths;
	}
    
    /**
     * Keeps the caller's list itself, so later appends also land in it; call before initView.
     */
    public void setImgPaths(ArrayList<String> imgPaths) {
		this.imgPaths = imgPaths;
	}
    
    
    /**
     * 控制器初始化view
     */
    public void initView(){
    	// Builds views for every stored path and appends the add tile without removing existing
    	// children, so it suits an empty grid.
    	addAllView(imgPaths);
    	showAddImage();
    }
    public void addView(List<String> paths) {
        // An empty list changes nothing, leaving the add tile where it is.
        if (paths.size() > 0) {
            // The add tile, when shown, is removed before appending and re-added afterwards.
            if (indexOfChild(addImage) >= 0) {
                removeView(addImage);
            }
            imgPaths.addAll(paths);
            addAllView(paths);
            showAddImage();
        }
    }

    public void showAddImage(){
        // Adds without checking for an existing tile, so callers remove it first.
        if (imgPaths.size() < MAX_COUNT) {
            addView(addImage, imgWidth, imgWidth);
        }
    }
    /**
     * 替换一张图片
     * @param index
     * @param path
     */
    public void updateImage(int index,String path){
    	// An index at or past the end appends a new image. Otherwise the path and the view at that
    	// index are replaced.
    	if (index >= imgPaths.size()) {
    		addView(path);
		}else{
			imgPaths.set(index, path);
			// Relies on imageViewList holding a view at the same index as the path.
			imageLoader.displayImage(FILE_PREFIX+path, imageViewList.get(index));
		}
    	
    }
    
    /**
     * 直接设置图片(图片编辑中用到)
     * @param cropImageList
     */
    public void setImageBitmap(final List<CropImageVO> cropImageList){
    	// Replaces every view; imgPaths is left unchanged.
    	if(getChildCount() > 0){
    		removeAllViews();
    		imageViewList.clear();
    	}
    	// Counts down only to repeat cropImageList.size() times; each view's index comes from
    	// indexOf, its position in imageViewList.
    	for(int i=cropImageList.size();i>0;i--){
    		ImageView iv = new ImageView(getContext());
    		imageViewList.add(iv);
    		iv.setScaleType(ImageView.ScaleType.FIT_XY);
    		iv.setPadding(HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING);
    		addView(iv, imgWidth, imgWidth);
    		final int index = imageViewList.indexOf(iv);
    		iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                	// Opens the preview screen with an empty path list and this view's index.
                	PreviewPicturesActivity.toThisActivity((Activity)getContext(), new ArrayList<String>(), 3, index,23);
                }
			});
    	}
    	
    	// Bitmaps are matched by position; a null entry or null thumbnail leaves its cell blank.
    	for(int j=0;j<imageViewList.size();j++){
    		ImageView iv = ListUtils.getSafeItem(imageViewList, j);
    		if(iv != null ){
    			final CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, j);
    			if(cropImageVo != null && cropImageVo.getThumbBitmap() != null){
    				iv.setImageBitmap(cropImageVo.getThumbBitmap());
    			}
    		}
    	}
    	
    	// Here the add tile depends on the number of views, not on imgPaths.
    	if(imageViewList.size() < MAX_COUNT){
    		addView(addImage, imgWidth, imgWidth);
    	}
    	
    }
    
    
    public void addAllView(final List<String> paths) {
        for (String imgPath : paths) {
        	// Looks the path up in imgPaths, so it must be added there first; a duplicate path
        	// gets the index of its first copy.
        	final int index = imgPaths.indexOf(imgPath);
        	ImageView img = new ImageView(getContext());
        	imageViewList.add(img);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(FILE_PREFIX + imgPath, img);
            img.setPadding(HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING, HALF_DEFAULT_SPACING);
            addView(img, imgWidth, imgWidth);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                	Intent intent = new Intent(getContext(), PreviewPicturesActivity.class);
                    // The intent carries the whole imgPaths list under pics and this image's index
                    // under nowIndex.
                    intent.putExtra("pics", imgPaths);
                    intent.putExtra("nowIndex",index);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Single-path form of addView(List), without its empty-list check.
     */
    public void addView(String path) {
        List<String> paths = new ArrayList<String>();
        paths.add(path);
        if (indexOfChild(addImage) >= 0) {
            removeView(addImage);
        }
        imgPaths.addAll(paths);
        addAllView(paths);
        showAddImage();
    }

    /**
     * Only the add tile uses this listener.
     */
    @Override
    public void onClick(View arg0) {
    	if(onLastImageClick!=null){
    		onLastImageClick.onLastImageClick();
    	}
    }

	public void setOnLastImageClick(OnLastImageClick onLastImageClick) {
		this.onLastImageClick = onLastImageClick;
	}

	public interface OnLastImageClick{
		void onLastImageClick();
	}

}
