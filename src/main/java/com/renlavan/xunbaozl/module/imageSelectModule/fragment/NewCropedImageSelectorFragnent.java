/*
 * Image picker whose selection lives in the keyed crop-image data center. It pre-fills the
 * selection with the original paths of images already cropped there. Completing or pressing back
 * both open MultiEvaluationActivity. Back first discards the temporary data.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.module.evaluationModule.MultiEvaluationActivity;

import java.util.List;

public class NewCropedImageSelectorFragnent extends NewImageSelectorFragment {

    private static final String TAG = NewCropedImageSelectorFragnent.class.getSimpleName();

    @Override
    public void initResultList(List<String> resultList) {
        LogUtils.i(TAG, "initResultList().resultList:" + resultList);
        //将之前选中的图片加到结果list中
        List<CropImageVO> mCropedImages = mNewDataCenter.getCropImageVOs();
                for (CropImageVO image : mCropedImages) {
                    String path = image.getOriginalImagePath();
                    // Null paths and paths already in the list are skipped, so calling this again
                    // adds no duplicates.
                    if (path != null && !resultList.contains(path)) {
                        resultList.add(path);
                    }
                }
    }

    @Override
    public void onCompleted(List<String> resultList) {
        LogUtils.i(TAG, "onCompleted().resultList:" + resultList);
        MultiEvaluationActivity.toThisActivity(getContext());
    }

    @Override
    public void onActivityBackPressed() {
        LogUtils.i(TAG, "onActivityBackPressed().");
        // Removing the temporary data before leaving keeps the selections made on this screen out
        // of the data center.
        mNewDataCenter.removeTempData();
        MultiEvaluationActivity.toThisActivity(getContext());
    }

}
