/*
 * Controller for a fragment's screen that binds a view so that tapping it opens DynamicActivity
 * with the given dynamic type under "type". It acts through the fragment's host activity, cast to
 * BaseActivity.
 */
package com.renlavan.xunbaozl.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.dynamicmodule.activity.DynamicActivity;

/**
 * 活动线的controller
 * 
 *
 */
public class ActiveController extends BaseController{

    public ActiveController(Fragment fragment) {
        super((BaseActivity) fragment.getActivity());
    }
    
    public void toDynamicDetailActivity(View view,int dynamicType){
        Bundle bundle = new Bundle();
        bundle.putInt("type", dynamicType);
        toOtherActivity(view,DynamicActivity.class, bundle);
    }
}
