/*
 * Base for detail screens; each subclass must implement requestAllData to load all of its screen's
 * data.
 */
package com.renlavan.xunbaozl.controller;

import com.renlavan.xunbaozl.activity.BaseActivity;

public abstract class DetailController extends BaseController {
    
    public DetailController(BaseActivity activity){
        super(activity);
    }
    
    /**
     * 加载全部数据
     */
    public abstract void requestAllData();

}
