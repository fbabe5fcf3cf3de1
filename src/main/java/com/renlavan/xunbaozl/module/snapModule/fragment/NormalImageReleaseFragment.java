/*
 * Runs the text-and-image post screen. An EditMediaHelper manages the media list in the recycler
 * view and receives the IEditMedia calls, bottom-bar media clicks and activity results.
 * releaseType, read from shared preferences in initContent, picks the bar style, whether text is
 * required, and the contentType sent. checkParams copies the media list into rService, checks for
 * an image, a title and, for releaseType 3, some text, and records the first non-empty text as
 * desc before calling uploadAndRelease. releasePost sends no request: it stores the assembled form
 * with saveDelayPostData, calls gotoActivity and posts a ShowUploadProgressEvent on RxBus.
 */
package com.renlavan.xunbaozl.module.snapModule.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.bean.event.ShowUploadProgressEvent;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.dialog.TWAlertDialog;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.EditMediaHelper;
import com.renlavan.xunbaozl.module.snapModule.IEditMedia;
import com.renlavan.xunbaozl.module.snapModule.itembar.PostLocationView;
import com.renlavan.xunbaozl.module.snapModule.recyclerview.EditMediaRecyclerView;
import com.renlavan.xunbaozl.module.snapModule.ui.EditTitleView;
import com.renlavan.xunbaozl.module.snapModule.ui.NormalPostBottomBar;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 文字/图片
 */
public class NormalImageReleaseFragment extends NormalReleaseFragment implements IEditMedia {


	private final static String TAG = NormalImageReleaseFragment.class.getSimpleName();
	private EditTitleView uiEditTitle;
	private EditMediaRecyclerView recyclerEditMedia;
	private NormalPostBottomBar boottomBar;
	/**
	 * Read once in initContent. 0 selects the FOUR bar style and contentType 2; 3 makes text
	 * mandatory; any non-zero value sends contentType 3.
	 */
	private int releaseType;
	private EditMediaHelper mHelper;
	private PostLocationView lw_location;
	/**
	 * Set by checkParams and read by releasePost, so checkParams must run first for it to match
	 * the current list; null when no text is found.
	 */
	private String desc;

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_release_normal_media, container, false);
		return rootView;
	}

	@Override
	public void initContent() {
		releaseType = SharePerferenceHelper.getReleaseType();
		uiEditTitle = (EditTitleView) rootView.findViewById(R.id.uiEditTitle);
		recyclerEditMedia = (EditMediaRecyclerView) rootView.findViewById(R.id.recyclerEditMedia);
		boottomBar = (NormalPostBottomBar) rootView.findViewById(R.id.boottomBar);
		lw_location = (PostLocationView) rootView.findViewById(R.id.lw_location);
		// Created after the recycler view is bound, since the helper takes that view.
		mHelper = new EditMediaHelper((BaseActivity) getActivity(), recyclerEditMedia);
		if(releaseType==0){
			boottomBar.setBarStyle(NormalPostBottomBar.BarStyle.FOUR);
		}
		boottomBar.setOnMediaButtonClickListener(this);
	}

	@Override
	public void afterInit() {
		super.afterInit();
		// The helper handles the launching intent first, then a TEXT media is appended to the
		// list.
		mHelper.onNewIntent(getActivity().getIntent());
		Media textMedia = new Media(Media.Type.TEXT.ordinal());
		recyclerEditMedia.addMedia(textMedia);
		String tagName = getActivity().getIntent().getStringExtra("tagName");
		// The tagName extra may be absent (null); it is passed to rService unchanged.
		rService.setFirstTagName(tagName);
	}

	/**
	 * Returns false only when the title is empty and the first media is missing or is a type-0
	 * item with empty text; any other state counts as entered input.
	 */
	@Override
	public boolean checkBackParam() {
		LogUtils.d(TAG,"checkBackParam().");
		if (StringUtils.isEmpty(uiEditTitle.getValue())) { //如果没有编辑标题
					Media media = ListUtils.getSafeItem(recyclerEditMedia.getMediaList(), 0);
					if (media == null || (media.getType() == 0 && StringUtils.isEmpty(media.getDesc()))) { //如果没有编辑买点描述
						return false;
					}
		}
		return true;
	}

	@Override
	public void release() {
		if(!NetworkUtils.isNetworkConnected()) {
			ToastUtil.showToast("手机网络不佳，请检查后尝试");
			hideProgress();
			isReleasing=false;
			return;
		}
		 // Goes straight to releasePost without a choice dialog.
		 releasePost(null);
	}

	@Override
	public void releasePost(List<String> keyList) {
		LogUtils.d(TAG,"releasePost().");
		HashMap<String, Object> paramMap = new HashMap<>();
		paramMap.put("title", uiEditTitle.getValue());
		paramMap.put("type", 0);
		if (!StringUtils.isEmpty(lw_location.getLocation())) {
			paramMap.put("address",lw_location.getLocation());
		}

		List<UserVo> mUserVos = rService.getAtUserVos();
		if (mUserVos != null) {
			for (int i = 0; i < mUserVos.size(); i++) {
				paramMap.put("remindUserIds[" + i + "]", mUserVos.get(i).getId());
			}
		}
		List<Media> medias = rService.getMediaList();
		// Image keys are adjusted after the list is fetched and before it is serialized.
		rService.checkAndChangeMediaImageKey();
		paramMap.put("medias", new Gson().toJson(medias));
		if(!StringUtils.isEmpty(desc)){
			paramMap.put("description", desc);
		}
		for(int i=0;i<rService.getTags().size();i++){
			paramMap.put("tags["+i+"]",getTag(i));
		}
		for(int i=0;i<rService.getCustomTags().size();i++){
			paramMap.put("customTags["+i+"]",getCustomTag(i));
		}
		if (rService.isEdited()) {
			paramMap.put("postId", rService.getPostId());
		}
		
		if(releaseType == 0){
			paramMap.put("contentType",2);
		}else{
			paramMap.put("contentType",3);
		}
		// The form is handed to rService for later upload rather than sent here, so isReleasing is
		// cleared at once and upload progress is announced over RxBus.
		rService.saveDelayPostData(paramMap);
		isReleasing = false;
		gotoActivity();
		RxBus.get().post(new ShowUploadProgressEvent());
	}

	@Override
	public void saveCurrentData() {
		rService.setTitle(uiEditTitle.getValue());
		rService.setLocationDesc(lw_location.getLocation());
	}

	@Override
	public void initData() {
		super.initData();
		initAllData();

	}

	private void initAllData() {
		initTitle();
		initLocation();
		boottomBar.refreshItemStatus();
	}


	@Override
	public boolean checkParams() {
		StatisticsApi.postRelease("4",null,null);
		// Done first so the image check below works on the list just edited.
		rService.setMediaList(recyclerEditMedia.getMediaList()); //保存数据
		if (rService.checkOneImage()) {
			TWHandler.getInstance().postCallback("AddImageTextItemBar_Set_Media",null);
			if (!StringUtils.isEmpty(uiEditTitle.getValue())) { //既有图片，也有标题，表示都已经填写了
				//判断有无文字
				desc =null;
				// desc is cleared, then takes the first type-0 media with text, e.g. [image, text
				// "", text "hi"] gives "hi".
				for (Media media : recyclerEditMedia.getMediaList()) {
					if(media!=null && media.getType()==0 && !StringUtils.isEmpty(media.getDesc())){
						desc = media.getDesc();
						break;
					}
				}
				if(releaseType==3 &&  StringUtils.isEmpty(desc)){
					ToastUtil.showToast("请输入文字");
					return false;
				}
				uploadAndRelease();
			}else {
				ToastUtil.showToast("请添加标题");
			}
		}else {
			ToastUtil.showToast("请至少添加一张图片");
		}
		// Every path returns false; the release continues through uploadAndRelease.
		return false;
	}

	private void initLocation() {
		String locationDesc = rService.getLocationDesc();
		lw_location.setLocation(locationDesc);
	}

	private void initTitle(){
		String title = rService.getTitle();
		if (!StringUtils.isEmpty(title)) {
			uiEditTitle.setValue(title);
			// Puts the cursor at the end of the restored title.
			uiEditTitle.setSelection(title.length());
		}
	}

	@Override
	public void initPromptView() {
		mHelper.initPromptView();
	}

	@Override
	public void save() {
		mHelper.save();
	}

	@Override
	public void onNewIntent(Intent intent) {
		mHelper.onNewIntent(intent);
	}

	@Override
	public boolean isShouldHideInput(View v, MotionEvent event) {
		return mHelper.isShouldHideInput(v,event);
	}

	@Override
	public void onMediaButtonClick(Media.Type type) {
		mHelper.onMediaButtonClick(type);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode ,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		mHelper.onActivityResult(requestCode, resultCode, data);
	}
    
	@Override
	public void refresh() {
		super.refresh();
		boottomBar.refreshItemStatus();
	}

	@Override
	public void onBackPressed(){
		// With input present, a confirm dialog resets rService, switches to the main newest tab
		// and finishes the activity. With nothing entered it resets and switches tab without the
		// dialog.
		if (checkBackParam()) {
			new TWAlertDialog.Builder(getContext())
					.setMessage("确定取消编辑吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							rService.resetData();
							MainActivity.toThisNewestTab(getActivity());
							getActivity().finish();
						}
					})
					.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setCancelable(false)
					.create()
					.show();
		}else {
			rService.resetData();
			MainActivity.toThisNewestTab(getContext());
		}
	}
}
