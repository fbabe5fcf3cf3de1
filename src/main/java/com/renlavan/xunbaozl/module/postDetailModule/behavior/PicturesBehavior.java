/*
 * Supplies the row views for a picture list adapter. attach caches the adapter, the image service
 * and pixel sizes. getView inflates or reuses one row per image, sizes its image view, loads the
 * cropped image and places up to five tag overlays scaled into the display box. detach posts a
 * UI-thread pass that recycles the bitmaps of every holder created so far. getCurrentScale writes
 * the horizontal offset into the shared field left, and addTag reads it right after, so the two
 * must run in that order for each tag.
 */
package com.renlavan.xunbaozl.module.postDetailModule.behavior;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.ui.TagView;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.PreviewImage.PreviewImage;
import com.renlavan.xunbaozl.module.postDetailModule.activity.ImageDetailActivity;
import com.renlavan.xunbaozl.module.postDetailModule.adapter.PicturesAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicturesBehavior extends BaseAdapterViewBehavior {
	private static final String TAG = "PicturesBehavior";

	protected PicturesAdapter mAdapter = null;
	
	private ImageService imgService;
	/**
	 * left is the horizontal offset of the fitted image inside the row, written by getCurrentScale
	 * and added to each tag's x margin in addTag; top is written but never read here.
	 */
	private int left = 0, top = 0;
	/**
	 * Every holder created in getView is kept here so detach can reach its bitmap; the list grows
	 * by one per inflated row and is not pruned.
	 */
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();

	private float heightDp; //将要填充的屏幕的高度
    private float widthDp;
    private int mPadding;
    private boolean onlyPicture;
	@Override
	public void attach(Context c, BaseAdapter adapter) {
		this.mContext = c;
		if (mContext instanceof ImageDetailActivity) {
			onlyPicture = true;
		} 
		mAdapter = (PicturesAdapter) adapter;
		mInflater = LayoutInflater.from(c);

		serviceLocator = ServiceLocator.GetInstance();
		imgService = serviceLocator.getInstance(ImageService.class);

		// Despite the names, heightDp and widthDp hold pixels: a box 400dp tall and as wide as the
		// screen minus 20dp, used as the fit box by getImageHeight and getCurrentScale.
		heightDp = DisplayUtils.dip2px(mContext, 400f);
		widthDp = DisplayUtils.getOutMetrics(mContext).widthPixels - DisplayUtils.dip2px(mContext, 20f);
		mPadding = DisplayUtils.dip2px(mContext, 10f);
	}
	
	@Override
	public void detach() {
		super.detach();
		// The UI handler is only looked up to decide whether to post; the recycling itself is
		// posted through the logic handler so it runs on the UI thread.
		final UIHandler uiHandler = serviceLocator.getInstance(UIHandler.class);
		if (uiHandler != null) {
			HandlerUtils.getLogicHandler().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (ViewHolder holder : holders) {
						if (holder != null && holder.ivShowPictures != null) {
							ImageView iv = null;
							iv = holder.ivShowPictures;
							
							if (iv != null) {
								if (iv.getDrawable() instanceof BitmapDrawable) {
									Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
									if (bitmap != null)
										bitmap.recycle();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		PostImageEx imageData = (PostImageEx) mAdapter.getItem(position);
		ViewHolder holder = null;
		if (imageData != null) {
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.item_show_pictures, null);
				holder = new ViewHolder();
				holders.add(holder);
				holder.ivShowPictures = (ImageView) convertView.findViewById(R.id.ivShowPictures);
				holder.rl_view = (RelativeLayout)convertView.findViewById(R.id.rl_view);
				
				holder.tagList 			= new TagView[] {new TagView(mContext), new TagView(mContext),
						new TagView(mContext), new TagView(mContext), new TagView(mContext)};
				convertView.setTag(holder);
			}
			
			
			
			view = convertView;

			if (imageData != null) {
				// The first row gets padding on all sides only inside the image detail screen, the
				// last row gets no top or bottom padding, and other rows get bottom padding only;
				// in a one-row list the first check wins.
				if (position == 0 && onlyPicture) {
					holder.rl_view.setPadding(mPadding, mPadding, mPadding, mPadding);
				} else if (position == mAdapter.getCount() - 1) {
					LogUtils.e("position", "position:" + position);
					holder.rl_view.setPadding(mPadding, 0, mPadding, 0);
				} else {
					holder.rl_view.setPadding(mPadding, 0, mPadding, mPadding);
				}
				
				LayoutParams lParams = (LayoutParams) holder.ivShowPictures.getLayoutParams();
				// The image view's height follows the crop aspect ratio from getImageHeight, so
				// tag positions computed with the same box line up with the picture.
				lParams.height = getImageHeight(imageData);
				
				// The URL is taken from getImageList at the same position, so that list must hold
				// an entry for every position the adapter reports.
				ImageUtils.loadBabyImage(holder.ivShowPictures, ImageUrlUtil.getCropedUrl((IImage) mAdapter.getImageList().get(position) ,ImageSizeUtils.BIG));
				((PreviewImage)holder.ivShowPictures).setImageData(mAdapter.getImageList(), position);
				
				addTag(imageData, holder.tagList, holder.rl_view);
			}
		}
		return view;
	}
	
	/**
	 * Each tag's scale comes from the view width and height stored on that tag, and its stored
	 * location is multiplied by that scale; tags beyond the five TagViews are ignored, and unused
	 * TagViews are hidden.
	 */
	private void addTag(PostImageEx pie, final TagView[] tagList,final RelativeLayout rl){
		List<PostTag> list = pie.getImgTags();
		int i = 0;
		if(list == null || list.size() == 0){
			for (int j = 0; j < tagList.length; j++) {
				tagList[j].setVisibility(View.GONE);
			}
			return;
		}
		for (i = 0;i < list.size(); i++) {
			if(tagList.length > i){
				double scale = getCurrentScale(list.get(i).getImgViewW(), list.get(i).getImgViewH());
				tagList[i].setTagText(list.get(i).getName());
				LayoutParams rl_param = (LayoutParams) tagList[i].getLayoutParams();
				tagList[i].setDrawable(false);
				// A TagView without layout params has never been added to a row, so it is added
				// exactly once and later reuse only edits the margins on the same params.
				if(rl_param == null){
					rl_param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					rl.addView(tagList[i], rl_param);
				} 
				
				// For example, location x 100, scale 1.5 and left 70 give leftMargin 220; the y
				// margin gets no offset, and a non-numeric location makes parseDouble throw.
				rl_param.leftMargin = (int) ((Double.parseDouble(list.get(i).getLocationX()) * scale) + left);
				rl_param.topMargin = (int) (Double.parseDouble(list.get(i).getLocationY()) * scale);
				tagList[i].setTagType(list.get(i).getType() ==1?TagView.TagType.TAG:TagView.TagType.DESC);
				tagList[i].setVisibility(View.VISIBLE);
				tagList[i].setTagId(list.get(i).getTagId());
				// A recycled view that showed a reversed tag is set back to the normal direction.
				if(list.get(i).getReversal() == 1) {
					tagList[i].setDirect(11);
				} else if (tagList[i].isReversal()) {
					tagList[i].setDirect(12);
				}
			}
		}
		// After the loop i equals list.size(), so only TagViews past the last tag are hidden, and
		// none are hidden when there are five or more tags.
		for (int j=i;j < tagList.length;j++) {
			tagList[j].setVisibility(View.GONE);
		}
	}

	/**
	 * A wider-than-box image fits the width; otherwise it fits the height and is centred. With a
	 * 1040x1200 box, an 800x600 image gives scale 1.3 and left 0, while a 600x800 image shows 900
	 * wide, so left is (1040-900)/2 = 70 and scale is 1.5.
	 */
	private double getCurrentScale(double width, double height) {
		double viewScale = widthDp / heightDp;
		double xScale = width / height;
		double scale = 0;
		if(xScale > viewScale) {
			//以宽的最大长度为适配缩放比
			left = 0;
			scale = widthDp / width;
		} else {
			//以高的最大长度为适配缩放比
			double showWidth = heightDp * width / height;
			int offset = (int) (widthDp - showWidth) / 2;
			left = offset;
			top = 0;
			scale = heightDp / height;
		}
		
		return scale;
	}
	

	private class ViewHolder {
		ImageView ivShowPictures;
		RelativeLayout rl_view;
		TagView[] tagList;
	}

	
	/**
	 * Narrow images take the full box height; wider ones shrink to keep their ratio. With a
	 * 1040x1200 box and a 1600x900 crop, the height is 1200*(0.867/1.778), about 585, which equals
	 * 1040*900/1600.
	 */
	private int getImageHeight(PostImageEx imageData) {
		int height = 0;
		if (imageData == null) {
			height = 0;
		} else { 
			double viewScale = widthDp / heightDp;
			double xScale = (double) imageData.getCropWidth() / imageData.getCropHeight();
			height = (int) heightDp;
			if (xScale > viewScale) {
				height = (int) (heightDp * (viewScale / xScale));
			} 
		}
		return height;
	}
}
