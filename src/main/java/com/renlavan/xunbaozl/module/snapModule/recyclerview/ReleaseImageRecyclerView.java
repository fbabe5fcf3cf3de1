/*
 * Shows the same grid as the snapModule ImageRecyclerView, up to nine post images plus an add
 * cell, but builds it on the base ImageRecyclerView. That base class takes its adapter from
 * newImageAdapter and provides the colCount and imageWidth used here. The adapter loads post
 * images, then cropped bitmaps, from ReleaseService and resizes the view to fit them. While
 * attached, the view registers under the same key string as ImageRecyclerView.UPDATE_IMAGE, so one
 * sync reloads both views. updateAdapter gives the same reload on demand, and the cells use
 * release-specific layouts.
 */
package com.renlavan.xunbaozl.module.snapModule.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.TWSyncCallback;
import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.common.TWHandler;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

public class ReleaseImageRecyclerView extends com.renlavan.xunbaozl.base.recyclerview.ImageRecyclerView
        implements TWSyncCallback {


    /**
     * Set only in newImageAdapter and null before that, which is why the callers below check it.
     */
    private ImageAdapter adapter;

    private TWHandler twHandler;

    public ReleaseImageRecyclerView(Context context) {
        super(context);
        init();
    }

    public ReleaseImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // twHandler is set in both constructors, so it exists before onAttachedToWindow registers
        // with it.
        init();
    }

    private void init(){
        twHandler = ServiceLocator.GetInstance().getInstance(TWHandler.class);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This literal equals ImageRecyclerView.UPDATE_IMAGE, so both view types answer the same
        // sync; it is removed again on detach.
        twHandler.registerCallback(this, "ImageRecyclerView_update_image");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        twHandler.unRegisterCallback("ImageRecyclerView_update_image");
    }

    @Override
    protected RecyclerView.Adapter newImageAdapter() {
        adapter = new ImageAdapter();
        return adapter;
    }

    class ImageAdapter extends RecyclerView.Adapter<ViewHolder> {

        private static final int IMAGE = 1;
        private static final int MAX_COUNT = 9;
        private static final int ADD_IMAGE = 2;
        /**
         * 0 while the add cell is shown, 1 at the cap; getItemCount sets it and getItemViewType
         * reads it.
         */
        private int state = 0;
        List<PostImageEx> mPostImageExList = new ArrayList<>();
        List<CropImageVO> mCropImageVOList = new ArrayList<>();
        private ReleaseService rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);

        public ImageAdapter() {

        }

        /**
         * Clearing before copying keeps repeated syncs from duplicating entries. The height is set
         * before notifyDataSetChanged so it matches the new count.
         */
        public void notifyItemUpdate() {
            List<CropImageVO> cropImageVOs = rService.getCropImageList();
            List<PostImageEx> postImageExList = rService.getPostImageList();
            mCropImageVOList.clear();
            mPostImageExList.clear();
            mCropImageVOList.addAll(cropImageVOs);
            mPostImageExList.addAll(postImageExList);
            updateLayout();
            notifyDataSetChanged();
        }

        private void updateLayout() {
            int count = getItemCount();
            // Rows are rounded up, and 15 is the gap added around each row; e.g. 7 images plus the
            // add cell make 8 items, which is 3 rows at 3 columns, giving a height of
            // (imageWidth+15)*3+15.
            int row = count % colCount == 0 ? count / colCount : count / colCount + 1;
            final int height = (imageWidth + 15) * row + 15;
            getLayoutParams().height = height;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = null;
            switch (viewType) {
                case IMAGE:
                    // Height is forced to the inherited imageWidth below; the width is left to the
                    // layout manager.
                    imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_release_image, parent, false);
                    break;
                case ADD_IMAGE:
                    imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_release_imageadd, parent, false);
                    break;
            }
            if (imageView != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = imageWidth;
                imageView.setLayoutParams(layoutParams);
            }
            return new ViewHolder(imageView);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            int viewtype = getItemViewType(position);
            switch (viewtype) {
                case IMAGE:
                    // Crops follow the post images, so a crop's index is the position minus the
                    // post count; e.g. with 3 posts, position 5 is crop 2.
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
                            // Only post images are in the list handed to the preview.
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
            if (cropImageVo != null) {
                itemView.setImageBitmap(cropImageVo.getCropBitmap());
            }

        }

        private void setImage(ImageView itemView, PostImageEx postImageEx) {
            if (postImageEx != null && !StringUtils.isEmpty(postImageEx.getImgUrl())) {
                if (postImageEx.getImgUrl().startsWith("http")) {
                    ImageUtils.loadBabyImage(itemView, ImageUtils.getCropImageUrl_300_300(postImageEx.getImgUrl()));
                } else {
                    ImageLoader.getInstance().displayImage("file://" + postImageEx.getImgUrl(), itemView);
                }
            }
        }


        @Override
        public int getItemCount() {
            int count;
            // E.g. 8 images give 9 items, the last being the add cell; 9 or more images give 9
            // items with no add cell.
            if (mPostImageExList.size() + mCropImageVOList.size() < MAX_COUNT) {
                count = mPostImageExList.size() + mCropImageVOList.size() + 1;
                state = 0;
            } else {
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
         * Image count without the add cell, passed to the selector by lastImageClick.
         */
        public int getImageCount() {
            return mPostImageExList.size() + mCropImageVOList.size();
        }


    }

    private void lastImageClick() {
        // Logs the tap and opens the selector for a result with the cap 9 and the current count.
        // The context must be an Activity for the cast to succeed.
        TalkingDataStatistics.onEvent("allPostClick", 2004);
        MultiImageSelectorActivity.toThisActivityForResult((Activity) getContext(), 9, adapter.getImageCount(), "ImageRecyclerView");
    }


    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        if (adapter != null) {
            adapter.notifyItemUpdate();
        }
    }

    /**
     * Manual reload; does nothing until newImageAdapter has created the adapter.
     */
    public void updateAdapter() {
        if (adapter != null) {
            adapter.notifyItemUpdate();
        }
    }

}
