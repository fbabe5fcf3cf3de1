/*
 * Preselects the original paths of the crop images the ReleaseService holds as selected, then
 * returns to EvaluationActivity when the user either completes or presses back.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.module.evaluationModule.EvaluationActivity;

import java.util.List;

/**
 * 裁剪图片选择
 */
public class CropedImageSelectorFragnent extends BaseImageSelectorFragment {

    private static final String TAG = CropedImageSelectorFragnent.class.getSimpleName();

    /**
     * 将已裁剪图片的原图路径加入结果集
     * @param resultList 结果集
     */
    @Override
    public void initResultList(List<String> resultList){
        LogUtils.i(TAG, "initResultList().resultList:" + resultList);
        List<CropImageVO> mCropedImages = rService.getSelectedCropImageList();
        for (CropImageVO image : mCropedImages) {
            String path = image.getOriginalImagePath();
            // Null originals are skipped and existing paths are not added again, so each path
            // appears in the list once.
            if (path != null && !resultList.contains(path)) {
                resultList.add(path);
            }
        }
    }

    @Override
    public  void onCompleted(List<String> resultList){
        LogUtils.i(TAG, "onCompleted().resultList:" + resultList);
        // Completion flushes the service's temporary data, while back press clears it; both then
        // open EvaluationActivity.
        rService.flushTempData();
        EvaluationActivity.toThisActivity(getContext());
    }
    @Override
    public  void onActivityBackPressed(){
        LogUtils.i(TAG, "onActivityBackPressed().");
        rService.clearTempData();
        EvaluationActivity.toThisActivity(getContext());
    }
}
