/*
 * Picker that adds previously cropped images to its selection. When opened with from set to
 * "uploadImage", it either opens cropping or uploads all selected images. uploadImages fetches a
 * Qiniu token, resets the batch state and calls rService.uploadAllImg. Each result comes back
 * through onSynCalled, carrying the image index in flag. uploadSuccess counts the successes, and
 * once the count equals resultList.size() it returns the PostImage list as "list" and finishes the
 * activity.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.PostImage;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.webmodule.model.WebRequestParam;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.CropImageActivity;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.service.BaseService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 先保存本地，然后上传七牛云
 */
public class UploadImageSelectorFragment extends BaseImageSelectorFragment {


	private List<PostImage> mPostImageList = new ArrayList<>();// 上传后的结果
	private int mUploadSize;// 上传的数量
	private String mToken;// 七牛token
	private String mFrom;// 从什么地方开始的页面

	@Override
	public void initResultList(List<String> resultList) {
		//将之前选中的图片加到结果list中
		List<CropImageVO> mCropedImages = rService.getSelectedCropImageList();
		for (CropImageVO image : mCropedImages) {
			String path = image.getOriginalImagePath();
			if (path != null && !resultList.contains(path)) {
				resultList.add(path);
			}
		}
	}

	@Override
	public void onCompleted(List<String> resultList) {
		// Temporary data is flushed on every completion, even when from is not "uploadImage" and
		// nothing else happens.
		rService.flushTempData();
		mFrom = getActivity().getIntent().getStringExtra("from");
		if (StringUtils.equals("uploadImage", mFrom)) {// 如果是从web的点击 上传图片那边过来的
			completeFromWeb();
		}
	}

	/**
	 * 如果是从web的上传图片过来的
	 */
	private void completeFromWeb() {
		WebRequestParam webRequestParam = (WebRequestParam) getActivity().getIntent().getSerializableExtra("WebRequestParam");
		// A missing param, a missing type, or any type other than "2" goes straight to upload.
		// Only type "2" opens cropping first.
		if (webRequestParam == null || webRequestParam.getType() == null || !webRequestParam.getType().equals("2")) {
			uploadImages();
		}else {
			// The float cast avoids integer division: a 3 by 4 crop gives 0.75 rather than 0.
			double cutRate = (float)webRequestParam.getCropWidth() / webRequestParam.getCropHeight();
			CropImageActivity.toThisActivity(getActivity(), cutRate, true);
		}

	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		super.onSynCalled(ulID, param);
		switch (ulID) {
			// Both upload events are handled the same way.
			case BaseService.UPLOAD_IMAGE_SUCCESS:
			case BaseService.UPLOAD_IMAGE_MULTISELECT:
				uploadSuccess(param);
				break;
		}
	}

	/** 上传图片 */
	private void uploadImages() {
		RenlaVanApi.qiniuToken(new AutoParserHttpResponseListener<QiNiuToken>() {

			@Override
			public void onSuccess(QiNiuToken qiniuToken) {
				// With no token or an empty upToken nothing happens: no dialog, no upload and no
				// message.
				if (qiniuToken != null && !StringUtils.isEmpty(qiniuToken.upToken)) {
					mToken = qiniuToken.upToken;
					MultiImageSelectorActivity activity = (MultiImageSelectorActivity) getActivity();
					if (activity != null && activity.progressdialog != null) {
						activity.progressdialog.show();
					}
					// The counter and the results are reset before uploadAllImg, so progress and
					// the returned list hold only this batch (a retry after a failed upload too).
					mUploadSize = 0;
					mPostImageList.clear();
					rService.uploadAllImg(mToken);
				}
			}
		});
	}

	/** 上传成功 */
	private void uploadSuccess(SyncParam param) {
		QiniuResponse qr = (QiniuResponse) param.data;
		// flag carries the image index into getCropImageList(). Without it (the upload got no
		// response) the batch cannot complete, so the dialog closes and a toast asks for a retry.
		if (param.flag == null) {
			LogUtils.e("UploadImage", "flag is null.");
			((MultiImageSelectorActivity) getActivity()).progressdialog.dismiss();
			ToastUtil.showToast("网络堵了一下，请重试！");
			return;
		}else {
			int index = (Integer) param.flag;
			// Locking on the fragment keeps the counter increment and the list append together.
			synchronized (this) {
				// A null response or an unmatched index is logged and not counted, so mUploadSize
				// stays below resultList.size() for this batch: the dialog closes and a toast asks
				// for a retry.
				if (qr == null) {
					LogUtils.e("UploadImage", "qr is null," + index);
					((MultiImageSelectorActivity) getActivity()).progressdialog.dismiss();
					ToastUtil.showToast("网络堵了一下，请重试！");
				}else {
					CropImageVO cropImageVO = ListUtils.getSafeItem(rService.getCropImageList(), index);
					if (cropImageVO == null) {
						LogUtils.e("UploadImage", "cropImageVO is null," + index);
						((MultiImageSelectorActivity) getActivity()).progressdialog.dismiss();
						ToastUtil.showToast("网络堵了一下，请重试！");
					}else {
						// Each result pairs the cropped image at that index with the key returned
						// by Qiniu.
						PostImage postImage = new PostImage(cropImageVO, qr.key);
						mPostImageList.add(postImage);
						mUploadSize++;
						((MultiImageSelectorActivity) getActivity()).progressdialog.setText("正在上传中(" + mUploadSize + "/" + resultList.size() + ")");
						LogUtils.e("UploadImage", "mUploadSize:" + mUploadSize + " " + resultList.size());
						// With three selected paths, only the third counted success reaches 3 ==
						// 3. If from is not "uploadImage", the dialog just closes and no result is
						// set.
						if (mUploadSize == resultList.size()) {
							((MultiImageSelectorActivity) getActivity()).progressdialog.dismiss();
							if (StringUtils.equals("uploadImage", mFrom)) {
								Intent intentWeb = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("list", (Serializable) mPostImageList);
								intentWeb.putExtras(bundle);
								getActivity().setResult(Activity.RESULT_OK, intentWeb);
								// 重置数据
								rService.resetData();
								getActivity().finish();
								return;
							}
						}
					}
				}
			}
		}
	}
}
