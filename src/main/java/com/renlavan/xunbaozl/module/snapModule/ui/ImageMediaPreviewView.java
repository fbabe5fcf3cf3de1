/*
 * Shows one image Media in a preview and lays tag labels over it inside a RelativeLayout. initData
 * picks the image source: the media's crop bitmap if set, otherwise a local file path, otherwise a
 * cropped remote URL. Only the non-bitmap cases rebuild the tag overlay. Local images take their
 * tags from the ReleaseService tag map keyed by image path. Remote images take the media's PostTag
 * list, with positions scaled to this view's width. Both paths end in addTagItem, which places a
 * TagView using layout margins.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.ui.TagView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;

import java.util.HashMap;
import java.util.List;

public class ImageMediaPreviewView extends MediaPreviewView{

	private static final String TAG = ImageMediaPreviewView.class.getSimpleName();

	private ImageView iv_image;

	private RelativeLayout mRLayout;
	private boolean mCanPreviewImage;
	/**
	 * Reference width for scaling remote tag positions: the screen width minus 20dp, worked out
	 * once in init.
	 */
	private double mWidth;
	private Media media;
	
	public ImageMediaPreviewView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	
	public ImageMediaPreviewView(Context context, boolean canPreviewImage) {
		super(context);
		this.mCanPreviewImage = canPreviewImage;
		init();
	}
	
	public ImageMediaPreviewView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mInflater.inflate(R.layout.view_imagemedia_preview, this);
		mRLayout = (RelativeLayout) findViewById(R.id.rLayout);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		// For example, if 20dp is 60px on a 1080px-wide screen, mWidth is 1020.
		int witdth = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		mWidth = witdth - DisplayUtils.dip2px(this.getContext(), 20);
		// Only the boolean constructor sets this flag before init runs, so views built any other
		// way never get the tap-to-preview listener.
		if(mCanPreviewImage){
			iv_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreviewPicturesActivity.toThisActivity(getContext(), getMediaIndex(), getMediaList());
				}
			});
		}
	}
	
	@Override
	public void initData(Media media) {
		super.initData(media);
		this.media = media;
		// With a crop bitmap, no tags are added or removed, so any tag views already present stay
		// as they are.
		if (media.getCropBitmap() != null) {
			iv_image.setImageBitmap(media.getCropBitmap());
		} else {
			if(!StringUtils.isEmpty(media.getImagePath())){
				ImageUtils.loadBabyImage(iv_image, "file://"+media.getImagePath());
			} else {
				String cropUrl = ImageUrlUtil.getCropedUrl(media, ImageSizeUtils.BIG);
				ImageUtils.loadBabyImage(iv_image, cropUrl);
			}
			initAllTagView();
		}
	}

	private void initAllTagView() {
		LogUtils.d(TAG, "initAllTagView().");
		// Keeps child 0 and drops every later child, which are tag views from earlier calls, so
		// calling initData again does not stack duplicate tags.
		mRLayout.removeViews(1, mRLayout.getChildCount() - 1);
		if(media == null){
			LogUtils.e(TAG, "media is null.");
			return;
		}
		// A local image path takes priority: remote tags are used only when no path is set.
		if(!StringUtils.isEmpty(media.getImagePath())){
			addLocalTagView(media.getImagePath());
		}else if(media.getImgTagObjs() != null){
			addRemoteTagView(media.getImgTagObjs());
		}
	}

	private void addLocalTagView(String imagePath) {
		LogUtils.d(TAG, "addLocalTagView().iamgePath:"+imagePath);
		ReleaseService service = ServiceLocator.GetInstance().getInstance(
				ReleaseService.class);
		HashMap<String, List<TagView>> tagMap = service
				.createNewTagListMap(getContext());
		// Tags are added only when the map has an entry for exactly this path.
		if (tagMap != null && tagMap.containsKey(imagePath)) {
			List<TagView> currTagViewList = tagMap.get(imagePath);
			addLocalTagView(currTagViewList);
		}
	}
	
	private void addLocalTagView(List<TagView> currTagViewList) {
		LogUtils.d(TAG, "addLocalTagView().");
		for (TagView t : currTagViewList) {
			int type;
			// Converts to addTagItem's int codes: TAG becomes 1 and any other type becomes 2.
			// Reversal becomes 1 or 0. The last left and top positions are truncated to int
			// without scaling, and the id is null.
			if(TagView.TagType.TAG == t.getTagType()){
				type = 1;
			} else {
				type = 2;
			}
			int reversal =t.isReversal() ? 1 : 0;
			addTagItem(t.getTagText(), (int) t.getLastLeft(), (int) t.getLastTop(), type, reversal, null);
		}
	}
	
	private void addRemoteTagView(List<PostTag> postTags) {
		LogUtils.d(TAG, "addRemoteTagView().");
		for (PostTag tag : postTags) {
			if (tag == null) {
				LogUtils.d(TAG, "tag is null");
				continue;
			}
			// Maps the tag's stored position from the width it was recorded on to this view's
			// width. For example, with mWidth 1020 and imgViewW 510 the scale is 2, so locationX
			// "100" gives left 200.
			double scale = mWidth / tag.getImgViewW();
			int left = (int) (Double.parseDouble(tag.getLocationX()) * scale);
			int top = (int) (Double.parseDouble(tag.getLocationY()) * scale);
			addTagItem(tag.getName(), left, top, tag.getType(), tag.getReversal(), tag.getTagId());
		}

	}
	
	/**
	 * Tags with an empty name are skipped. Type 1 gives TagType.TAG and any other value gives
	 * DESC. Only reversal == 1 calls setDirect; other values leave the direction as created.
	 */
	private void addTagItem(String name, int left, int top, int type, int reversal, String id) {
		LogUtils.d(TAG, String.format("name:%s,left:%d,top:%d,type:%d,reversal:%d,id:%s",name,left,top,type,reversal,id));
		if(StringUtils.isEmpty(name)){
			LogUtils.e(TAG, "name is empty.");
			return;
		}
		TagView tagView = new TagView(getContext());
		tagView.setTagText(name);
		RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		tagView.setDrawable(false);
		// The margins place the tag's top-left corner relative to the layout's top-left corner.
		rl_param.leftMargin = left;
		rl_param.topMargin = top;
		tagView.setTagType(type == 1 ? TagView.TagType.TAG : TagView.TagType.DESC);
		if(reversal == 1){
			tagView.setDirect(11);
		}
		if(!StringUtils.isEmpty(id)){
			tagView.setTagId(id);
		}
		mRLayout.addView(tagView, rl_param);
		
	}
	
}
