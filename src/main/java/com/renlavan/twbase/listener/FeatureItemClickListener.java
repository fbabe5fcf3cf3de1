/*
 * Click listener that opens a fixed URL through ActionUtils, using the clicked view's context; an
 * empty URL makes clicks do nothing.
 */
package com.renlavan.twbase.listener;

import android.view.View;

import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.StringUtils;

public class FeatureItemClickListener implements View.OnClickListener{
    protected String url;
    public FeatureItemClickListener(String url){
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if(!StringUtils.isEmpty(url)){
            ActionUtils.notificationAction(v.getContext(),url);
        }
    }
}
