/*
 * Shows the images picked for a post in a grid of at most nine cells, plus a trailing add cell
 * that opens the multi-image selector while fewer than nine are held. The inner adapter copies two
 * lists from ReleaseService, post images first and cropped bitmaps after them, and sizes both the
 * cells and this view's own height from the column count. While attached, the view is registered
 * with TWHandler under UPDATE_IMAGE, so a sync under that key, or a call to updateAdapter, reloads
 * the lists and redraws. The column count has to be known before initUI, which builds the grid
 * layout and spacing decoration from it.
 */
package com.renlavan.xunbaozl.module.snapModule.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.TWSyncCallback;
import com.renlavan.xunbaozl.base.listview.base.TWRecyclerView;
import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.recyclerview.GridSpacingItemDecoration;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.common.TWHandler;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

public class ImageRecyclerView extends TWRecyclerView implements TWSyncCallback {

    /**
     * Gap in pixels between cells and at the outer edges; the spacing decoration, the cell width
     * and the height sum all use it.
     */
    private static final int SPACING = 15;
    /**
     * Key this view listens on through TWHandler; a sync posted under it reloads the images.
     */
    public static final String UPDATE_IMAGE = "ImageRecyclerView_update_image";
    private ImageAdapter adapter;
    private int colCount = 3;
    private TWHandler twHandler;

    public ImageRecyclerView(Context context) {
        super(context);
        initUI();
    }

    public ImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The column count is the only styled attribute handled, defaulting to 3. It is read
        // before initUI so the grid layout and decoration get the configured value.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ImageRecyclerView);
        int N = typeArray.getIndexCount();
        for(int i = 0; i < N; i++){
            int attr = typeArray.getIndex(i);
            switch (attr){
                case 0:
                    colCount = typeArray.getInt(0, 3);
                    break;
            }
        }
        typeArray.recycle();
        initUI();
    }

    public void setColCount(int colCount){
        this.colCount = colCount;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so syncs reach this view while it is in a
        // window and stop once it leaves.
        twHandler.registerCallback(this, UPDATE_IMAGE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        twHandler.unRegisterCallback(UPDATE_IMAGE);
    }

    private void initUI() {
        // Both constructors run this, so twHandler is set before onAttachedToWindow uses it.
        twHandler = ServiceLocator.GetInstance().getInstance(TWHandler.class);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), colCount);
        setLayoutManager(gridLayoutManager);
        addItemDecoration(new GridSpacingItemDecoration(colCount, SPACING, true));
        adapter = new ImageAdapter();
        setAdapter(adapter);
    }

    /**
     * Reloads from ReleaseService and redraws; does nothing if no adapter exists.
     */
    public void updateAdapter(){
        if(adapter != null){
            adapter.notifyItemUpdate();
        }
    }

    /**
     * Positions 0..p-1 show post images and p..p+c-1 show cropped bitmaps. While there are fewer
     * than nine images, position p+c is the add cell.
     */
    class ImageAdapter extends RecyclerView.Adapter<ViewHolder>{

        private static final int IMAGE = 1;
        private static final int MAX_COUNT = 9;
        private static final int ADD_IMAGE = 2;
        /**
         * 0 while an add cell is shown, 1 once the cap is reached; getItemCount writes it and
         * getItemViewType reads it.
         */
        private int state = 0;
        List<PostImageEx> mPostImageExList = new ArrayList<>();
        List<CropImageVO> mCropImageVOList = new ArrayList<>();
        private ReleaseService rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        /**
         * Cell side is the screen width minus the colCount+1 gaps, split evenly; e.g. 1080 px and
         * 3 columns give (1080 - 4*15)/3 = 340.
         */
        private int imageWidth = (DisplayUtils.getOutMetrics().widthPixels
                - (colCount + 1) * SPACING) / colCount;

        public ImageAdapter() {

        }

        /**
         * Both lists are cleared before copying, so a repeated sync replaces rather than appends.
         * The height is recomputed before notifyDataSetChanged so it fits the new item count.
         */
        public void notifyItemUpdate(){
            List<CropImageVO> cropImageVOs = rService.getCropImageList();
            List<PostImageEx> postImageExList = rService.getPostImageList();
            mCropImageVOList.clear();
            mPostImageExList.clear();
            mCropImageVOList.addAll(cropImageVOs);
            mPostImageExList.addAll(postImageExList);
            updateLayout();
            notifyDataSetChanged();
        }

        private void updateLayout(){
            int count = getItemCount();
            // Rows are the item count divided by colCount, rounded up; e.g. 4 images plus the add
            // cell make 5 items, which is 2 rows at 3 columns, so the height is (340+15)*2+15 =
            // 725 with the width above.
            int row = count % colCount == 0 ? count/colCount : count/colCount + 1;
            final int height = (imageWidth + SPACING) * row + SPACING;
            getLayoutParams().height = height;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView =null;
            switch (viewType){
                case IMAGE:
                    // Every cell's height is forced to imageWidth below, while its width is left
                    // to the grid layout.
                    imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_order, parent, false);
                    break;
                case ADD_IMAGE:
                    imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_popup_album, parent, false);
                    break;
            }
            if(imageView != null){
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = imageWidth;
                imageView.setLayoutParams(layoutParams);
            }
            return new ViewHolder(imageView);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            int viewtype = getItemViewType(position);
            switch (viewtype){
                case IMAGE:
                    // Crops come after the post images, so a crop's index is shifted by the post
                    // count; e.g. with 2 posts, position 3 shows crop 1.
                    if (position < mPostImageExList.size()) {
                        PostImageEx postImage = mPostImageExList.get(position);
                        setImage(((ImageView) holder.itemView), postImage);
                    } else {
                        CropImageVO cropImageVo = mCropImageVOList.get(position - mPostImageExList.size());
                        setImage(((ImageView) holder.itemView), cropImageVo);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Taps on a cropped bitmap do nothing. Only post positions open the
                            // preview, which receives the whole post list and the tapped index.
                            if (position < mPostImageExList.size()) {
                                PreviewPicturesActivity.toThisActivity((Activity) getContext(), mPostImageExList, 3, position);
                            }
                        }
                    });
                    break;

                case ADD_IMAGE:
                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            lastImageClick();
                        }
                    });
                    break;
            }
        }

        private void setImage(ImageView itemView, CropImageVO cropImageVo) {
            if(cropImageVo != null){
                itemView.setImageBitmap(cropImageVo.getCropBitmap());
            }

        }

        private void setImage(ImageView itemView, PostImageEx postImageEx) {
            if(postImageEx != null && !StringUtils.isEmpty(postImageEx.getImgUrl())){
                if(postImageEx.getImgUrl().startsWith("http")){
                    ImageUtils.loadBabyImage(itemView, ImageUtils.getCropImageUrl_300_300(postImageEx.getImgUrl()));
                }else{
                    ImageLoader.getInstance().displayImage("file://"+postImageEx.getImgUrl(),itemView);
                }
            }
        }


        @Override
        public int getItemCount() {
            int count;
            // E.g. 5 images give 6 items including the add cell. Nine or more give exactly 9 with
            // no add cell, so images past the ninth are not shown.
            if(mPostImageExList.size() + mCropImageVOList.size() < MAX_COUNT){
                count = mPostImageExList.size() + mCropImageVOList.size() + 1;
                state = 0;
            }else{
                count = MAX_COUNT;
                state = 1;
            }
            return count;
        }

        // Below the maximum, the last slot is the "add image" button
        @Override
        public int getItemViewType(int position) {
            return state == 1 ? IMAGE : position == getItemCount() - 1 ? ADD_IMAGE : IMAGE;
        }

        /**
         * Counts images only, without the add cell; lastImageClick passes it to the selector.
         */
        public int getImageCount(){
            return mPostImageExList.size() + mCropImageVOList.size();
        }

    }


    private void lastImageClick(){
        // Logs the tap, then starts the selector for a result with the cap 9, which equals
        // MAX_COUNT, the current image count and this view's tag string. The cast requires the
        // view's context to be an Activity.
        TalkingDataStatistics.onEvent("allPostClick", 2004);
        MultiImageSelectorActivity.toThisActivityForResult((Activity)getContext(), 9, adapter.getImageCount(), "ImageRecyclerView");
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        if(adapter!=null){
            adapter.notifyItemUpdate();
        }
    }
}
