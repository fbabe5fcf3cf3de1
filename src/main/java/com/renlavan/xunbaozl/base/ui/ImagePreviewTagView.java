/*
 * Shows one image of a post at a height fitted to the screen width, then lays reusable tag views
 * over it at positions scaled from each tag's stored coordinates. setModel drives the flow: it
 * derives the image height from the first image's crop size, sizes the ImageView, loads the image,
 * then places the tags for image 0. getMaxHeight sets widthDp and scaleDp, and getCurrentScale
 * sets the left/top offsets that addTags adds to each tag's margins. addTags reads the TagView
 * array given through setTagList, and when the type is not PREVIEW a tap opens a full-screen
 * preview of the post's cached images.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.ui.TagView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewTagView extends RelativeLayout{

	private static final String TAG = ImagePreviewTagView.class.getSimpleName();
	/**控件高度*/
	protected float heightDp;
	/**控件宽度*/
	protected float widthDp;
	/**控件宽高比*/
	protected double scaleDp;
	
	protected ImageView mImageView;
	private Type mType = Type.PREVIEW;
	protected PostVO mModel;
	
	protected ImageService imageService;
	/**
	 * Pixel height picked for the current image by setModel; getCurrentScale uses it to centre
	 * wide images vertically.
	 */
	protected int maxHeight = 0;
	
	/**
	 * Pool of tag views reused across models; the ones beyond the current image's tag count are
	 * hidden by addTags.
	 */
	protected TagView[] tagList;
	/**
	 * Image position sent as nowIndex when the preview activity opens.
	 */
	protected int index;
	/**当前图片的x坐标*/
	protected int left = 0;
	/**当前图片的y坐标*/
	protected int top = 0;
	
	public ImagePreviewTagView(Context context) {
		super(context);
		initUI();
	}

	public ImagePreviewTagView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initUI();
	}

	
	protected void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_imagetag_view, this);
		initContent();
	}
	
	protected void initContent(){
		imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
		// 400dp turned into pixels; it caps the image height and is the height side of the screen
		// ratio used by getMaxHeight and getCurrentScale.
		heightDp = getRawSize(TypedValue.COMPLEX_UNIT_DIP, 400);
		mImageView = (ImageView) findViewById(R.id.iv_object);
		if(mImageView!=null)
			mImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mType!=Type.PREVIEW){
						ArrayList<String> imgList = new ArrayList<>();
						for(PostImageEx imgBean : mModel.getImgs()){
							// Only images already in the disk cache are passed on, so the preview
							// list can hold fewer paths than the post has images.
							File file = DiskCacheUtils.findInCache(imgBean.getImgUrl(), ImageLoader.getInstance().getDiskCache()); 
							if(file!=null)
								imgList.add(file.getAbsolutePath());
						}
						Intent intent = new Intent(getContext(), PreviewPicturesActivity.class);
						intent.putExtra("pics", imgList);
						intent.putExtra("nowIndex", index);
						getContext().startActivity(intent);
					}
				}
			});
	}
	
	protected void addTags(int index){
		// With no model, pie stays null and the method changes nothing.
		PostImageEx pie = mModel==null ? null : ListUtils.getSafeItem(mModel.getImgs(), index);
		if(pie!=null){
			List<PostTag> list = pie.getImgTags();
			if(list!=null){
				int i ;
				for (i = 0 ; i< list.size(); i++ ) {
					// Tags beyond the length of tagList are not shown.
					if(tagList.length>i){
						//获取缩放比
						double scale = getCurrentScale(list.get(i).getImgViewW(),list.get(i).getImgViewH());
						tagList[i].setTagText(list.get(i).getName());
						RelativeLayout.LayoutParams rl_param = (RelativeLayout.LayoutParams)tagList[i].getLayoutParams();
						tagList[i].setDrawable(false);
						// A TagView with no layout params has not been added to this layout yet,
						// so it is added once here and later calls only update its margins.
						if(rl_param==null) {
							rl_param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							addView(tagList[i], rl_param);
						}
						// The scale is taken from the view size the tag was placed on. E.g. a
						// 300×100 view with widthDp and heightDp both 1000 gives scale 1000/300 ≈
						// 3.33, so locationX "150" becomes a margin of 500 plus left.
						rl_param.leftMargin = (int)(scale*Double.parseDouble(list.get(i).getLocationX()))+left;
						rl_param.topMargin = (int)(scale*Double.parseDouble(list.get(i).getLocationY()))+top;
						
						// Type 1 makes a TAG and any other value a DESC.
						tagList[i].setTagType(list.get(i).getType()==1?TagView.TagType.TAG:TagView.TagType.DESC);
						tagList[i].setVisibility(TagView.VISIBLE);
						tagList[i].setTagId(list.get(i).getTagId());

						// 兼容之前向右标签
						if (list.get(i).getReversal()==1) {
							tagList[i].setDirect(11);
						} else if (tagList[i].isReversal()) {
							// A view that showed a reversed tag before is set back to the normal direction.
							tagList[i].setDirect(12);
						}
					}
				}
				// Hides the TagViews left over from an earlier image with more tags, starting at
				// the first unused index i.
				if(tagList!=null)
					for(int j = i;j<tagList.length;j++)
						tagList[j].setVisibility(TagView.GONE);
			}
		}
	}
	
	/**
	 * 根据图片的大小计算缩放比，并更新图片的偏移量
	 * @param width
	 * @param height
	 * @return
	 */
	protected double getCurrentScale(double width,double height){
		// If the tag's view is wider than the width/height ratio, it is fitted to the width and
		// centred vertically within maxHeight; otherwise it is fitted to heightDp and centred
		// horizontally. E.g. 300×100 against 1000×1000 gives 3 > 1, so scale 1000/300, left 0 and
		// top (maxHeight − 333)/2.
		double scale = widthDp/heightDp;
		double nowScale = width/height;
		double scalePic;
		if(nowScale>scale){
			top = (int)(maxHeight-widthDp*height/width)/2;
			left = 0;
			scalePic = widthDp/width;
		}else{
			left = (int)(widthDp-heightDp*width/height)/2;
			top = 0;
			scalePic = heightDp/height;
		}
		return scalePic;
	}
	
	public void setModel(PostVO postlist) {
		// Reset first, so that a null model or image list collapses the ImageView to height 0.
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
	 * Also sets widthDp (screen width minus 20dp) and scaleDp, which getCurrentScale reads later.
	 * E.g. with widthDp 1020 and heightDp 1200, a 800×600 crop gives 600/800×1020 = 765, while a
	 * 600×1200 crop gives 2040, which is capped to 1200.
	 */
	protected double getMaxHeight(PostImageEx img) {
		if(img==null)return 0;
		DisplayMetrics metric = DisplayUtils.getOutMetrics(getContext());
		widthDp = metric.widthPixels- DisplayUtils.dip2px(getContext(), 20);
		scaleDp = widthDp/heightDp;
		
		double imageHeight, imageWidth, maxHeight = 0, width = 0,scaleWidth;
		imageHeight = img.getCropHeight();
		imageWidth = img.getCropWidth();
		scaleWidth = imageWidth/imageHeight;
		if(scaleWidth>scaleDp){
			if(imageHeight>maxHeight){
				maxHeight = imageHeight;
				width = img.getCropWidth();
			}
		}else{
			maxHeight = imageHeight;
			width = img.getCropWidth();
		}
		double result = maxHeight/width*widthDp;
		if(result>heightDp)result = heightDp;
		return result;
		
	}
	/**
	 * Walks the images and keeps the tallest of those wider than the screen ratio; the first
	 * narrower image takes over and ends the walk. The chosen height/width is scaled to widthDp
	 * and capped at heightDp.
	 */
	protected double getMaxHeight(List<PostImageEx> imgs){
		if(imgs!=null){
			DisplayMetrics metric = DisplayUtils.getOutMetrics(getContext());
			widthDp = metric.widthPixels- DisplayUtils.dip2px(getContext(), 20);
			scaleDp = widthDp/heightDp;
			double imageHeight, imageWidth, maxHeight = 0, width = 0;
			double scaleWidth;
			for(int i = 0;i<imgs.size();i++){
				PostImageEx img = ListUtils.getSafeItem(imgs, i);
				if(img==null)continue;
				imageHeight = img.getCropHeight();
				imageWidth = img.getCropWidth();
				scaleWidth = imageWidth/imageHeight;
				if(scaleWidth>scaleDp){
					if(imageHeight>maxHeight){
						maxHeight = imageHeight;
						width = img.getCropWidth();
					}
				}else{
					maxHeight = imageHeight;
					width = img.getCropWidth();
					break;
				}
			}
			double result = maxHeight/width*widthDp;
			if(result>heightDp)result = heightDp;
			return result;
		}else
			return 0;
	}
	/**
	 * PREVIEW turns off tap-to-preview in the image click handler.
	 */
	public enum Type{
		PREVIEW,SHOW
	}
	
	/**
	 * 将目标单位转化为pixel 
	 */
	protected float getRawSize(int unit , float value){
		Resources res = this.getContext().getResources();
		return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
	}
	
	/**
	 * 控制高度
	 * @param imageView
	 * @param height
	 */
	protected void controlHeight(ImageView imageView,int height){
		// Reads the params from mImageView but applies them to the argument; setModel passes
		// mImageView, so both are the same view.
		ViewGroup.LayoutParams params = mImageView.getLayoutParams(); 
		params.height = height;
		imageView.setLayoutParams(params); 
	}
	
	protected void loadBabyImage(ImageView imageView, PostVO model, int index) {
		if(imageView!=null && model!=null && ListUtils.getSafeItem(model.getImgs(), index)!=null){
			String url = model.getImgs().get(index).getImgUrl();
			// The URL stored under image_url_tag skips a reload when the view already shows this
			// image, for example when setModel is called again with the same post.
			if(url!=null && (imageView.getTag(R.id.image_url_tag)==null || !imageView.getTag(R.id.image_url_tag).equals(url))){
				imageService.loadBabyImage(imageView, model.getImgs().get(index),1);
				imageView.setTag(R.id.image_url_tag, model.getImgs().get(index).getImgUrl());
			}
		}
	}
	public void setTagList(TagView[] tagList) {
		this.tagList = tagList;
	}
}
