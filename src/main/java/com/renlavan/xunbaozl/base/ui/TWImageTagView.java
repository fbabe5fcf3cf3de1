/*
 * Shows one image of a post inside a box that fits the screen width, lays tag views over it at
 * positions scaled to the shown size, and opens either a detail screen or a picture preview when
 * the image is tapped. setModel drives the flow: getMaxHeight sizes the box from the first image
 * and stores the width and scale fields, controlHeight applies that height, loadBabyImage loads
 * image 0, and addTags calls getCurrentScale for each tag. getCurrentScale also writes the left
 * and top offsets that addTags reads right after. Tag views come from setTagList, so they must be
 * set before setModel is called for a post with tags.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.ui.TagView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TWImageTagView extends RelativeLayout implements IRecycler{
	
	/**
	 * Image view from the inflated layout; it draws the image and takes the clicks.
	 */
	protected VideoSquareImageView mImageView;
	protected PostVO mModel;
	protected ImageService imageService;
	//屏幕的宽度
	protected float widthDp;
	//限制的高宽比
	protected double scaleDp;
	//对高度进行限制的限制
	protected float heightDp;
	//实际高宽比
	protected double currScale;
	
	/**
	 * Index of the shown image, used to choose the starting picture in the preview list.
	 */
	protected int index;
	
	/**
	 * Pixel height given to the image view, worked out in setModel and also used by
	 * getCurrentScale to centre wide images vertically.
	 */
	protected int maxHeight = 0;
	/**
	 * Offsets of the fitted image inside the box, written by getCurrentScale and added to every
	 * tag's margins in addTags.
	 */
	protected int left = 0;
	protected int top = 0;
	
	protected IndexMenu menu;
	
	/**
	 * Tag views from the caller; they are reused across posts, and those with no tag to show are
	 * hidden.
	 */
	protected TagView[] tagList;
	
	protected ActionType actionType;
	
	public TWImageTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A moveType of 0 means
        // ViewDetail and anything else means Preview. Without the attribute actionType stays null
        // and clicks do nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TWImageTagView);
        int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
		    int attr = a.getIndex(i);
		    switch (attr) {
		    case R.styleable.TWImageTagView_moveType :
		    	int movetype = a.getInt(R.styleable.TWImageTagView_moveType, 0);
		    	if(movetype == 0){
		    		actionType = ActionType.ViewDetail;
		    	}else{
		    		actionType = ActionType.Preview;
		    	}
		    	break;

		    default:
		        break;
		    }
		}
		a.recycle();
		initUI();
	}
	
	/**
	 * Builds the view in code with the click action given directly instead of read from XML.
	 */
	public TWImageTagView(Context context,ActionType actionType) {
		super(context);
		this.actionType = actionType;
		initUI();
	}
	
	protected void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_imagetag_view, this);
		initContent();
	}
	
	protected void initContent(){
		imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
		// A 400dip height limit converted to pixels for this display; widthDp is in pixels too, so
		// their ratio has no units.
		heightDp = getRawSize(TypedValue.COMPLEX_UNIT_DIP,400);
		mImageView = (VideoSquareImageView)this.findViewById(R.id.iv_object);
		mImageView.setLocation(VideoSquareImageView.VideoLocation.RIGHT_BOTTOM);
		if (mImageView != null) {
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mModel must be set before a tap, since both branches read it.
					if(actionType == ActionType.ViewDetail){
						String  statisticsType="9";
						if(mModel.getRecommended()){
							statisticsType="8";//推荐
						}
						PostDetailActivity.toThisActivity(getContext(), mModel.getId(),menu,statisticsType);
						
					}else if(actionType == ActionType.Preview){
						// 图片
						List<String> list = new ArrayList<String>();
						// Only images already in the image loader's disk cache are passed, so the
						// list can be shorter than getImgs(). nowIndex is mapped to the position in
						// this shorter list.
						int pos = 0;
						// Example with index 2 and images A, B, C where only B is missing from the
						// cache: A gives nowIndex 0, B is skipped, C gives nowIndex 1, so the
						// preview opens on C in the list [A, C].
						int nowIndex = 0;
						for (PostImageEx imgBean : mModel.getImgs()) {
							File file = DiskCacheUtils.findInCache(imgBean.getImgUrl(), ImageLoader.getInstance().getDiskCache());
							if (file != null) {
								if (pos <= index) nowIndex = list.size();
								list.add(file.getAbsolutePath());
							} 
							pos++;
						}
						Intent intent = new Intent(getContext(), PreviewPicturesActivity.class);
						intent.putExtra("pics",(ArrayList<String> )list);
						intent.putExtra("nowIndex",nowIndex);
						getContext().startActivity(intent);
					}
				}
			});
		}
				
	}
	
	/**
	 * Shows the tags of the image at index; a missing image or a null tag list leaves an empty
	 * list, so every tag view is hidden.
	 */
	protected void addTags(int index){
		PostImageEx pie = ListUtils.getSafeItem(mModel.getImgs(), index);
		List<PostTag> list = pie==null ? null : pie.getImgTags();
		if(list == null) list = new ArrayList<PostTag>();
		int i=0;
		for(i=0;i<list.size();i++){
			// Tags beyond the number of supplied views are not shown.
			if(tagList.length>i){
				double scale = getCurrentScale(list.get(i).getImgViewW(),list.get(i).getImgViewH());
				tagList[i].setTagText(list.get(i).getName());
				RelativeLayout.LayoutParams rl_param = null;
				rl_param = (RelativeLayout.LayoutParams) tagList[i].getLayoutParams();
				tagList[i].setDrawable(false);
				// No layout params means the view has not yet been added here, so it is attached
				// once and later calls only move it.
				if(rl_param==null){
					rl_param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					addView(tagList[i], rl_param);
				}
				// Stored locations are numeric strings in the tag's own image size; they are
				// scaled to the shown image and shifted by its offset. A string that is not a
				// number makes parseDouble throw NumberFormatException.
				rl_param.leftMargin = this.left + (int)(Double.parseDouble(list.get(i).getLocationX()) * scale);
				rl_param.topMargin = this.top + (int)(Double.parseDouble(list.get(i).getLocationY()) * scale);
				// Type 1 gives a TAG view; every other value gives DESC.
				tagList[i].setTagType(list.get(i).getType()==1?TagView.TagType.TAG:TagView.TagType.DESC);
				tagList[i].setVisibility(View.VISIBLE);
				tagList[i].setTagId(list.get(i).getTagId());
				// A view that showed a reversed tag before is set back to the normal direction.
				if(list.get(i).getReversal()==1){
					tagList[i].setDirect(11);
				}else if(tagList[i].isReversal()){
					tagList[i].setDirect(12);
				}
			}
		}
		// After the loop i equals the tag count, so the views from there to the end are hidden.
		if(tagList!=null){
			for(int j = i;j<tagList.length;j++){
				tagList[j].setVisibility(View.GONE);
			}
		}
	}
	
	 /**
	  * Returns the factor from the tag's image size to the shown size and sets left or top so the
	  * fitted image sits centred in the box. Example with widthDp 1060, heightDp 1200 and
	  * maxHeight 530: a 1000x500 image is wider than the box, so s = 1.06, left = 0, top = 0; a
	  * 600x1200 image gives s = 1.0, top = 0, left = (1060 - 600) / 2 = 230.
	  */
	 protected double getCurrentScale(double imgViewW , double imgViewH){
         double s;
         double scaleSelf = imgViewW/imgViewH;

         if(scaleSelf > this.widthDp / this.heightDp){
                 this.top=(int)((this.maxHeight - this.widthDp *imgViewH /imgViewW)/2);
                 this.left = 0;
                 s = this.widthDp /imgViewW;
         }
         else{
                 this.left=(int)((this.widthDp - this.heightDp * imgViewW /imgViewH)/2);
                 this.top = 0;
                 s = this.heightDp /imgViewH;
         }
         return s;
	 }
	
	/**
	 * Each call resets maxHeight, so a null post or one with no first image gives a box of height
	 * 0.
	 */
	public void setModel(PostVO postlist) {
		maxHeight = 0;
		if(postlist!=null && postlist.getImgs()!=null){
			PostImageEx postImageEx = ListUtils.getSafeItem(postlist.getImgs(), 0);
			maxHeight = (int) getMaxHeight(postImageEx);
		}

		this.mModel = postlist;
		controlHeight(mImageView, maxHeight);
		loadBabyImage(mImageView, mModel, 0);
		addTags(0);
	}
	
	/**
	 * Sets widthDp to the screen width minus 20dp and scaleDp to the box ratio, then returns the
	 * image's height when scaled to widthDp, capped at heightDp. Example with widthDp 1060 and
	 * heightDp 1200: a crop of 800x600 gives 795, and one of 600x1200 gives 2120, capped to 1200.
	 */
	protected double getMaxHeight(PostImageEx img){
		if(img==null) return 0;
		
        DisplayMetrics dm = DisplayUtils.getOutMetrics(getContext());
        this.widthDp = dm.widthPixels - DisplayUtils.dip2px(getContext(), 20) ;
        this.scaleDp = widthDp / heightDp;
        double maxheight=0;
        double maxwidth=0;
        double tmpheight;
        double tmpwidth;
        tmpheight = img.getCropHeight();
        tmpwidth = img.getCropWidth();
        double tmpscale = tmpwidth/tmpheight;
        if(tmpscale > this.scaleDp){
                if(tmpheight > maxheight){
                        maxheight = tmpheight;
                        maxwidth = img.getCropWidth();
                }
        }
        else{
                maxheight = tmpheight;
                maxwidth = img.getCropWidth();
        }
        tmpheight = (maxheight/maxwidth)*widthDp;
        if(tmpheight>this.heightDp){
        		tmpheight = this.heightDp;
        }
        return tmpheight;
	}
	
	/**
	 * Uses the first image that is no wider than the box ratio. If every image is wider, it keeps
	 * the one that is tallest when scaled to the view's width.
	 */
	protected double getMaxHeight(List<PostImageEx> imgs){
		if(imgs==null) return 0;
		
        DisplayMetrics dm = DisplayUtils.getOutMetrics(getContext());
        this.widthDp = dm.widthPixels - DisplayUtils.dip2px(getContext(), 20) ;
        this.scaleDp = widthDp / heightDp;
        double maxheight=0;
        double maxwidth=0;
        double tmpheight;
        double tmpwidth;
        for(int i = 0; i < imgs.size() ;i++){
                PostImageEx tmpimg = ListUtils.getSafeItem(imgs, i);
                if(tmpimg==null) continue;
                tmpheight = tmpimg.getCropHeight();
                tmpwidth = tmpimg.getCropWidth();
                double tmpscale = tmpwidth/tmpheight;
                if(tmpscale > this.scaleDp){
                        // Compares height/width ratios by cross-multiplying, avoiding a division;
                        // maxwidth 0 means no image is kept yet, so the first wide image is taken.
                        if(maxwidth == 0 || tmpheight * maxwidth > maxheight * tmpwidth){
                                maxheight = tmpheight;
                                maxwidth = tmpimg.getCropWidth();
                        }
                }
                else{
                        maxheight = tmpheight;
                        maxwidth = tmpimg.getCropWidth();
                        break;
                }
        }
        tmpheight = (maxheight/maxwidth)*widthDp;
        if(tmpheight>this.heightDp){
                tmpheight = this.heightDp;
        }
        return tmpheight;
	}
	
	/**
	 * Converts a size in the given unit to pixels with this display's metrics.
	 */
	protected float getRawSize(int unit, float size) {
		Resources res = getContext().getResources();

		return TypedValue.applyDimension(unit, size, res.getDisplayMetrics());
	}
	
	/**
	 * Applies the pixel height to the view's existing layout params, so the view must already have
	 * them from the inflated layout.
	 */
	protected void controlHeight(ImageView imageView,int height) {
		ViewGroup.LayoutParams params = mImageView.getLayoutParams();
		params.height = height;
		imageView.setLayoutParams(params);
	}
	
	/**
	 * Loads the image at index unless the view already holds that URL under the image_url_tag key,
	 * which skips a reload when the same post is set again. A null URL loads nothing.
	 */
	protected void loadBabyImage(VideoSquareImageView imageView, PostVO model, int index) {
		if (imageView == null || model == null || ListUtils.getSafeItem(model.getImgs(), index) == null) {
			return;
		}
		String url = ((PostImageEx)model.getImgs().get(index)).getImgUrl();
		if (url != null && (imageView.getTag(R.id.image_url_tag) == null || !imageView.getTag(R.id.image_url_tag).equals(url))) {
			imageView.loadImageByUrl((PostImageEx)model.getImgs().get(index));
			imageView.setTag(R.id.image_url_tag, ((PostImageEx)model.getImgs().get(index)).getImgUrl());
		}
	}
	
	/**
	 * Both IRecycler callbacks hand the cache work to the image view.
	 */
	@Override
	public void recycleCache() {
		mImageView.recycleCache();
	}
	@Override
	public void reloadCache() {
		mImageView.reloadCache();
	}

	public void setMenu(IndexMenu menu) {
		this.menu = menu;
	}
	
	public void setTagList(TagView[] tagList){
		this.tagList = tagList;
	}
	
	public static enum ActionType{
		ViewDetail,Preview
	}
	
}
