/*
 * Click listener that passes its stored URL, with the clicked view's Context, to
 * ActionUtils.notificationAction, and does nothing when StringUtils reports the URL empty.
 */
package com.renlavan.xunbaozl.base.listener;

import android.view.View;

import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.StringUtils;

public class FeatureItemClickListener implements View.OnClickListener {

	protected String url;
	public FeatureItemClickListener(String url){
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		if(!StringUtils.isEmpty(url)){
			ActionUtils.notificationAction(v.getContext(), url);
		}
	}

}
