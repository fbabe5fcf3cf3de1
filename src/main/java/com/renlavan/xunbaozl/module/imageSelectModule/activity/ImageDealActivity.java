/*
 * Lets the user place text tags and description labels on each of several cropped images before
 * release, then converts them into per-image tag data for the release screen. On start it polls
 * the release service every 200 ms until the selected images have loaded, then fills the thumbnail
 * strip and the quick-tag panel. tagListMap holds each image's TagViews, keyed by original image
 * path; currTagViewList is the list for the image at currIndex and is the only one attached to
 * rl_image. Quick-tag suggestions come from recommended tags and from the local history table,
 * with one copy per image index so that picking a suggestion removes it only for that image.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.IntUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.ImgTagVo;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.bean.UsedTag;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.HorizonImageClickableListView;
import com.renlavan.twbase.ui.TagView;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.ImageDealDialog;
import com.renlavan.xunbaozl.base.ui.QuickTag;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.snapModule.activity.AddTagActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;
import com.renlavan.xunbaozl.module.snapModule.ui.BottomBarBehavior;
import com.renlavan.xunbaozl.module.tagModule.TagApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageDealActivity extends BaseActivity implements View.OnClickListener {
	private static final int MAX_TAG_COUNT= 5;
	private static final String MAX_TAG_COUNT_ALERT = "最多只能添加五个标签";
	public static final String TAG = "ImageDealActivity";
	private ImageDealDialog dialog;
	private BottomBarBehavior bottomBarBehavior;
	private ImageView iv_center;
	private TextView tv_next;
	private List<CropImageVO> cropImageList;
	private RelativeLayout rl_image;
	private ReleaseService rService;
	/**
	 * Keyed by CropImageVO original image path; an entry is created empty the first time an image
	 * is selected.
	 */
	private HashMap<String,List<TagView>> tagListMap;
	private List<TagView> currTagViewList;
	private HorizonImageClickableListView horizonView;
	private int currIndex;
	/**
	 * Recommended tag names per image index; an entry shrinks when a suggestion is used and
	 * regains it when that tag is removed.
	 */
	private ArrayList<ArrayList<String>> arrayLists;
	/**
	 * History tag names per image index, built from UsedTags and edited in the same way as
	 * arrayLists.
	 */
	private ArrayList<ArrayList<String>> historyArrayLists;
	private QuickTag quick_tag;
	private boolean isFirst = true;
	private int imageSize = 0;
	private ArrayList<TagVO> tagVOs;
	private int imageCount = 0;
	private List<UsedTag>  UsedTags;
	/**
	 * Tag whose left click opened AddTagActivity; onActivityResult removes it only when the edit
	 * returns RESULT_OK.
	 */
	private TagView editingTagView;
	private Subscription loadSubscription;
	public static void toThisActivity(Context context, int imageSize){
		// A bare null cannot bind to the int parameter, so this resolves to the String overload,
		// which launches with index 0 and no tag name.
		toThisActivity(context, imageSize, null);
	}
	public static void toThisActivity(Context context, int imageSize,int selectIndex){
		toThisActivity(context, imageSize, selectIndex, null);
	}
	public static void toThisActivity(Context context, int imageSize,String tagName){
		toThisActivity(context, imageSize , 0, tagName);
	}
	public static void toThisActivity(Context context, int imageSize,int selectIndex,String tagName){
		Intent intent = new Intent(context, ImageDealActivity.class);
		// "imagesize" is the total count of images expected; onStart polls until that many have
		// loaded.
		intent.putExtra("imagesize", imageSize);
		intent.putExtra("index", selectIndex);
		intent.putExtra("tagName", tagName);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initContent();
		initData();
	}
	public void initLayout(){
		setContentView(R.layout.activity_imagedeal);
		rService = serviceLocator.getInstance(ReleaseService.class);
	}
	public void initContent(){
		bottomBarBehavior = new BottomBarBehavior();
		dialog = new ImageDealDialog(this, R.style.ImageDealDialog);
		TagViewClickListener tagViewListener = new TagViewClickListener();
		dialog.setOnDescClick(tagViewListener);
		dialog.setOnTagClick(tagViewListener);
		tagListMap = rService.createNewTagListMap(this);
		quick_tag = (QuickTag) findViewById(R.id.quick_tag);
		tv_next = (TextView) findViewById(R.id.tv_next);
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		iv_center = (ImageView) findViewById(R.id.iv_image);
		horizonView = (HorizonImageClickableListView) findViewById(R.id.horizonImageClickableListView);
		horizonView.setImageSize(50);
		horizonView.setCellWidth(50);
		tv_next.setOnClickListener(this);
		iv_center.setOnClickListener(this);
		bottomBarBehavior.attach(this);
	}
	private void initIntentData(){
		Intent intent = getIntent();
		imageSize = intent.getIntExtra("imagesize", 0);
	}
	public void initData(){
		// With release type 2 the quick-tag panel is hidden, no recommendations are requested and
		// currIndex stays at 0.
		if(SharePerferenceHelper.getReleaseType() == 2){
			quick_tag.setVisibility(View.GONE);
		} else {
			requestRecommendTag();
			currIndex = getIntent().getIntExtra("index", 0);
		}
	}
	private void initHistoryDate(){
		UsedTags = getHistoryTag();
    	if(UsedTags != null){
    		historyArrayLists = new ArrayList<ArrayList<String>>();
			// Each image gets its own copy of the history names, so removing a chosen name for one
			// image leaves the others unchanged.
			for (int i = 0; i < imageCount; i++) {
				historyArrayLists.add(getHistoryList());
			}
			ArrayList<String> hists = ListUtils.getSafeItem(historyArrayLists, currIndex);
			if(hists != null){
				quick_tag.addHistoryDate(hists);
			}
	    	// Reached only when UsedTags is non-null, so this hides the history row only when the
	    	// query returned no rows.
	    	if(UsedTags == null || UsedTags.size() == 0){
	    		quick_tag.hideHistoryView();
	    	}
	    	quick_tag.setOnChooseListener(new QuickTag.OnChooseListener() {
				
				@Override
				public boolean onChoose(TextView textView) {
					// Returning true accepts the choice; false is returned when the five-tag limit
					// is reached or the text is already on this image.
					if(checkTagCount()){
						if(!checkRepeat(textView.getText().toString())){
							String tag = (String) textView.getTag();
							// The view tag of the chosen TextView tells which suggestion list it
							// came from, so the name is removed from the matching per-image list.
							if(tag.equals("present") && arrayLists !=null){//热门标签处理
								StringUtils.removeStringFromList(arrayLists.get(currIndex), textView.getText().toString());
							}
							if(tag.equals("history")){
								StringUtils.removeStringFromList(historyArrayLists.get(currIndex), textView.getText().toString());
							}
							addTag(textView.getText().toString(), Constant.IMAGE_TAG, tag);
							return true;
						}
					}
					return false;
				}
			});
    	}
	}
	
	private boolean checkRepeat(String tagName) {
		for(TagView tagV:currTagViewList){
			if(tagV.getTagText().equals(tagName)){
				ToastUtil.showToast("您已经使用过该标签");
				return true;
			}
		}
		return false;
	}
	
	private ArrayList<String> getHistoryList(){
		ArrayList<String> arrayList = new ArrayList<String>();
		for(UsedTag tagModel:UsedTags){
			arrayList.add(tagModel.tagName);
		}
		return arrayList;
	}
	
	private ArrayList<String> getNewList(){
		ArrayList<String> arrayList = new ArrayList<String>();
		// Builds a fresh list of recommended names from tagVOs, so each image index can be edited
		// on its own.
		for(TagVO tagVO:tagVOs){
			arrayList.add(tagVO.getName());
		}
		return arrayList;
	}
	
	/**
	 * Called both from the recommendation response and after images load, in whichever order they
	 * finish.
	 */
	private void initQiuckTag(ArrayList<TagVO> tagVOs){
		if(tagVOs != null){
			if(arrayLists == null){
	    		arrayLists = new ArrayList<ArrayList<String>>();
	    	}
	    	// Starting at the current size appends lists only for images that lack one, so lists
	    	// already trimmed by earlier choices are kept when this runs again.
	    	for (int i = arrayLists.size(); i < imageCount; i++) {
	    		arrayLists.add(getNewList());
			}
	    	ArrayList<String> list = ListUtils.getSafeItem(arrayLists, currIndex);
			if(list != null){
				quick_tag.addPresentDate(list);
			}
		}

	}
	/**
	 * Needs cropImageList to be loaded already; onStart calls it after polling completes and
	 * onRestart after re-reading the list.
	 */
	public void initImageDealData() {
		horizonView.setImageView(cropImageList, 10);
		imageCount = cropImageList.size();
		initHistoryDate();
		horizonView.setOnLastImageClick(new HorizonImageClickableListView.OnLastImageClick() {
			@Override
			public void onLastImageClick() {
				// Saves and detaches the current tags first, because the picker can change the
				// image list.
				saveAllEdit();
				Intent intent = new Intent(ImageDealActivity.this,MultiImageSelectorActivity.class);
				intent.putExtra("max_select_count", 9); //默认选择个数限制为9
				intent.putExtra("select_count_mode", 1);
				intent.putExtra("nowSize", cropImageList.size());
				intent.putExtra("from", "ImageDealActivity");
				startActivityForResult(intent, Constant.MULTI_SELECT);
			}
		});
		horizonView.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {
			@Override
			public void onHorizonImageListViewImageClick(int nIndex,String imageUrl, View image) {
				// Drops any in-progress drag on the outgoing image's tags before switching.
				stayOriginalState();
				currIndex = nIndex;
				if(quick_tag!=null){
					if(arrayLists != null){
						quick_tag.addPresentDate(ListUtils.getSafeItem(arrayLists,currIndex));
					}
					quick_tag.addHistoryDate(ListUtils.getSafeItem(historyArrayLists,currIndex));
					CropImageVO cropImage = cropImageList.get(nIndex);
					iv_center.setImageBitmap(cropImage.getCropBitmap());
					// An image never selected before gets an empty tag list so the next lines have
					// one to show and add to.
					if(!tagListMap.containsKey(cropImage.getOriginalImagePath())){
						tagListMap.put(cropImage.getOriginalImagePath(), new ArrayList<TagView>());
					}
					// Old tags are only detached from rl_image; they stay in tagListMap under
					// their image path.
					removeAllTagView(currTagViewList);
					currTagViewList = tagListMap.get(cropImage.getOriginalImagePath());
					showAllTagView(currTagViewList);
				}
				
			}
		});
		// Selection runs 100 ms later through uiHandler, applying currIndex from the intent or
		// from the last click.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//设置选中的图片
				setSelectedImage(currIndex);
			}
		}, 100);
	}
	private void initOneTag(){
		// Posted with a 200 ms delay, later than the 100 ms selection from initImageDealData, so
		// currTagViewList is set before addTag appends to it.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String tagName = getIntent().getStringExtra("tagName");
				if(!StringUtils.isEmpty(tagName)){
					addTag(tagName,Constant.IMAGE_TAG);
				}
			}
		}, 200);
	}
	/**
	 * 删除页面上的标签
	 * @param tagViewList
	 */
	public void removeAllTagView(List<TagView> tagViewList) {
		if(tagViewList != null){
			for(TagView t : tagViewList){
				rl_image.removeView(t);
			}
		}
	}
	
	public List<TagView> getTagViewList(){
		return currTagViewList;
	}

	private void showAllTagView(List<TagView> currTagViewList) {
		for(TagView t : currTagViewList){
			RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Restores each tag at the position it last held, using margins inside rl_image.
			rl_param.leftMargin = (int) (t.getLastLeft());
			rl_param.topMargin = (int) (t.getLastTop());
			
			rl_image.addView(t, rl_param);
			t.startAnimation();
			// Recomputes the bounds of the displayed image without moving the tag.
			resignDragTagArea(t, false);
		}
	}

	/**
	 * 为标签区域分配位置
	 * @param isRandom 是否在中间随机
	 */
	private void resignDragTagArea(TagView t, boolean isRandom) {
		// Reads the bitmap of the current image to work out where it is drawn inside iv_center.
		CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, currIndex);
		Bitmap bitmap = null;
		if(cropImageVo!=null){
			bitmap = cropImageVo.getCropBitmap();
		}
		if(bitmap != null){
			float w,h;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float scale = (float)iv_center.getWidth()/iv_center.getHeight();//getWidth()是获取控件的长,getMeasureWidth()是预设长
			float s = (float)width/height;
			// Fit-center math: with iv_center 1000x800 (scale 1.25) and a 2000x1000 bitmap (s
			// 2.0), width limits, giving w 1000, h 500, so left 0 and top 150.
			if(s > scale){//以最大的尺寸为准
				w = iv_center.getWidth();
				h = w/s;
			}else {
				h = iv_center.getHeight();
				w = h*s;
			}
			if(isRandom){//随机放在图片的中心
				// Offsets about the image center by 100 plus IntUtils.randomNum(), so tags added
				// together do not all land on one spot.
				t.x = w/2 - 100 + IntUtils.randomNum();
				t.y = h/2 - 100 + IntUtils.randomNum();
			}
			//图片居中,计算图片出现的位置的左侧
			t.left = (iv_center.getWidth() - w)/2;
			t.top = (iv_center.getHeight() - h)/2;
			t.setImageStartX((int)t.left);//图片在屏幕上的坐标
			t.setImageStartY((int)t.top);
			t.setParentWidth(w);//图片的高宽
			t.setParentHeight(h);
		}

	}
	private void setDragTagArea(TagView t) {
		resignDragTagArea(t, true);
	}

	private void setSelectedImage(int index){
		currIndex = index;
		horizonView.setSelectedIndex(index);
		CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, index);
		if(cropImageVo != null){
			Bitmap cropBitmap = cropImageVo.getCropBitmap();
			if(cropBitmap!=null){
				iv_center.setImageBitmap(cropBitmap);
			}
		}
		// Without an original path there is no tagListMap key, so the tag views on screen are left
		// as they are.
		if(cropImageVo != null && cropImageVo.getOriginalImagePath()!=null){
			if(!tagListMap.containsKey(cropImageVo.getOriginalImagePath())){
				tagListMap.put(cropImageVo.getOriginalImagePath(), new ArrayList<TagView>());
			}
			removeAllTagView(currTagViewList);
			currTagViewList = tagListMap.get(cropImageVo.getOriginalImagePath());
			showAllTagView(currTagViewList);
		}
	}
	private void onClickNext() {
		//重新保存tag
		if(tagListMap!=null && rService!=null){
			// Saves all edits before converting, so the tag map handed to the service holds each
			// image's current tags.
			saveAllEdit();
			/**
			 * 转换tag
			 */
			convertTagViewToImageTagVo();
			ReleaseActivity.toThisActivity(this);
		}
		
	}

	private void convertTagViewToImageTagVo() {
		List<CropImageVO> cropImageList = rService.getCropImageList();
		List<Media> mediaList = rService.getMediaList();
		// The service returns ImgTagVo lists keyed by the same original image paths as tagListMap.
		HashMap<String,List<ImgTagVo>> tagsMap = rService.saveTagListMapWithTagViewMap(tagListMap);
		for(int i=0;i<cropImageList.size();i++){
			List<ImgTagVo> tagVoList = new ArrayList<ImgTagVo>();
			CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, i);
			tagVoList.addAll(tagsMap.get(cropImageVo.getOriginalImagePath()));
			List<TagView> list = tagListMap.get(cropImageVo.getOriginalImagePath());
			// Scans the media from index i onward and gives this image's tag list to each
			// image-type Media whose path matches.
			for(int j=i;j<mediaList.size();j++){
				Media media = ListUtils.getSafeItem(mediaList, j);
				if(media != null && media.getType() == Media.Type.IMAGE.getType() && StringUtils.equals(cropImageVo.getOriginalImagePath(), media.getImagePath())){
					media.setImgTagVos(tagVoList);
				}
			}
		}
		rService.saveTagListMapWithTagViewMap(tagListMap);
	}

	private void saveAllEdit() {
		stayOriginalState();
		// Every tag on every image is written to the history table, so the next session offers
		// them as history suggestions.
		Set<String> set = tagListMap.keySet();
		for(Object key : set){
			List<TagView> list = tagListMap.get(key);
			for(TagView tagview:list){
				addHistoryTag(tagview.getTagText());
			}
		}
		// Temporary service data is flushed before the tag map is saved, then the current tags are
		// detached from the layout.
		rService.flushTempData();
		rService.saveTagListMapWithTagViewMap(tagListMap);
		removeAllTagView(currTagViewList);
	}
	
	/**
	 * 单击图片的操作
	 */
	private void onClickImg() {
		// Tapping the image toggles the tag and description dialog.
		if(dialog.isShowing()){
			dialog.dismiss();
		}else {
			dialog.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_image:
			// With release type 2, tapping the image does nothing.
			if(SharePerferenceHelper.getReleaseType() != 2){
				onClickImg();
			}
			break;
		case R.id.tv_next:
			onClickNext();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled tag edit clears editingTagView, so the original tag stays in place.
		if(resultCode != RESULT_OK){
			editingTagView = null;
			return;
		}
		switch (requestCode) {
		case Constant.IMAGE_CROP:
			// After a crop, both the thumbnail in the strip and the large image are refreshed from
			// the CropImageVO at the strip's current index.
			int index = horizonView.getCurrIndex();
			CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, index);
			if(cropImageVo != null){
				horizonView.getCurrImageView().setImageBitmap(cropImageVo.getThumbBitmap());//设置图片在旁边的位置
				iv_center.setImageBitmap(cropImageVo.getCropBitmap());
			}
			break;
		case Constant.IMAGE_TAG:
		case Constant.IMAGE_DESC:
			if(editingTagView != null){
				// Removing the edited tag first keeps its old text from being rejected as a repeat
				// and frees its place in the count.
				onTagRightClick(editingTagView);
				editingTagView = null;
			}
			List<String> customTagList = (List<String>) data.getSerializableExtra("customTags");
			List<TagVO> tagList = (List<TagVO>) data.getSerializableExtra("tags");
			// Custom names come first, then names of chosen TagVOs; empty names and names already
			// on the image are skipped.
			List<String> all = new ArrayList<>();
			if(customTagList != null){
				all.addAll(customTagList);
				customTagList.clear();
			}
			if(tagList != null){
				for(TagVO t : tagList){
					all.add(t.getName());
				}
				tagList.clear();
			}
			for(int i=0;i<all.size();i++){
				String tagName = ListUtils.getSafeItem(all, i);
				if(!StringUtils.isEmpty(tagName) && !checkRepeat(tagName)){
					// requestCode doubles as the tag type, so IMAGE_DESC results become
					// description tags and IMAGE_TAG results become tags.
					addTag(tagName, requestCode);
				}
			}
			break;
		}
		
	}
	
	/**
	 * tag is the view tag marking where the name came from ("present" or "history"); an empty
	 * string sets none. The tag limit is not checked here; callers check it.
	 */
	private void addTag(String tagName,int type,String tag){
		LogUtils.d(TAG, "addTag().tagName:" + tagName + ",type:" + type + ",tag:" + tag);
		if(!StringUtils.isEmpty(tagName)){
			final TagView tagView = new TagView(this, true);//是否编辑的标志位
			if(type == Constant.IMAGE_TAG){
				tagView.setTagType(TagView.TagType.TAG);
			} else {
				tagView.setTagType(TagView.TagType.DESC);
			}
			if(tag != null && !tag.equals("")){
				tagView.setTag(tag);
			}
			tagView.setTagText(tagName);
			tagView.setEditable(true);
			tagView.setTagLeftClick(new TagLeftClickImplements(tagView));
			tagView.setTagRightClick(new TagView.OnTagRightClick() {
				@Override
				public void tagRightClick() {
					onTagRightClick(tagView);
				}
			});
			
			currTagViewList.add(tagView);
			// Computes the image bounds and a random x near the center before the margin is set.
			setDragTagArea(tagView);
			final RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rl_param.leftMargin = (int) (tagView.left + tagView.x);
			// Stacks new tags downward: 150 dp plus 30 dp for each child of rl_image beyond two,
			// so with three children the tag goes at 180 dp.
			rl_param.topMargin = DisplayUtils.dip2px(this, 150) + (rl_image.getChildCount()-2) * DisplayUtils.dip2px(this, 30);
			rl_image.addView(tagView, rl_param);
		}
	}

	private class TagLeftClickImplements implements TagView.OnTagLeftClick {
		private TagView tagView;
		public TagLeftClickImplements(TagView tagView) {
			this.tagView = tagView;
		}
		@Override
		public void tagleftClick() {
			Intent intent = new Intent(ImageDealActivity.this, AddTagActivity.class);
			List<String> customTags = new ArrayList<String>();
			customTags.add(tagView.getTagText());
			intent.putExtra("customTags", (Serializable)customTags);
			intent.putExtra("isImageDeal", true);
			intent.putExtra("maxTagCount", MAX_TAG_COUNT);
			intent.putExtra("maxTagCountAlert", MAX_TAG_COUNT_ALERT);
			// Minus one because the tag being edited is removed when the edit returns and replaced
			// by the result.
			intent.putExtra("nowTagCount", currTagViewList.size()-1);
			if(tagView.getTagType() == TagView.TagType.TAG){
				startActivityForResult(intent, Constant.IMAGE_TAG);
			} else {
				startActivityForResult(intent, Constant.IMAGE_DESC);
			}
			// The original tag is removed once the edit returns with a result.
			editingTagView = tagView;
		}
	}
	
	/**
	 * Deletes a tag from the current image and, if it came from a quick-tag list, puts its name
	 * back at the front of that image's list and in the QuickTag panel.
	 */
	private void onTagRightClick(TagView tagView) {
		currTagViewList.remove(tagView);
		ViewUtils.removeChildFromParent(tagView);
		if(tagView.getTag()!=null){
			String tag = tagView.getTag().toString();
			if(tag!=null && tag.equals("present") && arrayLists !=null){
				arrayLists.get(currIndex).add(0, tagView.getTagText());
				quick_tag.addPresentDate(tagView.getTagText());
			}
			if(tag!=null && tag.equals("history")){
				historyArrayLists.get(currIndex).add(0, tagView.getTagText());
				quick_tag.addHistoryDate(tagView.getTagText());
			}
		}
	}

	private void addTag(String tagName,int type){
		addTag(tagName, type, "");
	}

	private class TagViewClickListener implements ImageDealDialog.OnTagClickListener,ImageDealDialog.OnDescClickListener{

		@Override
		public void onDescClick() {
			// Below five tags the bottom bar handles the description action; at the limit a toast
			// shows and the dialog closes.
			if(checkTagCount()){
				if(bottomBarBehavior!=null){
					bottomBarBehavior.descClick();
				}
			} else {
				if(dialog.isShowing())
					dialog.dismiss();
			}
		}

		@Override
		public void onTagClick() {
			// Same limit handling as onDescClick, for the tag action.
			if(checkTagCount()){
				if(bottomBarBehavior!=null){
					bottomBarBehavior.tagClick();
				}
			}else {
				if(dialog.isShowing())
					dialog.dismiss();
			}
		}
	}
	
	public  void stayOriginalState(){
		if(currTagViewList != null){
			for(TagView tagView:currTagViewList){
				tagView.doUp();
				tagView.doUp();
			}
		}
	}
	/**
	 * Starts the crop screen for the strip's current image and resets that image's suggestion
	 * lists to the full recommended and history names.
	 */
	public void toCropActivity() {
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("index", horizonView.getCurrIndex());
		startActivityForResult(intent,Constant.IMAGE_CROP);
		ArrayList<String> presentList = ListUtils.getSafeItem(arrayLists, currIndex);
		if(presentList != null){
			presentList.clear();
			presentList.addAll(getNewList());
			quick_tag.addPresentDate(presentList);
		}
		ArrayList<String> list = ListUtils.getSafeItem(historyArrayLists,currIndex);
		if(list != null){
			list.clear();
			list.addAll(getHistoryList());
			quick_tag.addHistoryDate(list);
		}
		
	}
	
	/**
	 * Allows at most five tags per image; a null current list counts as no tags.
	 */
	public boolean checkTagCount(){
		if(currTagViewList!=null && currTagViewList.size()>=MAX_TAG_COUNT){
			ToastUtil.showToast(MAX_TAG_COUNT_ALERT);
			return false;
		}
		return true;
	}
	public void requestRecommendTag(){
		TagApi.requestRecommendTags(new AutoParserHttpResponseListener<ArrayList<TagVO>>(){
			@Override
			public void onSuccess(ArrayList<TagVO> rspModel) {
				// A null response clears the cached recommendations, so later calls to
				// initQiuckTag add no lists.
				if(rspModel == null){
					if(tagVOs != null){
						tagVOs.clear();
					}
					return;
				}
				tagVOs = rspModel;
				addLightPresentDate(rspModel);
				initQiuckTag(rspModel);
			}
		});
	}
	private void addLightPresentDate(ArrayList<TagVO> tagVOList){
		if(tagVOList != null){
			ArrayList<String> lightDate = new ArrayList<String>();
			for(TagVO tagVO : tagVOList){
				// Only tags with highLight exactly 1 are sent to QuickTag as highlighted; a null
				// value counts as not highlighted.
				if(tagVO.getHighLight()!= null && tagVO.getHighLight() == 1){
					lightDate.add(tagVO.getName());
				}
			}
			quick_tag.addLightPresentDate(lightDate);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatisticsApi.defaultApi("editPicturePage");
		// Re-reads imageSize on every start; isFirst limits the loading poll to the first start.
		initIntentData();
		if(isFirst){
			showProgress();
			// Polls every 200 ms; each check refreshes cropImageList and ends the stream once
			// loadSuccessCount reaches imageSize minus the size of the service's crop list. For
			// example, with imageSize 5 and 2 in that list, polling stops once 3 have loaded.
			loadSubscription = Observable.interval(0, 200, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).takeWhile(new Func1<Long, Boolean>() {
				@Override
				public Boolean call(Long aLong) {
					int lastSize = rService.getCropImageList().size();
					cropImageList = rService.getSelectedCropImageList();
					int currSize = rService.getLoadSuccessCount();
					return currSize < imageSize-lastSize;
				}
			}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
				@Override
				public void onCompleted() {
					// Runs on the main thread after polling ends: builds the strip and history,
					// adds suggestions, applies any intent tag name, then hides the progress.
					initImageDealData();
					initQiuckTag(tagVOs);
					initOneTag();
					hideProgress();
				}
				@Override
				public void onError(Throwable e) {
					hideProgress();
				}
				@Override
				public void onNext(Long aLong) {

				}
			});
			isFirst = false;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return, for example from the image picker, the selected list and per-image
		// suggestions are rebuilt for the new image count.
		cropImageList = rService.getSelectedCropImageList();
		imageCount = cropImageList.size();
		initQiuckTag(tagVOs);
		initImageDealData();
	}
	@Override
	protected void onDestroy() {
		// Stops the loading poll if the activity is destroyed before loading completes.
		if(loadSubscription != null){
			loadSubscription.unsubscribe();
		}
		super.onDestroy();
	}
	private List<UsedTag>  getHistoryTag(){
		// Returns the ten most recently updated UsedTag rows from the ActiveAndroid table.
		return new Select().from(UsedTag.class).orderBy("update_at desc").limit(10).execute();
	}
	/**
	 * Saves a new UsedTag row for the name; getHistoryTag reads these back newest first.
	 */
	private void addHistoryTag(String tagName){
		UsedTag tag = new UsedTag(tagName);
		tag.save();
	}
}
