/*
 * Chooses images to publish: the result list starts empty, but earlier picks count toward the
 * limit through a start count. On completion the service's temporary data is flushed and the
 * chosen paths are routed by the stored release type to ReleaseActivity or EditMediaActivity.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.activity.EditMediaActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布选择图片时的选择器
 */
public class MediaImageSelectorFragment extends BaseImageSelectorFragment {

    @Override
    public void initResultList(List<String> resultList){
        // 已选数量由调用方通过startSize传入
        this.setStartCount(getActivity().getIntent().getIntExtra("startSize", 0));
    }

    @Override
    public  void onCompleted(List<String> resultList){
        // Types 0 and 3 go to ReleaseActivity, with type 0 also reporting a release statistic; any
        // other value opens EditMediaActivity.
        int type = SharePerferenceHelper.getReleaseType();
        rService.flushTempData();
        if(type == 0 || type == 3){
            if(type == 0) {
                String sttType = (String) DataLocator.GetInstance().getInstance(R.string.data_statictics_type_post_elease);
                StatisticsApi.postRelease("3",sttType,null);
            }
            String tagName = getActivity().getIntent().getStringExtra("tagName");
            // TAG here is the public one inherited from BaseImageSelectorFragment, since
            // ImageSelectorFragment's own is private.
            LogUtils.i(TAG, "tagname:" + tagName);
            // The raw ArrayList cast holds because onCompleteClick passes the fragment's own
            // ArrayList resultList.
            ReleaseActivity.toThisActivity(this.getActivity(), (ArrayList) resultList,tagName);
        }else{
            EditMediaActivity.toThisActivity(this.getActivity(), (ArrayList) resultList);
        }
    }

}
