/*
 * Lets the user place text tags on each image of a set of cropped images before release. onStart
 * runs a polling runnable that waits until the release service reports enough images loaded. It
 * then builds the thumbnail strip, the per-image quick-tag suggestion lists and the TagView
 * overlay for the selected image. Tags live in tagListMap, keyed by original image path and shared
 * with the release service, and currTagViewList points at the selected image's list. Recommended
 * tags arrive later from the controller under sync code 4602. Leaving through next or the strip's
 * last cell records tag text as history and hands the map back to the service.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.callback.DialogCallBack;
import com.renlavan.xunbaozl.db.model.UsedTagModel;
import com.renlavan.xunbaozl.dialog.ImageDealDialog;
import com.renlavan.xunbaozl.service.ReleaseService;
import com.renlavan.xunbaozl.ui.HorizonImageClickableListView;
import com.renlavan.xunbaozl.ui.QuickTag;
import com.renlavan.xunbaozl.ui.TagView;
import com.renlavan.xunbaozl.utils.CommonUtils;
import com.renlavan.xunbaozl.utils.DialogUtils;
import com.renlavan.xunbaozl.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ListUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ToastUtil;
import com.renlavan.xunbaozl.vo.CropImageVO;
import com.renlavan.xunbaozl.vo.TagVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ImageDealActivity extends BaseActivity implements
		ImageDealDialog.OnTagClickListener, ImageDealDialog.OnDescClickListener {

	/**
	 * Shown when a sixth tag is attempted, and also passed to AddTagActivity along with
	 * MAX_TAG_COUNT so the editor enforces the same limit.
	 */
	private static final String MAX_TAG_COUNT_ALERT = "最多只能添加五个标签";
	private static final int MAX_TAG_COUNT = 5;
	private ImageDealController controller;
	private ReleaseService rService;
	private ImageDealDialog dialog;
	private ArrayList<TagVO> tagVOs;
	private ArrayList<UsedTagModel> usedTagModels;

	/**
	 * Per-image copies of recommended tag names, indexed like cropImageList; a name is removed
	 * when chosen and put back at the front when that tag is deleted. Stays null until
	 * recommendations arrive.
	 */
	private ArrayList<ArrayList<String>> arrayLists;
	/**
	 * Per-image copies of history tag names, kept the same way as arrayLists but built as soon as
	 * the images are ready.
	 */
	private ArrayList<ArrayList<String>> historyArrayLists;

	private QuickTag quick_tag;
	private TextView tv_next;
	private boolean fromTagdetail = false;
	private boolean isHome = false;
	private boolean isCamera = false;
	private int currIndex;// 当前用户选择的是第几张

	/**
	 * Makes onStart launch the image-load wait only on the first start.
	 */
	private boolean isFirst = true;
	/**
	 * Requested image count from the "imagesize" extra, or 0 if absent; used by
	 * waitImageLoadRunnable to know how many loads to wait for.
	 */
	private int imageSize = 0;
	private int imageCount = 0;

	private HashMap<String, List<TagView>> tagListMap;// 每个图片对应标签的

	private ImageView iv_left;
	private ImageView iv_center;
	private RelativeLayout rl_image;

	private HorizonImageClickableListView horizonView;

	private BottomBarBehavior bottomBarBehavior;
	/**
	 * This is the same list object stored in tagListMap for the selected image, so adding or
	 * removing here updates the map directly.
	 */
	private List<TagView> currTagViewList;
	private List<CropImageVO> cropImageList;

	@SuppressWarnings("unchecked")
	@Override
	public void initController() {
		controller = new ImageDealController(this);
		// Registers for 4602 so OnSynCalled receives the recommendation callback that
		// ImageDealController posts.
		initSyncCode(new int[]{1376256, 4602});
		rService = serviceLocator.getInstance(ReleaseService.class);

	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_imagedeal);

	}

	@Override
	public void initContent() {

		bottomBarBehavior = new BottomBarBehavior();

		dialog = new ImageDealDialog(this, R.style.ImageDealDialog);
		dialog.setOnTagClick(this);
		dialog.setOnDescClick(this);
		// Uses the service's map, so tags already stored there are shown again and saveAllEdit
		// writes edits back.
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

		imageSize = getIntent().getIntExtra("imagesize", 0);

	}

	@Override
	public void initData() {
		// The result does not come back here; it arrives later through OnSynCalled with code 4602.
		controller.requestRecommendTag();
	}

	// 初始化历史标签数据,分别对每张图片进行设置
	private void initHistoryDate() {
		usedTagModels = controller.getHistoryTag();

		historyArrayLists = new ArrayList<ArrayList<String>>();
		// Each image gets its own fresh list from getHistoryList, so removing a chosen name for
		// one image leaves the other images' suggestions intact.
		for (int i = 0; i < imageCount; i++) {
			historyArrayLists.add(getHistoryList());
		}
		ArrayList<String> hists = ListUtils.getSafeItem(historyArrayLists, currIndex);
		if (hists != null) {
			quick_tag.addHistoryDate(hists);
		}

		if (usedTagModels == null || usedTagModels.size() == 0) {
			quick_tag.hideHistoryView();
		}

		quick_tag.setOnChooseListener(new QuickTag.OnChooseListener() {

			@Override
			public boolean onChoose(TextView tv) {
				// A quick tag is accepted only while the current image has fewer than five tags
				// and does not already carry that text; true is returned only when the tag was
				// added.
				if (checkTagCount() && !checkRepeat(tv.getText().toString())) {

					String tag = (String) tv.getTag();

					
					// The TextView's tag marks its source, "present" for recommended or "history",
					// so the chosen name is dropped from the matching list of the current image
					// only.
					if (tag.equals("present") && arrayLists != null) {
						StringUtils.removeStringFromList(arrayLists.get(currIndex), tv.getText().toString());
					}

					if (tag.equals("history")) {
						StringUtils.removeStringFromList(historyArrayLists.get(currIndex), tv.getText().toString());
					}

					// Request code 19 makes addTag create a TAG-type view; the source marker is
					// kept so a later delete can return the name to its list.
					addTag(tv.getText().toString(), 19, tag);
					return true;
				} else {
					return false;
				}

			}
		});

	}

	/**
	 * Compares against the current image's tags only; a match shows a toast and returns true.
	 */
	private boolean checkRepeat(String tagName) {
		for (TagView tagV : currTagViewList) {
			if (tagV.getTagText().equals(tagName)) {
				ToastUtil.showToast("您已经使用过该标签");
				return true;
			}
		}
		return false;
	}

	// 获得历史标签List
	private ArrayList<String> getHistoryList() {
		ArrayList<String> arrayList = new ArrayList<String>();
		for (UsedTagModel tagModel : usedTagModels) {
			arrayList.add(tagModel.tagName);
		}
		return arrayList;
	}

	// 获得新标签List
	private ArrayList<String> getNewList() {

		ArrayList<String> arrayList = new ArrayList<String>();
		for (TagVO tagVO : tagVOs) {
			arrayList.add(tagVO.getName());
		}
		return arrayList;
	}

	/**
	 * Builds one copy of the recommended names per image and shows the copy for the current image.
	 */
	private void initQiuckTag(ArrayList<TagVO> tagVOs) {
		if (tagVOs != null) {
			arrayLists = new ArrayList<ArrayList<String>>();
			for (int i = 0; i < imageCount; i++) {
				arrayLists.add(getNewList());
			}
			quick_tag.addPresentDate(arrayLists.get(currIndex));
		}
	}

	/**
	 * Runs after waitImageLoadRunnable has filled cropImageList; imageCount must be set before
	 * initHistoryDate builds its per-image lists.
	 */
	public void initImageDealData() {

		isHome = getIntent().getBooleanExtra("isHome", false);
		isCamera = getIntent().getBooleanExtra("isCamera", false);

		horizonView.setImageView(cropImageList, 10);
		imageCount = cropImageList.size();
		initHistoryDate();
		horizonView.setOnLastImageClick(new HorizonImageClickableListView.OnLastImageClick() {

			@Override
			public void onLastImageClick() {
				// Saves first so current tags are pushed to the service and their views are
				// detached before the selector opens; nowSize tells the selector how many images
				// are already taken.
				saveAllEdit();
				Intent intent = new Intent(ImageDealActivity.this, MultiImageSelectorActivity.class);
				intent.putExtra("max_select_count", 9);
				intent.putExtra("select_count_mode", 1);
				intent.putExtra("nowSize",cropImageList.size());
				startActivityForResult(intent, 14);
			}
		});
		horizonView.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {

			@Override
			// 初始化TagView位置
			public void onHorizonImageListViewImageClick(int nIndex,
					String imageUrl, View view) {

				// Calls doUp on the outgoing image's tags before the index changes, then swaps
				// both suggestion lists and the tag overlay to the tapped image.
				stayOriginalState();

				currIndex = nIndex;

				if (quick_tag != null) {
					if (arrayLists != null) {
						quick_tag.addPresentDate(arrayLists.get(currIndex));
					}
					quick_tag.addHistoryDate(historyArrayLists.get(currIndex));

					CropImageVO cropImage = cropImageList.get(nIndex);
					Bitmap bt=cropImage.getCropBitmap();
					
					iv_center.setImageBitmap(bt);

					// The first visit to an image creates its empty tag list in the shared map.
					if (!tagListMap.containsKey(cropImage.getOriginalImagePath())) {
						tagListMap.put(cropImage.getOriginalImagePath(), new ArrayList<TagView>());
					}
					// The old image's views must leave rl_image before the new list is shown,
					// otherwise both images' tags would stack on the picture.
					removeAllTagView(currTagViewList);
					currTagViewList = tagListMap.get(cropImage.getOriginalImagePath());
					showAllTagView(currTagViewList);
				}
			}
		});

		// Selects the first image, which also shows its saved tags.
		setSelectedImage(0);

	}

	// 从标签列表点击进入
	private void initOneTag() {
		// After a 200 ms delay, adds the tag named by the "tagName" extra, if any, and records
		// whether one was given in fromTagdetail.
		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				String tagName = getIntent()
						.getStringExtra("tagName");
				if (!StringUtils.isEmpty(tagName)) {
					addTag(tagName, 19);
					fromTagdetail = true;
				} else {
					fromTagdetail = false;
				}
			}
		}, 200);
	}

	public void removeAllTagView(List<TagView> list) {
		if(list != null) {
			for (TagView t : list) {
				rl_image.removeView(t);
			}
		}
	}

	public List<TagView> getTagViewList() {
		return currTagViewList;
	}

	/**
	 * Re-adds each stored TagView at its last left and top, restarts its animation and recomputes
	 * its drag area without moving it.
	 */
	private void showAllTagView( List<TagView> currTagViewList) {
		for(TagView t : currTagViewList) {
			RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			rl_param.leftMargin = (int) (t.getLastLeft());
			rl_param.topMargin = (int) (t.getLastTop());
			rl_image.addView(t, rl_param);
			t.startAnimation();
			resignDragTagArea(t, false);
		}
	}
	
	/**
	 * Works out the rectangle the bitmap fills inside iv_center when fitted by aspect ratio.
	 * Example: an 800x600 bitmap (ratio 1.33) in a 1080x1080 view (scale 1.0) is wider, so w =
	 * 1080 and h = 810, giving left 0 and top 135. The tag gets this offset and size as its
	 * bounds; with isRandom its x and y are placed near the center, 100 off plus a random amount.
	 */
	private void resignDragTagArea(TagView t, boolean isRandom) {
		CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, currIndex);
		Bitmap bitmap = null;
		if(cropImageVo != null) {
			bitmap = cropImageVo.getCropBitmap();
		}
		if(bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float scale = (float) iv_center.getWidth()
					/ (float) iv_center.getHeight();
			float w = 0f;
			float h = 0f;
			if (width / (float) height > scale)// 按屏幕比较宽来适应
			{
				w = iv_center.getWidth();
				h = w / (width / (float) height);
			} else {
				h = iv_center.getHeight();
				w = h * (width / (float) height);
			}
			if(isRandom) {
				t.x = w / 2 - 100 + CommonUtils.randomNum();
				t.y = h / 2 - 100 + CommonUtils.randomNum();
			}
			t.left = (iv_center.getWidth() - w) / 2;
			t.top = (iv_center.getHeight() - h) / 2;
			t.setImageStartX((int) t.left);
			t.setImageStartY((int) t.top);

			t.setParentWidth(w);
			t.setParentHeight(h);

		}
	}

	private void setDragTagArea(TagView t) {
		resignDragTagArea(t, true);
	}

	/**
	 * Sets the current index, shows the crop bitmap and binds currTagViewList to the map entry for
	 * that image's original path.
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
		if (!tagListMap.containsKey(cropImageVo.getOriginalImagePath())) {
			tagListMap.put(cropImageVo.getOriginalImagePath(), new ArrayList<TagView>());
		}
		currTagViewList = tagListMap.get(cropImageVo.getOriginalImagePath());
		showAllTagView(currTagViewList);
	}

	/**
	 * On confirm, detaches the current tags, clears the service's tag data and load count, and
	 * then chooses a full reset or a temp-data clear from the isHome and isCamera flags.
	 */
	private void onClickLeft() {
		DialogUtils.showConfirmDialog("放弃编辑？", this, new DialogCallBack() {
			
			@Override
			public void okCallback() {
				removeAllTagView(currTagViewList);
				rService.clearTagData();
				rService.setLoadSuccessCount(0);
				finish();
				if (isHome && isCamera) {
					rService.resetData();
				}
				if (isCamera && !isHome) {
					rService.clearTempData();
				}
			}
			
			@Override
			public void cancelCallback() {
			}
		});

	}

	private void onClickNext() {
		if (tagListMap == null || controller == null || rService == null) {
			return;
		}

		saveAllEdit();

		// When not started from home, returns RESULT_OK to the caller; otherwise moves on to
		// ReleaseActivity.
		if (!isHome) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			controller.toOtherActivity(ReleaseActivity.class, null);
		}
	}

	/**
	 * Records every tag text from every image through controller.addHistoryTag, then flushes the
	 * service's temp data and stores the map. Views are detached last so a later showAllTagView
	 * can add them to rl_image again.
	 */
	private void saveAllEdit() {
		stayOriginalState();

		Set<String> set = tagListMap.keySet();

		for (Object o : set) {
			List<TagView> tagViewList = tagListMap.get(o);
			for (TagView tagview : tagViewList) {
				controller.addHistoryTag(tagview.getTagText());
			}
		}

		rService.flushTempData();
		rService.setTagListMap(tagListMap);

		removeAllTagView(currTagViewList);

	}

	private void onClickImg() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.show();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_left:// 左侧返回
			onClickLeft();
			break;
		case R.id.tv_next:// 下一步
			onClickNext();
			break;
		case R.id.iv_image:// 中间图片
			onClickImg();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same confirm-and-discard path as the left button.
		iv_left.performClick();
	}

	// 通过Intent管理此Activity 活动该有的TagView

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// After cropping, refreshes the strip thumbnail and the center image from the edited
			// entry of cropImageList.
			case 18:// 裁剪返回
				
				int index = horizonView.getCurrIndex();
				CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, index);
				if(cropImageVo != null) {
					horizonView.getCurrImageView().setImageBitmap(cropImageVo.getThumbBitmap());
					iv_center.setImageBitmap(cropImageVo.getCropBitmap());
				}
				
				break;
			// 19 returns from tag editing and 20 from description editing; the request code is
			// passed on to addTag so the type is kept.
			case 19:
			case 20:// 标签编辑返回
				@SuppressWarnings("unchecked")
				List<String> customTagList = (List<String>) data.getSerializableExtra("customTags");
				@SuppressWarnings("unchecked")
				List<TagVO> tagList = (List<TagVO>) data.getSerializableExtra("tags"); //获取返回的平台标签
				// Custom strings come first, then platform tag names; empty names and names
				// already on this image are skipped, and each skipped duplicate shows a toast.
				List<String> all = new ArrayList<String>();
				if(customTagList != null) {
					all.addAll(customTagList);
					customTagList.clear();
				}
				if(tagList != null) {
					for(TagVO t : tagList) {
						all.add(t.getName());
					}
					tagList.clear();
				}
				for(int i = 0; i < all.size(); i ++) {
					String tagName = ListUtils.getSafeItem(all, i);
					if(!StringUtils.isEmpty((tagName)) && !checkRepeat(tagName)) {
						addTag(tagName, requestCode);
					}
				}
				
				break;
			default:
				break;
			}
		}
	}

	// 添加自定义标签
	private void addTag(final String tagName, final int requestCode, String tag) {
		System.out.println("wode 增加标签");

		final TagView tagView = new TagView(this, true);
		// Request code 19 gives a TAG view; any other code, including 20, gives a DESC view.
		if (requestCode == 19) {
			tagView.setTagType(TagView.TagType.TAG);
		} else {
			tagView.setTagType(TagView.TagType.DESC);
		}

		// An empty marker, as from the two-argument overload, leaves no source, so deleting that
		// tag returns its name to no suggestion list.
		if (tag != null && !tag.equals("")) {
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

		// Added to the list before setDragTagArea so the count checks see it right away.
		currTagViewList.add(tagView);

		setDragTagArea(tagView);

		RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		System.out.println("wode " + tagView.top + "  " + tagView.y);
		rl_param.leftMargin = (int) (tagView.left + tagView.x);
		// New tags stack downward: 200 dp plus 30 dp for each rl_image child beyond the first two.
		// Example: with 3 children the new tag sits at 230 dp. The left margin is the image offset
		// plus the random x.
		rl_param.topMargin = DisplayUtils.dip2px(rl_image.getContext(), 200)
				+ (rl_image.getChildCount() - 2)
				* DisplayUtils.dip2px(rl_image.getContext(), 30);
		rl_image.addView(tagView, rl_param);

	}

	// 删除标签
	private void onTagRightClick(TagView tagView) {

		// 列表删除该标签
		currTagViewList.remove(tagView);
		// 移除view
		rl_image.removeView(tagView);

		// 如果不等于空
		if (tagView.getTag() != null) {
			// Puts the name back at the front of the current image's recommended or history list
			// and on the QuickTag, so it can be chosen again.
			String tag = tagView.getTag().toString();
			// 如果是推荐列表 则添加
			if (tag != null && tag.equals("present") && arrayLists != null) {
				arrayLists.get(currIndex).add(0, tagView.getTagText());
				quick_tag.addPresentDate(tagView.getTagText());
			}

			// 是历史列表
			if (tag != null && tag.equals("history")) {
				historyArrayLists.get(currIndex).add(0, tagView.getTagText());
				quick_tag.addHistoryDate(tagView.getTagText());
			}

		}
	}

	// 添加自定义标签
	private void addTag(String tagName, int requestCode) {

		addTag(tagName, requestCode, "");

	}

	/**
	 * A left tap re-edits a tag: AddTagActivity opens prefilled with its text. nowTagCount leaves
	 * this tag out because, 200 ms later, the original is deleted through onTagRightClick. The
	 * edited result is added again in onActivityResult.
	 */
	class TagLeftClickImplements implements TagView.OnTagLeftClick {
		private TagView tagView;

		public TagLeftClickImplements(TagView tagView) {
			this.tagView = tagView;
		}

		@Override
		public void tagleftClick() {

			Intent intent = new Intent(ImageDealActivity.this,
					AddTagActivity.class);
			List<String> customTags = new ArrayList<String>();
			customTags.add(tagView.getTagText());
			intent.putExtra("customTags", (Serializable) customTags);
			intent.putExtra("isImageDeal", true);
			intent.putExtra("isImageDeal", true);
			intent.putExtra("maxTagCount", MAX_TAG_COUNT);
			intent.putExtra("maxTagCountAlert", MAX_TAG_COUNT_ALERT);
			intent.putExtra("nowTagCount", currTagViewList.size() - 1);

			if (tagView.getTagType() == TagView.TagType.TAG) {
				startActivityForResult(intent, 19);
			} else {
				startActivityForResult(intent, 20);
			}

			// 延迟移除正在编辑的标签
			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					onTagRightClick(tagView);
				}
			}, 200);

		}

	}

	public void stayOriginalState() {
		List<TagView> list = currTagViewList;
		for (TagView tagView : list) {
			tagView.doUp();
			
			tagView.doUp();
		}

	}

	/**
	 * Opens cropping for the strip's current image with request 18, and resets that image's
	 * suggestion lists to the full recommended and history lists.
	 */
	public void toCropActivity() {
		Intent intent = new Intent(ImageDealActivity.this,
				CropImageActivity.class);
		intent.putExtra("index", horizonView.getCurrIndex());
		startActivityForResult(intent, 18);

		if (arrayLists != null) {
			arrayLists.get(currIndex).clear();
			arrayLists.get(currIndex).addAll(getNewList());
			quick_tag.addPresentDate(arrayLists.get(currIndex));
		}

		historyArrayLists.get(currIndex).clear();
		historyArrayLists.get(currIndex).addAll(getHistoryList());
		quick_tag.addHistoryDate(historyArrayLists.get(currIndex));

	}

	/**
	 * Forwards to the bottom bar only while the current image has room for another tag; otherwise
	 * checkTagCount has already shown the toast and the dialog is closed.
	 */
	@Override
	public void onDescClick() {
		if (checkTagCount()) {
			if (bottomBarBehavior != null)
				bottomBarBehavior.descClick();
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onTagClick() {
		if (checkTagCount()) {
			if (bottomBarBehavior != null)
				bottomBarBehavior.tagClick();
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * A null list counts as having room.
	 */
	public boolean checkTagCount() {
		if (currTagViewList == null) {
			return true;
		} else if (currTagViewList.size() >= MAX_TAG_COUNT) {
			ToastUtil.showToast(MAX_TAG_COUNT_ALERT);
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops any pending repost of the image-load wait so it cannot run after destroy.
		uiHandler.getHandler().removeCallbacks(waitImageLoadRunnable);
		super.onDestroy();
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID) {

		case 4602:// 推荐标签返回
			// The controller stored this list just before posting 4602; highlighted names are set
			// before the full per-image lists are built.
			tagVOs = controller.getTagVOs();
			if (tagVOs != null) {
				addLightPresentDate(tagVOs);
				initQiuckTag(tagVOs);
			}
			break;

		}
	}

	/**
	 * Collects only tags whose highlight value is exactly 1; a null highlight is skipped.
	 */
	private void addLightPresentDate(ArrayList<TagVO> tagVOs) {

		if (tagVOs != null) {
			ArrayList<String> lightDate = new ArrayList<String>();
			for (TagVO tagVO : tagVOs) {
				if (tagVO.getHighLight() != null && tagVO.getHighLight() == 1) {
					lightDate.add(tagVO.getName());
				}
			}
			quick_tag.addLightPresentDate(lightDate);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isFirst) {
			isFirst = false;
			// 等待图片加载完成
			waitImageLoadRunnable.run();
		}
	}

	private final Runnable waitImageLoadRunnable = new Runnable() {
		@Override
		public void run() {
			// lastSize is read from the full crop list, while cropImageList takes the selected
			// list.
			int lastSize = rService.getCropImageList().size();
			cropImageList = rService.getSelectedCropImageList();
			// Waits until this round's images have loaded, counted as the requested size minus
			// the images already held. Example: imagesize 5 and 2 already in the list means 3
			// loads must succeed. Until then the check is reposted on uiHandler.
			if (rService.getLoadSuccessCount() < (imageSize - lastSize)) {
				if (!progressDialog.isShowing()) {
					progressDialog.show(true);
				}
				uiHandler.postDelayed(this, 200);
				return;
			}
			// The image data is built before initOneTag, so the delayed tag has a current list to
			// join.
			initImageDealData();
			initOneTag();
			progressDialog.dismiss();
		}
	};
}
