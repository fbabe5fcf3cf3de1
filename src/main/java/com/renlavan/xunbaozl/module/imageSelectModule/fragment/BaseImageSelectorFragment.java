/*
 * Ties the generic selector to the ReleaseService: each hook the base class calls is passed on to
 * the service after the base behaviour, so the service's crop-image and temporary data follow the
 * on-screen selection. The service is looked up in beforeInit, which init() calls before
 * initResultList and before any selection can happen.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.service.ReleaseService;

import java.util.List;

/**
 * 图片选择基类
 */
public abstract class BaseImageSelectorFragment extends ImageSelectorFragment {


    public static final String TAG = "ImageSelectorFragment";
    protected ReleaseService rService;

    @Override
    protected void afterSelected(String imagePath){
        super.afterSelected(imagePath);
        // Grid selections and deselections both arrive here, so the service toggles the path in
        // step with resultList.
        rService.toggleCropImageVo(imagePath);
    }


    @Override
    protected void beforeInit(){
        super.beforeInit();
        rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
    }

    @Override
    protected void checkLoadSuccessPath(List<String> results){
        super.checkLoadSuccessPath(results);
        rService.checkLoadSuccessPath(resultList);
    }
    @Override
    protected void toggleCropImageVo(String imagePath){
        super.toggleCropImageVo(imagePath);
        rService.toggleCropImageVo(imagePath);
    }
    @Override
    protected void clearTempData(){
        super.clearTempData();
        rService.clearTempData();
    }
    @Override
    protected void resetData(){
        super.resetData();
        rService.resetData();
    }
}
