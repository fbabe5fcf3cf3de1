/*
 * Feeds the image selector's grid. setData supplies the images, select and setDefaultSelected keep
 * a separate selected list, and getView draws each cell from both lists. With showCamera, position
 * 0 is the camera cell and every image moves one position later, so getCount, getItem and
 * getItemViewType shift together. setItemSize sets square cell bounds, and getView applies them
 * only once the size is positive. Selection tests use Image's equals, through contains and remove.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.imageSelectModule.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the phone's photos for the image selector. With showCamera the first cell takes a
 * photo; in multi mode each cell shows whether it is selected.
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private boolean showCamera;
    /**
     * When false, getView hides the check mark on every image cell.
     */
    private boolean showSelectIndicator = true;
    private List<Image> mImages = new ArrayList<Image>();
    /**
     * setData clears this list, so a selection never outlives the image list it was made against.
     */
    private List<Image> mSelectedImages = new ArrayList<Image>();
    private int mItemSize;
    private AbsListView.LayoutParams mItemLayoutParams;

    public ImageGridAdapter(Context context, boolean showCamera) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.showCamera = showCamera;
        // These params are never applied until setItemSize gives a positive size, because getView
        // checks mItemSize first.
        mItemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    }

    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** Selects an unselected image, or unselects a selected one. */
    public void select(Image image) {
        // Toggles the image, so calling this twice restores the earlier state.
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image);
        } else {
            mSelectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /** Marks the images at these paths selected (the choice so far, when the grid is shown again). */
    public void setDefaultSelected(ArrayList<String> resultList) {
        for (String path : resultList) {
            Image image = getImageByPath(path);
            // Paths that are not in the current list are skipped, and selected images are not
            // added twice. Because setData clears the selection, call this after setData.
            if (image != null && !mSelectedImages.contains(image)) {
                mSelectedImages.add(image);
            }
        }
        if (mSelectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public Image getImageByPath(String path) {
        for (Image image : mImages) {
            // Matching ignores case, and the first match wins.
            if (image.path.equalsIgnoreCase(path)) {
                return image;
            }
        }
        return null;
    }

    public void setData(List<Image> images) {
        mSelectedImages.clear();
        // A null list becomes empty, so getCount returns 0, or 1 with the camera cell.
        mImages = images == null ? new ArrayList<Image>() : images;
        notifyDataSetChanged();
    }

    /** Cells are squares of this side. */
    public void setItemSize(int columnWidth) {
        // An unchanged width returns early and skips a needless redraw.
        if (mItemSize == columnWidth) {
            return;
        }
        mItemSize = columnWidth;
        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return showCamera ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int i) {
        if (showCamera) {
            // With the camera, position i shows image i-1. For example, position 3 shows
            // mImages.get(2), and position 0 returns null.
            return i == 0 ? null : mImages.get(i - 1);
        }
        return mImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Camera cells need no binding, so an inflated or reused view is returned as is.
        if (getItemViewType(i) == TYPE_CAMERA) {
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_camera, viewGroup, false);
            }
        } else {
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_image, viewGroup, false);
            }
            Image image = getItem(i);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
            if (showSelectIndicator) {
                iv_check.setVisibility(View.VISIBLE);
                // The icon follows membership in mSelectedImages, so the notifyDataSetChanged in
                // select redraws it.
                iv_check.setImageResource(mSelectedImages.contains(image)
                        ? R.drawable.icon_photo_thumb_check : R.drawable.icon_photo_thumb_uncheck);
            } else {
                iv_check.setVisibility(View.GONE);
            }
            ImageUtils.loadBabyImage(iv_image, "file://" + image.path);
        }
        // Both cell types get the same square bounds once a size is set.
        if (mItemSize > 0) {
            view.setLayoutParams(mItemLayoutParams);
        }
        return view;
    }
}
