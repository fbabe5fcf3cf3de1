/*
 * Controller for the dynamic tab fragment. It subscribes to one sync code, looks up the current
 * user and FeedService once, and opens DynamicActivity with a dynamic type. Destroying it clears
 * FeedService's messages and feed, the same store DynamicActivityController reads.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.fragment.MultiListFragment;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.FeedService;
import com.renlavan.xunbaozl.service.UserService;

/**
 * <p>类描述： 动态 Fragment 的Controller</p>
 */
public class DynamicController extends MultiListController {

    private static final String TAG = DynamicController.class.getSimpleName();
    private UserInfo userinfo;
    private FeedService feedService;

    public DynamicController(MultiListFragment fragment) {
        // The fragment's host activity is cast to BaseActivity for the base controller.
        super((BaseActivity) fragment.getActivity());
        UserService userService = serviceLocator.getInstance(UserService.class);
        if (userService != null)
            userinfo = userService.getCurrentUser();
        feedService = serviceLocator.getInstance(FeedService.class);
        registerAll(new int[]{589824});        // 注册 synCode 订阅
    }

    /**
     * 跳转到 动态 Activity
     */
    public void toDynamicDetailActivity(View view, int dynamicType) {
        Bundle bundle = new Bundle();
        // The type is stored under key "type". DynamicActivityAdapter and
        // DynamicActivityController switch on the values 0 to 3.
        bundle.putInt("type", dynamicType);
        Log.d(TAG, "toDynamic");
        toOtherActivity(view, DynamicActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedService != null) {
            feedService.clearMsgAndFeed();
        }
    }

}
