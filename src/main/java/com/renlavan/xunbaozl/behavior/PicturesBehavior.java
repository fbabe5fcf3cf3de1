/*
 * Adapter view behavior that shows each post image in a list at a fitted height, overlays up to
 * five tag labels on it, and opens a full-screen preview on tap. attach must run first, because it
 * sets the adapter, the inflater, the image service and the box size (widthDp, heightDp) that
 * getImageHeight and getCurrentScale scale against. getView inflates or reuses a row, sizes the
 * image, loads it through ImageService and records the loaded URL in urls. addTag then places the
 * tags. detach walks every holder ever created and recycles the bitmaps that the image loader's
 * memory cache does not hold.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.xunbaozl.adapter.PicturesAdapter;
import com.renlavan.xunbaozl.common.HandlerUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.ui.TagView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.PostImageEx;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述： 晒宝贝 帖子详情大图展示
 */
public class PicturesBehavior extends BaseAdapterViewBehavior {

	private static final String TAG = "PicturesBehavior";
	protected PicturesAdapter mAdapter = null;
	private ImageService imgService;
	/**
	 * Maps each item's getImgUrl() to the URL that ImageService.loadBabyImage returned for it,
	 * because the click handler needs the loaded URL to find the disk-cached file. Entries are
	 * only added, and only for rows that have been bound.
	 */
	private HashMap<String, String> urls = new HashMap<String, String>();
	/**
	 * Horizontal offset that getCurrentScale writes as a side effect and addTag reads right after,
	 * so getCurrentScale must run before left is read.
	 */
	private int left = 0;
	private int top = 0;
	/**
	 * Size of the box that images are fitted into, set in attach. Its height is dip2px(context,
	 * 400) and its width is the screen's widthPixels minus dip2px of 20.
	 */
	private float widthDp;
	private float heightDp;

	@Override
	public void attach(Context context, BaseAdapter adapterTarget) {
		// Sets the shared fields itself rather than calling super.attach.
		mContext = context;
		mAdapter = (PicturesAdapter) adapterTarget;
		mInflater = LayoutInflater.from(context);
		serviceLocator = ServiceLocator.GetInstance();
		imgService = serviceLocator.getInstance(ImageService.class);
		heightDp = DisplayUtils.dip2px(context, 400);
		widthDp = DisplayUtils.getOutMetrics().widthPixels - DisplayUtils.dip2px(mContext, 20);
	}

	@Override
	public void detach() {
		super.detach();
		UIHandler uiHandler = serviceLocator.getInstance(UIHandler.class);
		// The UIHandler lookup only decides whether cleanup runs; the work itself is posted
		// through HandlerUtils.getLogicHandler().
		if (uiHandler != null) {
			HandlerUtils.getLogicHandler().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					for (ViewHolder holder : holders) {
						if (holder != null && holder.ivShowPictures != null) {
							ImageView iv = holder.ivShowPictures;
							if (iv != null) {
								Bitmap bp = iv.getDrawable() instanceof BitmapDrawable
										? ((BitmapDrawable) iv.getDrawable()).getBitmap() : null;
								// A bitmap that is the same object as a memory-cache entry is left
								// alone, since other views may still draw it and a recycled bitmap
								// can no longer be drawn.
								if (bp != null && !isInMemoryCache(bp)) {
									bp.recycle();
								}
								holder.tagList = null;
								holder.rl_view = null;
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Compares by identity against every memory-cache entry, so it does one lookup per cached key.
	 */
	private boolean isInMemoryCache(Bitmap bp) {
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (ImageLoader.getInstance().getMemoryCache().get(key) == bp) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every holder that getView has created, kept so detach can reach their image views. It grows
	 * by one with each newly inflated row.
	 */
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		PostImageEx imageData = (PostImageEx) mAdapter.getItem(position);
		ViewHolder holder = null;
		// A null item yields a null view.
		if (imageData != null) {
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.item_show_pictures, null);
				holder = new ViewHolder();
				holders.add(holder);
				holder.ivShowPictures = (ImageView) convertView.findViewById(R.id.ivShowPictures);
				holder.rl_view = (RelativeLayout) convertView.findViewById(R.id.rl_view);
				// Five TagView slots per row set the maximum number of tags shown. addTag adds
				// each slot to rl_view the first time it is used.
				holder.tagList = new TagView[] { new TagView(mContext),
						new TagView(mContext), new TagView(mContext), new TagView(mContext),
						new TagView(mContext) };
				convertView.setTag(holder);
			}
			if (imageData != null) {
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.ivShowPictures
						.getLayoutParams();
				// Only the height is set, from the crop size. For example, a 1000x1200 box and an
				// 800x400 crop give 500.
				int height = getImageHeight(imageData);
				lParams.height = height;
				String img_url = imgService.loadBabyImage(holder.ivShowPictures, imageData,
						ImageService.ImageType.HOME_BIG);
				urls.put(imageData.getImgUrl(), img_url);
				holder.ivShowPictures.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// pics holds only files already in the disk cache, so it can have fewer
						// entries than urls. nowIndex is this row's adapter position.
						ArrayList<String> imgPaths = new ArrayList<String>();
						
						for (String url : mAdapter.getImageList()) {
							String newUrl = urls.get(url);
							File file = DiskCacheUtils.findInCache(newUrl, ImageLoader.getInstance().getDiskCache());
							if(file != null) {
								imgPaths.add(file.getAbsolutePath());
							}
						}
						Intent intent = new Intent(mContext, PreviewPicturesActivity.class);
						intent.putExtra("urls", mAdapter.getImageList());
						intent.putExtra("pics", imgPaths);
						intent.putExtra("nowIndex", position);
						mContext.startActivity(intent);
					}
				});
				addTag(imageData, holder.tagList, holder.rl_view);
			}
			view = convertView;
		}
		return view;
	}

	/**
	 * Places up to tagList.length tags over the image. Positions are scaled from the coordinates
	 * the tag was created with. A null or empty tag list hides every tag view.
	 */
	private void addTag(PostImageEx pie, TagView[] tagList, RelativeLayout rl) {
		List<PostTag> list = pie.getImgTags();
		if (list == null) {
			list = new ArrayList<PostTag>();
		}
		int i = 0;
		for (; i < list.size(); i++) {
			if (tagList.length <= i) {
				break;
			}
			// Example: a 1000x1200 box and a tag made on a 600x900 view give a scale of 1200/900 ≈
			// 1.33 and left = 100, so a tag at (30, 60) lands at margins (140, 80).
			double scale = getCurrentScale(list.get(i).getImgViewW(), list.get(i).getImgViewH());
			tagList[i].setTagText(list.get(i).getName());
			RelativeLayout.LayoutParams rl_param = (RelativeLayout.LayoutParams) tagList[i]
					.getLayoutParams();
			tagList[i].setDrawable(false);
			// Null params mean this TagView has never been added. Later binds reuse and edit the
			// same params object.
			if (rl_param == null) {
				rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				rl.addView(tagList[i], rl_param);
			}
			// getLocationX and getLocationY are strings, and Double.parseDouble throws
			// NumberFormatException on text that is not a number.
			rl_param.leftMargin = left
					+ (int) (Double.parseDouble(list.get(i).getLocationX()) * scale);
			rl_param.topMargin = (int) (Double.parseDouble(list.get(i).getLocationY()) * scale);
			tagList[i].setTagType(list.get(i).getType() == 1 ? TagView.TagType.TAG : TagView.TagType.DESC);
			tagList[i].setVisibility(View.VISIBLE);
			tagList[i].setTagId(list.get(i).getTagId());
			// Reversal 1 reverses the tag; any other value sets a recycled view that showed a
			// reversed tag back to the normal direction.
			if (list.get(i).getReversal() == 1) {
				tagList[i].setDirect(11);
			} else if (tagList[i].isReversal()) {
				tagList[i].setDirect(12);
			}
		}
		// Slots after the last placed tag are hidden, so a reused row does not show tags from its
		// previous item.
		for (int j = i; j < tagList.length; j++) {
			tagList[j].setVisibility(View.GONE);
		}
	}

	/**
	 * Fits a width x height view into the box. If the view is wider than the box ratio, it fills
	 * the width and left is 0. Otherwise it fills the height, and left centers it at (widthDp -
	 * displayed width) / 2.
	 */
	private double getCurrentScale(double width, double height) {
		double scale = widthDp / heightDp;
		double nowScale = width / height;
		if (nowScale > scale) {
			left = 0;
			return widthDp / width;
		} else {
			left = (int) (widthDp - heightDp * width / height) / 2;
			top = 0;
			return heightDp / height;
		}
	}

	/**
	 * Returns heightDp for images whose ratio is at or below the box ratio. Otherwise it returns
	 * the height that fills the box width, heightDp * (box ratio / image ratio). For example, a
	 * 400x800 crop in a 1000x1200 box keeps 1200.
	 */
	private int getImageHeight(PostImageEx imageData) {
		double scale = widthDp / heightDp;
		double width = imageData.getCropWidth();
		double height = imageData.getCropHeight();
		double nowScale = width / height;
		int ret = (int) heightDp;
		if (nowScale > scale) {
			ret = (int) (heightDp * (scale / nowScale));
		}
		return ret;
	}

	private class ViewHolder {
		ImageView ivShowPictures;
		TagView[] tagList;
		RelativeLayout rl_view;
	}

}
