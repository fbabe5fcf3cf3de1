/*
 * Lets the user put text tags on each of several crop images before moving on to the release flow.
 * On first start it polls the ReleaseService until enough images have loaded. It then fills the
 * thumbnail strip, selects image 0 and shows that image's tags. Each image's TagView list sits in
 * a map keyed by the original image path, which is read from the service and handed back on save.
 * Tags come from activity results under codes 19 and 20, from a quick-tag bar of recommended and
 * recent names kept per image, or from an optional tagName extra. Leaving forward saves tag texts
 * as history rows, while leaving back asks for confirmation and clears the service's tag data.
 */
package com.renlavan.xunbaozl.module.snapModule.activity;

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
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.callback.DialogCallBack;
import com.renlavan.xunbaozl.base.db.table.UsedTag;
import com.renlavan.xunbaozl.base.dialog.ImageDealDialog;
import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.base.ui.HorizonImageClickableListView;
import com.renlavan.xunbaozl.base.ui.QuickTag;
import com.renlavan.xunbaozl.base.ui.TagView;
import com.renlavan.xunbaozl.base.utils.CommonUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.common.TWHandler;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.snapModule.ui.BottomBarBehavior;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.TagApi;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

public class ImageDealActivity extends BaseActivity implements ImageDealDialog.OnTagClickListener, ImageDealDialog.OnDescClickListener, View.OnClickListener {

	public static final String TAG = "ImageDealActivity";
	private ImageDealDialog dialog;
	private TWHandler twHandler;
	private ArrayList<TagVO> tagVOs;// ajax加载回来
	private BottomBarBehavior bottomBarBehavior;
	/**
	 * Makes the image-load wait run on the first onStart only.
	 */
	private boolean isFirst = true;

	private QuickTag quick_tag;
	private TextView tv_next;
	private ImageView iv_left;
	private ImageView iv_center;
	private HorizonImageClickableListView horizonView;
	private RelativeLayout rl_image;
	/**
	 * Tag views per image, keyed by the crop image's original path; an entry is created the first
	 * time its image is selected.
	 */
	private HashMap<String, List<TagView>> tagListMap;
	private ReleaseService rService;

	/**
	 * The map's list for the image at currIndex, or null before any image is selected.
	 */
	private List<TagView> currTagViewList;
	private List<CropImageVO> cropImageList;
	private int currIndex;
	/**
	 * Expected image count from the intent, reread on every onStart.
	 */
	private int imageSize = 0;
	/**
	 * Size of cropImageList, used to size the per-image quick-tag lists.
	 */
	private int imageCount = 0;

	private List<UsedTag> UsedTags;
	/**
	 * Per image index, the history names still offered in the quick-tag bar; a name is removed
	 * when chosen and put back at the front when its tag is deleted.
	 */
	private ArrayList<ArrayList<String>> historyArrayLists;
	/**
	 * Per image index, the recommended names still offered; null until recommendations arrive.
	 */
	private ArrayList<ArrayList<String>> arrayLists;



	/**
	 * Opens the screen without a preset tag; imageSize is read in onStart and used by the load
	 * wait.
	 */
	public static void toThisActivity(Context context, int imageSize) {
		toThisActivity(context, imageSize, null);
	}

	/**
	 * tagName is only put in the intent when non-empty; initOneTag later adds it as a TAG-type
	 * tag.
	 */
	public static void toThisActivity(Context context, int imageSize,
			String tagName) { // 带标签
		Intent intent = new Intent(context, ImageDealActivity.class);
		intent.putExtra("imagesize", imageSize);
		if (!StringUtils.isEmpty(tagName)) {
			intent.putExtra("tagName", tagName);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		// Order matters: initContent needs the content view and rService from initLayout, and
		// initData needs quick_tag found in initContent.
		super.onCreate(savedInstanceState);
		initLayout();
		initContent();

		initData();
	}

	public void initLayout() {
		this.setContentView(R.layout.activity_imagedeal);
		rService = serviceLocator.getInstance(ReleaseService.class);

	}

	public void initContent() {
		bottomBarBehavior = new BottomBarBehavior();
		dialog = new ImageDealDialog(this, R.style.ImageDealDialog);
		dialog.setOnTagClick(this);
		dialog.setOnDescClick(this);

		// currTagViewList is taken from this map, so adding to or removing from it edits the map's
		// list for that image; saveAllEdit hands the map back to the service.
		tagListMap = rService.getTagListMap();

		quick_tag = (QuickTag) findViewById(R.id.quick_tag);
		tv_next = (TextView) findViewById(R.id.tv_next);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		iv_center = (ImageView) findViewById(R.id.iv_image);
		horizonView = (HorizonImageClickableListView) findViewById(R.id.horizonImageClickableListView);
		horizonView.setImageSize(50);
		horizonView.setCellWidth(50);
		iv_left.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		iv_center.setOnClickListener(this);
		bottomBarBehavior.attach(this);

	}

	private void initIntentData() {
		imageSize = getIntent().getIntExtra("imagesize", 0);// 带过来的参数实例
	}

	public void initData() {
		twHandler = ServiceLocator.GetInstance().getInstance(TWHandler.class);
		// 判断显示快速标签内容
		if (SharePerferenceHelper.getReleaseType() == 2) {
			// In release type 2 the bar is hidden and no recommendations are requested, so tagVOs
			// and arrayLists stay null here.
			quick_tag.setVisibility(View.GONE);
		} else {
			// 获取推荐标签
			requestRecommendTag();
		}
	}

	/**
	 * Rebuilds the history lists from the ten newest UsedTag rows, one separate copy per image, so
	 * choosing a name on one image leaves the other lists intact; each call discards earlier
	 * removals.
	 */
	private void initHistoryDate() {
		UsedTags = getHistoryTag();
		if (UsedTags != null) {
				historyArrayLists = new ArrayList<ArrayList<String>>();
				for (int i = 0; i < imageCount; i++) {
					historyArrayLists.add(getHistoryList());	
				}
				ArrayList<String> hists = ListUtils.getSafeItem(historyArrayLists, currIndex);
				if(hists!=null){
				quick_tag.addHistoryDate(hists);
				}

			if (UsedTags == null || UsedTags.size() == 0)
				quick_tag.hideHistoryView();
			// A chosen name is accepted only below five tags and when the image has no tag with
			// that text; it is then taken out of the matching per-image list and added as a
			// TAG-type tag carrying its source label.
			quick_tag.setOnChooseListener(new QuickTag.OnChooseListener() {
				@Override
				public boolean onChoose(TextView textView) {
					if (checkTagCount() && !checkRepeat(textView.getText().toString())) {
						// The view's tag is the source label, "present" or "history", which
						// onTagRightClick uses to return the name to the right list.
						String tag = (String)textView.getTag();
						if(tag.equals("present") && arrayLists!=null){
							StringUtils.removeStringFromList(arrayLists.get(currIndex),textView.getText().toString());
						}
						if(tag.equals("history"))
						StringUtils.removeStringFromList(historyArrayLists.get(currIndex),textView.getText().toString());
						addTag(textView.getText().toString(),
								19,tag);
						return true;
					}
					return false;
				}
			});
		}

	}

	/**
	 * Exact text match against the current image's tags; expects currTagViewList to be set by
	 * selecting an image. It toasts and returns true on the first duplicate.
	 */
	private boolean checkRepeat(String tagName) {
		for (TagView tagV : currTagViewList) {
				if (((TagView) tagV).getTagText().equals(tagName)) {
					ToastUtil.showToast("您已经使用过该标签");
					return true;
				}
			}
		return false;
	}

	/**
	 * Builds a fresh list on each call, newest name first, since the query orders by update_at
	 * desc.
	 */
	private ArrayList<String> getHistoryList(){
		ArrayList<String> arrayList = new ArrayList<String>();
		for (UsedTag tagModel : UsedTags) {
			arrayList.add(tagModel.tagName);
		}
		return arrayList;
	}
	/**
	 * Builds a fresh list of recommended names in response order; used to seed or reset an image's
	 * present list.
	 */
	private ArrayList<String> getNewList(){
		ArrayList<String> arrayList = new ArrayList<String>();
		for (TagVO tagVO : tagVOs) {
			arrayList.add(tagVO.getName());
		}
		return arrayList;
	}
	

	/**
	 * Appends lists only for indices from the current size up to imageCount, keeping removals
	 * already made on existing images: with two lists and imageCount 4 it appends two. It then
	 * shows the current image's list.
	 */
	private void initQiuckTag(ArrayList<TagVO> tagVOs) {
		if(tagVOs ==  null) return;
		if(arrayLists == null){
			arrayLists = new ArrayList<ArrayList<String>>();	
		}
		for (int i = arrayLists.size(); i < imageCount; i++) {
			arrayLists.add(getNewList());	
		}
		ArrayList<String> list = ListUtils.getSafeItem(arrayLists, currIndex);
		if(list != null){
		quick_tag.addPresentDate(list);			
		}
	}

	/**
	 * Fills the strip, sets imageCount, rebuilds the history lists, wires the strip listeners and
	 * selects image 0. Called after loading and again from onRestart.
	 */
	public void initImageDealData() {
		horizonView.setImageView(cropImageList, 10);
		imageCount  = cropImageList.size();
		initHistoryDate();

		horizonView
				.setOnLastImageClick(new HorizonImageClickableListView.OnLastImageClick() {

					@Override
					public void onLastImageClick() {
						// Tags are saved and detached before leaving for the picker; the list is
						// reloaded from the service in onRestart.
						saveAllEdit();
						Intent intent = new Intent(ImageDealActivity.this,
								MultiImageSelectorActivity.class);
						intent.putExtra("max_select_count", 9);
						intent.putExtra("select_count_mode", 1);
						intent.putExtra("nowSize", cropImageList.size());
						intent.putExtra("from", TAG);
						startActivityForResult(intent, 14);
					}
				});
		horizonView
				.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {
					@Override
					public void onHorizonImageListViewImageClick(int nIndex,
																 String imageUrl, View view) {
						// Same steps as setSelectedImage, but this also swaps the quick-tag lists
						// to the tapped image. The old image's tag views are taken off the layout
						// before the new list is shown.
						stayOriginalState();
						currIndex = nIndex;
						if (quick_tag != null) {
							if(arrayLists!=null){
							quick_tag
									.addPresentDate(ListUtils.getSafeItem(arrayLists, currIndex));
							}
							quick_tag.addHistoryDate(ListUtils.getSafeItem(historyArrayLists, currIndex));
							CropImageVO cropImage = cropImageList.get(nIndex);
							iv_center.setImageBitmap(cropImage.getCropBitmap());
							if (!tagListMap.containsKey(cropImage
									.getOriginalImagePath())) {
								tagListMap.put(cropImage.getOriginalImagePath(),
										new ArrayList<TagView>());
							}
							removeAllTagView(currTagViewList);
							currTagViewList = tagListMap.get(cropImage
									.getOriginalImagePath());
							showAllTagView(currTagViewList);
						}
					}
				});

		setSelectedImage(0);
	}

	/**
	 * Runs 200 ms later on the UI handler, after initImageDealData selected image 0, so the intent
	 * tag lands in image 0's list.
	 */
	private void initOneTag() {
		// 设置首次编辑图片并有标签的
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String tagName = getIntent().getStringExtra("tagName");

				if (!StringUtils.isEmpty(tagName)) {
					addTag(tagName, 19);
				}
			}
		}, 200);
	}

	/**
	 * Only detaches the views; the list and its TagViews stay in tagListMap for showing later.
	 */
	public void removeAllTagView(List<TagView> list) {
		if (list != null) {
			for (TagView t : list) {
				rl_image.removeView(t);
			}
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<TagView> getTagViewList() {
		return currTagViewList;
	}

	/**
	 * Reattaches saved tags at their last left and top, then recomputes drag bounds without a
	 * random offset so each tag keeps its place. The list must not be null.
	 */
	private void showAllTagView(List<TagView> currTagViewList) {
		for (TagView t : currTagViewList) {
			RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rl_param.leftMargin = (int) t.getLastLeft();
			rl_param.topMargin = (int) t.getLastTop();
			rl_image.addView(t, rl_param);
			t.startAnimation();
			resignDragTagArea(t, false);
		}
	}

	/**
	 * Fits the crop bitmap inside iv_center keeping its aspect ratio, and gives the tag the shown
	 * image's offset and size as its drag area. Example: a 1000x1000 view and a 2000x1000 bitmap
	 * give s = 2 > scale = 1, so w = 1000, h = 500, left = 0 and top = 250.
	 */
	private void resignDragTagArea(TagView t, boolean isRandom) {
		// 拿到图片的bitmap
		CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList,
				currIndex);
		Bitmap bitmap = null;
		if (cropImageVo != null) {
			bitmap = cropImageVo.getCropBitmap();
		}
		// Without a bitmap for currIndex, the tag keeps its old bounds.
		if (bitmap == null)
			return;
		// 计算图片的宽高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		final float scale = (float) iv_center.getWidth()
				/ (float) iv_center.getHeight();
		float w, h, s = (float) width / (float) height;
		if (s > scale) {
			w = iv_center.getWidth();
			h = w / s;
		} else {
			h = iv_center.getHeight();
			w = h * s;
		}
		// 设置ImageView的边界类
		if (isRandom) {
			// A new tag starts 100 px left of and above the shown image's center, plus a random
			// amount from CommonUtils.randomNum().
			t.x = w / 2 - 100.0F
					+ CommonUtils.randomNum();
			t.y = h / 2 - 100.0F
					+ CommonUtils.randomNum();
		}
		// Left and top are the empty margins on each side of the centered image.
		t.left = (iv_center.getWidth() - w) / 2;
		t.top = (iv_center.getHeight() - h) / 2;
		t.setImageStartX((int) t.left);
		t.setImageStartY((int) t.top);
		t.setParentWidth(w);
		t.setParentHeight(h);
	}

	private void setDragTagArea(TagView t) {
		resignDragTagArea(t, true);
	}

	/**
	 * Returns early, leaving currTagViewList as it was, when the index has no image or the image
	 * has no original path. Otherwise it creates the map entry if needed and swaps the tag views.
	 */
	private void setSelectedImage(int index) {
		currIndex = index;
		horizonView.setSelectedIndex(index);

		CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, index);
		if (cropImageVo != null) {
			Bitmap cropBitmap = cropImageVo.getCropBitmap();
			if (cropBitmap != null) {
				iv_center.setImageBitmap(cropBitmap);
			}
		}
		if (cropImageVo == null || cropImageVo.getOriginalImagePath() == null)
			return;
		if (!tagListMap.containsKey(cropImageVo.getOriginalImagePath())) {
			tagListMap.put(cropImageVo.getOriginalImagePath(),
					new ArrayList<TagView>());
		}
		// The old views must be detached before currTagViewList is reassigned, or they would stay
		// on rl_image over the new image.
		removeAllTagView(currTagViewList);
		currTagViewList = tagListMap.get(cropImageVo.getOriginalImagePath());
		showAllTagView(currTagViewList);
	}

	/**
	 * The back key and the left icon both land here.
	 */
	private void onClickLeft() {
		TalkingDataStatistics.onEvent("allPostClick", 2006);
		String msg = "放弃编辑";
		if (SharePerferenceHelper.getReleaseType() != 2) {
			msg = "放弃发帖";
		}
		// Only okCallback acts; cancelling keeps the edit.
		DialogUtils.showConfirmDialog(msg, this, new DialogCallBack() {

			@Override
			public void okCallback() {
				removeAllTagView(currTagViewList);
				// 清空service 图片的标签数据
				rService.clearTagData();
				rService.clearTempData();
				// Release type 2 returns to MixedImageActivity in the service's edit mode. Other
				// types also reset the service data and go to MainActivity. Both paths finish this
				// screen.
				if (SharePerferenceHelper.getReleaseType() == 2) {
					MixedImageActivity.toThisActivity(ImageDealActivity.this,
							rService.getEditMode());
				} else {
					rService.resetData();
					MainActivity.toThisActivity(ImageDealActivity.this, false, false);
				}
				finish();
			}

			@Override
			public void cancelCallback() {

			}
		});
	}



	/**
	 * The activity is not finished here; onRestart reloads the images if the user comes back.
	 */
	private void onClickNext() {
		if (tagListMap == null || rService == null)
			return;
		saveAllEdit();
		if (SharePerferenceHelper.getReleaseType() == 2) {
			MixedImageActivity.toThisActivity(ImageDealActivity.this, 0);
		} else {
			ReleaseActivity.toThisActivity(ImageDealActivity.this);
			twHandler.postCallback("ImageRecyclerView_update_image", null);
		}
	}

	/**
	 * Stores every tag text on every image as a UsedTag row, so a text used on two images is saved
	 * twice. It then flushes the service's temp data, hands the map back and detaches the current
	 * views.
	 */
	private void saveAllEdit() {
		stayOriginalState();
		Set<String> set = tagListMap.keySet();
		for (Object key : set) {
			for (TagView tagview : tagListMap.get(key)) {
				addHistoryTag(tagview.getTagText());
			}
		}
		rService.flushTempData();
		rService.setTagListMap(tagListMap);
		removeAllTagView(currTagViewList);
	}

	/**
	 * Toggles the dialog; reached only when the release type is not 2.
	 */
	private void onClickImg() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onClickLeft();
			break;
		case R.id.tv_next:
			onClickNext();
			break;
		case R.id.iv_image:
			if (SharePerferenceHelper.getReleaseType() != 2) {
				onClickImg();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Routes back through the confirm dialog instead of closing directly.
		iv_left.performClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act; a cancelled crop or picker changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 18 comes from toCropActivity. It rereads the item at the strip's current index
			// and refreshes both its thumbnail and the large image.
			case 18:
				int index = horizonView.getCurrIndex();
				CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList,
						index);
				if (cropImageVo != null) {
					horizonView.getCurrImageView().setImageBitmap(
							cropImageVo.getThumbBitmap());
					iv_center.setImageBitmap(cropImageVo.getCropBitmap());
				}
				break;
			// The request code is passed on as the type, so 19 makes TAG tags and 20 makes DESC
			// tags.
			case 19:
			case 20:
				List<String> customTagList = (List<String>)data.getSerializableExtra("customTags");
				List<TagVO> tagList = (List<TagVO>)data.getSerializableExtra("tags");
				// Custom names come before picked TagVO names. Empty names and names already on
				// the image are skipped, so a name repeated within one result is added only once.
				List<String> all = new ArrayList<String>();
				if(customTagList!=null){
					all.addAll(customTagList);
					customTagList.clear();
				}
				if(tagList!=null){
					for (TagVO t:tagList) {
						all.add(t.getName());
					}
					tagList.clear();
				}
				for (int i = 0; i < all.size(); i++) {
					String tagName = ListUtils.getSafeItem(all,i);
					if (!StringUtils.isEmpty(tagName) && !checkRepeat(tagName)) {
						addTag(tagName, requestCode);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Any type other than 19 becomes DESC. An empty or null source label leaves the view's tag
	 * unset, so deleting such a tag returns no name to the quick-tag bar.
	 */
	private void addTag(final String tagName, int type,String tag) {
		final TagView tagView = new TagView(ImageDealActivity.this, true);
		if (type == 19) {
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
		// 增加标签到容器
		currTagViewList.add(tagView);
		// Adding to currTagViewList also adds to the image's list in tagListMap. setDragTagArea
		// then sets left and a random x, which together give the left margin.
		setDragTagArea(tagView);
		// 增加标签到view层
		RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The top margin stacks by child count before this view is added: with three children it
		// is 150 dp plus one 30 dp step, converted to pixels.
		rl_param.leftMargin = (int) (tagView.left + tagView.x);
		rl_param.topMargin = DisplayUtils.dip2px(rl_image.getContext(), 150.0F)
				+ (rl_image.getChildCount() - 2) * DisplayUtils
						.dip2px(rl_image.getContext(), 30.0F);
		rl_image.addView(tagView, rl_param);

	}

	/**
	 * Deleting a tag that came from the quick-tag bar puts its name back at the front of that
	 * image's list and back in the bar.
	 */
	private void onTagRightClick(TagView tagView) {
		currTagViewList.remove(tagView);
		rl_image.removeView(tagView);
		if(tagView.getTag()!=null){
			String tag = tagView.getTag().toString();
			if(tag!=null && tag.equals("present") && arrayLists!=null){
				arrayLists.get(currIndex).add(0, tagView.getTagText());
				quick_tag.addPresentDate(tagView.getTagText());
			}
			if(tag!=null && tag.equals("history")){
				historyArrayLists.get(currIndex).add(0, tagView.getTagText());	
				quick_tag.addHistoryDate(tagView.getTagText());
			}	
		}
	}

	/**
	 * Editing a tag opens AddTagActivity with its text and removes the old tag 200 ms later; the
	 * edited result is added back through onActivityResult under 19 or 20.
	 */
	class TagLeftClickImplements implements TagView.OnTagLeftClick {

		private TagView tagView;

		public TagLeftClickImplements(TagView tagView) {
			this.tagView = tagView;
		}

		@Override
		public void tagleftClick() {
			Intent intent = new Intent(ImageDealActivity.this,AddTagActivity.class);
			List<String> customTags = new ArrayList<String>();
			customTags.add(tagView.getTagText());
			intent.putExtra("customTags", (Serializable)customTags);
			intent.putExtra("isImageDeal", true);
			intent.putExtra("isImageDeal", true);
			intent.putExtra("maxTagCount", MAX_TAG_COUNT);
			intent.putExtra("maxTagCountAlert", MAX_TAG_COUNT_ALERT);
			// Minus one, because this tag is removed after the picker opens.
			intent.putExtra("nowTagCount", currTagViewList.size() - 1);
			if (tagView.getTagType() == TagView.TagType.TAG) {
				startActivityForResult(intent,19);
			} else {
				startActivityForResult(intent,20);
			}
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onTagRightClick(tagView);
				}
			}, 200);
		}
	}

	private void addTag(final String tagName, final int type) {
		addTag(tagName, type, "");
	}

	/**
	 * Calls doUp on each tag view of the current image; run before switching images or saving.
	 */
	public void stayOriginalState() {
		if (currTagViewList != null) {
			for (TagView tagView : currTagViewList) {
				tagView.doUp();
				tagView.doUp();
			}
		}
	}

	/**
	 * Besides opening the crop screen, this resets the current image's quick-tag lists to the full
	 * recommended and history names.
	 */
	public void toCropActivity() {
		Intent intent = new Intent(ImageDealActivity.this,
				CropImageActivity.class);
		intent.putExtra("index", horizonView.getCurrIndex());
		startActivityForResult(intent, 18);
		if(arrayLists!=null){
			arrayLists.get(currIndex).clear();
			arrayLists.get(currIndex).addAll(getNewList());
			quick_tag.addPresentDate(arrayLists.get(currIndex));
		}
		ArrayList<String> list = ListUtils.getSafeItem(historyArrayLists, currIndex);
		if(list != null){
			list.clear();
			list.addAll(getHistoryList());
			quick_tag.addHistoryDate(list);
		}
	}

	/**
	 * 描述标签 行为选择
	 */
	@Override
	public void onDescClick() {
		// At five tags the dialog is closed instead of starting a description tag.
		if (checkTagCount()) {
			if(bottomBarBehavior != null)
			bottomBarBehavior.descClick();
		}else{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * 标签行为选择
	 */
	@Override
	public void onTagClick() {
		// At five tags the dialog is closed instead of starting a tag.
		if (checkTagCount()) {
			if(bottomBarBehavior != null)
			bottomBarBehavior.tagClick();
		}else{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}







	private static final int MAX_TAG_COUNT = 5;
	private static final String MAX_TAG_COUNT_ALERT = "最多只能添加五个标签"; // 图片编辑此内容最多tag

	/**
	 * Five or more tags on the current image shows a toast and returns false; with no image
	 * selected it returns true.
	 */
	public boolean checkTagCount(){
		if (currTagViewList != null && currTagViewList.size() >= MAX_TAG_COUNT) {
			ToastUtil.showToast(MAX_TAG_COUNT_ALERT);
			return false;
		}
		return true;
	}


	/**
	 * The response may arrive before the images finish loading. initQiuckTag only creates lists up
	 * to the imageCount of that moment, and onRestart calls it again.
	 */
	public void requestRecommendTag() {
		TagApi.requestRecommendTags(new AutoParserHttpResponseListener<ArrayList<TagVO>>(){
			@Override
			public void onSuccess(ArrayList<TagVO> tagVOs) {
				// A null response clears any earlier list but leaves the bar and arrayLists as
				// they are.
				if(tagVOs==null){
					if (ImageDealActivity.this.tagVOs != null) {
						ImageDealActivity.this.tagVOs.clear();
					}
				} else {
					ImageDealActivity.this.tagVOs = tagVOs;
					addLightPresentDate(tagVOs);
					initQiuckTag(tagVOs);
				}
			}
		});
	}

	/**
	 * Null-checked before unboxing; only names whose highLight equals 1 are passed to the bar.
	 */
	private void addLightPresentDate(ArrayList<TagVO> tagVOs){
		if(tagVOs ==null) return;
		ArrayList<String> lightDate = new ArrayList<String>();
		for (TagVO tagVO : tagVOs) {
			if(tagVO.getHighLight()!=null && tagVO.getHighLight()==1){
				lightDate.add(tagVO.getName());
			}
		}
		quick_tag.addLightPresentDate(lightDate);
	}


	@Override
	protected void onStart() {
		super.onStart();
		TalkingDataStatistics.onEvent("editPicturePage");
		// imageSize is reread on every start, though only the first start waits on it.
		initIntentData();
		if (isFirst) {
			// Waits until the service reports enough loaded images: imageSize minus the crop list
			// size read in that pass. With imageSize 3 and one crop image already listed, it needs
			// 2 loads. It runs only on the first start.
			waitImageLoadRunnable.run();
			isFirst = false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the selected images, because the list may have changed while away. The image
		// selected before leaving stays selected if it is still at the same index, else image 0.
		int lastIndex = currIndex;
		CropImageVO lastImage = ListUtils.getSafeItem(cropImageList, lastIndex);
		cropImageList = rService.getSelectedCropImageList();
		imageCount = cropImageList.size();
		initQiuckTag(tagVOs);
		initImageDealData();
		CropImageVO sameImage = ListUtils.getSafeItem(cropImageList, lastIndex);
		// initImageDealData already selected index 0, so only a later index is reselected: with
		// lastIndex 2 and the same path at index 2, image 2 is shown again.
		if (lastIndex > 0 && lastImage != null && sameImage != null
				&& sameImage.getOriginalImagePath() != null
				&& sameImage.getOriginalImagePath().equals(lastImage.getOriginalImagePath())) {
			setSelectedImage(lastIndex);
		}
	}



	/**
	 * ActiveAndroid query for the ten most recent UsedTag rows by update_at.
	 */
	private List<UsedTag> getHistoryTag() {
        return new Select()
                .from(UsedTag.class)
                .orderBy("update_at desc")
                .limit(10)
                .execute();
    }

	/**
	 * Saves one row per call.
	 */
	private void addHistoryTag(String tagName) {
		UsedTag tag = new UsedTag(tagName);
		tag.save();
	}

	@Override
	protected void onDestroy() {
		// Drops a pending load check so it does not run after the activity is destroyed.
		uiHandler.getHandler().removeCallbacks(waitImageLoadRunnable);
		super.onDestroy();
	}

	// Checks again every 200 ms on the UI thread until the images have loaded.
	private final Runnable waitImageLoadRunnable = new Runnable() {
		@Override
		public void run() {
			// The crop list size is read before the selected list is taken; the service's load
			// count must reach imageSize minus that size.
			int lastSize = rService.getCropImageList().size();
			cropImageList = rService.getSelectedCropImageList();
			if (rService.getLoadSuccessCount() >= imageSize - lastSize) {
				// On success this builds the screen, schedules the intent tag and closes the
				// progress dialog, and the runnable stops reposting.
				initImageDealData();
				initOneTag();
				getProgressDialog().dismiss();
			} else {
				uiHandler.postDelayed(this, 200);
			}
		}
	};
}
