/*
 * Base for pickers that keep their selection in a CropImageNewDataCenter looked up by the
 * "cropImageKey" fragment argument. beforeInit resolves that instance. Every later override here
 * delegates to it, so they depend on beforeInit having set mNewDataCenter.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import com.renlavan.twbase.image.CropImageNewDataCenter;

import java.util.List;

public abstract class NewImageSelectorFragment extends ImageSelectorFragment {

    private static final String TAG = NewImageSelectorFragment.class.getSimpleName();

    protected String mCropImageKey;
    protected CropImageNewDataCenter mNewDataCenter;

    @Override
    protected void beforeInit() {
        if (getArguments() != null) {
            // With no arguments the key stays null, and getInstance is then called with null.
            mCropImageKey = getArguments().getString("cropImageKey");
        }
        //通过key初始化相应DataCenter
        mNewDataCenter = CropImageNewDataCenter.getInstance(mCropImageKey);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void afterSelected(String imagePath) {
        super.afterSelected(imagePath);
        // The path is toggled in the data center after the superclass has handled the selection,
        // so the data center follows each pick and unpick.
        mNewDataCenter.toggleCropImageVo(imagePath);
    }

    @Override
    protected void checkLoadSuccessPath(List<String> results) {
        super.checkLoadSuccessPath(results);
        // 把目前的数据保存到临时data中
        mNewDataCenter.saveTempData();
    }

    @Override
    protected void toggleCropImageVo(String imagePath) {
        mNewDataCenter.toggleCropImageVo(imagePath);
    }

    @Override
    protected void clearTempData() {
        mNewDataCenter.removeTempData();
    }

    @Override
    protected void resetData() {
        mNewDataCenter.clear();
    }
}
