/*
 * Abstract MultiListController that only passes the activity through its constructor.
 */
package com.renlavan.xunbaozl.controller;

import com.renlavan.xunbaozl.activity.BaseActivity;

public abstract class HeadMultiListController extends MultiListController {

    public HeadMultiListController(BaseActivity activity) {
        super(activity);
    }

}
