/*
 * An image media item that shows an edit icon, seeds one tag on newly loaded images and opens the
 * image-edit screen from that icon. After the parent handles initData, checkFirstTagName takes any
 * pending first tag name from ReleaseService, appends it as a tag centered in the crop rectangle,
 * and clears it so it is used once. Tapping the edit icon passes count, index and a tag name read
 * from the host activity's intent and then removed from it. Other clicks go to the parent.
 */
package com.renlavan.twbase.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.ImgTagVo;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NormalImageMediaView extends ImageMediaView{
	
	private static final String TAG = "NormalImageMediaView";
	
	
	public NormalImageMediaView(Context context) {
		super(context);
		init();
	}
	
	public NormalImageMediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		iv_crop.setImageResource(R.drawable.ic_media_edit);
	}

	@Override
	public void initData(Media media) {
		super.initData(media);
		// Runs after the parent's initData because the check below reads the media field.
		checkFirstTagName();
	}
	
	private void checkFirstTagName() {
		LogUtils.i(TAG, "checkFirstTagName().");
		// Media without a local image path, as in edit mode, gets no seeded tag.
		if(StringUtils.isEmpty(media.getImagePath())) {
			LogUtils.d(TAG, "imagePath is empty.");
		} else {
			ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
			if(releaseService == null) {
				LogUtils.e(TAG, "ReleaseService is null.");
				return;
			}
			String firstTagName = releaseService.getFirstTagName();
			LogUtils.d(TAG, "firstTagName:"+firstTagName);
			if(!StringUtils.isEmpty(firstTagName)) {
				List<ImgTagVo> tagList = media.getImgTagVos();
				// A null list is replaced by a new one, which is stored back on the media through
				// setImgTagVos below.
				if(tagList == null) {
					tagList = new ArrayList<ImgTagVo>();
				}
				LogUtils.d(TAG, "tagListSize:"+tagList.size());
				ImgTagVo tagVO = new ImgTagVo();
				tagVO.setNameStr(firstTagName);
				tagVO.setType("1");
				// The tag sits at the crop center. Example: cropx 100 and cropWidth 400 give imgX
				// "300.0", and the y value is computed the same way from cropy and cropHeight.
				tagVO.setImgX(String.valueOf(media.getCropWidth().doubleValue()/2+media.getCropx().doubleValue()));
				tagVO.setImgY(String.valueOf(media.getCropHeight().doubleValue()/2+media.getCropy().doubleValue()));
				tagVO.setImgViewH(String.valueOf(media.getCropHeight()));
				tagVO.setImgViewW(String.valueOf(media.getCropWidth()));
				tagList.add(tagVO);
				LogUtils.d(TAG, "tagListSize:"+tagList.size()+",tagVO:"+tagVO);
				// Clearing the name afterwards stops a later initData from adding the same tag
				// again.
				media.setImgTagVos(tagList);
				//下次进来需要重置第一个标签
				releaseService.setFirstTagName(null);
				
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iv_crop) {
			if(!StringUtils.isEmpty(media.getImagePath())) {
				IntentManager.toImageDealActivity(getContext(), getImageMediaCount(), getImageMediaIndex(), getIntentTagName());
			}else {
				ToastUtil.showToast("编辑状态不支持图片裁剪");
			}
		}else {
			super.onClick(v);
		}
	}

	private String getIntentTagName() {
		LogUtils.i(TAG, "getIntentTagName().");
		// The context must be an Activity or the cast fails. Removing the extra makes later calls
		// return null, so the tag name is handed on at most once per intent.
		Intent intent = ((Activity)getContext()).getIntent();
		String tagName = intent.getStringExtra("tagName");
		//裁剪过程中不需要用到stringExtra
		intent.removeExtra("tagName");
		LogUtils.d(TAG, "tagName:"+tagName);
		return tagName;
	}
	
}
